/*
 * Vertical list that shows a tree of TreeNode rows. loadNodes links a flat node list into parent
 * and child lists and adds every node's view in depth-first order, showing only the roots.
 * selectNode reveals a node's direct children and collapses branches of an earlier selection;
 * expandNode hides a node's whole subtree, and toggleNode alternates between the two. With
 * animation on, the heights of rows shown or hidden are summed into translationOffset. The shift
 * animations start the following rows displaced by that sum, slide them to rest, and then zero it.
 */
package com.obnovia.xunxin.cnt.qpyc.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnovia.xunxin.cnt.qpyc.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 层级结构控件
 */
public class TreeView extends LinearLayout {

	private boolean animationEnabled = false;
	private int animationDuration; // 动画时长
	/**
	 * Marker ImageView (id clicked) of the last selected row; it is null until the first
	 * selection.
	 */
	private ImageView seclectedView = null;
	/**
	 * The node chosen by the last selection change; its open branch is collapsed when another root
	 * or level-1 node is selected.
	 */
	private TreeNode selectedNode = null;
	/**
	 * Row index in this layout. expandChildren adds one per revealed row, but the animate methods
	 * recompute it from the next node.
	 */
	private int currentIndex = 0; // 当前索引
	/**
	 * Nodes with no parent, in input order, stored as a raw List of TreeNode.
	 */
	private List rootNodes; // 根节点
	/**
	 * Signed pixel sum collected while rows change visibility: negative after rows are shown,
	 * positive after they are hidden. It changes only while animation is on.
	 */
	private int translationOffset = 0; // 点击带来的偏移量

	public TreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * 构造树路径
	 */
	private void buildTree(List nodes) {
		// Each non-root is attached through getParent, so parents need not come before their
		// children in the input, and each children list grows in input order.
		rootNodes = new ArrayList(8);
		for (Iterator i = nodes.iterator(); i.hasNext();) {
			TreeNode node = (TreeNode) i.next();
			if (node.getParent() == null) {
				rootNodes.add(node);
			} else {
				node.getParent().getChildren().add(node);
			}
		}
	}

