/*
 * Static shortcuts onto android.util.Log: debug lines all go under one fixed tag.
 */
package com.alrovio.lib.logger;

import android.util.Log;

public class Logger 
{
	private static final String TAG = "Alrovio";

	public static void Log(String message)
	{
		Log.d(TAG, message);
	}

	public static void LogE(String tag, String message)
	{
		// Errors take the caller's tag, not TAG.
		Log.e(tag, message);
	}
}
