package com.wiyun.engine.types;

/**
 * Stand-in for WiEngine (a native 2D game engine, not rebuilt here): no rendering: a colour of red, green and blue.
 */
public class WYColor3B {
	public int r, g, b;

	public static WYColor3B make(int r, int g, int b) {
		WYColor3B color = new WYColor3B();
		color.r = r;
		color.g = g;
		color.b = b;
		return color;
	}
}
