package com.wiyun.engine.actions;

/**
 * Stand-in for WiEngine (a native 2D game engine, not rebuilt here): no rendering.
 */
public class MoveTo extends IntervalAction {
	/**
	 * All arguments are dropped; WiEngine's MoveTo slides the node between the points over the
	 * duration.
	 */
	public static MoveTo make(float duration, float startX, float startY, float endX, float endY) {
		return new MoveTo();
	}
}
