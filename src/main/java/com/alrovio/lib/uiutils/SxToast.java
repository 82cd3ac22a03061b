/*
 * Shows a message as a short-duration Toast on the given context.
 */
package com.alrovio.lib.uiutils;

import android.content.Context;
import android.widget.Toast;

public class SxToast 
{
	public static void showToast(Context context, String message)
	{
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
