package com.wiyun.engine.events;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;

/**
 * Stand-in for WiEngine (a native 2D game engine, not rebuilt here): no rendering: a touch going down is handed to the
 * touch-enabled layers of the running scene until one takes it; gestures and other touches are
 * not used.
 */
public class EventDispatcher extends GestureDetector.SimpleOnGestureListener {
	private static EventDispatcher sInstance;

	public static EventDispatcher getInstance() {
		if (sInstance == null) {
			sInstance = new EventDispatcher();
		}
		return sInstance;
	}

	public void touchesBegan(MotionEvent event) {
		Scene scene = Director.getInstance().getRunningScene();
		if (scene == null) {
			return;
		}
		for (Node node : scene.getChildren()) {
			if (node instanceof Layer && ((Layer) node).isTouchEnabled()
					&& ((Layer) node).wyTouchesBegan(event)) {
				return;
			}
		}
	}

	/**
	 * Moves reach no layer here; WiEngine passes them to touch-enabled layers through
	 * wyTouchesMoved.
	 */
	public void touchesMoved(MotionEvent event) {
	}

	public void touchesEnded(MotionEvent event) {
	}

	public void touchesCancelled(MotionEvent event) {
	}

	public void touchesPointerBegan(MotionEvent event) {
	}

	public void touchesPointerEnded(MotionEvent event) {
	}
}
