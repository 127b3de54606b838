/*
 * Drives the Settings preference activity under Robolectric as a user would, by tapping list rows
 * and dialog items. It then checks what lands in the default shared preferences, in the "Admob"
 * preferences and in the intents started. Each test gets a freshly set-up activity after
 * Wallpaper's open-setting flag is cleared, so the flag check sees only what opening the settings
 * did. The helpers find a row by preference key, click it and run the main looper until idle, so
 * dialogs and stored values settle before the asserts.
 */
package co.talrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.google.android.gms.ads.AdView;
import com.prisanex.hai.thunder.R;
import com.prisanex.hai.thunder.Wallpaper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class SettingsTest {
	private Settings settings;
	private SharedPreferences prefs;

	@Before
	public void open() {
		Wallpaper.setOpenSetting(false);
		settings = Robolectric.buildActivity(Settings.class).setup().get();
		prefs = PreferenceManager.getDefaultSharedPreferences(settings);
	}

	/** Taps the row of the preference with this key, as a user does. */
	private void click(String key) {
		ListAdapter rows = settings.getPreferenceScreen().getRootAdapter();
		// A key that matches no row clicks nothing, so a misspelt key shows up only as a failed
		// assert later.
		for (int i = 0; i < rows.getCount(); i++) {
			if (key.equals(((Preference) rows.getItem(i)).getKey())) {
				shadowOf(settings.getListView()).performItemClick(i);
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
	}

	private void choose(String key, int item) {
		click(key);
		// The item is a position in the newest list dialog, so click must have opened that dialog
		// just before.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String startedData() {
		return shadowOf(settings).getNextStartedActivity().getDataString();
	}

	@Test
	public void opensWithEveryPreferenceAndTheBanner() {
		ListAdapter rows = settings.getPreferenceScreen().getRootAdapter();
		StringBuilder keys = new StringBuilder();
		for (int i = 0; i < rows.getCount(); i++) {
			keys.append(((Preference) rows.getItem(i)).getKey()).append(' ');
		}
		// The rows come in screen order, each key followed by a space, so the string ends with a
		// trailing space.
		assertEquals("bg rain_size music auto_lightning touch_lightning ying_color more_app share_app rate ",
				keys.toString());
		LinearLayout banner = (LinearLayout) settings.findViewById(R.id.adViewLayout);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		assertTrue((Boolean) ReflectionHelpers.getStaticField(Wallpaper.class, "openSetting"));
	}

	@Test
	public void choicesAreStoredWhereTheWallpaperReadsThem() {
		choose("bg", 1);
		choose("rain_size", 0);
		// Each click toggles a check box that starts unchecked, so one click stores true.
		click("music");
		click("auto_lightning");
		click("touch_lightning");
		// List positions and stored values differ: position 1 of bg stores the string "2", and
		// position 0 of rain_size stores "50".
		assertEquals("2", prefs.getString("bg", null));
		assertEquals("50", prefs.getString("rain_size", null));
		assertTrue(prefs.getBoolean("music", false));
		assertTrue(prefs.getBoolean("auto_lightning", false));
		assertTrue(prefs.getBoolean("touch_lightning", false));
	}

	@Test
	public void customLightningColourIsPickedAndStored() {
		choose("ying_color", 1);
		ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
		assertEquals(settings.getString(R.string.settings_ying_color), shadowOf(picker).getTitle());
		assertEquals(255, picker.mBars[0].getProgress());
		picker.mBars[0].setProgress(0);
		picker.mButton.performClick();
		// Green and blue stay at 255 from the starting colour, so red 0 gives 0xFF00FFFF, with
		// alpha set by Color.rgb.
		assertEquals(0xFF00FFFF, prefs.getInt("Color", 0));
		assertTrue(prefs.getBoolean("chooseColor", false));

		choose("ying_color", 0);
		// Item 0 turns the custom colour off again; the default true shows that false was actually
		// written.
		assertFalse(prefs.getBoolean("chooseColor", true));
	}

	@Test
	public void moreAppsOpensTheMakersPage() {
		click("more_app");
		assertEquals(settings.getString(R.string.developer_name), startedData());
	}

	@Test
	public void shareSendsSubjectAndText() {
		click("share_app");
		Intent share = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(settings.getString(R.string.setting_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(settings.getString(R.string.setting_extratext), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateOpensTheStoreLink() {
		click("rate");
		assertEquals(settings.getString(R.string.setting_extratext), startedData());
	}

	@Test
	public void backClosesAndAdFlagsAlternate() {
		SharedPreferences admob = settings.getSharedPreferences("Admob", Context.MODE_PRIVATE);
		click("bg");
		assertTrue(admob.getBoolean("AdBg", false));
		click("bg");
		// AdBg flips on every tap of the bg row: true after the first tap, false after the second.
		assertFalse(admob.getBoolean("AdBg", true));

		settings.onBackPressed();
		assertTrue(settings.isFinishing());
		// The flag lives in stored preferences, so the second activity's back press flips Ads from
		// false to true.
		assertFalse(admob.getBoolean("Ads", true));
		Robolectric.buildActivity(Settings.class).setup().get().onBackPressed();
		assertTrue(admob.getBoolean("Ads", false));
	}
}
