/*
 * Runs an animated live wallpaper on an OpenGL engine, and all its engines share one Director,
 * sound pool and looping media player through static fields. MyLayer builds the scene from shared
 * preferences: a scaled background that pans with the launcher offset, five hidden flash sprites,
 * a particle emitter and three drifting clouds. When the preferences enable it, MyLayer flashes a
 * random sprite on touch or on a timer. SnowEngine builds the scene only for the first engine and
 * rebuilds it on resume when openSetting is set. It also starts and stops music and the timer with
 * visibility, and frees the shared audio when the last engine is destroyed.
 */
package com.prisanex.hai.thunder;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.events.EventDispatcher;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.utils.ResourceDecoder;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.rbgrn.opengl.GLWallpaperService;

public class Wallpaper extends GLWallpaperService {
	/**
	 * Number of live SnowEngine instances; the first creates the scene and the last one destroyed
	 * releases audio and ends the Director.
	 */
	private static int sRefCount = 0;
	/**
	 * Last horizontal launcher offset from onOffsetsChanged, normally 0 to 1; it sets how far the
	 * background is panned.
	 */
	private static float offset = 0.0F;
	/**
	 * 雨滴的粗细大小
	 */
	public static int rainsize = 100;
	/**
	 * 屏幕的宽
	 */
	public static int widthSize = 480;
	/**
	 * 屏幕高
	 */
	public static int heightSize = 800;
	private static Sprite bg;
	static ParticleSystem emitter;
	private static Sprite dian;
	private static Sprite cloud;
	/**
	 * Factor that fits the background image to the screen height in portrait or to the screen
	 * width in landscape.
	 */
	private static float bgScale = 0;
	static int saveColor;
	static boolean chooseColor;
	/**
	 * openSetting 设置界面是否打开或保存值
	 */
	static boolean openSetting = false;
	static boolean openMusic = false;
	static boolean autoLightning =false;
	static int Ycolor =0;
	private static boolean landscape; // true 为横屏 反之为竖屏
	static Director director;
	private static SoundPool mSound;
	private static HashMap<Integer, Integer> soundMap;
	private static MediaPlayer mediaPlayer;
	private static ScheduledExecutorService exec;
	
	protected static SharedPreferences pref;

	static{
		System.loadLibrary("wiengine");
		System.loadLibrary("wiengine_binding");
	}

	public Wallpaper() {
	}

	public static void setOpenSetting(boolean open) {
		Wallpaper.openSetting = open;
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
    	pref = PreferenceManager.getDefaultSharedPreferences(this);  
	    DisplayMetrics dm = this.getResources().getDisplayMetrics();
		widthSize = dm.widthPixels;
		heightSize = dm.heightPixels;
				// Up to 8 sounds can play at once; key 1 in soundMap holds the thunder sound id. Later
				// engines share the pool and player that the first one made.
				if (mSound == null) {
				mSound = new SoundPool(8, AudioManager.STREAM_MUSIC, 5);

				soundMap = new HashMap<Integer, Integer>();
				soundMap.put(1,
						Wallpaper.mSound.load(getBaseContext(), R.raw.lei, 5));
				Wallpaper.mediaPlayer = MediaPlayer.create(this, R.raw.leisheng);
				mediaPlayer.setLooping(true);
				}
		return new SnowEngine();
	}
	
	public static int getSaveColor(){
		saveColor = pref.getInt("Color", -1) ;
		return saveColor;
	}
	public static boolean getChooseColor(){
		chooseColor =  pref.getBoolean("chooseColor", false);
		//默认false
		return chooseColor;
	}

