/*
 * Collects every backend address as a string constant made by putting a path after BASE_URL, plus
 * a getter for the H5 pages' base. For a constant that ends in a slash, the caller appends an id
 * to the string. The other constants take their arguments as query, form or JSON fields. The
 * share, innovate and curriculum families match each other path for path and differ only in their
 * first segment. All the constants are computed once, when the class is first initialised, so they
 * keep whichever base was set at that moment.
 */
package com.yz.net.config;

/**
 * The backend's paths. The base URL comes from the setting qtstudy.baseUrl and the H5 pages' base
 * from qtstudy.webUrl, each with the app's own default.
 */
public class Urls {
  /**
   * This is read only once, during class initialisation, and copied into every constant below.
   * Setting qtstudy.baseUrl after Urls has been touched changes none of the constants, so the
   * property must be in place before first use, as Harness.server does. The paths are appended
   * with no separator, so the value has to end in a slash: "oauth/token" is added straight after
   * it.
   */
  public static final String BASE_URL = System.getProperty("qtstudy.baseUrl", "https://api.qtstudy.example/");

  /**
   * Unlike BASE_URL, this reads its property on every call, so a change to qtstudy.webUrl is seen
   * by the next caller even after the class has loaded.
   */
  public static String getWebUrl() {
    return System.getProperty("qtstudy.webUrl", "https://h5.qtstudy.example/");
  }

