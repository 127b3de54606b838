package com.wiyun.engine.nodes;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;

import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResourceDecoder;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for WiEngine (a native 2D game engine, not rebuilt here): no rendering: the director keeps its context, its
 * running scene and its lifecycle listeners, which it tells when it pauses, resumes and ends. Its
 * window is the screen of its context.
 */
public class Director implements GLSurfaceView.Renderer {
	public interface IDirectorLifecycleListener {
		void onDirectorPaused();

		void onDirectorResumed();

		void onDirectorEnded();
	}

	private static Director sInstance;
	private final List<IDirectorLifecycleListener> mListeners = new ArrayList<IDirectorLifecycleListener>();
	private Context mContext;
	private Scene mRunningScene;

	public static Director getInstance() {
		if (sInstance == null) {
			sInstance = new Director();
		}
		return sInstance;
	}

	/**
	 * The density is ignored here, while WiEngine scales loaded images by it.
	 */
	public static void setDefaultInDensity(float density) {
	}

	public static void setResourceDecoder(ResourceDecoder decoder) {
	}

	public void attachContext(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public WYSize getWindowSize() {
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		return WYSize.make(dm.widthPixels, dm.heightPixels);
	}

	public void addLifecycleListener(IDirectorLifecycleListener listener) {
		mListeners.add(listener);
	}

	public void removeLifecycleListener(IDirectorLifecycleListener listener) {
		mListeners.remove(listener);
	}

	public void runWithScene(Scene scene) {
		mRunningScene = scene;
	}

	public void replaceScene(Scene scene) {
		mRunningScene = scene;
	}

	public Scene getRunningScene() {
		return mRunningScene;
	}

	/**
	 * This only tells the listeners; WiEngine's Director also stops its frame loop.
	 */
	public void pause() {
		for (IDirectorLifecycleListener listener : mListeners) {
			listener.onDirectorPaused();
		}
	}

	public void resume() {
		for (IDirectorLifecycleListener listener : mListeners) {
			listener.onDirectorResumed();
		}
	}

	public void end() {
		for (IDirectorLifecycleListener listener : mListeners) {
			listener.onDirectorEnded();
		}
		mListeners.clear();
		mRunningScene = null;
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	/**
	 * This draws nothing; WiEngine's Director renders and steps the running scene every frame.
	 */
	public void onDrawFrame(GL10 gl) {
	}
}
