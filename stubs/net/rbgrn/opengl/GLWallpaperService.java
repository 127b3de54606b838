package net.rbgrn.opengl;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;

/**
 * Small replacement for GLWallpaperService, without GL: the engine keeps its renderer, which nothing
 * draws, and turns the system's onVisibilityChanged into onResume and onPause.
 */
public abstract class GLWallpaperService extends WallpaperService {
	public class GLEngine extends Engine {
		private GLSurfaceView.Renderer mRenderer;

		/**
		 * Only stores the renderer; GLWallpaperService starts a GL thread to run it.
		 */
		public void setRenderer(GLSurfaceView.Renderer renderer) {
			mRenderer = renderer;
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible) {
				onResume();
			} else {
				onPause();
			}
		}

		public void onResume() {
		}

		public void onPause() {
		}
	}
}
