/*
 * Part of the stand-in backend (see StubServer): audio headlines, their comments and the
 * students' listening records.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Registers five routes over topNews, topNewsComments and topNewsRecords, keeping at most one
 * record per headline and student. Comments get ids from store.nextId and a current local time
 * stamp; only their author may delete them. A record's viewTime and the headline's duration give
 * viewsRecord as a percentage rounded down and capped at 100, e.g. 45 of 60 seconds gives 75%.
 */
final class HeadlineRoutes {
  private HeadlineRoutes() {
  }

  static void register(StubServer server) {
    Store store = server.store;
    // The headline with the student's record: viewTime (seconds) and viewsRecord (share heard).
    server.route("topNews/info/", call -> {
      long studentId = call.userId();
      JsonObject news = store.find("topNews", "topNewsId", call.tail).deepCopy();
      JsonObject record = record(store, news.get("topNewsId").getAsLong(), studentId);
      if (record != null) {
        long viewTime = record.get("viewTime").getAsLong();
        news.addProperty("viewTime", viewTime);
        long duration = news.get("duration").getAsLong();
        news.addProperty("viewsRecord", Math.min(100, viewTime * 100 / duration) + "%");
      }
      return news;
    });
    // Newest first, each with its author's name and picture.
    server.route("topNews/comment/list", call -> {
      String topNewsId = call.param("topNewsId", "");
      List<JsonObject> comments = store.where("topNewsComments",
          c -> c.get("topNewsId").getAsString().equals(topNewsId));
      comments.sort(Comparator.comparingLong((JsonObject c) -> c.get("id").getAsLong()).reversed());
      List<JsonObject> shown = new ArrayList<>();
      for (JsonObject comment : comments) {
        JsonObject row = comment.deepCopy();
        JsonObject student = store.find("students", "studentId", comment.get("studentId").getAsLong());
        row.add("userName", student.get("username"));
        row.add("headPic", student.get("headPic"));
        shown.add(row);
      }
      return Store.page(shown, call.intParam("pageNum", 1), call.intParam("pageSize", 10));
    });
    server.route("topNews/comment/add", call -> {
      long studentId = call.userId();
      JsonObject news = store.find("topNews", "topNewsId", call.param("topNewsId", ""));
      String content = call.param("commentContent", "").trim();
      if (content.isEmpty()) {
        throw new StubServer.Fail(4000, "留言内容不能为空");
      }
      JsonObject comment = new JsonObject();
      long id = store.nextId("topNewsComments", "id");
      comment.addProperty("id", id);
      comment.add("topNewsId", news.get("topNewsId"));
      comment.addProperty("studentId", studentId);
      comment.addProperty("commentContent", content);
      comment.addProperty("commentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
      store.list("topNewsComments").add(comment);
      return id;
    });
    server.route("topNews/comment/delete/", call -> {
      long studentId = call.userId();
      JsonObject comment = store.find("topNewsComments", "id", call.tail);
      if (comment.get("studentId").getAsLong() != studentId) {
        throw new StubServer.Fail(4003, "只能删除自己的留言");
      }
      store.list("topNewsComments").remove(comment);
      return true;
    });
    // Keeps the student's latest position; a first record counts one more listener.
    server.route("topNews/record", call -> {
      long studentId = call.userId();
      JsonObject news = store.find("topNews", "topNewsId", call.param("topNewsId", ""));
      long topNewsId = news.get("topNewsId").getAsLong();
      JsonObject record = record(store, topNewsId, studentId);
      if (record == null) {
        record = new JsonObject();
        record.addProperty("topNewsId", topNewsId);
        record.addProperty("studentId", studentId);
        store.list("topNewsRecords").add(record);
        news.addProperty("views", news.get("views").getAsInt() + 1);
      }
      record.addProperty("viewTime", Long.parseLong(call.param("viewTime", "0")));
      return true;
    });
  }

  private static JsonObject record(Store store, long topNewsId, long studentId) {
    List<JsonObject> found = store.where("topNewsRecords", r -> r.get("topNewsId").getAsLong() == topNewsId
        && r.get("studentId").getAsLong() == studentId);
    return found.isEmpty() ? null : found.get(0);
  }
}