	public void onConfigurationChanged(Configuration newConfig) {
		// Both orientations set openSetting so the next resume rebuilds the scene.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
		    DisplayMetrics dm = this.getResources().getDisplayMetrics();
			widthSize = dm.widthPixels;
			heightSize = dm.heightPixels;
			landscape = false;
			openSetting = true;

		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
		    DisplayMetrics dm = this.getResources().getDisplayMetrics();
			widthSize = dm.widthPixels;
			heightSize = dm.heightPixels;
			landscape = true;
			openSetting = true;
	
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Pans bg by the stored static offset across the part of the scaled image wider than the
	 * screen. Example: a 960 px wide image at scale 1 on a 480 px screen leaves 480 px; offset 0.5
	 * puts it at x = -240.
	 */
	private static void setBgSpritePosition(float xOffset) {
		float offsetSpriteWidth = bg.getWidth() * bgScale - widthSize;
		float x = -offset * offsetSpriteWidth;
		bg.setPosition(x, 0);
	}
	/**
	 * Scene content built from preferences. A new instance is made each time the scene is rebuilt,
	 * so changed settings take effect only through a new MyLayer.
	 */
	static class MyLayer extends Layer implements 
			Director.IDirectorLifecycleListener, ResourceDecoder {
		float cloudSpeed = 30;
		boolean touchLightning = false;
		private static MyLayer sListener;
 
		public MyLayer() {
			Director.setResourceDecoder(this); 
			openMusic = Wallpaper.pref.getBoolean("music", false);
			// rain_size is stored as a string; a value that is not a decimal integer makes this
			// throw NumberFormatException.
			rainsize = Integer.parseInt(Wallpaper.pref.getString("rain_size", "100"));
			autoLightning = Wallpaper.pref.getBoolean("auto_lightning", false);
			touchLightning =  Wallpaper.pref.getBoolean("touch_lightning", false);
			/**
			 * 切换背景
			 */
			String sBg = Wallpaper.pref.getString("bg", "1");			 
			Wallpaper.bg = Sprite.make(Texture2D.make("bg"+sBg+".jpg"));
			bg.setBlend(false);
		if (landscape) {
			bgScale = widthSize / bg.getWidth();
		} else {
			bgScale = heightSize / bg.getHeight();
		}

		bg.setAnchor(0, 0);
		bg.setScale(bgScale);
		bg.setDither(true);
		float offsetSpriteWidth = bg.getWidth() * bgScale - widthSize;
		float x = -offset * offsetSpriteWidth;
		bg.setPosition(x, 0);
		addChild(bg, 1);
		
		String colorARGB = Integer.toHexString(getSaveColor());
		// Zeros in front keep the string 8 characters so the substrings below cannot throw. The
		// default of -1 gives "ffffffff", so R, G and B are each 255.
		if(colorARGB.length()<8){
			colorARGB = "00000000".substring(colorARGB.length()) + colorARGB;
		}
		String colorA = colorARGB.substring(0, 2);
		String colorR = colorARGB.substring(2, 4);
		String colorG = colorARGB.substring(4, 6);
		String colorB = colorARGB.substring(6, 8);
        // Channels come from the padded hex form. Example: saved color 0xff3366cc gives
        // "ff3366cc", so R=51, G=102, B=204.
        int iR = Integer.parseInt(colorR,16);
        int iG = Integer.parseInt(colorG,16);
        int iB = Integer.parseInt(colorB,16);
        Log.e("--------",iR+","+","+iG+","+iB);
        boolean chooseColor = getChooseColor();
		for (int i = 1; i < 6; i++) {
			dian = Sprite.make(Texture2D.make("s" + String.valueOf(i) + ".png"));
			dian.setDither(true);
			dian.setAnchor(0, 0);
			dian.setVisible(false);
		   if(chooseColor){
			   dian.setColor(WYColor3B.make(iR, iG, iB));
		   }
		
			// Sprite i is centred at 10%, 30%, 50%, 70% or 90% of the image width, with its upper
			// edge at the image height. Its tag i (1..5) is how opendian finds it.
			dian.setPosition(bg.getWidth() * ((0.2f * i) - 0.1f) - 0.5f
					* dian.getWidth(), bg.getHeight() - dian.getHeight());
			bg.addChild(dian, 1, i);
		}
		// Added to bg rather than the layer, so the emitter pans with the background.
		emitter = ParticleRain.make();
		emitter.setPosition(-widthSize/4, heightSize);
		bg.addChild(emitter, 1);
		int count =0;
		float x1 = 0;
		 
		// Cloud i gets tag i+10 (11..13) for setCloudN. The first starts at 70% of the image
		// width, and each later one starts 0.7 of its own width further left.
		for (int i = 1; i < 4; i++) {
				cloud = Sprite.make(Texture2D.make("cloud" + String.valueOf(i) + ".png"));
				// Parked outside the image until the move action sets its real position.
				cloud.setPosition(-cloud.getWidth(), -cloud.getHeight());				
				cloud.setDither(true);
				cloud.setAnchor(0, 0);
				if(count==0){
					x1 = 0.7F * bg.getWidth();				
				}
			    if(count>0){
			    	x1 = x1 - 0.7f*cloud.getWidth();		    	
			    }

				float x2 = bg.getWidth();
				float y = bg.getHeight() - cloud.getHeight() * 0.8F;
				// Speeds are 35, 40 and 45 px/s for clouds 1, 2 and 3. Example: a 960 px image
				// gives cloud 1 x1=672 and time 288/35, about 8.2 s.
				float time = (x2-x1)/(cloudSpeed+i*5);
				MoveTo move = (MoveTo) MoveTo.make(time,
						x1, y,
						x2, y).autoRelease();
				
				// Calls setCloud1, setCloud2 or setCloud3 by name when the first pass ends, so
				// those methods must stay public with these exact names.
				CallFunc call = (CallFunc) CallFunc.make(this, "setCloud"+String.valueOf(i)).autoRelease();
				
			Sequence seq = (Sequence) Sequence.make(move,call).autoRelease();
			cloud.runAction(seq);
			bg.addChild(cloud, 3, i + 10);
			count++;
		}
			
		 
		  
		 
		// The layer of a replaced scene stops listening, so only the newest layer stays registered.
		Director.getInstance().removeLifecycleListener(sListener);
		sListener = this;
		Director.getInstance().addLifecycleListener(this);
		setTouchEnabled(true);
	}
		/**
		 * Replaces the first pass with an endless loop from just off the left edge to the right
		 * edge at the base speed of 30 px/s.
		 */
		public void setCloud1(){
			float x1 = -bg.getChild(11).getWidth();
			float x2 = bg.getWidth();
			float y = bg.getHeight() - bg.getChild(11).getHeight() * 0.8F;
			float time = (x2-x1)/(cloudSpeed);
			MoveTo move = (MoveTo) MoveTo.make(time,
					x1, y,
					x2, y).autoRelease();
			RepeatForever repeat = (RepeatForever) RepeatForever.make(move).autoRelease();
			
			bg.getChild(11).runAction(repeat);
		}
		 
		public void setCloud2(){
			
			float x1 = -bg.getChild(12).getWidth();
			float x2 = bg.getWidth();
			float y = bg.getHeight() - bg.getChild(12).getHeight() * 0.8F;
			float time = (x2-x1)/(cloudSpeed);
			MoveTo move = (MoveTo) MoveTo.make(time,
					x1, y,
					x2, y).autoRelease();
			RepeatForever repeat = (RepeatForever) RepeatForever.make(move).autoRelease();

			bg.getChild(12).runAction(repeat);
		}
		
		public void setCloud3(){
			float x1 = -bg.getChild(13).getWidth();
			float x2 = bg.getWidth();
			float y = bg.getHeight() - bg.getChild(13).getHeight() * 0.8F;
			float time = (x2-x1)/(cloudSpeed);
			MoveTo move = (MoveTo) MoveTo.make(time,
					x1, y,
					x2, y).autoRelease();
			RepeatForever repeat = (RepeatForever) RepeatForever.make(move).autoRelease();

			bg.getChild(13).runAction(repeat);
			
		}
		
	 	/**
	 	 * Plays the loaded sound if music is on, then shows one flash sprite at full opacity and
	 	 * fades it out. It is called from touch and from the timer thread.
	 	 */
	 	public static void opendian() {

		if (openMusic) {
			Wallpaper.mSound.play(Wallpaper.soundMap.get(1), 5.0f, 5.0f, 0, 0,
					1.0f);
		}
		// Rounding gives 1..5, but 1 and 5 each come from only half-width intervals, so they are
		// picked about half as often as 2, 3 and 4.
		int random = (int) Math.round((Math.random() * 4) + 1);
		bg.getChild(random).setVisible(true);
		// A sprite faded out by an earlier flash is made opaque again.
		bg.getChild(random).setAlpha(255);
		closedian(random);

		}

	 	/**
	 	 * random must be a flash sprite tag (1..5); the sprite stays visible but reaches zero
	 	 * alpha after one second.
	 	 */
	 	public static void closedian(int random) {		 
		IntervalAction fade = (IntervalAction) FadeOut.make(1.0f).autoRelease();
		bg.getChild(random).runAction(fade);
	   }
	 

		public void onDirectorEnded() {
		}

		public void onDirectorPaused() {
		}

		public void onDirectorResumed() {
		}

		public void onSurfaceChanged(int width, int height) {
		}

		public void onSurfaceCreated() {
		}

		public void onSurfaceDestroyed() {
		}

		public void onDirectorScreenCaptured(String finalPath) {
		}

		public boolean wyTouchesBegan(MotionEvent event) {
			if (touchLightning) {
				opendian();
			}
			return false;
		}

		/**
		 * Returns a new array of the same length in which each byte is XORed with a fixed constant
		 * and complemented. The constructor installs it through Director.setResourceDecoder.
		 */
		@Override
		public byte[] decode(byte[] data) {
			byte[] ret = new byte[data.length];
			for (int i = 0; i < data.length; ++i) {
				ret[i] = (byte) (data[i] ^ 0x3c34eb12 ^ -1);
			}
			return ret;
		}

	}

	/**
	 * One wallpaper engine instance. All instances render with the same Director, so the scene,
	 * timer and audio are shared.
	 */
	class SnowEngine extends GLWallpaperService.GLEngine   {
		private EventDispatcher mDispatcher;
		private GestureDetector mGestureDetector;
	 
		SnowEngine() {
		}

		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);

			Wallpaper.director = Director.getInstance();
			 Director.setDefaultInDensity(1.5f);
			Wallpaper.director.attachContext(Wallpaper.this);
			setRenderer(Wallpaper.director);

			this.mDispatcher = EventDispatcher.getInstance();
			this.mGestureDetector = new GestureDetector(Wallpaper.this, this.mDispatcher);
			this.mGestureDetector.setIsLongpressEnabled(true);

			setTouchEventsEnabled(true);

			// Later engines attach to the scene already running on the shared Director instead of
			// building another.
			if (sRefCount == 0) {
				Scene scene = Scene.make();
				MyLayer layer = new MyLayer();
				scene.addChild(layer);

				Wallpaper.director.runWithScene(scene);

			}
			sRefCount++;
		}

		 
		public void onResume() {
			super.onResume();  
			Director.getInstance().resume();
			// The flag is cleared before rebuilding, so each request causes one replaceScene.
			if (openSetting) {
				openSetting = false;
				Scene scene = Scene.make();
				Layer layer = new MyLayer();
				scene.addChild(layer);
				director.replaceScene(scene);

			}
			//music
			if(openMusic){
				mediaPlayer.start();
			}
			if(autoLightning){
				// The previous timer is stopped first so that only one flash timer runs.
				if (exec != null) {
					try {
						exec.shutdownNow();
					} catch (Exception e) {
					}
				}
				exec = Executors.newSingleThreadScheduledExecutor();
				// Fires at once and then 5 s after each run ends. Exceptions are caught inside the
				// task because an uncaught one would cancel the repeating schedule.
				exec.scheduleWithFixedDelay(new Runnable() {

					public void run() {
						try {
							MyLayer.opendian();
						} catch (Exception e) {
						}
					}

				}, 0, 5, TimeUnit.SECONDS);
			}else{
				if (exec != null) {
					try {
						exec.shutdownNow();	
					} catch (Exception e) {
					}
				}

			}
		}

