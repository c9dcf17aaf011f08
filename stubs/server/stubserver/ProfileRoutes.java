/*
 * Part of the stand-in backend (see StubServer): the signed-in student's info and password
 * changes, and the school and specialty lists.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

final class ProfileRoutes {
  /** The update's keys and the student's fields they set. */
  private static final Map<String, String> INFO_FIELDS = Map.of("userName", "username", "userSign", "userSign",
      "headPic", "headPic");

  private ProfileRoutes() {
  }

  static void register(StubServer server) {
    Store store = server.store;
    server.route("student/update", call -> {
      JsonObject student = call.user();
      INFO_FIELDS.forEach((key, field) -> {
        if (call.param(key) != null) {
          student.addProperty(field, call.param(key));
        }
      });
      return null;
    });
    server.route("student/password", call -> {
      JsonObject student = call.user();
      if (!student.get("password").getAsString().equals(call.param("oldPassword"))) {
        throw new StubServer.Fail(4001, "原密码错误");
      }
      student.addProperty("password", call.param("newPassword"));
      return null;
    });
    server.route("school/list", call -> store.list("schools"));
    server.route("specialty/list", call -> store.list("specialties"));
  }
}
