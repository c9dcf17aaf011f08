/*
 * Part of the stand-in backend (see StubServer): apprentice task types (two levels), the task
 * list filtered by title and types, one task, and the signed-in student's tasks by status.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers five routes that read the shared Store; list and per-student routes filter rows, page
 * them by pageNum (default 1) and pageSize (default 15), and every returned task is a copy
 * carrying its two type names.
 */
final class ApprenticeRoutes {

  private ApprenticeRoutes() {
  }

  static void register(StubServer server) {
    Store store = server.store;
    server.route("apprentice/type1", call -> store.where("apprenticeTypes",
        t -> t.get("parent").getAsString().isEmpty()));
    server.route("apprentice/type2", call -> store.where("apprenticeTypes",
        t -> t.get("parent").getAsString().equals(call.param("taskType1", "-"))));
    server.route("apprentice/task/list", call -> {
      String title = call.param("taskTitle", "");
      String type1 = call.param("taskType1", "");
      String type2 = call.param("taskType2", "");
      List<JsonObject> tasks = store.where("apprenticeTasks",
          t -> t.get("taskTitle").getAsString().contains(title)
              && (type1.isEmpty() || t.get("taskType1").getAsString().equals(type1))
              && (type2.isEmpty() || t.get("taskType2").getAsString().equals(type2)));
      return Store.page(named(store, tasks), call.intParam("pageNum", 1), call.intParam("pageSize", 15));
    });
    server.route("apprentice/task/details", call ->
        named(store, List.of(store.find("apprenticeTasks", "taskId", call.param("taskId")))).get(0));
    server.route("apprentice/task/my", call -> {
      long studentId = call.userId();
      String status = call.param("taskStatus", "1");
      List<JsonObject> tasks = new ArrayList<>();
      for (JsonObject bid : store.where("apprenticeBids", b -> b.get("studentId").getAsLong() == studentId)) {
        JsonObject task = store.find("apprenticeTasks", "taskId", bid.get("taskId").getAsLong());
        if (task.get("taskStatus").getAsString().equals(status)) {
          tasks.add(task);
        }
      }
      return Store.page(named(store, tasks), call.intParam("pageNum", 1), call.intParam("pageSize", 15));
    });
  }

  /** Copies of the tasks with the names of their two types added. */
  private static List<JsonObject> named(Store store, List<JsonObject> tasks) {
    List<JsonObject> named = new ArrayList<>();
    for (JsonObject task : tasks) {
      JsonObject copy = task.deepCopy();
      for (String level : new String[]{"taskType1", "taskType2"}) {
        JsonElement key = task.get(level);
        copy.add(level + "Name", store.find("apprenticeTypes", "key", key.getAsString()).get("value"));
      }
      named.add(copy);
    }
    return named;
  }
}
