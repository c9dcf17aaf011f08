/*
 * Part of the stand-in backend (see StubServer): sign-in (OAuth2 password grant), the signed-in
 * student's info, file download and upload.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.UUID;

final class UserRoutes {
  private static final String CLIENT = "Basic " + Base64.getEncoder()
      .encodeToString("YOUR_CLIENT_ID:YOUR_CLIENT_SECRET".getBytes(StandardCharsets.UTF_8));

  private UserRoutes() {
  }

  static void register(StubServer server) {
    Store store = server.store;
    server.route("oauth/token", call -> {
      if (!CLIENT.equals(call.authorization) || !"password".equals(call.param("grant_type"))) {
        return oauthError(401, "invalid_client", "客户端认证失败");
      }
      JsonObject student = store.where("students",
          s -> s.get("account").getAsString().equals(call.param("username", ""))).stream().findFirst().orElse(null);
      if (student == null || !student.get("password").getAsString().equals(call.param("password"))) {
        return oauthError(400, "invalid_grant", "用户名或密码错误");
      }
      String token = UUID.randomUUID().toString();
      store.tokens.put(token, student.get("studentId").getAsLong());
      JsonObject answer = new JsonObject();
      answer.addProperty("access_token", token);
      answer.addProperty("token_type", "bearer");
      // The reply gives a lifetime of 43199 seconds, as an OAuth2 `expires_in` does, but this stub
      // only maps the token to a student id. It stays valid until `Store.reset` clears the map.
      answer.addProperty("expires_in", 43199);
      return new StubServer.Raw(200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    });
    server.route("student/info", call -> {
      JsonObject info = call.user().deepCopy();
      info.remove("password");
      return info;
    });
    server.route("files/", call -> StubServer.file(store, call.tail));
    server.route("file/upload", call -> {
      if (call.fileBytes == null) {
        throw new StubServer.Fail(4000, "no file");
      }
      String name = UUID.randomUUID() + "-" + call.fileName;
      Files.write(store.files.resolve(name), call.fileBytes);
      return server.url() + "files/" + name;
    });
  }

  private static StubServer.Raw oauthError(int status, String error, String description) {
    JsonObject answer = new JsonObject();
    answer.addProperty("error", error);
    answer.addProperty("error_description", description);
    return new StubServer.Raw(status, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
  }
}
