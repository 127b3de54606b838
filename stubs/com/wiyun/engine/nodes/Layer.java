package com.wiyun.engine.nodes;

import android.view.MotionEvent;

/**
 * Stand-in for WiEngine (a native 2D game engine, not rebuilt here): no rendering: a layer that the event dispatcher
 * hands touches to while touch is enabled.
 */
public class Layer extends Node {
	private boolean mTouchEnabled;

	public void setTouchEnabled(boolean enabled) {
		mTouchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return mTouchEnabled;
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}
}
