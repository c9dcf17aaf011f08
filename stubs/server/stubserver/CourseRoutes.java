/*
 * Part of the stand-in backend (see StubServer): the play screen's content. Shares (type 1),
 * innovative-thinking courses (type 2) and courses (type 3) with their video lists, likes, play
 * records, comments and files. Likes, play records and comments are kept per type and id as the
 * app sends them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Registers detail, video-list, like, comment, play-record and file routes; the like and comment
 * routes are registered once per entry of AREAS, whose position plus one is the type, so share is
 * 1, innovate 2 and curriculum 3. Each detail or video item passes through item(), which copies it
 * and adds the like count, whether this student liked it and the student's stored viewTime, or 0
 * without a record. A repeat like by the same student adds no row, and the route answers the total
 * count as text. Files match by videoId when one is sent, otherwise by id among files with no
 * videoId, each given a URL under files/.
 */
final class CourseRoutes {
  private static final String[] AREAS = {"share", "innovate", "curriculum"};

  private CourseRoutes() {
  }

  static void register(StubServer server) {
    Store store = server.store;
    server.route("share/details/", call -> {
      long me = call.userId();
      JsonObject share = item(store, me, 1, store.find("shares", "shareId", call.tail), "shareId");
      share.add("shareVideos", items(store, me, 1, "shareVideos", "shareId", call.tail, "shareVideoId"));
      return share;
    });
    server.route("innovate/details/", call -> item(store, call.userId(), 2, store.find("innovates", "courseId", call.tail), "courseId"));
    server.route("curriculum/details/", call -> {
      long me = call.userId();
      JsonObject curriculum = item(store, me, 3, store.find("curriculums", "curriculumId", call.tail), "curriculumId");
      curriculum.add("curriculumVideos", items(store, me, 3, "curriculumVideos", "curriculumId", call.tail, "curriculumVideoId"));
      return curriculum;
    });
    server.route("curriculum/video/", call -> item(store, call.userId(), 3,
        store.find("curriculumVideos", "curriculumVideoId", call.tail), "curriculumVideoId"));
    server.route("share/videos", call -> page(call, items(store, call.userId(), 1, "shareVideos", "shareId", call.param("shareId"), "shareVideoId")));
    server.route("curriculum/videos", call -> page(call, items(store, call.userId(), 3, "curriculumVideos", "curriculumId", call.param("curriculumId"), "curriculumVideoId")));
    for (int i = 0; i < AREAS.length; i++) {
      int type = i + 1;
      server.route(AREAS[i] + "/zan/", call -> {
        long me = call.userId();
        if (likes(store, type, call.tail, me).isEmpty()) {
          JsonObject like = new JsonObject();
          like.addProperty("type", type);
          like.addProperty("id", Long.parseLong(call.tail));
          like.addProperty("studentId", me);
          store.list("praises").add(like);
        }
        return String.valueOf(likes(store, type, call.tail, null).size());
      });
      server.route(AREAS[i] + "/isZan/", call -> !likes(store, type, call.tail, call.userId()).isEmpty());
      server.route(AREAS[i] + "/comment/list", call -> {
        call.user();
        List<JsonObject> comments = store.where("courseComments", c -> c.get("type").getAsInt() == type
            && c.get("targetId").getAsString().equals(call.param("id")));
        comments.sort(Comparator.comparingLong((JsonObject c) -> c.get("id").getAsLong()).reversed());
        JsonArray shown = new JsonArray();
        for (JsonObject comment : comments) {
          JsonObject student = store.find("students", "studentId", comment.get("studentId").getAsString());
          JsonObject row = comment.deepCopy();
          row.add("userName", student.get("username"));
          row.add("headPic", student.get("headPic"));
          shown.add(row);
        }
        return page(call, shown);
      });
      server.route(AREAS[i] + "/comment/delete/", call -> {
        long me = call.userId();
        JsonObject comment = store.find("courseComments", "id", call.tail);
        if (comment.get("type").getAsInt() != type || comment.get("studentId").getAsLong() != me) {
          throw new StubServer.Fail(4003, "只能删除自己的评论");
        }
        store.list("courseComments").remove(comment);
        return "删除成功";
      });
    }
    server.route("record/insert", call -> {
      long me = call.userId();
      int type = call.intParam("type", 0);
      String id = call.param("id");
      List<JsonObject> records = store.where("playRecords", r -> r.get("studentId").getAsLong() == me
          && r.get("type").getAsInt() == type && r.get("id").getAsString().equals(id));
      JsonObject record = records.isEmpty() ? new JsonObject() : records.get(0);
      if (records.isEmpty()) {
        record.addProperty("studentId", me);
        record.addProperty("type", type);
        record.addProperty("id", Long.parseLong(id));
        store.list("playRecords").add(record);
      }
      record.addProperty("viewTime", Long.parseLong(call.param("viewTime", "0")));
      return "保存成功";
    });
    server.route("course/files", call -> {
      call.user();
      int type = call.intParam("type", 0);
      String videoId = call.param("videoId");
      JsonArray files = new JsonArray();
      for (JsonObject file : store.where("courseFiles", f -> f.get("type").getAsInt() == type && (videoId == null
          ? !f.has("videoId") && f.get("id").getAsString().equals(call.param("id"))
          : f.has("videoId") && f.get("videoId").getAsString().equals(videoId)))) {
        JsonObject row = file.deepCopy();
        row.addProperty("fileUrl", server.url() + "files/" + file.get("fileName").getAsString());
        files.add(row);
      }
      return files;
    });
  }

  /** The likes of type and id, of one student or (null) of all. */
  private static List<JsonObject> likes(Store store, int type, String id, Long studentId) {
    return store.where("praises", p -> p.get("type").getAsInt() == type && p.get("id").getAsString().equals(id)
        && (studentId == null || p.get("studentId").getAsLong() == studentId));
  }

  /** A copy of the item with its like count, the student's like and the student's view time. */
  static JsonObject item(Store store, long me, int type, JsonObject item, String idField) {
    String id = item.get(idField).getAsString();
    JsonObject copy = item.deepCopy();
    copy.addProperty("praises", likes(store, type, id, null).size());
    copy.addProperty("isIfPraises", !likes(store, type, id, me).isEmpty());
    List<JsonObject> records = store.where("playRecords", r -> r.get("studentId").getAsLong() == me
        && r.get("type").getAsInt() == type && r.get("id").getAsString().equals(id));
    copy.addProperty("viewTime", records.isEmpty() ? 0 : records.get(0).get("viewTime").getAsLong());
    return copy;
  }

  /** The items of a collection whose parent field is the given id, as item() shows them. */
  private static JsonArray items(Store store, long me, int type, String name, String parentField, String parentId, String idField) {
    JsonArray shown = new JsonArray();
    for (JsonObject item : store.where(name, v -> v.get(parentField).getAsString().equals(parentId))) {
      shown.add(item(store, me, type, item, idField));
    }
    return shown;
  }

  /** A page of the items by the call's pageNum and pageSize. */
  private static JsonObject page(Call call, JsonArray items) {
    List<JsonObject> list = new ArrayList<>();
    items.forEach(item -> list.add(item.getAsJsonObject()));
    return Store.page(list, call.intParam("pageNum", 1), call.intParam("pageSize", 10));
  }
}
