/*
 * Wraps one shared Gson instance for parsing and serialising; Gson instances are thread-safe, so
 * the helpers can be called from any thread.
 */
package com.yz.base.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Static Gson helpers. Parse failures are not caught here: they reach the caller as Gson's
 * runtime exceptions (e.g. JsonSyntaxException).
 */
public final class GsonUtil {

  private static final Gson GSON = new Gson();

  private GsonUtil() {
  }

  /** Parses json as the given type; throws on malformed or mismatched json. */
  public static <T> T toBean(String json, Type type) {
    // Gson returns null for a null or empty json string rather than throwing.
    return GSON.fromJson(json, type);
  }

  public static <T> T toBean(String json, Class<T> cls) {
    return GSON.fromJson(json, cls);
  }

  /** Parses a json array into a list whose elements are real {@code cls} instances. */
  public static <T> List<T> toList(String json, Class<T> cls) {
    // A bare List.class would make Gson fill the list with maps; the parameterized type tells it
    // the element class.
    Type type = TypeToken.getParameterized(List.class, cls).getType();
    return GSON.fromJson(json, type);
  }

  public static String toJsonString(Object object) {
    return GSON.toJson(object);
  }
}
