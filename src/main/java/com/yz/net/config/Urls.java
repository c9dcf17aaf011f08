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
  /** A headline's details with the student's listening record: + topNewsId. */
  public static final String TOP_NEWS_INFO = BASE_URL + "topNews/info/";
  /** A headline's comments, paged: topNewsId, pageNum, pageSize. */
  public static final String TOP_NEWS_COMMENT_LIST = BASE_URL + "topNews/comment/list";
  /** Adds a comment: topNewsId, commentContent. */
  public static final String TOP_NEWS_COMMENT_ADD = BASE_URL + "topNews/comment/add";
  /** Deletes one of the student's own comments: + comment id. */
  public static final String TOP_NEWS_COMMENT_DELETE = BASE_URL + "topNews/comment/delete/";
  /** Saves the listening position: topNewsId, viewTime (seconds). */
  public static final String TOP_NEWS_RECORD = BASE_URL + "topNews/record";
}
