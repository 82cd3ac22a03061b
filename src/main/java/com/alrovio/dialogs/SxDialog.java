/*
 * Static helper that builds and shows a titled alert dialog in one chain, returning nothing the
 * caller could later dismiss.
 */
package com.alrovio.dialogs;

import android.app.AlertDialog;
import android.content.Context;

public class SxDialog 
{
	/**
	 * Shows the message under the subject as title, with one OK button that closes the dialog.
	 */
	public static void showDialogOk(Context context, String message, String subject)
	{
		new AlertDialog.Builder(context)
			.setTitle(subject)
			.setMessage(message)
			.setPositiveButton(android.R.string.ok, null)
			.show();
	}
}
