package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng's analytics agent (an analytics service, not rebuilt here): it records nothing.
 */
public class MobclickAgent {
	public static void onError(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/**
	 * Umeng's agent counts this event for reporting; here it is dropped.
	 */
	public static void onEvent(Context context, String eventId) {
	}
}
