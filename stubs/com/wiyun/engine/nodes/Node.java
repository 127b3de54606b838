package com.wiyun.engine.nodes;

import com.wiyun.engine.actions.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WiEngine (a native 2D game engine, not rebuilt here): no rendering: a node keeps its children and their
 * tags, its size, position, anchor, scale, visibility, alpha and the actions it runs.
 */
public class Node {
	private final List<Node> mChildren = new ArrayList<Node>();
	private final List<Action> mActions = new ArrayList<Action>();
	private int mTag = -1;
	private float mWidth, mHeight, mX, mY, mScale = 1;
	private boolean mVisible = true;
	private int mAlpha = 255;

	protected void setContentSize(float width, float height) {
		mWidth = width;
		mHeight = height;
	}

	public void addChild(Node child) {
		addChild(child, 0);
	}

	public void addChild(Node child, int z) {
		addChild(child, z, -1);
	}

	/**
	 * z is dropped and children stay in the order they were added; WiEngine orders drawing by z.
	 */
	public void addChild(Node child, int z, int tag) {
		child.mTag = tag;
		mChildren.add(child);
	}

	public Node getChild(int tag) {
		for (Node child : mChildren) {
			if (child.mTag == tag) {
				return child;
			}
		}
		return null;
	}

	public List<Node> getChildren() {
		return mChildren;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setPosition(float x, float y) {
		mX = x;
		mY = y;
	}

	public float getPositionX() {
		return mX;
	}

	public void setAnchor(float x, float y) {
	}

	public void setScale(float scale) {
		mScale = scale;
	}

	public float getScale() {
		return mScale;
	}

	public void setVisible(boolean visible) {
		mVisible = visible;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setAlpha(int alpha) {
		mAlpha = alpha;
	}

	public int getAlpha() {
		return mAlpha;
	}

	/**
	 * The action is only stored; WiEngine steps it over time, changing the node.
	 */
	public void runAction(Action action) {
		mActions.add(action);
	}

	public List<Action> getActions() {
		return mActions;
	}
}
