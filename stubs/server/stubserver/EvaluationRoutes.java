/*
 * Part of the stand-in backend (see StubServer): innovative-thinking courses by type, the
 * evaluation types and the signed-in student's evaluation reports.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/**
 * Registers three routes on the shared Store; the course list's empty type and the report list's
 * empty checkName apply no filter.
 */
final class EvaluationRoutes {
  private EvaluationRoutes() {
  }

  static void register(StubServer server) {
    Store store = server.store;
    server.route("innovate/list", call -> {
      String type = call.param("type", "");
      List<JsonObject> courses = store.where("innovates",
          c -> type.isEmpty() || c.get("courseType").getAsString().equals(type));
      return Store.page(courses, call.intParam("pageNum", 1), call.intParam("pageSize", 10));
    });
    server.route("check/type/list", call -> store.list("checkTypes"));
    server.route("check/report/list", call -> {
      long studentId = call.userId();
      String checkName = call.param("checkName", "");
      List<JsonObject> reports = store.where("checkReports", r -> r.get("studentId").getAsLong() == studentId
          && (checkName.isEmpty() || r.get("checkName").getAsString().equals(checkName)));
      // Newest first.
      reports.sort(Comparator.comparingLong((JsonObject r) -> r.get("checkReportId").getAsLong()).reversed());
      return Store.page(reports, call.intParam("pageNum", 1), call.intParam("pageSize", 10));
    });
  }
}
