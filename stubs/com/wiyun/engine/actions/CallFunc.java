package com.wiyun.engine.actions;

/**
 * Stand-in for WiEngine (a native 2D game engine, not rebuilt here): no rendering; with no timeline the named method is
 * never called.
 */
public class CallFunc extends Action {
	public static CallFunc make(Object target, String method) {
		return new CallFunc();
	}
}
