/*
 * Tests the Wallpaper live-wallpaper service under Robolectric, running on the stubbed 2D engine.
 * Preferences are committed first, because the engine reads them when it is shown. An engine is
 * then created and shown as the wallpaper host would, and the scene is read through the Director
 * singleton and the service's static fields. The background is the first child of the scene's
 * first child. Lightning sprites hang under it with tags 1 to 5, and clouds with tags 11 to 13.
 * The @After destroys the engine a test showed, unless the test has already destroyed it and
 * cleared the field.
 */
package com.prisanex.hai.thunder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.particle.ParticleSystem;

import java.util.concurrent.ScheduledExecutorService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class WallpaperTest {
	private Wallpaper service;
	private WallpaperService.Engine engine;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		// The host's media: Robolectric's player plays any source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		service = Robolectric.setupService(Wallpaper.class);
		prefs = PreferenceManager.getDefaultSharedPreferences(service);
	}

	@After
	public void destroy() {
		if (engine != null) {
			engine.onDestroy();
		}
	}

	/** Creates the engine as the wallpaper host does and shows it. */
	private void show() {
		engine = service.onCreateEngine();
		engine.onCreate(mock(SurfaceHolder.class));
		engine.onVisibilityChanged(true);
	}

	private Node background() {
		return Director.getInstance().getRunningScene().getChildren().get(0).getChildren().get(0);
	}

	private int visibleLightnings() {
		int visible = 0;
		for (int tag = 1; tag <= 5; tag++) {
			// A tag with no child would give null here and throw, so these checks assume all five
			// sprites exist.
			visible += background().getChild(tag).isVisible() ? 1 : 0;
		}
		return visible;
	}

	/**
	 * The generic result is cast unchecked at the caller's assignment, so a wrong type fails there
	 * with ClassCastException.
	 */
	private static <T> T field(String name) {
		return ReflectionHelpers.getStaticField(Wallpaper.class, name);
	}

	private void touch() {
		// A single ACTION_DOWN at (10, 10), with zero down and event times.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	@Test
	public void sceneFollowsStoredSettings() throws Exception {
		prefs.edit().putString("bg", "2").putString("rain_size", "50").putBoolean("chooseColor", true)
				.putInt("Color", 0xFF336699).commit();
		show();
		Node bg = background();
		assertEquals(400f, bg.getWidth(), 0); // bg2.jpg is 400 x 320
		// bg2 is fitted to the screen height: on an 800-pixel-high screen the 320-pixel image
		// scales by 2.5.
		assertEquals(service.getResources().getDisplayMetrics().heightPixels / 320f, bg.getScale(), 1e-4);
		for (int tag = 1; tag <= 5; tag++) {
			Sprite lightning = (Sprite) bg.getChild(tag);
			assertFalse(lightning.isVisible());
			// The stored colour 0xFF336699 splits into red 0x33 and blue 0x99, so the lightning
			// sprites are tinted only because chooseColor is true.
			assertEquals(0x33, lightning.getColor().r);
			assertEquals(0x99, lightning.getColor().b);
		}
		for (Node child : bg.getChildren()) {
			if (child instanceof ParticleSystem) {
				assertEquals(50f, ((ParticleSystem) child).getStartSize(), 0);
			}
		}
		// Each cloud drifts; at the end of its drift the engine calls setCloud<i> by name to loop it.
		Object layer = Director.getInstance().getRunningScene().getChildren().get(0);
		for (int i = 1; i <= 3; i++) {
			assertEquals(1, bg.getChild(10 + i).getActions().size());
			// The stub never fires CallFunc, so the test invokes the method itself. Because the
			// stub only stores actions, each call appends one, taking the count from 1 to 2.
			layer.getClass().getMethod("setCloud" + i).invoke(layer);
			assertEquals(2, bg.getChild(10 + i).getActions().size());
		}
	}

	@Test
	public void scrollingSlidesTheBackground() {
		show();
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		Node bg = background();
		float screenWidth = service.getResources().getDisplayMetrics().widthPixels;
		// At xOffset 0.5 the background shifts by half of its overhang: a 400-wide image at scale
		// 2.5 is 1000 wide, so on a 480 screen it sits at -0.5 × 520 = -260.
		assertEquals(-0.5f * (bg.getWidth() * bg.getScale() - screenWidth), bg.getPositionX(), 1e-3);
	}

	@Test
	public void touchShowsALightningWithThunderOnlyWhenTouchLightningIsOn() {
		prefs.edit().putBoolean("touch_lightning", true).putBoolean("music", true).commit();
		show();
		for (int tag = 1; tag <= 5; tag++) {
			background().getChild(tag).setAlpha(0); // as an earlier flash's finished FadeOut leaves it
		}
		touch();
		// Exactly one of the five sprites is shown, and its alpha is restored to 255 while the
		// hidden ones keep 0.
		assertEquals(1, visibleLightnings());
		for (int tag = 1; tag <= 5; tag++) {
			assertEquals(background().getChild(tag).isVisible() ? 255 : 0, background().getChild(tag).getAlpha());
		}
		SoundPool sounds = field("mSound");
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.lei));

		prefs.edit().putBoolean("touch_lightning", false).commit();
		// A changed preference is picked up only when the open-setting flag is set and the
		// wallpaper is hidden and shown again.
		Wallpaper.setOpenSetting(true);
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		touch();
		assertEquals(0, visibleLightnings());
	}

	@Test
	public void autoLightningRunsWhileShownAndStopsWhenHidden() throws Exception {
		prefs.edit().putBoolean("auto_lightning", true).commit();
		show();
		// Automatic flashes come from another thread, so the test polls for up to 100 × 20 ms, two
		// seconds, before asserting.
		for (int i = 0; i < 100 && visibleLightnings() == 0; i++) {
			Thread.sleep(20);
		}
		assertEquals(1, visibleLightnings());
		engine.onVisibilityChanged(false);
		// Hiding shuts down the static executor that schedules the flashes.
		assertTrue(((ScheduledExecutorService) field("exec")).isShutdown());
	}

	@Test
	public void rainSoundPlaysWhileShownAndPausesWhenHidden() {
		prefs.edit().putBoolean("music", true).commit();
		show();
		MediaPlayer rain = field("mediaPlayer");
		assertTrue(rain.isPlaying());
		// The rain sound is one static MediaPlayer set to loop.
		assertTrue(rain.isLooping());
		engine.onVisibilityChanged(false);
		assertFalse(rain.isPlaying());

		// A preview opened while the wallpaper runs gets its own engine; hiding the first still stops the rain.
		engine.onVisibilityChanged(true);
		// The second engine is only created, never given a surface or shown.
		service.onCreateEngine();
		engine.onVisibilityChanged(false);
		assertFalse(rain.isPlaying());
	}

	@Test
	public void openedSettingsRebuildTheSceneAtTheNextShowing() {
		prefs.edit().putString("bg", "1").putInt("Color", 0xFF336699).commit();
		show();
		Scene first = Director.getInstance().getRunningScene();
		assertEquals(480f, background().getWidth(), 0); // bg1.jpg is 480 x 300
		// chooseColor is unset, so the stored colour is ignored and the sprite stays white.
		assertEquals(255, ((Sprite) background().getChild(1)).getColor().r); // chooseColor is off
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		// A plain hide and show without the open-setting flag keeps the same scene object.
		assertSame(first, Director.getInstance().getRunningScene());

		prefs.edit().putString("bg", "2").commit();
		Wallpaper.setOpenSetting(true);
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		assertNotSame(first, Director.getInstance().getRunningScene());
		assertEquals(400f, background().getWidth(), 0);
	}

	@Test
	public void rotationRebuildsTheSceneForTheNewScreen() {
		show();
		RuntimeEnvironment.setQualifiers("+land");
		service.onConfigurationChanged(service.getResources().getConfiguration());
		engine.onVisibilityChanged(true);
		DisplayMetrics dm = service.getResources().getDisplayMetrics();
		assertTrue(dm.widthPixels > dm.heightPixels);
		// With no stored bg the background is bg1, 480 × 300. In landscape it is fitted to the
		// screen width: on an 800-pixel-wide screen the scale is 800 / 480.
		assertEquals(dm.widthPixels / 480f, background().getScale(), 1e-4);

		RuntimeEnvironment.setQualifiers("+port");
		service.onConfigurationChanged(service.getResources().getConfiguration());
		engine.onVisibilityChanged(true);
		// Back in portrait the fit switches to height, using bg1's 300 pixels.
		assertEquals(service.getResources().getDisplayMetrics().heightPixels / 300f,
				background().getScale(), 1e-4);
	}

	@Test
	public void lastEngineReleasesSoundsAndEndsTheDirector() {
		show();
		WallpaperService.Engine second = service.onCreateEngine();
		second.onCreate(mock(SurfaceHolder.class));
		Director director = Director.getInstance();
		second.onDestroy();
		// While another engine still exists, destroying one keeps the shared sounds and the
		// running scene.
		assertNotNull(field("mSound"));
		assertNotNull(director.getRunningScene());

		engine.onDestroy();
		engine = null;
		assertNull(field("mSound"));
		assertNull(field("mediaPlayer"));
		// Destroying the last engine clears both static sound fields and ends the Director, which
		// drops its running scene.
		assertNull(director.getRunningScene());
	}
}