  /** OAuth2 password grant. */
  public static final String LOGIN = BASE_URL + "oauth/token";
  /** The signed-in student's info. */
  public static final String GET_USER_INFO = BASE_URL + "student/info";
  /** Multipart upload of the part "file"; answers the stored file's URL. */
  public static final String UPLOAD_FILE = BASE_URL + "file/upload";
  /** First-level apprentice task types. */
  public static final String APPRENTICE_TYPE1 = BASE_URL + "apprentice/type1";
  /** Second-level task types under the first-level type taskType1. */
  public static final String APPRENTICE_TYPE2 = BASE_URL + "apprentice/type2";
  /** Tasks filtered by taskTitle, taskType1 and taskType2 (empty: any), paged. */
  public static final String APPRENTICE_TASK_LIST = BASE_URL + "apprentice/task/list";
  /** One task by taskId. */
  public static final String APPRENTICE_TASK_DETAILS = BASE_URL + "apprentice/task/details";
  /** The signed-in student's tasks of one taskStatus, paged. */
  public static final String MY_TASK_LIST = BASE_URL + "apprentice/task/my";
  /** JSON userName, userSign, headPic: the signed-in student's new info. */
  public static final String MODIFY_USER_INFO = BASE_URL + "student/update";
  /** Form oldPassword, newPassword: changes the signed-in student's password. */
  public static final String MODIFY_PWD = BASE_URL + "student/password";
  /** All schools. */
  public static final String GET_SCHOOL_LIST = BASE_URL + "school/list";
  /** All specialties. */
  public static final String GET_SPECIALTY_LIST = BASE_URL + "specialty/list";
  /** POST name, phone, message: leaves the student's message. */
  public static final String LEAVE_MESSAGE = BASE_URL + "project/leave/message";
  /** GET jobId: a training operation job. */
  public static final String TRAINING_OPERATION_GET_ONE = BASE_URL + "project/module/job/one";
  /** GET jobId, level: the student's works on a job at a level. */
  public static final String MODULE_WORK_MY_LIST = BASE_URL + "project/module/work/my/list";
  /** GET type, moduleId, pageNum, pageSize: a module's files. */
  public static final String MODULE_FILE_LIST = BASE_URL + "project/module/file/list";
  /** GET type, moduleId (optional), pageNum, pageSize: module videos; type 5 are the project videos. */
  public static final String MODULE_VIDEO_LIST = BASE_URL + "project/module/video/list";
  /** GET type, moduleId: a module's job with the student's works. */
  public static final String MODULE_JOB = BASE_URL + "project/module/job";
  /** GET + id: a learning-content entry's details (ModuleIndex). */
  public static final String INCUBATION_LEARNING_CONTENT_DETAILS = BASE_URL + "project/learning/content/";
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
  /** Details of a share, an innovative-thinking course and a course (+ id). */
  public static final String SHARE_DETAILS = BASE_URL + "share/details/";
  /**
   * Same shape as SHARE_DETAILS for an innovative-thinking course; append its id.
   */
  public static final String INNOVATE_DETAILS = BASE_URL + "innovate/details/";
  /**
   * Same shape for a course; append the course id.
   */
  public static final String CURRICULUM_DETAILS = BASE_URL + "curriculum/details/";
  /** One course video (+ curriculumVideoId). */
  public static final String CURRICULUM_VIDEO_INFO = BASE_URL + "curriculum/video/";
  /** Video lists, paged: shareId / curriculumId, pageNum, pageSize. */
  public static final String SHARE_VIDEO_LIST = BASE_URL + "share/videos";
  /**
   * Course videos, paged like SHARE_VIDEO_LIST but keyed by curriculumId.
   */
  public static final String CURRICULUM_VIDEO_LIST = BASE_URL + "curriculum/videos";
  /** Like (+ id); answers the new count. */
  public static final String ZAN = BASE_URL + "share/zan/";
  /**
   * Like ZAN for an innovative-thinking course; append its id.
   */
  public static final String ZAN_CX = BASE_URL + "innovate/zan/";
  /**
   * Like ZAN for a course; append the course id.
   */
  public static final String ZAN_CURRICULUM = BASE_URL + "curriculum/zan/";
  /** Whether the student likes it (+ id); answers true or false. */
  public static final String IS_ZAN = BASE_URL + "share/isZan/";
  /**
   * Like IS_ZAN for an innovative-thinking course.
   */
  public static final String IS_ZAN_CX = BASE_URL + "innovate/isZan/";
  /**
   * Like IS_ZAN for a course.
   */
  public static final String IS_ZAN_CURRICULUM = BASE_URL + "curriculum/isZan/";
  /** Play record: id, type, viewTime (seconds). */
  public static final String INSERT_RECORD = BASE_URL + "record/insert";
  /** Comments, paged: id, pageNum, pageSize. */
  public static final String SHARE_COMMENT_LIST = BASE_URL + "share/comment/list";
  /**
   * Innovative-thinking course comments, paged with the same id, pageNum and pageSize.
   */
  public static final String INNOVATE_COMMENT_LIST = BASE_URL + "innovate/comment/list";
  /**
   * Course comments, paged the same way.
   */
  public static final String CURRICULUM_COMMENT_LIST = BASE_URL + "curriculum/comment/list";
  /** Deletes one of the student's comments (+ comment id). */
  public static final String SHARE_COMMENT_DELETE = BASE_URL + "share/comment/delete/";
  /**
   * Deletes an innovative-thinking course comment; append the comment id.
   */
  public static final String INNOVATE_COMMENT_DELETE = BASE_URL + "innovate/comment/delete/";
  /**
   * Deletes a course comment; append the comment id.
   */
  public static final String CURRICULUM_COMMENT_DELETE = BASE_URL + "curriculum/comment/delete/";
  /** Files: type with id (of the share / course) or videoId. */
  public static final String COURSE_FILES = BASE_URL + "course/files";
  /** Innovative-thinking courses of a type (query type, pageNum, pageSize). */
  public static final String INNOVATIVE_THINK_LIST = BASE_URL + "innovate/list";
  /** The evaluation (test) types, as dictionary entries. */
  public static final String EVALUATION_TYPE_LIST = BASE_URL + "check/type/list";
  /** The student's evaluation reports (query pageNum, pageSize, checkName; empty = all). */
  public static final String EVALUATION_REPORT_LIST = BASE_URL + "check/report/list";
  /** GET pageNum, pageSize: the student's messages, newest first. */
  public static final String MSG_LIST = BASE_URL + "msg/list";
  /** POST msgId: marks the student's message read; answers the message. */
  public static final String MSG_READ = BASE_URL + "msg/read";
  /** GET type (1 share, 2 innovate, 3 course video), pageNum, pageSize: what the student has watched. */
  public static final String WATCHED_LIST = BASE_URL + "record/list";
  /** GET type (shareType; empty: all), pageNum, pageSize: shares. */
  public static final String SHARE_LIST = BASE_URL + "share/list";
}
