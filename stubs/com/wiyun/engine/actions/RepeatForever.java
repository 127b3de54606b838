package com.wiyun.engine.actions;

/**
 * Stand-in for WiEngine (a native 2D game engine, not rebuilt here): no rendering.
 */
public class RepeatForever extends Action {
	/**
	 * The action is dropped; WiEngine's RepeatForever reruns it endlessly.
	 */
	public static RepeatForever make(Action action) {
		return new RepeatForever();
	}
}
