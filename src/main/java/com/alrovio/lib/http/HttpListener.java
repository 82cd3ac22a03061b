/*
 * Callbacks by which HttpEngine reports a response body or an error.
 */
package com.alrovio.lib.http;

public interface HttpListener 
{
	public void onHttpResponseError(int errorCode, String errorReason);
	public void onHttpResponseReceived(String reply);

}
