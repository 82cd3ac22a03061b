/*
 * Reports a push registration id to an app server over HTTP and records success in GCMRegistrar's
 * on-server flag.
 */
package com.alrovio.lib.pushnotification;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ServerUtilities 
{
	/**
	 * Posts regId to the app server and blocks until it answers, so it must run off the UI thread.
	 * Only status 200 counts, and then the device is marked registered on the server.
	 */
	public static boolean register(Context context, String serverUrl, String regId)
	{
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("regId", regId));
		HttpPost httppost = new HttpPost(serverUrl);
		DefaultHttpClient httpclient = new DefaultHttpClient();
		try 
		{
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// Any other status, including other 2xx codes, fails without touching the flag.
			if (httpclient.execute(httppost).getStatusLine().getStatusCode() != 200)
				return false;
		} 
		catch (Exception e) 
		{
			// Encoding, connection and protocol errors also just return false.
			return false;
		}
		finally
		{
			// Runs on every path, the early returns included, so each call releases its client's
			// connections.
			httpclient.getConnectionManager().shutdown();
		}
		// Reached only after a 200, so a failed report never marks the device registered.
		GCMRegistrar.setRegisteredOnServer(context, true);
		return true;
	}
}