		@SuppressLint("NewApi")
		public void onPause() { 
			Director.getInstance().pause();
			super.onPause();
			// Stops the flash timer while hidden; onResume creates a new one if autoLightning is
			// still set.
			if (exec != null) {
				try {
					exec.shutdownNow();	
				} catch (Exception e) {
				}
			}
			if(openMusic){
				mediaPlayer.pause();
				mSound.autoPause();
			}
		 

		}

		@Override
		public void onDestroy() {
			// Only the last engine releases the shared pool and player; the statics are set to
			// null so the next onCreateEngine recreates them.
			if (sRefCount <= 1) {
				if (mSound != null) {
					// 声音的释放
					mSound.release();
					mSound = null;
				}
				if (mediaPlayer != null) {
					mediaPlayer.release();
					mediaPlayer = null;
				}
				Director.getInstance().end();
				sRefCount = 0;
			} else {
				sRefCount--;
			}
			super.onDestroy();
		}

		/**
		 * offset 偏移
		 */
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);
			// Stored before the call because setBgSpritePosition reads the static offset, not its
			// argument.
			offset = xOffset;
			Wallpaper.setBgSpritePosition(xOffset);
		}

		public void onTouchEvent(MotionEvent event) {
			// The gesture detector sees the original event first; the dispatcher then gets the
			// copy for the plain down, move, up and cancel actions.
			this.mGestureDetector.onTouchEvent(event);
			
			// The copy is what the dispatcher gets.
			MotionEvent e = MotionEvent.obtain(event);
			switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.mDispatcher.touchesBegan(e);
				break;
			case MotionEvent.ACTION_MOVE:
				this.mDispatcher.touchesMoved(e);
				break;
			case MotionEvent.ACTION_UP:
				this.mDispatcher.touchesEnded(e);
				break;
			case MotionEvent.ACTION_OUTSIDE:
			case MotionEvent.ACTION_CANCEL:
				this.mDispatcher.touchesCancelled(e);
				break;
			default:
				break;
			}

			 // The raw action of a secondary pointer carries its index in the upper bits, so
			 // masking is needed to match the pointer down and up cases.
			 switch (e.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_DOWN:
				this.mDispatcher.touchesPointerBegan(e);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				this.mDispatcher.touchesPointerEnded(e);
			}
		}
	}
}
