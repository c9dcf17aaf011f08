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
  /** A job post: + companyPostId. */
  public static final String GET_POST_INFO = BASE_URL + "recruit/post/";
  /** A company: + companyId. */
  public static final String GET_COMPANY_DETAILS = BASE_URL + "recruit/company/";
  /** A company's videos: + companyId. */
  public static final String GET_COMPANY_VIDEO = BASE_URL + "recruit/companyVideo/";
  /** Whether the student has applied for a post: + companyPostId; answers "true" or "false". */
  public static final String IS_APPLY = BASE_URL + "recruit/isApply/";
  /** Applies for the post "companyPostId". */
  public static final String APPLY = BASE_URL + "recruit/apply";
  /** The student's applications, paged ("pageNum", "pageSize"). */
  public static final String GET_MY_RECRUITMENT = BASE_URL + "recruit/myApply";
  /** The applications made to the student, paged ("pageNum", "pageSize"). */
  public static final String GET_RECRUITMENT_MY = BASE_URL + "recruit/applyMe";
}