	/**
	 * 展开所有子节点
	 */
	private boolean expandChildren(TreeNode node, boolean performAnimation) {
		List childList = node.getChildren();
		// Returns true whenever the node has children, even if all were already shown. Rows
		// already visible are left untouched. Revealed children are marked collapsed because their
		// own children stay hidden, unless performAnimation makes the expansion recurse.
		if (childList.size() > 0) {
			for (int i = 0, l = childList.size(); i < l; i++) {
				TreeNode treeNode = (TreeNode) childList.get(i);
				View viewNode = treeNode.getView();
				if (!treeNode.visible) {
					currentIndex++;
					viewNode.setVisibility(View.VISIBLE);
					treeNode.visible = true;
					if (animationEnabled) {
						// Each revealed row pushes the rows below down by its height, so the
						// offset drops by that height; e.g. two 40-pixel children give -80.
						translationOffset -= treeNode.getHeight();
					}
					treeNode.collapsed = true;
					if (performAnimation) {
						this.expandChildren(treeNode, true);
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * 关闭所有子节点
	 */
	private boolean collapseChildren(TreeNode node, boolean performAnimation) {
		// With performAnimation set, a visible child's subtree is hidden before the child itself.
		// The heights of the child and all its visible descendants then add to the offset, and
		// every child is marked collapsed even if it was already hidden.
		if (node.getChildren() != null && node.getChildren().size() > 0) {
			List childList = node.getChildren();
			for (int i = 0, l = childList.size(); i < l; i++) {
				TreeNode treeNode = (TreeNode) childList.get(i);
				treeNode.collapsed = true;
				View viewNode = treeNode.getView();
				if (treeNode.visible) {
					if (performAnimation) {
						this.collapseChildren(treeNode, true);
					}
					treeNode.visible = false;
					if (animationEnabled) {
						this.translationOffset += treeNode.getHeight();
					}
					viewNode.setVisibility(View.GONE);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * 构造节点
	 */
	private void layoutNode(TreeNode node) {
		View viewNode = node.getView();
		viewNode.setLayoutParams(new LinearLayout.LayoutParams(node.getWidth(), node
				.getHeight()));
		// Removing first allows a view that already has a parent to be re-added. Appending puts
		// each node's view after its parent and after the subtrees of earlier siblings, which
		// gives depth-first order.
		this.removeView(viewNode);
		this.addView(viewNode);
		if (node.getParent() != null) {
			viewNode.setVisibility(View.GONE);
			node.visible = false;
		} else {
			viewNode.setVisibility(View.VISIBLE);
			node.visible = true;
		}

		List childList = node.getChildren();
		if (childList.size() > 0) {
			for (int i = 0, l = childList.size(); i < l; i++) {
				TreeNode treeNode = (TreeNode) childList.get(i);
				this.layoutNode(treeNode);
			}
		}
	}

	/**
	 * 获取点击节点的下一个节点
	 */
	private TreeNode findNextNode(TreeNode node) {
		TreeNode parentNode = node.getParent();
		List childList = node.getParent() == null ? rootNodes : node.getParent().getChildren();

		// Finds the node whose view follows this node's subtree: the next sibling, else the next
		// sibling of the nearest ancestor that has one, else null. E.g. with root A holding A1 and
		// A2, and root B, A1 gives A2 and A2 gives B.
		for (int i = 0; i < childList.size(); i++) {
			if (childList.get(i) == node && i < childList.size() - 1) {
				
				return (TreeNode) childList.get(i + 1);
			}
		}

		if (parentNode != null) {
			return this.findNextNode(parentNode);
		} else {
			return null;
		}
	}

	/**
	 * 点击动画
	 */
	@SuppressLint("NewApi")
	private void animateShiftBelow(TreeNode node) {
		TreeNode nextNode = this.findNextNode(node);
		// The value is -1 when no node follows, so rows at the end of the list get no animation;
		// the offset is cleared in either branch.
		this.currentIndex = nextNode == null ? -1 : this.indexOfChild(nextNode.getView());

		if (nextNode != null && this.currentIndex >= 0) {
			View childView = (View) nextNode.getView();
			// Each row from the next node down starts displaced by the negative offset, which is
			// where it sat before the rows were revealed. It then animates translationY back to 0
			// over animationDuration.
			childView.setTranslationY(translationOffset);
			ObjectAnimator elementAnimator = ObjectAnimator.ofFloat(
					childView, "translationY", 0);
			elementAnimator.setDuration(animationDuration);

			AnimatorSet animationSet = new AnimatorSet();
			animationSet.play(elementAnimator);
			for (int i = currentIndex + 1; i < this.getChildCount(); ++i) {
				childView = this.getChildAt(i);
				childView.setTranslationY(translationOffset);
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
						childView, "translationY", 0);
				objectAnimator.setDuration(animationDuration);
				// play(elementAnimator).with(...) ties each row's animator to the first one, so
				// all rows move together.
				animationSet.play(elementAnimator).with(objectAnimator);
			}
			animationSet.start();
			this.translationOffset = 0;
		} else {
			this.translationOffset = 0;
		}
	}

	/**
	 * 收起子结点后的位移动画
	 */
	@SuppressLint("NewApi")
	private void animateItemsFrom(TreeNode node) {
		TreeNode nextNode = this.findNextNode(node);
		this.currentIndex = nextNode == null ? -1 : this.indexOfChild(nextNode.getView());
		// Same shift after rows are hidden: the offset is positive, so rows from the next node
		// down start below their new place and slide up to it.
		if (nextNode != null && this.currentIndex >= 0
				&& this.currentIndex < this.getChildCount()) {
			View childView = (View) this.getChildAt(this.currentIndex);
			// 第一个展开动画
			childView.setTranslationY(translationOffset);
			ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(
					childView, "translationY", 0);
			firstAnimator.setDuration(this.animationDuration);

			AnimatorSet animationSet = new AnimatorSet();
			// 内容
			for (int i = this.currentIndex; i < this.getChildCount(); ++i) {
				childView = this.getChildAt(i);
				childView.setTranslationY(translationOffset);
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
						childView, "translationY", 0);
				objectAnimator.setDuration(animationDuration);
				animationSet.play(firstAnimator).with(objectAnimator);
			}
			animationSet.start();
			TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
					0, 0, 0, 0, 0);
			animation.setFillAfter(false);
			animation.setFillBefore(true);
			animation.setDuration(animationDuration);
			// 头部
			for (int i = 1; i < currentIndex; i++) {
				this.getChildAt(i).startAnimation(animation);
			}
			this.translationOffset = 0;
		} else {
			this.translationOffset = 0;
		}
	}

	/**
	 * 设置点击动画时长
	 */
	public void setAnimationDuration(int duration) {
		// A duration of zero or less, or an API level below Honeycomb, where property animators do
		// not exist, turns animation off and keeps the previous duration.
		if (duration <= 0) {
			animationEnabled = false;
		} else {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				animationEnabled = false;
				
			} else {
				this.animationDuration = duration;
				animationEnabled = true;
			}
		}
	}

	/**
	 * 点击指定结点
	 */
	public void selectNode(final TreeNode node) {
		// Before any selection, the first root's marker is hidden, so loadNodes must have produced
		// at least one root; after that, the previous marker is hidden. In both cases the clicked
		// row's marker is shown.
		if (seclectedView == null) {
			ImageView temp;
			temp = (ImageView) ((TreeNode) rootNodes.get(0)).view
					.findViewById(R.id.clicked);
			temp.setVisibility(View.GONE);
			temp = (ImageView) node.view.findViewById(R.id.clicked);
			temp.setVisibility(View.VISIBLE);
			seclectedView = temp;
		} else {
			seclectedView.setVisibility(View.GONE);
			seclectedView = null;
			ImageView temp;
			temp = (ImageView) node.view.findViewById(R.id.clicked);
			temp.setVisibility(View.VISIBLE);
			seclectedView = temp;
		}
		// 根结点
		if (node.getLevel() == 0) {
			if (selectedNode == null) { // 第一次点击
				currentIndex = this.indexOfChild(node.getView()); // 获取当前结点的索引
				boolean transChildren = this.expandChildren(node, false); // 是否有子结点
				if (animationEnabled) {
					if (transChildren) {
						this.animateShiftBelow(node);
					}
				}
				selectedNode = node;
			} else {
				if (selectedNode == node) { // 点击同一个根结点
					currentIndex = this.indexOfChild(node.getView());
					boolean transChildren = this.expandChildren(node, false);
					if (animationEnabled) {
						if (transChildren) {
							this.animateShiftBelow(node);
						}
					}
				} else { // 点击另一个根结点
					collapseNode(this.getRootNode(selectedNode));
					selectedNode = null;
					currentIndex = this.indexOfChild(node.getView());
					boolean transChildren = this.expandChildren(node, false);
					if (animationEnabled) {
						if (transChildren) {
							this.animateShiftBelow(node);
						}
					}
					selectedNode = node;
				}
			}
		}
		// 子结点
		else {
			// While nothing is selected, clicking a child row only moves the marker.
			if (selectedNode != null) {
				// For the same node, its children are just re-expanded. Going from level 1 to
				// another level-1 node collapses the old node first, and going from level 2 to
				// level 1 collapses the old node's parent. Any other pair of levels only expands
				// the new node and leaves the old branch open.
				if (selectedNode == node) { // 点击到同一子结点
					currentIndex = this.indexOfChild(node.getView());
					boolean transChildren = this.expandChildren(node, false);
					if (animationEnabled) {
						if (transChildren) {
							this.animateShiftBelow(node);
						}
					}
				} else if (selectedNode.getLevel() == 1 && node.getLevel() == 1) { // 上一个是1级结点,第一次点击子结点
					collapseNode(selectedNode);
					selectedNode = null;
					currentIndex = this.indexOfChild(node.getView());
					boolean transChildren = this.expandChildren(node, false);
					if (animationEnabled) {
						if (transChildren) {
							this.animateShiftBelow(node);
						}
					}
					selectedNode = node;
				} else if (selectedNode.getLevel() == 2 && node.getLevel() == 1) {
					collapseNode(selectedNode.getParent());
					selectedNode = null;
					currentIndex = this.indexOfChild(node.getView());
					boolean transChildren = this.expandChildren(node, false);
					if (animationEnabled) {
						if (transChildren) {
							this.animateShiftBelow(node);
						}
					}
					selectedNode = node;
				} else { // 同一父结点下的点击
					currentIndex = this.indexOfChild(node.getView());
					boolean transChildren = this.expandChildren(node, false);
					if (animationEnabled) {
						if (transChildren) {
							this.animateShiftBelow(node);
						}
					}
					selectedNode = node;
				}
			}
		}
	}

	/**
	 * 树结点装载
	 */
	public void loadNodes(List nodes, int indendation) {
		if (nodes == null) {
			return;
		}
		int cnt = nodes.size();
		if (cnt == 0) {
			return;
		}
		// A null or empty list changes nothing. Otherwise each root's view is added in rootNodes
		// order, followed by its subtree.
		buildTree(nodes);
		for (int i = 0; i < rootNodes.size(); i++) {
			TreeNode TNode = (TreeNode) rootNodes.get(i);
			layoutNode(TNode);
		}
	}

	/**
	 * 选中结点并收起其子结点
	 */
	public void expandNode(TreeNode node) {
		if (seclectedView == null) {
			ImageView temp;
			temp = (ImageView) node.view.findViewById(R.id.clicked);
			temp.setVisibility(View.VISIBLE);
			seclectedView = temp;
		} else {
			seclectedView.setVisibility(View.GONE);
			seclectedView = null;
			ImageView temp;
			temp = (ImageView) node.view.findViewById(R.id.clicked);
			temp.setVisibility(View.VISIBLE);
			seclectedView = temp;
		}
		// Unlike selectNode, this leaves selectedNode unchanged. It hides all descendants
		// recursively and, with animation on, slides the rows below up.
		currentIndex = this.indexOfChild(node.getView()) + 1;
		boolean transChildren = this.collapseChildren(node, true);
		if (animationEnabled && transChildren) {
			this.animateItemsFrom(node);
		}
	}

	/**
	 * 结点压缩
	 */
	public void collapseNode(TreeNode node) { // 压缩其展开的子结点
		node.collapsed = true;
		currentIndex = this.indexOfChild(node.getView()) + 1;
		boolean transChildren = this.collapseChildren(node, true);
		// No animation runs here, so the offset collected by collapseChildren is thrown away.
		// Otherwise it would be added to the next expansion's offset, as when selectNode collapses
		// one root and then expands another.
		if (animationEnabled && transChildren) {
			this.translationOffset = 0;
		}
	}

	/**
	 * 根据任一结点获取其根结点
	 */
	public TreeNode getRootNode(TreeNode node) {
		// A root node returns itself.
		TreeNode temp = node;
		while (temp.getParent() != null) {
			temp = temp.getParent();
		}
		return temp;
	}

	/**
	 * 根结点切换
	 */
	public void toggleNode(TreeNode node) {
		// A collapsed node goes through selectNode, which shows its children; an open node goes
		// through expandNode, which hides them. Afterwards a leaf stays collapsed, so every toggle
		// of a leaf is a selectNode. A node with children flips: open after one toggle, closed
		// after the next.
		if (node.collapsed) { // 展开动画
			selectNode(node);
		} else {
			expandNode(node);
		}
		if (node.getChildren().size() == 0) {
			node.collapsed = true;
		} else {
			node.collapsed = !node.collapsed;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}
}
