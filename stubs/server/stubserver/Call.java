/*
 * Part of the stand-in backend (see StubServer): one request, its parameters (query, form, JSON
 * or multipart) and the student its bearer token belongs to.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the whole body once in the constructor: query pairs go into params first, then JSON
 * primitives or form pairs, so a body value replaces a query value of the same name, while a
 * multipart body fills only fileName and fileBytes. A non-numeric value makes intParam throw
 * NumberFormatException; an empty one gives the fallback.
 */
public class Call {
  /** Answered with HTTP 401. */
  static class Unauthorized extends RuntimeException {
  }

  public final String method;
  /** What follows the route's prefix, e.g. the id in "share/zan/12". */
  public final String tail;
  public final Map<String, String> params = new HashMap<>();
  public final JsonObject json;
  public final String authorization;
  /** The multipart part named "file": its file name and bytes. */
  public String fileName;
  public byte[] fileBytes;
  private final Store store;

  Call(HttpExchange exchange, String tail, Store store) throws IOException {
    this.method = exchange.getRequestMethod();
    this.tail = tail;
    this.store = store;
    this.authorization = exchange.getRequestHeaders().getFirst("Authorization");
    parseForm(exchange.getRequestURI().getRawQuery());
    byte[] body = exchange.getRequestBody().readAllBytes();
    String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
    JsonObject parsed = new JsonObject();
    if (type.startsWith("application/json")) {
      parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
      for (Map.Entry<String, JsonElement> entry : parsed.entrySet()) {
        if (entry.getValue().isJsonPrimitive()) {
          params.put(entry.getKey(), entry.getValue().getAsString());
        }
      }
    } else if (type.startsWith("multipart/form-data")) {
      parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
    } else {
      parseForm(new String(body, StandardCharsets.UTF_8));
    }
    json = parsed;
  }

  private void parseForm(String form) {
    if (form == null || form.isEmpty()) {
      return;
    }
    for (String pair : form.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
  }

  private void parseMultipart(byte[] body, String boundary) {
    String text = new String(body, StandardCharsets.ISO_8859_1);
    for (String part : text.split("--" + boundary)) {
      int split = part.indexOf("\r\n\r\n");
      if (split < 0) {
        continue;
      }
      String headers = part.substring(0, split);
      String content = part.substring(split + 4, part.length() - 2);
      int name = headers.indexOf("filename=\"");
      if (headers.contains("name=\"file\"") && name >= 0) {
        fileName = headers.substring(name + 10, headers.indexOf('"', name + 10));
        fileBytes = content.getBytes(StandardCharsets.ISO_8859_1);
      }
    }
  }

  public String param(String name) {
    return params.get(name);
  }

  public String param(String name, String fallback) {
    String value = params.get(name);
    return value == null || value.isEmpty() ? fallback : value;
  }

  public int intParam(String name, int fallback) {
    return Integer.parseInt(param(name, String.valueOf(fallback)));
  }

  /** The signed-in student, or HTTP 401 for a missing or unknown bearer token. */
  public JsonObject user() {
    if (authorization == null || !authorization.startsWith("Bearer ")) {
      throw new Unauthorized();
    }
    Long id = store.tokens.get(authorization.substring(7));
    if (id == null) {
      throw new Unauthorized();
    }
    return store.find("students", "studentId", id);
  }

  /** The signed-in student's id. */
  public long userId() {
    return user().get("studentId").getAsLong();
  }
}
