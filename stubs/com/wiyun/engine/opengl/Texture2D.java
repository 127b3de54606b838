package com.wiyun.engine.opengl;

import android.graphics.BitmapFactory;

import com.wiyun.engine.nodes.Director;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for WiEngine (a native 2D game engine, not rebuilt here): no rendering: a texture is only the size of the
 * asset image it is made from.
 */
public class Texture2D {
	private final float mWidth, mHeight;

	private Texture2D(float width, float height) {
		mWidth = width;
		mHeight = height;
	}

	public static Texture2D make(String assetPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = Director.getInstance().getContext().getAssets().open(assetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return new Texture2D(options.outWidth, options.outHeight);
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}
}
