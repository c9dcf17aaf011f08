/*
 * Every accessor opens a private preferences file through ContextHolder's application context, so
 * ContextHolder must be initialised before the first call. Writes use apply, which updates memory
 * at once and saves to disk in the background.
 */
package com.yz.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.yz.base.ContextHolder;

/**
 * SharedPreferences access. The "user" file holds the sign-in token under "token"; "search"
 * holds the search history.
 */
public final class SpUtil {

  private static final String USER = "user";
  private static final String SEARCH = "search";
  private static final String KEY_TOKEN = "token";
  private static final String KEY_STUDENT_ID = "studentId";
  private static final String KEY_USER_NAME = "userName";

  private SpUtil() {
  }

  public static SharedPreferences getSp(String name) {
    return ContextHolder.applicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  public static SharedPreferences getSearchSp() {
    return getSp(SEARCH);
  }

  /** The sign-in token, or "" when signed out. */
  public static String getToken() {
    return getSp(USER).getString(KEY_TOKEN, "");
  }

  public static void setToken(String token) {
    // Passing null removes the key, so getToken then returns "" and isSign is false.
    getSp(USER).edit().putString(KEY_TOKEN, token).apply();
  }

  /** Keeps the signed-in student's id and name beside the token. */
  public static void setUser(int studentId, String userName) {
    getSp(USER).edit().putInt(KEY_STUDENT_ID, studentId).putString(KEY_USER_NAME, userName).apply();
  }

  public static int getStudentId() {
    // 0 when no id was stored.
    return getSp(USER).getInt(KEY_STUDENT_ID, 0);
  }

  public static boolean isSign() {
    return !TextUtils.isEmpty(getToken());
  }

  /** Removes every entry of the named preferences file. */
  public static void clear(String prefsName) {
    // clear("user") drops the token, id and name together, which signs the user out.
    getSp(prefsName).edit().clear().apply();
  }
}
