package com.wiyun.engine.actions;

/**
 * Stand-in for WiEngine (a native 2D game engine, not rebuilt here): no rendering and no timeline: an action is only
 * kept by the node that runs it.
 */
public class Action {
	public Action autoRelease() {
		return this;
	}
}
