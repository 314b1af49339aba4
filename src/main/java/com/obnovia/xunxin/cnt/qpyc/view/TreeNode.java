/*
 * Holds one tree row: its category value, its row view, a parent link and a list of children, plus
 * the row's layout width and height.
 */
package com.obnovia.xunxin.cnt.qpyc.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a TreeView. TreeView keeps collapsed and visible up to date and fills children.
 */
public class TreeNode {
	public boolean collapsed = true;
	public boolean visible = false;
	public View view;
	private int value;
	private TreeNode parent;
	/**
	 * getChildren hands out this list itself, so adding to it does not set the child's parent;
	 * that link comes only from the constructor or setParent.
	 */
	private final List children = new ArrayList();
	/**
	 * Width and height default to the ViewGroup match-parent width and wrap-content height.
	 */
	private int width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
	private int height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

	/**
	 * value is the category value passed on to a search (see getClassId).
	 */
	public TreeNode(int value, View view, TreeNode parent) {
		this.value = value;
		this.view = view;
		this.parent = parent;
	}

	/**
	 * 0 for a root, one more for each parent above.
	 */
	public int getLevel() {
		// Walks up the parent chain one call per level: a node under a child of a root returns 2.
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	public TreeNode getParent() {
		return parent;
	}

	public void setParent(TreeNode parent) {
		this.parent = parent;
	}

	public List getChildren() {
		return children;
	}

	public View getView() {
		return view;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getClassId() {
		return value;
	}
}
