/*
 * Builds the settings screen from an XML preference resource and places a banner ad and an
 * interstitial ad around it. Clicks on known preference keys log an analytics event and may open a
 * share sheet, a web or store page, or an interstitial ad. The "ying_color" list drives a
 * custom-colour mode: value "2" opens a colour picker that stores an int under "Color", and values
 * "1" or "2" store the "chooseColor" flag in the default shared preferences. It also tells
 * Wallpaper that settings are open, and the two static fields can be read from outside.
 */
package co.talrolor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.prisanex.hai.thunder.AppLauncher;
import com.prisanex.hai.thunder.R;
import com.prisanex.hai.thunder.ToastAdListener;
import com.prisanex.hai.thunder.Wallpaper;

@SuppressWarnings("deprecation")
public class Settings extends PreferenceActivity implements
		Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

	private Preference moreapp_preference;
	private Preference shareapp_preference;
	private Preference rate_preference;
	private Preference color_preference;
	/**
	 * Holds the same preference object as color_preference, since both are looked up by
	 * "ying_color"; it is static, so each new instance of this screen replaces it.
	 */
	static ListPreference yingColorList;
	/**
	 * Static cache filled lazily by getPreferences() with the default preferences of the first
	 * instance that calls it.
	 */
	protected static SharedPreferences pref;
	private ColorPickerDialog dialog;
	/**
	 * Copy of the stored "Color" value, taken each time the picker is opened; it defaults to
	 * opaque white 0xFFFFFFFF when nothing is stored.
	 */
	public static int saveColor;
	/**
	 * Mirrors the "chooseColor" boolean written to default preferences in onPreferenceChange.
	 */
	private boolean chooseColor = false;

	// admob
	private InterstitialAd mInterstitial;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);
		UmengUpdateAgent.update(this);
		Wallpaper.setOpenSetting(true);

		// Must run before the findPreference calls, which return null until the resource is
		// loaded, and the listener calls below would then throw.
		this.addPreferencesFromResource(R.xml.settings);
		yingColorList = (ListPreference) this.findPreference("ying_color");
		yingColorList.setOnPreferenceChangeListener(this);

		moreapp_preference = findPreference("more_app");
		shareapp_preference = findPreference("share_app");
		rate_preference = findPreference("rate");
		color_preference = findPreference("ying_color");

		moreapp_preference.setOnPreferenceClickListener(this);
		shareapp_preference.setOnPreferenceClickListener(this);
		rate_preference.setOnPreferenceClickListener(this);
		color_preference.setOnPreferenceClickListener(this);

		// The admob layout must contain a view with id adViewLayout, because the banner is added
		// to it below.
		setContentView(R.layout.admob);

		// banner
		adView = new AdView(this);
		// The unit id is assembled as prefix + publisher id (which ends in "/") + unit name,
		// giving "ca-app-pub-" + publisher + "/" + "BANNER_AD_UNIT_ID".
		adView.setAdUnitId(AppLauncher.getAdPrefix() + AppLauncher.getPublisherId()
				+ AppLauncher.getBannerUnit());
		adView.setAdSize(AdSize.SMART_BANNER);
		LinearLayout layout = findViewById(R.id.adViewLayout);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// interstitial ad
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(AppLauncher.getAdPrefix() + AppLauncher.getPublisherId()
				+ AppLauncher.getInterstitialUnit());
		mInterstitial.loadAd(new AdRequest.Builder().build());

		// Once an interstitial is closed it cannot be shown again, so a fresh one is loaded for
		// the next "bg" click or back press.
		mInterstitial.setAdListener(new ToastAdListener(this) {
			@Override
			public void onAdClosed() {
				Settings.this.requestNewInterstitial();
			}
		});
	}

	/**
	 * Unlike the first load in onCreate, later loads mark the given test device in the request.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				// for test
				.addTestDevice("YOUR_DEVICE_HASH")
				.build();
		mInterstitial.loadAd(adRequest);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		adView.resume();
	}

	@Override
	public void onPause() {
		// The ad is paused before the superclass pause, and resumed after the superclass resume in
		// onResume.
		adView.pause();
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Destroy the AdView.
		adView.destroy();
		super.onDestroy();
	}

	/**
	 * Lazily caches the default SharedPreferences in the static pref field, so later calls from
	 * any instance return that same object.
	 */
	public SharedPreferences getPreferences() {
		if (pref == null) {
			pref = PreferenceManager.getDefaultSharedPreferences(this);
		}
		return pref;
	}

	// Called when any preference in the screen is clicked
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {

		// Each branch calls equals on getKey(), so every preference clicked on this screen needs a
		// non-null key.
		if (preference.getKey().equals("rain_size")) {
			try {
				MobclickAgent.onEvent(this, "rain_size");
			} catch (Exception e) {
			}

		}

		if (preference.getKey().equals("bg")) {
			try {
				MobclickAgent.onEvent(this, "bg");

				// The "AdBg" flag in the "Admob" file alternates on each "bg" click: the first
				// click (default false) stores true, and the next shows the interstitial and
				// stores false, so the ad comes on every second click.
				SharedPreferences prefs = getSharedPreferences("Admob",
						Context.MODE_APPEND);
				SharedPreferences.Editor editor = prefs.edit();
				boolean Ad = prefs.getBoolean("AdBg", false);

				if (Ad == true) {
					editor.putBoolean("AdBg", false);
					editor.commit();
					mInterstitial.show();
				} else {
					editor.putBoolean("AdBg", true);
					editor.commit();
				}

			} catch (Exception e) {
			}

		}

		if (preference.getKey().equals("more_app")) {
			try {
				MobclickAgent.onEvent(this, "Settings_more");

				// The developer_name string is parsed as a URI, so it must hold a link that some
				// app can view; failures are swallowed by the catch.
				Intent developerPage = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources()
						.getString(R.string.developer_name)));
				startActivity(developerPage);

			} catch (Exception e) {
			}

		}

		if (preference.getKey().equals("share_app")) {
			try {
				MobclickAgent.onEvent(this, "Settings_share");

				Intent i = new Intent(Intent.ACTION_SEND);
				i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(
						R.string.setting_subject));
				i.putExtra(Intent.EXTRA_TEXT, getResources().getString(
						R.string.setting_extratext));
				i.setType("text/plain");
				startActivity(i);

			} catch (Exception e) {
			}

		}
		if (preference.getKey().equals("rate")) {
			try {
				MobclickAgent.onEvent(this, "Settings_rate");

				// Views the setting_extratext string as a URI; any exception, such as no app
				// handling it, is swallowed.
				Intent app = new Intent(Intent.ACTION_VIEW, Uri
						.parse(getResources().getString(
								R.string.setting_extratext)));
				startActivity(app);
			} catch (Exception e) {
			}

		}

		if (preference.getKey().equals("ying_color")) {
			try {
				MobclickAgent.onEvent(this, "Settings_color");

			} catch (Exception e) {
			}

		}

		// Returning false leaves default handling in place, so the list preference still opens its
		// own selection dialog.
		return false;
	}

	@Override
	public void onBackPressed() {
		SharedPreferences prefs = getSharedPreferences("Admob",
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = prefs.edit();

		// The "Ads" flag defaults to true, so the first back press shows the interstitial and
		// stores false, the next shows nothing and stores true, and so on.
		boolean Ad = prefs.getBoolean("Ads", true);
		if (Ad == true) {
			editor.putBoolean("Ads", false);
			editor.commit();
			mInterstitial.show();
		} else {
			editor.putBoolean("Ads", true);
			editor.commit();
		}

		finish();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Platforms older than ECLAIR do not route the back key to onBackPressed, so it is called
		// here; the repeat-count check ignores auto-repeats of a held key.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR
				&& keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) onBackPressed();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		// Open colorpicker
		if (newValue.equals("2")) {
			MobclickAgent.onEvent(this, "Settings_color");
			saveColor = getPreferences().getInt("Color", 0xFFFFFFFF);

			chooseColor = true;
			PreferenceManager.getDefaultSharedPreferences(this).edit()
					.putBoolean("chooseColor", chooseColor).commit();

			dialog = new ColorPickerDialog(this, getResources().getString(
					R.string.settings_ying_color),
					new ColorPickerDialog.OnColorChangedListener() {

						@Override
						public void colorChanged(int color) {
							// Each picked colour is saved at once to default preferences under
							// "Color".
							PreferenceManager.getDefaultSharedPreferences(
									Settings.this).edit()
									.putInt("Color", color).commit();
						}

					});
			dialog.show();
		}
		if (newValue.equals("1")) {
			chooseColor = false;
			PreferenceManager.getDefaultSharedPreferences(this).edit()
					.putBoolean("chooseColor", chooseColor).commit();
		}

		// Returning true accepts the new list value so it is persisted.
		return true;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Returning false lets the click continue on to onPreferenceTreeClick, where the key-based
		// handling happens.
		return false;
	}

}
