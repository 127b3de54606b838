package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;

/**
 * Stand-in for WiEngine (a native 2D game engine, not rebuilt here): no rendering: a sprite takes its size from its
 * texture and keeps its colour, white at first.
 */
public class Sprite extends Node {
	private WYColor3B mColor = WYColor3B.make(255, 255, 255);

	public static Sprite make(Texture2D texture) {
		Sprite sprite = new Sprite();
		sprite.setContentSize(texture.getWidth(), texture.getHeight());
		return sprite;
	}

	public void setColor(WYColor3B color) {
		mColor = color;
	}

	public WYColor3B getColor() {
		return mColor;
	}

	/**
	 * Ignored here; in WiEngine this sets whether the texture is blended when drawn.
	 */
	public void setBlend(boolean blend) {
	}

	public void setDither(boolean dither) {
	}
}
