/*
 * Checks the fold and unfold rules of TreeView on a small tree of TreeNodes whose levels come from
 * their parent links. node inflates a level view for each node and sets its parent, loadNodes lays
 * the list out, and selectNode changes the children's visibility. The asserts follow each
 * selection in order, because each step depends on the branch opened before it.
 */
package com.obnovia.xunxin.cnt.qpyc.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import com.obnovia.xunxin.cnt.qpyc.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The category tree opens the tapped branch and folds the one opened before, by node level. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class TreeViewSelectTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private TreeNode node(TreeNode parent) {
		// Every node gets its own inflated class_level_view and a null third argument; only the
		// parent link varies, and the level is worked out from it.
		TreeNode node = new TreeNode(0, LayoutInflater.from(app).inflate(R.layout.class_level_view, null), null);
		node.setParent(parent);
		return node;
	}

	@Test
	public void tappingAnotherRootFoldsTheFirst() {
		TreeView tree = new TreeView(app, null);
		TreeNode fruit = node(null);
		TreeNode apples = node(fruit);
		TreeNode redApples = node(apples);
		TreeNode drinks = node(null);
		TreeNode tea = node(drinks);
		// loadNodes lays out every root but the last, which the screen fills with a spacer
		tree.loadNodes(Arrays.asList(fruit, apples, redApples, drinks, tea, node(null)), 0);
		// fruit is level 0, apples 1 and redApples 2, one level per parent step.
		assertEquals(2, redApples.getLevel());

		// Selecting a root shows its direct children only; the grandchild stays gone until apples
		// itself is selected.
		tree.selectNode(fruit);
		assertEquals(View.VISIBLE, apples.getView().getVisibility());
		assertEquals(View.GONE, redApples.getView().getVisibility());
		tree.selectNode(apples);
		assertEquals(View.VISIBLE, redApples.getView().getVisibility());

		// Selecting another root opens it and folds the whole earlier branch, both levels below
		// fruit.
		tree.selectNode(drinks);
		assertEquals(View.VISIBLE, tea.getView().getVisibility());
		assertEquals(View.GONE, apples.getView().getVisibility());
		assertEquals(View.GONE, redApples.getView().getVisibility());
	}
}
