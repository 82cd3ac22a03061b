/*
 * Checks HttpEngine against a LocalServer: bodies reach onHttpResponseReceived for GET and POST,
 * failures reach onHttpResponseError with a status or -1, and a request cancelled by code or by
 * the user cancelling the progress dialog delivers nothing. Each test sends one request at a time
 * and takes its single callback before the next.
 */
package com.alrovio.lib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HttpEngineTest
{
  private final LocalServer server = new LocalServer();
  /**
   * Collects every callback as text, an error as code then reason, for the tests to take in order.
   */
  private final List<String> callbacks = new CopyOnWriteArrayList<>();
  private final HttpEngine engine = new HttpEngine(new HttpListener()
  {
    public void onHttpResponseError(int errorCode, String errorReason)
    {
      callbacks.add(errorCode + " " + errorReason);
    }

    public void onHttpResponseReceived(String reply)
    {
      callbacks.add(reply);
    }
  });

  /**
   * Needed only because the server field's initializer can throw IOException, which Java then
   * requires every constructor to declare.
   */
  public HttpEngineTest() throws Exception
  {
  }

  @After
  public void stopServer()
  {
    server.stop();
  }

  private String awaitCallback() throws Exception
  {
    // Exactly one callback must arrive within the timeout; removing it leaves the list empty for
    // the next request.
    assertTrue(LocalServer.await(() -> callbacks.size() == 1));
    return callbacks.remove(0);
  }

  @Test
  public void getAndPostWithOrWithoutPairsDeliverTheBody() throws Exception
  {
    server.body = "hello";
    engine.issueHttpGet(server.url("/get"));
    assertEquals("hello", awaitCallback());
    List<NameValuePair> pairs = Arrays.asList(new BasicNameValuePair("a", "1"), new BasicNameValuePair("b", "x \u0436"));
    engine.issueHttpPost(server.url("/post"), pairs);
    assertEquals("hello", awaitCallback());
    engine.issueHttpPost(server.url("/empty"), null);
    assertEquals("hello", awaitCallback());
    // Each entry is method, path and posted body; the pairs are form-encoded with the space as +
    // and the non-ASCII letter as its percent-encoded UTF-8 bytes, and null pairs post an empty
    // body.
    assertEquals(Arrays.asList("GET /get ", "POST /post a=1&b=x+%D0%B6", "POST /empty "), server.requests);
  }

  @Test
  public void errorsGiveTheStatusAndReasonOrMinusOne() throws Exception
  {
    server.status = 404;
    engine.issueHttpGet(server.url("/missing"));
    assertEquals("404 Not Found", awaitCallback());
    engine.issueHttpPost(server.url("/missing"), null);
    assertEquals("404 Not Found", awaitCallback());
    server.stop();
    engine.issueHttpGet(server.url("/"));
    // Once the server is stopped its port refuses connections, and the engine reports -1 with the
    // exception's text as the reason.
    assertEquals("-1 java.net.ConnectException: Connection refused", awaitCallback());
    engine.issueHttpPost(server.url("/"), null);
    assertEquals("-1 java.net.ConnectException: Connection refused", awaitCallback());
  }

  @Test
  public void dialogShowsWhileRunningAndCancellingMeansNoCallback() throws Exception
  {
    engine.setDialog(Robolectric.setupActivity(Activity.class), "Loading");
    engine.issueHttpGet(server.url("/"));
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    awaitCallback();
    assertFalse(dialog.isShowing());

    engine.issueHttpGet(server.url("/"));
    engine.cancelHttpRequest();
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    // the reply waits, so the user's cancel comes while the request runs
    server.delayMillis = 100;
    engine.issueHttpGet(server.url("/"));
    ShadowDialog.getLatestDialog().cancel();
    // Sleeping past the 100 ms delay lets the reply come back before the check; the zero count
    // covers both cancelled requests.
    LocalServer.settle();
    assertEquals(0, callbacks.size());
  }
}
