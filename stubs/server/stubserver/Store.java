/*
 * Part of the stand-in backend (see StubServer): the in-memory store, loaded from data.json, and
 * the files folder that attachments and uploads live in.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {
  public final JsonObject data;
  /** Bearer token to the student's id. */
  public final Map<String, Long> tokens = new HashMap<>();
  public final Path files;

  Store(Path dataFolder) throws IOException {
    data = new JsonObject();
    files = dataFolder.resolve("files").toAbsolutePath().normalize();
    reset();
  }

  /** Back to the seed: data.json again, no tokens, the seed files rewritten. */
  public synchronized void reset() throws IOException {
    JsonObject seed = JsonParser.parseString(Files.readString(Path.of("stubs/server/data.json"))).getAsJsonObject();
    for (String key : new ArrayList<>(data.keySet())) {
      data.remove(key);
    }
    for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
      data.add(entry.getKey(), entry.getValue());
    }
    tokens.clear();
    Files.createDirectories(files);
    for (Map.Entry<String, JsonElement> file : data.getAsJsonObject("files").entrySet()) {
      Files.writeString(files.resolve(file.getKey()), file.getValue().getAsString());
    }
  }

  /** The named collection (created empty when absent). */
  public synchronized JsonArray list(String name) {
    if (!data.has(name)) {
      data.add(name, new JsonArray());
    }
    return data.getAsJsonArray(name);
  }

  public synchronized List<JsonObject> where(String name, Predicate<JsonObject> test) {
    List<JsonObject> found = new ArrayList<>();
    for (JsonElement item : list(name)) {
      if (test.test(item.getAsJsonObject())) {
        found.add(item.getAsJsonObject());
      }
    }
    return found;
  }

  /** The first item whose field equals the value (compared as text), or a failure. */
  public synchronized JsonObject find(String name, String field, Object value) {
    List<JsonObject> found = where(name, item -> item.has(field) && !item.get(field).isJsonNull()
        && item.get(field).getAsString().equals(String.valueOf(value)));
    if (found.isEmpty()) {
      throw new StubServer.Fail(4004, name + " " + value + " not found");
    }
    return found.get(0);
  }

  /** One greater than the largest value of the field in the collection. */
  public synchronized long nextId(String name, String field) {
    long max = 0;
    for (JsonElement item : list(name)) {
      JsonElement id = item.getAsJsonObject().get(field);
      if (id != null && !id.isJsonNull()) {
        max = Math.max(max, id.getAsLong());
      }
    }
    return max + 1;
  }

  /** A page, 1-based, in the shape PageInfo reads. */
  public static JsonObject page(List<JsonObject> items, int pageNum, int pageSize) {
    JsonObject page = new JsonObject();
    JsonArray content = new JsonArray();
    int from = Math.max(0, (pageNum - 1) * pageSize);
    for (int i = from; i < Math.min(items.size(), from + pageSize); i++) {
      content.add(items.get(i));
    }
    page.add("content", content);
    page.addProperty("totalPages", (items.size() + pageSize - 1) / pageSize);
    page.addProperty("totalElements", items.size());
    page.addProperty("number", pageNum);
    return page;
  }
}
