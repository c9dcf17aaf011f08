/*
 * Part of the stand-in backend (see StubServer): the project process: module videos, files and
 * jobs, the student's works with the tutor's evaluation, learning-content details and messages
 * left for the project staff.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class ProjectRoutes {
  private ProjectRoutes() {
  }

  static void register(StubServer server) {
    Store store = server.store;
    server.route("project/leave/message", call -> {
      JsonObject message = new JsonObject();
      message.addProperty("messageId", store.nextId("leaveMessages", "messageId"));
      message.addProperty("studentId", call.userId());
      for (String field : new String[]{"name", "phone", "message"}) {
        message.addProperty(field, call.param(field, ""));
      }
      store.list("leaveMessages").add(message);
      return message.get("messageId").getAsLong();
    });
    server.route("project/module/job/one", call -> job(store, call, store.find("moduleJobs", "jobId", call.param("jobId"))));
    server.route("project/module/job", call -> job(store, call, store.where("moduleJobs", j -> is(j, "type", call.param("type"))
        && is(j, "moduleId", call.param("moduleId"))).stream().findFirst()
        .orElseThrow(() -> new StubServer.Fail(4004, "该模块暂无作业"))));
    server.route("project/module/work/my/list", call -> {
      long studentId = call.userId();
      return store.where("moduleWorks", w -> is(w, "studentId", studentId) && is(w, "jobId", call.param("jobId"))
          && is(w, "level", call.param("level")));
    });
    server.route("project/module/file/list", call -> {
      List<JsonObject> files = store.where("moduleAppendixes", f -> is(f, "type", call.param("type"))
          && is(f, "moduleId", call.param("moduleId")));
      JsonObject page = Store.page(files, call.intParam("pageNum", 1), call.intParam("pageSize", 10));
      JsonArray content = new JsonArray();
      for (JsonElement file : page.getAsJsonArray("content")) {
        JsonObject copy = file.getAsJsonObject().deepCopy();
        copy.addProperty("url", server.url() + copy.get("url").getAsString());
        content.add(copy);
      }
      page.add("content", content);
      return page;
    });
    server.route("project/module/video/list", call -> Store.page(store.where("moduleVideos", v -> is(v, "type", call.param("type"))
        && (call.param("moduleId") == null || is(v, "moduleId", call.param("moduleId")))),
        call.intParam("pageNum", 1), call.intParam("pageSize", 10)));
    server.route("project/learning/content/", call -> {
      JsonObject index = store.find("moduleIndexes", "id", call.tail).deepCopy();
      if (index.has("jobId")) {
        index.add("job", job(store, call, store.find("moduleJobs", "jobId", index.get("jobId"))));
      }
      return index;
    });
  }

  /** A copy of the job with the signed-in student's works on it. */
  private static JsonObject job(Store store, Call call, JsonObject job) {
    long studentId = call.userId();
    JsonObject copy = job.deepCopy();
    JsonArray works = new JsonArray();
    store.where("moduleWorks", w -> is(w, "studentId", studentId) && is(w, "jobId", job.get("jobId"))).forEach(works::add);
    copy.add("works", works);
    return copy;
  }

  private static boolean is(JsonObject item, String field, Object value) {
    return item.has(field) && item.get(field).getAsString().equals(String.valueOf(value));
  }
}
