package com.wiyun.engine.nodes;

/**
 * Stand-in for WiEngine (a native 2D game engine, not rebuilt here): no rendering.
 */
public class Scene extends Node {
	public static Scene make() {
		return new Scene();
	}
}
