/*
 * Part of the stand-in backend (see StubServer): what the signed-in student has watched (the play
 * records of a type, as the items they point at) and the shares of a type.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class WatchedRoutes {
  /** By play-record type 1, 2, 3: the collection and its id field. */
  private static final String[][] KINDS = {{"shares", "shareId"}, {"innovates", "courseId"}, {"curriculumVideos", "curriculumVideoId"}};

  private WatchedRoutes() {
  }

  static void register(StubServer server) {
    Store store = server.store;
    server.route("record/list", call -> {
      long me = call.userId();
      int type = call.intParam("type", 0);
      String[] kind = KINDS[type - 1];
      List<JsonObject> watched = new ArrayList<>();
      for (JsonObject record : store.where("playRecords", r -> r.get("studentId").getAsLong() == me && r.get("type").getAsInt() == type)) {
        for (JsonObject item : store.where(kind[0], i -> i.get(kind[1]).getAsString().equals(record.get("id").getAsString()))) {
          watched.add(CourseRoutes.item(store, me, type, item, kind[1]));
        }
      }
      return Store.page(watched, call.intParam("pageNum", 1), call.intParam("pageSize", 10));
    });
    server.route("share/list", call -> {
      long me = call.authorization == null ? 0 : call.userId();
      String type = call.param("type", "");
      List<JsonObject> shares = new ArrayList<>();
      for (JsonObject share : store.where("shares", s -> type.isEmpty() || s.get("shareType").getAsString().equals(type))) {
        shares.add(CourseRoutes.item(store, me, 1, share, "shareId"));
      }
      return Store.page(shares, call.intParam("pageNum", 1), call.intParam("pageSize", 10));
    });
  }
}
