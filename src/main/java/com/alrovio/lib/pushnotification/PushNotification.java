package com.alrovio.lib.pushnotification;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gcm.GCMRegistrar;
import com.alrovio.lib.logger.Logger;

public class PushNotification {
	
	/**
	 * Holds the server-registration task only while it runs. onPostExecute clears it.
	 */
	private static AsyncTask<Void, Void, Void> mRegisterTask;

	/**
	 * Register with Google's GCM servers
	 *
	 * @param context
	 * @param senderId
	 */
	public static void register(Context context, String senderId)
	{
		GCMRegistrar.register(context, senderId);
	}

	/**
	 * UnRegister with Google's GCM servers
	 *
	 * @param context
	 */
	public static void unregister(Context context)
	{
		GCMRegistrar.unregister(context);
	}

	
	/**
	 * Register this account/device pair within the server.
	 *
	 * @param context
	 * @param serverUrl
	 * @param senderId
	 */
	public static void registerAsync(final Context context,final String serverUrl, final String senderId) 
	{
		Logger.Log("registerAsync");
		// Make sure the device has the proper dependencies.
	    GCMRegistrar.checkDevice(context);

	    // Make sure the manifest was properly set.
	    GCMRegistrar.checkManifest(context);

	    // Get GCM registration id
	    final String regId = GCMRegistrar.getRegistrationId(context);

	    // Check if regid already presents
	    if (regId.equals("")) 
	    {
	      // Registration is not present, register now with GCM   
	      GCMRegistrar.register(context, senderId);
	    } 
	    else 
	    {
	      // Device is already registered on GCM
	      if (GCMRegistrar.isRegisteredOnServer(context)) 
	      {
	        Logger.Log("device already registered");
	      } 
	      else 
	      {
	        // Try to register again, but not in the UI thread.
	        mRegisterTask = new AsyncTask<Void, Void, Void>() 
	        {
	          @Override
	          protected Void doInBackground(Void... params) 
	          {
	        	Logger.Log("regId="+regId);
	            // Runs off the UI thread because it does network work.
	            boolean registered = ServerUtilities.register(context, serverUrl, regId);
	            // Registering with the app server failed, so
	            // unregister the device from GCM.
	            if (!registered) 
	            {
	              // Undoing the GCM registration means a later call sees an empty id and starts
	              // over.
	              GCMRegistrar.unregister(context);
	            }
	            return null;
	          }

	          @Override
	          protected void onPostExecute(Void result) 
	          {
	            mRegisterTask = null;
	          }

	        };
	        mRegisterTask.execute(null, null, null);
	      }
	    }    
	}	
}
