package com.wiyun.engine.actions;

/**
 * Stand-in for WiEngine (a native 2D game engine, not rebuilt here): no rendering.
 */
public class FadeOut extends IntervalAction {
	/**
	 * The duration is dropped; WiEngine's FadeOut lowers alpha to zero over it.
	 */
	public static FadeOut make(float duration) {
		return new FadeOut();
	}
}
