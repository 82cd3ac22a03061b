/*
 * Builds and posts a status-bar notification that opens a given activity when tapped, and cancels
 * one by id. Both generateNotification overloads follow the same steps: build a Notification with
 * the stock chat icon and the current time, mark it auto-cancel, attach an Intent for the target
 * activity carrying one string extra, wrap it in a PendingIntent and post it. The second overload
 * takes its values from an SxNotificationSettings object and also sets sound and vibration from
 * it. Each posts under id 0, so a new notification replaces the one already showing.
 */
package com.alrovio.lib.uiutils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

public class SxNotification
{
	
	public static void generateNotification(
			Context context, 
			Class<?> cls,
			String title,
			String message,
			String intentExtraString)
	{			
		int icon = android.R.drawable.stat_notify_chat;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager)
		context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Notification notification = new Notification(icon, message, when);
		// FLAG_AUTO_CANCEL removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// sound
		notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		Intent notificationIntent = new Intent(context, cls);

		// The extra is stored under the key "extra_string", and the opened activity must read it
		// with that same key.
		notificationIntent.putExtra("extra_string", intentExtraString); 
		// CLEAR_TOP together with SINGLE_TOP reuses a running instance of the target activity at
		// the top of its task instead of stacking a new one; that instance gets the intent through
		// onNewIntent.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
		                   | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
		// overwrite its extras, so an older notification opens with the newest extra string.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, message, contentIntent);
		notificationManager.notify(0, notification);
	}
	
	
	
	public static void generateNotification(
			Context context, 
			SxNotificationSettings settings)
	{			
		int icon = android.R.drawable.stat_notify_chat;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager)
		context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Notification notification = new Notification(icon, settings.message, when);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// sound
		notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		Intent notificationIntent = new Intent(context, settings.activityToOpen);

		notificationIntent.putExtra("extra_string", settings.intentExtraString); 
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
		                   | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, settings.title, settings.message, contentIntent);
		
		
		// This assignment comes after the default sound above, so the sound URI from the settings
		// replaces it.
		notification.sound = Uri.parse(settings.soundUri);
		notification.vibrate = settings.vibrate; 
		
		
		
		notificationManager.notify(0, notification);
	}
	
	/**
	 * Plain value holder read by the second generateNotification; activityToOpen names the
	 * activity that a tap opens.
	 */
	public class SxNotificationSettings
	{
		public Class<?> activityToOpen;
		public int iconResource = -1;
		public String title = "";
		public String message = "";
		public long [] vibrate; 
		public String intentExtraString = "";
        public String soundUri = "";
	}
	
	/**
	 * Cancels the notification posted under notifyId; both generate methods post under id 0.
	 */
	public static void removeNotification(Context ctx, int notifyId) 
	{
	    @SuppressWarnings("static-access")
	    NotificationManager notificationManager = (NotificationManager) ctx
	            .getSystemService(ctx.NOTIFICATION_SERVICE);
	    notificationManager.cancel(notifyId);
	}
	
	
	
	
}
