/*
 * Part of the stand-in backend (see StubServer): the student's messages, paged, and marking one
 * read. A message about a module work (msgType 2, "workId") carries that work's jobId, level,
 * approveInfo and iframe; an attachment ("files") is a file under the server's files/.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MessageRoutes {
  private MessageRoutes() {
  }

  static void register(StubServer server) {
    Store store = server.store;
    server.route("msg/list", call -> {
      long studentId = call.userId();
      JsonObject page = Store.page(store.where("messages", m -> m.get("studentId").getAsLong() == studentId),
          call.intParam("pageNum", 1), call.intParam("pageSize", 10));
      JsonArray content = new JsonArray();
      for (JsonElement message : page.getAsJsonArray("content")) {
        content.add(view(server, message.getAsJsonObject()));
      }
      page.add("content", content);
      return page;
    });
    server.route("msg/read", call -> {
      long studentId = call.userId();
      JsonObject message = store.where("messages", m -> m.get("studentId").getAsLong() == studentId
          && m.get("msgId").getAsString().equals(call.param("msgId"))).stream().findFirst()
          .orElseThrow(() -> new StubServer.Fail(4004, "消息不存在"));
      message.addProperty("isRead", true);
      return view(server, message);
    });
  }

  /** A copy as the app gets it: the attachment as a URL, the work's fields filled in. */
  private static JsonObject view(StubServer server, JsonObject message) {
    JsonObject copy = message.deepCopy();
    if (copy.has("files")) {
      copy.addProperty("files", server.url() + copy.get("files").getAsString());
    }
    if (copy.has("workId")) {
      JsonObject work = server.store.find("moduleWorks", "workId", copy.get("workId"));
      for (String field : new String[]{"jobId", "level", "approveInfo", "iframe"}) {
        copy.add(field, work.get(field));
      }
    }
    return copy;
  }
}
