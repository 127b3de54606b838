package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for Umeng's update agent (an update service, not rebuilt here): it never finds an update.
 */
public class UmengUpdateAgent {
	/**
	 * Umeng's agent checks for a newer build; here it returns at once.
	 */
	public static void update(Context context) {
	}
}
