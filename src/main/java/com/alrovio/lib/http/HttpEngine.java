/*
 * Runs one HTTP GET or POST on a background AsyncTask and reports the result to an HttpListener on
 * the UI thread. issueHttpGet and issueHttpPost each start a fresh AsyncTaskHttp. That task shows
 * a cancellable progress dialog if setDialog gave a context, calls doHttpGet or doHttpPost in the
 * background, then passes either the stored body or the stored error code and reason to the
 * listener. The blocking helpers hand their results over through the fields m_lastHttpResponse,
 * mErrorCode and mErrorReason, not through return values, so setDialog must come before the issue
 * call for its dialog to appear.
 */
package com.alrovio.lib.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.alrovio.lib.uiutils.SxToast;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpEngine
{
	private final String TAG = HttpEngine.class.getSimpleName();	
	private Context mContext = null;
	private HttpListener mHttpListener = null;
	private String mDialogText;
	/**
	 * Body of the last response with status 200; onPostExecute reads it after a successful run.
	 */
	private String m_lastHttpResponse = "";
	/**
	 * Holds the HTTP status of a non-200 response, or -1 when the request threw a protocol or IO
	 * exception.
	 */
	private int mErrorCode;
	private String mErrorReason = "";
	/**
	 * The most recently started task; cancelHttpRequest and the dialog's cancel listener both act
	 * through this field.
	 */
	private AsyncTaskHttp mAsyncTaskHttp = null;
	
	public HttpEngine(HttpListener httpListener)
	{
		mHttpListener = httpListener;
	}
	
	/**
	 * Only stores the values; onPreExecute of each later request reads them, and with a null
	 * context no dialog is shown.
	 */
	public void setDialog(Context context,String dialogText)
	{
		mContext = context;
		mDialogText = dialogText;
	}
	
	
	/**
	 * Returns true only for status 200: a 404 stores mErrorCode 404 with its reason phrase and
	 * returns false, and any other 2xx is also treated as failure. The body is decoded as UTF-8,
	 * and a response without an entity yields an empty string.
	 */
	private boolean doHttpGet(String url) 
	{
		boolean retBool = false;
		
	    HttpClient httpclient = new DefaultHttpClient();
	    HttpGet httpget = new HttpGet(url);
	    try 
	    {
	        // Execute HTTP Get Request
	        HttpResponse response = httpclient.execute(httpget);
	        
	        String responseBody = "";
	        // status line has code and reason
	        int code = response.getStatusLine().getStatusCode();
	        if (code != 200) 
	        {
		        String reason = response.getStatusLine().getReasonPhrase();
		        mErrorCode = code;
	        	mErrorReason = reason;
	        	retBool = false;
	        }
	        else
	        {
		        HttpEntity responseEntity = response.getEntity();
		        if(responseEntity != null)
		        {
		            responseBody = EntityUtils.toString(responseEntity, "UTF-8");
		        }
		        m_lastHttpResponse = responseBody;
		        retBool = true;
	        }
	    } 
	    catch (ClientProtocolException e) 
	    {
	    	mErrorCode = -1;
	    	mErrorReason = e.toString();
	        retBool = false;
		}
	    catch (IOException e) 
		{
	    	mErrorCode = -1;
	    	mErrorReason = e.toString();
	        retBool = false;
		}
	    finally
	    {
	    	// Runs on every path, so the client created for this call releases its connections
	    	// even after an exception.
	    	httpclient.getConnectionManager().shutdown();
	    }
	    return retBool;
	}
	
	/**
	 * Works like doHttpGet, but sends the pairs as a UTF-8 form-encoded body; with null pairs the
	 * POST goes out without an entity.
	 */
	private boolean doHttpPost(String url,List<NameValuePair> nameValuePairs)
	{
		boolean retBool = false;
		// Create a new HttpClient and Post Header
		HttpClient httpclient = new DefaultHttpClient();
	    HttpPost httppost = new HttpPost(url);
	    
	    try 
	    {
	    	// Add your data
	    	if(nameValuePairs != null)
	    	{
	    		//Set the post param
	    		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
	    	}
	        // Execute HTTP Post Request
	        HttpResponse response = httpclient.execute(httppost);
	        String responseBody = "";
	        // status line has code and reason
	        int code = response.getStatusLine().getStatusCode();
	        if (code != 200) 
	        {
		        String reason = response.getStatusLine().getReasonPhrase();
		        mErrorCode = code;
	        	mErrorReason = reason;
		        retBool = false;
	        }
	        else
	        {
		        HttpEntity responseEntity = response.getEntity();
		        if(responseEntity != null)
		        {
		            responseBody = EntityUtils.toString(responseEntity, "UTF-8");
		        }
		        m_lastHttpResponse = responseBody;
		        retBool = true;
	        }
	    } 
	    catch (ClientProtocolException e) 
	    {
	    	mErrorCode = -1;
        	mErrorReason = e.toString();
	        retBool = false;
	    } 
	    catch (IOException e) 
	    {
	    	mErrorCode = -1;
        	mErrorReason = e.toString();
	        retBool = false;
	    }
	    finally
	    {
	    	httpclient.getConnectionManager().shutdown();
	    }
	    return retBool;
	}
	
	
	/**
	 * Does nothing if no request has been issued yet.
	 */
	public void cancelHttpRequest()
	{
		if(mAsyncTaskHttp != null)
			mAsyncTaskHttp.cancelAsyncTask();
	}
	
	
	public void issueHttpGet(String url)
	{
		// An AsyncTask instance can execute only once, so each request needs a new task, which
		// replaces the previous one in the field.
		mAsyncTaskHttp = new AsyncTaskHttp(); 
		mAsyncTaskHttp.execute("GET",url,null);
	}
	
	public void issueHttpPost(String url, List<NameValuePair> nameValuePairs)
	{
		mAsyncTaskHttp = new AsyncTaskHttp();
		mAsyncTaskHttp.execute("POST",url,nameValuePairs); 
	}

	
	
	private class AsyncTaskHttp extends AsyncTask<Object,Void,String>
	{
		protected ProgressDialog progressDialog;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            
            if(mContext != null)
            {
	            // Indeterminate and cancelable; backing out of the dialog cancels the task stored
	            // in mAsyncTaskHttp and shows a toast.
	            progressDialog = ProgressDialog.show(mContext, null,mDialogText,true,true,new DialogInterface.OnCancelListener() 
	            {
	                @Override
	                public void onCancel(DialogInterface dialog) 
	                {
	                    mAsyncTaskHttp.cancel(true);
	                    SxToast.showToast(mContext, "Cancelled!");
	                }
	            });
            }
        }
        
        @Override
        protected String doInBackground(Object... params) 
        {
    		boolean operationRetVal;
            // Parameters arrive in the order method, url, pairs; any method string other than
            // "GET" is sent as a POST.
            String httpMethod   = (String) params[0];
            String url          = (String) params[1];
            List<NameValuePair> nameValuePairs = (List<NameValuePair>) params[2];
            
            if(httpMethod.equals("GET"))
            	operationRetVal = doHttpGet(url);
            else
            	operationRetVal = doHttpPost(url,nameValuePairs);
            
            // Only a marker string for onPostExecute; the body and error details travel through
            // the engine's fields.
            return (operationRetVal==false) ? "problem" : "something" ;
        }         
    
        @Override
        protected void onPostExecute(String result)
        {
            // AsyncTask skips this method for a cancelled task, so a cancelled request reaches
            // neither listener callback.
            super.onPostExecute(result);
            
    		dismissProgressBar();
    		
    		if(mHttpListener != null)
    		{
		    	if(result.equals("problem"))
		    	{
		    		mHttpListener.onHttpResponseError(mErrorCode, mErrorReason);
		    	}
		    	else
		    	{
		    		mHttpListener.onHttpResponseReceived(m_lastHttpResponse);
		    	}
    		}
        }
        
        public void dismissProgressBar()
        {
            // Checks the context as well as the dialog, because no dialog is created without a
            // context.
            if(mContext != null && progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss(); //to remove progressbar
            }
        }
        
        /**
         * The dialog is dismissed here directly because onPostExecute, which normally dismisses
         * it, does not run after cancel.
         */
        public void cancelAsyncTask()
        {
        	cancel(true);
        	dismissProgressBar();
        }
    }
	

}
