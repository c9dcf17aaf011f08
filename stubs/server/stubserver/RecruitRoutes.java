/*
 * Part of the stand-in backend (see StubServer): job posts, their companies and company videos,
 * applying for a post, the student's applications and the applications made to the student.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class RecruitRoutes {
  private RecruitRoutes() {
  }

  static void register(StubServer server) {
    Store store = server.store;
    server.route("recruit/post/", call -> store.find("recruitPosts", "companyPostId", call.tail));
    server.route("recruit/company/", call -> store.find("recruitCompanies", "companyId", call.tail));
    server.route("recruit/companyVideo/", call -> {
      JsonArray videos = new JsonArray();
      store.where("recruitVideos", v -> v.get("companyId").getAsString().equals(call.tail)).forEach(videos::add);
      return videos;
    });
    server.route("recruit/isApply/", call -> String.valueOf(!applications(store, "recruitApplications",
        call.userId(), call.tail).isEmpty()));
    server.route("recruit/apply", call -> {
      long studentId = call.userId();
      String postId = call.param("companyPostId", "");
      store.find("recruitPosts", "companyPostId", postId);
      if (!applications(store, "recruitApplications", studentId, postId).isEmpty()) {
        throw new StubServer.Fail(4001, "已应聘该职位");
      }
      JsonObject application = new JsonObject();
      application.addProperty("applicationId", store.nextId("recruitApplications", "applicationId"));
      application.addProperty("studentId", studentId);
      application.addProperty("companyPostId", Long.parseLong(postId));
      application.addProperty("createTime", LocalDate.now().toString());
      store.list("recruitApplications").add(application);
      return "应聘成功";
    });
    server.route("recruit/myApply", call -> page(store, "recruitApplications", call));
    server.route("recruit/applyMe", call -> page(store, "recruitInvitations", call));
  }

  /** The student's records in the collection, for one post or (postId null) all, newest first. */
  private static List<JsonObject> applications(Store store, String name, long studentId, String postId) {
    List<JsonObject> found = store.where(name, a -> a.get("studentId").getAsLong() == studentId
        && (postId == null || a.get("companyPostId").getAsString().equals(postId)));
    Collections.reverse(found);
    return found;
  }

  /** A page of the student's records, each joined with its post and the post's company. */
  private static JsonObject page(Store store, String name, Call call) {
    List<JsonObject> rows = new ArrayList<>();
    for (JsonObject record : applications(store, name, call.userId(), null)) {
      JsonObject post = store.find("recruitPosts", "companyPostId", record.get("companyPostId"));
      JsonObject company = store.find("recruitCompanies", "companyId", post.get("companyId"));
      JsonObject row = new JsonObject();
      row.add("companyPostId", post.get("companyPostId"));
      row.add("postName", post.get("postName"));
      row.add("downSalary", post.get("downSalary"));
      row.add("upSalary", post.get("upSalary"));
      row.add("companyName", company.get("fullName"));
      row.add("createTime", record.get("createTime"));
      rows.add(row);
    }
    return Store.page(rows, call.intParam("pageNum", 1), call.intParam("pageSize", 15));
  }
}
