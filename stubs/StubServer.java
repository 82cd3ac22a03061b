/*
 * Stand-in for the channel list server and the push app server, which can't be had here. It
 * answers GET and POST with the file under its folder that the path names, 404 when there is none,
 * and prints what each POST carried.
 * Run: java stubs/StubServer.java [port] [folder]   (defaults: 8080, stubs/www)
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StubServer
{
  public static void main(String[] args) throws Exception
  {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
    Path root = Paths.get(args.length > 1 ? args[1] : "stubs/www").toAbsolutePath().normalize();
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", exchange -> {
      String posted = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
      boolean found = file.startsWith(root) && Files.isRegularFile(file);
      System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI()
          + (posted.isEmpty() ? "" : " " + posted) + " -> " + (found ? 200 : 404));
      byte[] body = found ? Files.readAllBytes(file) : "Not Found".getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(found ? 200 : 404, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    System.out.println("Stub server on http://127.0.0.1:" + port + "/ serving " + root);
  }
}
