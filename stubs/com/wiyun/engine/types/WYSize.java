package com.wiyun.engine.types;

/**
 * Stand-in for WiEngine (a native 2D game engine, not rebuilt here): no rendering: a width and a height.
 */
public class WYSize {
	public float width, height;

	public static WYSize make(float width, float height) {
		WYSize size = new WYSize();
		size.width = width;
		size.height = height;
		return size;
	}
}
