/*
 * Shows a launcher screen with a grid of thumbnails and two buttons, and supplies static getters
 * that assemble the AdMob ids that Settings also uses. Tapping a thumbnail opens a market: details
 * page for the package name at the same index in mName. Pressing either button records it; if an
 * interstitial is loaded it is shown first and runButtonAction runs when the ad closes, otherwise
 * the action runs at once. The actions open the system live-wallpaper picker for Wallpaper or the
 * Settings activity.
 */
package com.prisanex.hai.thunder;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import co.talrolor.Settings;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

@SuppressWarnings("deprecation")
public class AppLauncher extends Activity implements View.OnClickListener {

    /**
     * Written by onClick and read by runButtonAction, including the call made from onAdClosed
     * after an interstitial is dismissed.
     */
    Button pressedButton;
    private AdView adView;
    private InterstitialAd mInterstitial;

    /**
     * Joins the prefix, the publisher part and an app part with "~", in the form "ca-app-pub-" +
     * publisher + "~" + app.
     */
    public static String getAppId() {
        return "ca-app-pub-" + "XXXXXXXXXXXXXXXX" + "~" + "XXXXXXXXXX";
    }

    public static String getAdPrefix() {
        return "ca-app-pub-";
    }

    public static String getPublisherId() {
        // The trailing "/" separates the publisher from the unit name when the two are
        // concatenated into an ad unit id.
        return "XXXXXXXXXXXXXXXX" + "/";
    }

    public static String getBannerUnit() {
        return "BANNER_AD_UNIT_ID";
    }

    public static String getInterstitialUnit() {
        return "INTERSTITIAL_AD_UNIT_ID";
    }

    /**
     * Index-aligned with mThumbIds: both hold 22 entries, and grid position p opens mName[p];
     * adding or reordering one array requires the same change in the other.
     */
    public String[] mName = {
            "com.prisanex.maker.fire",
            "com.prisanex.maker.tower",
            "com.prisanex.maker.sakura",
            "com.prisanex.maker.dinosaur",
            "com.prisanex.maker.edge",
            "com.prisanex.maker.frog",
            "com.prisanex.maker.ocean",
            "com.prisanex.maker.ink",
            "com.prisanex.maker.clownfish",
            "com.prisanex.maker.waterfall",
            "com.prisanex.maker.shark",
            "com.prisanex.maker.dog",
            "com.prisanex.maker.thunder",
            "com.prisanex.maker.dolphin",
            "com.prisanex.maker.earth",
            "com.prisanex.maker.underwaterworld",
            "com.prisanex.other.marquee",
            "com.prisanex.studio.other.football",
            "com.prisanex.maker.football3",
            "com.prisanex.maker.football2",
            "com.prisanex.studio.other.football2",
            "com.prisanex.maker.football",

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applauncher);

        GridView gridview = findViewById(R.id.GridView01);
        gridview.setAdapter(new ImageAdapter(this));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                try {
                    Intent app = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + mName[position]));
                    startActivity(app);
                } catch (Exception e) {
                }

            }
        });

        findViewById(R.id.main_setwallpaper).setOnClickListener(this);
        findViewById(R.id.main_setting).setOnClickListener(this);

        // The SDK is initialised with the app id before the interstitial is created and loaded.
        MobileAds.initialize(this, AppLauncher.getAppId());
        // interstitial ad
        mInterstitial = new InterstitialAd(this);

        mInterstitial.setAdUnitId(AppLauncher.getAdPrefix() + AppLauncher.getPublisherId()
                + AppLauncher.getInterstitialUnit());

        requestNewInterstitial();

        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // Loads the next ad first, then runs the action for the button whose press
                // triggered the ad.
                requestNewInterstitial();
                runButtonAction();

            }
        });
        // loadAd works asynchronously, so this passes only if an ad is already loaded at this
        // point.
        if (mInterstitial.isLoaded()) {
            mInterstitial.show();
        }
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                // for test
                .addTestDevice("YOUR_DEVICE_HASH")
                .build();
        mInterstitial.loadAd(adRequest);
    }

    @Override
    public void onClick(View v) {

        // Records the pressed button so runButtonAction can act on it after the ad closes.
        pressedButton = (Button) v;
        // When an ad is shown, the button action is deferred to onAdClosed instead of running
        // here.
        if (mInterstitial.isLoaded()) {
            mInterstitial.show();
        } else {
            runButtonAction();
        }

    }

    protected void runButtonAction() {
        switch (pressedButton.getId()) {
            case R.id.main_setwallpaper:
                try {
                    // Below JELLY_BEAN a toast asks the user to pick from the generic
                    // live-wallpaper chooser; from JELLY_BEAN on, the intent names the Wallpaper
                    // service directly through EXTRA_LIVE_WALLPAPER_COMPONENT.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        Toast.makeText(this,
                                R.string.choose_app_label,
                                Toast.LENGTH_LONG).show();
                        Intent i = new Intent(
                                WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                        startActivity(i);
                    } else {
                        Intent i = new Intent();
                        ComponentName componentName = new ComponentName(
                                AppLauncher.this, Wallpaper.class);
                        i.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);
                        startActivity(i);
                    }
                } catch (Exception e) {
                }
                break;

            case R.id.main_setting:
                try {
                    Intent j = new Intent(AppLauncher.this, Settings.class);
                    startActivity(j);
                } catch (Exception e) {
                }
                break;

        }
    }

    /**
     * Inner class that reads the outer activity's resources and its mThumbIds array; the item
     * count is the thumbnail count.
     */
    public class ImageAdapter extends BaseAdapter {

        private Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }

        public int getCount() {
            return mThumbIds.length;
        }

        /**
         * The grid's click handler uses only the position, so item objects and ids are not needed.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView1(int position, View convertView, ViewGroup parent) {
            return null;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Each cell is one third of the screen width minus 5 px, at a 9:16 aspect; for a 1080
            // px screen, width = 355 and height = 355*16/9 = 631 with integer division.
            int width = (dm.widthPixels / 3) - 5;
            int height = width * 16 / 9;

            ImageView imageView;
            // Size, scaling and padding are set only on new views; a recycled convertView keeps
            // what it got when it was created and only gets a new image.
            if (convertView == null) {
                imageView = new ImageView(mContext);
                imageView
                        .setLayoutParams(new AbsListView.LayoutParams(width, height));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setPadding(8, 8, 8, 8);
            } else {
                imageView = (ImageView) convertView;
            }

            imageView.setImageResource(mThumbIds[position]);
            return imageView;
        }
    }

    /**
     * Thumbnail drawables in grid order; each index must match the package in mName.
     */
    private Integer[] mThumbIds = {
            R.drawable.fire,
            R.drawable.tower,
            R.drawable.sakura,
            R.drawable.dinosaur,
            R.drawable.edge,
            R.drawable.frog,
            R.drawable.ocean,
            R.drawable.ink,
            R.drawable.clownfish,
            R.drawable.waterfall,
            R.drawable.shark,
            R.drawable.dog,
            R.drawable.thunder,
            R.drawable.dolphin,
            R.drawable.earth,
            R.drawable.underwaterworld,
            R.drawable.marquee,
            R.drawable.haifootball,
            R.drawable.football3,
            R.drawable.football2,
            R.drawable.haifootball2,
            R.drawable.football,
    };
}
