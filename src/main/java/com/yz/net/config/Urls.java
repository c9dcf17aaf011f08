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
  /** Details of a share, an innovative-thinking course and a course (+ id). */
  public static final String SHARE_DETAILS = BASE_URL + "share/details/";
  public static final String INNOVATE_DETAILS = BASE_URL + "innovate/details/";
  public static final String CURRICULUM_DETAILS = BASE_URL + "curriculum/details/";
  /** One course video (+ curriculumVideoId). */
  public static final String CURRICULUM_VIDEO_INFO = BASE_URL + "curriculum/video/";
  /** Video lists, paged: shareId / curriculumId, pageNum, pageSize. */
  public static final String SHARE_VIDEO_LIST = BASE_URL + "share/videos";
  public static final String CURRICULUM_VIDEO_LIST = BASE_URL + "curriculum/videos";
  /** Like (+ id); answers the new count. */
  public static final String ZAN = BASE_URL + "share/zan/";
  public static final String ZAN_CX = BASE_URL + "innovate/zan/";
  public static final String ZAN_CURRICULUM = BASE_URL + "curriculum/zan/";
  /** Whether the student likes it (+ id); answers true or false. */
  public static final String IS_ZAN = BASE_URL + "share/isZan/";
  public static final String IS_ZAN_CX = BASE_URL + "innovate/isZan/";
  public static final String IS_ZAN_CURRICULUM = BASE_URL + "curriculum/isZan/";
  /** Play record: id, type, viewTime (seconds). */
  public static final String INSERT_RECORD = BASE_URL + "record/insert";
  /** Comments, paged: id, pageNum, pageSize. */
  public static final String SHARE_COMMENT_LIST = BASE_URL + "share/comment/list";
  public static final String INNOVATE_COMMENT_LIST = BASE_URL + "innovate/comment/list";
  public static final String CURRICULUM_COMMENT_LIST = BASE_URL + "curriculum/comment/list";
  /** Deletes one of the student's comments (+ comment id). */
  public static final String SHARE_COMMENT_DELETE = BASE_URL + "share/comment/delete/";
  public static final String INNOVATE_COMMENT_DELETE = BASE_URL + "innovate/comment/delete/";
  public static final String CURRICULUM_COMMENT_DELETE = BASE_URL + "curriculum/comment/delete/";
  /** Files: type with id (of the share / course) or videoId. */
  public static final String COURSE_FILES = BASE_URL + "course/files";
}
