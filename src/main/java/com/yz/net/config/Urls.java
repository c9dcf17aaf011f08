package com.yz.net.config;

/**
 * The backend's paths. The base URL comes from the setting qtstudy.baseUrl and the H5 pages' base
 * from qtstudy.webUrl, each with the app's own default.
 */
public class Urls {
  public static final String BASE_URL = System.getProperty("qtstudy.baseUrl", "https://api.qtstudy.example/");

  public static String getWebUrl() {
    return System.getProperty("qtstudy.webUrl", "https://h5.qtstudy.example/");
  }

  /** OAuth2 password grant. */
  public static final String LOGIN = BASE_URL + "oauth/token";
  /** The signed-in student's info. */
  public static final String GET_USER_INFO = BASE_URL + "student/info";
  /** Multipart upload of the part "file"; answers the stored file's URL. */
  public static final String UPLOAD_FILE = BASE_URL + "file/upload";
  /** Innovative-thinking courses of a type (query type, pageNum, pageSize). */
  public static final String INNOVATIVE_THINK_LIST = BASE_URL + "innovate/list";
  /** The evaluation (test) types, as dictionary entries. */
  public static final String EVALUATION_TYPE_LIST = BASE_URL + "check/type/list";
  /** The student's evaluation reports (query pageNum, pageSize, checkName; empty = all). */
  public static final String EVALUATION_REPORT_LIST = BASE_URL + "check/report/list";
}
