/*
 * Finds the launcher activity through the package manager's launch intent rather than by class
 * name. It builds that activity with the intent and prints its tile count and button labels. It
 * then starts the Wallpaper service and creates and shows an engine on a mocked surface holder.
 * Last, it prints the background node's size, scale and child count, then destroys the engine. It
 * asserts nothing: it fails only when a step throws, such as a failed cast or an empty child list.
 */
package com.prisanex.hai.thunder;

import static org.mockito.Mockito.mock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.widget.Button;
import android.widget.GridView;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app under Robolectric as Android does and prints what it shows: the launcher activity
 * of the manifest's MAIN/LAUNCHER entry, and the Wallpaper service as the wallpaper host runs it.
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage returns null when the manifest has no MAIN/LAUNCHER entry, and
		// the next line would then throw.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<Activity> launcherClass = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
		Activity launcher = Robolectric.buildActivity(launcherClass, launch).setup().get();
		System.out.println("Launcher " + launcherClass.getSimpleName() + ": a grid of "
				+ ((GridView) launcher.findViewById(R.id.GridView01)).getAdapter().getCount()
				+ " tiles, buttons \"" + ((Button) launcher.findViewById(R.id.main_setwallpaper)).getText()
				+ "\" and \"" + ((Button) launcher.findViewById(R.id.main_setting)).getText() + "\"");

		// The host's media: Robolectric's player plays any source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		WallpaperService.Engine engine = Robolectric.setupService(Wallpaper.class).onCreateEngine();
		engine.onCreate(mock(SurfaceHolder.class));
		engine.onVisibilityChanged(true);
		// The background is the first child of the running scene's first child, the same path
		// WallpaperTest uses.
		Node bg = Director.getInstance().getRunningScene().getChildren().get(0).getChildren().get(0);
		// Only the numbers are read from the nodes; the list of children after the count is fixed
		// text.
		System.out.println("Wallpaper: background " + bg.getWidth() + "x" + bg.getHeight()
				+ " at scale " + bg.getScale() + " with " + bg.getChildren().size()
				+ " children: 5 hidden lightning sprites, the rain, 3 clouds");
		// As the only engine, destroying it releases the wallpaper's sounds and ends the Director,
		// so no running scene is left behind.
		engine.onDestroy();
	}
}
