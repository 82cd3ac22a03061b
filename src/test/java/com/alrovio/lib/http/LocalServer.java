/*
 * Stub HTTP server on the JDK's com.sun.net.httpserver, plus helpers that pump Robolectric's main
 * looper while waiting for asynchronous callbacks. Tests set status, body and delayMillis before a
 * request and read requests afterwards; the fields are volatile or copy-on-write because the
 * handler runs on the server's own thread, not the test's.
 */
package com.alrovio.lib.http;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/**
 * Test server on 127.0.0.1: answers every request with status and body, after delayMillis, and
 * keeps what each one carried as "METHOD /path posted-body".
 */
public class LocalServer
{
  public volatile int status = 200;
  public volatile String body = "";
  public volatile long delayMillis = 0;
  public final List<String> requests = new CopyOnWriteArrayList<>();
  private final HttpServer server;

  public LocalServer() throws IOException
  {
    // Port 0 lets the system pick a free port, which url reads back.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      // Converts milliseconds to nanoseconds: a delayMillis of 100 parks the handler for
      // 100,000,000 ns.
      LockSupport.parkNanos(delayMillis * 1000000);
      byte[] reply = body.getBytes(UTF_8);
      exchange.sendResponseHeaders(status, reply.length);
      exchange.getResponseBody().write(reply);
      // The request is recorded after the reply is written, with its whole body read as UTF-8.
      requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
          + new String(exchange.getRequestBody().readAllBytes(), UTF_8));
      exchange.close();
    });
    server.start();
  }

  public String url(String path)
  {
    return "http://127.0.0.1:" + server.getAddress().getPort() + path;
  }

  public void stop()
  {
    server.stop(0);
  }

  /** Runs the main looper, where the async callbacks land, until condition holds (5 s at most). */
  public static boolean await(BooleanSupplier condition) throws InterruptedException
  {
    // 250 rounds of 20 ms sleep make up the five seconds, plus the time spent idling.
    for (int i = 0; i < 250; i++)
    {
      // Idling on the test thread runs the callbacks that background work posted to the main
      // looper.
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean())
        return true;
      Thread.sleep(20);
    }
    return false;
  }

  /** Gives a finished request time to reach the main looper, for checks that nothing happened. */
  public static void settle() throws InterruptedException
  {
    Thread.sleep(300);
    shadowOf(Looper.getMainLooper()).idle();
  }
}
