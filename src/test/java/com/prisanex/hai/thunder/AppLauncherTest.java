/*
 * Builds the AppLauncher activity under Robolectric and checks its grid of tiles and its two
 * buttons. Each tile shows its own drawable, and a tap on a tile starts a market intent. The
 * wallpaper button asks the system for a live-wallpaper preview of Wallpaper, and the settings
 * button starts co.talrolor.Settings. Started intents are taken from the shadow activity's queue
 * in the order they were started.
 */
package com.prisanex.hai.thunder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {
	private AppLauncher launcher;
	private GridView grid;

	@Before
	public void open() {
		launcher = Robolectric.buildActivity(AppLauncher.class).setup().get();
		grid = (GridView) launcher.findViewById(R.id.GridView01);
	}

	@Test
	public void showsTwentyTwoTilesAndTwoButtons() {
		Set<Integer> drawables = new HashSet<Integer>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh tile for each position.
			ImageView tile = (ImageView) grid.getAdapter().getView(i, null, grid);
			drawables.add(shadowOf(tile.getDrawable()).getCreatedFromResId());
		}
		assertEquals(22, grid.getAdapter().getCount());
		// The set keeps distinct resource ids, so 22 means no two tiles share an image.
		assertEquals(22, drawables.size());
		assertTrue(launcher.findViewById(R.id.main_setwallpaper).isShown());
		assertTrue(launcher.findViewById(R.id.main_setting).isShown());
	}

	@Test
	public void tileOpensItsStorePage() {
		shadowOf(grid).performItemClick(0);
		assertEquals("market://details?id=com.prisanex.maker.fire",
				shadowOf(launcher).getNextStartedActivity().getDataString());
		// Position 21 is the last tile; together with position 0 it pins both ends of the
		// tile-to-package order.
		shadowOf(grid).performItemClick(21);
		assertEquals("market://details?id=com.prisanex.maker.football",
				shadowOf(launcher).getNextStartedActivity().getDataString());
	}

	@Test
	public void setWallpaperOpensLivePreviewOfThisWallpaper() {
		launcher.findViewById(R.id.main_setwallpaper).performClick();
		Intent preview = shadowOf(launcher).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
		// The extra must name this package's Wallpaper service, or the system would preview some
		// other wallpaper.
		assertEquals(new ComponentName(launcher, Wallpaper.class), preview
				.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
	}

	@Test
	public void settingsButtonOpensSettings() {
		launcher.findViewById(R.id.main_setting).performClick();
		// The class is compared by name as a string.
		assertEquals("co.talrolor.Settings",
				shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
	}
}
