/*
 * Stand-in for the app's backend, which can't be had here: a small working replacement on the
 * JDK's HttpServer, loopback only, over one in-memory store loaded from stubs/server/data.json.
 * It serves the paths com.yz.net.config.Urls names, in the envelope NetWorkRequest reads.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

public class StubServer {
  /** A route's answer: the envelope's data, or a Raw body. */
  public interface Handler {
    Object handle(Call call) throws Exception;
  }

  /** A body sent as it is, with its own status and content type. */
  public static class Raw {
    final int status;
    final String type;
    final byte[] body;

    public Raw(int status, String type, byte[] body) {
      this.status = status;
      this.type = type;
      this.body = body;
    }
  }

  /** Ends a route with another code and a message. */
  public static class Fail extends RuntimeException {
    final int code;

    public Fail(int code, String message) {
      super(message);
      this.code = code;
    }
  }

  private static final Gson GSON = new Gson();
  private final Map<String, Handler> routes = new TreeMap<>();
  public final Store store;
  private final HttpServer http;

  public StubServer(Path dataFolder) throws IOException {
    store = new Store(dataFolder);
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    http.createContext("/", this::serve);
    UserRoutes.register(this);
    WatchedRoutes.register(this);
    MessageRoutes.register(this);
    ApprenticeRoutes.register(this);
    ProfileRoutes.register(this);
    ProjectRoutes.register(this);
    RecruitRoutes.register(this);
    HeadlineRoutes.register(this);
    CourseRoutes.register(this);
    EvaluationRoutes.register(this);
  }

  public StubServer start() {
    http.start();
    return this;
  }

  public void stop() {
    http.stop(0);
  }

  /** The base URL, ending with "/". */
  public String url() {
    return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
  }

  /** Routes a path, or a path prefix ending with "/" whose rest is Call.tail, to a handler. */
  public void route(String path, Handler handler) {
    routes.put(path, handler);
  }

  private void serve(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath().substring(1);
    String key = null;
    for (String candidate : routes.keySet()) {
      if (path.equals(candidate) || candidate.endsWith("/") && path.startsWith(candidate)
          && (key == null || candidate.length() > key.length())) {
        key = candidate;
      }
    }
    Object answer;
    int status = 200;
    try {
      if (key == null) {
        throw new Fail(404, "no such path: " + path);
      }
      Call call = new Call(exchange, path.substring(key.length()), store);
      Object data = routes.get(key).handle(call);
      answer = data instanceof Raw ? data : envelope(1000, "success", data);
    } catch (Call.Unauthorized e) {
      status = 401;
      answer = envelope(401, "未登录或登录已过期", null);
    } catch (Fail e) {
      answer = envelope(e.code, e.getMessage(), null);
    } catch (Exception e) {
      status = 500;
      answer = envelope(5000, e.toString(), null);
    }
    Raw raw = answer instanceof Raw ? (Raw) answer
        : new Raw(status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    exchange.getResponseHeaders().set("Content-Type", raw.type);
    exchange.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(raw.body);
    }
  }

  private static JsonObject envelope(int code, String message, Object data) {
    JsonObject body = new JsonObject();
    body.addProperty("code", code);
    body.addProperty("message", message);
    body.add("data", GSON.toJsonTree(data));
    return body;
  }

  /** The file stored under the data folder's files/, or a failure. */
  static Raw file(Store store, String name) throws IOException {
    Path file = store.files.resolve(name).normalize();
    if (!file.startsWith(store.files) || !Files.isRegularFile(file)) {
      return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }
    return new Raw(200, "application/octet-stream", Files.readAllBytes(file));
  }
}
