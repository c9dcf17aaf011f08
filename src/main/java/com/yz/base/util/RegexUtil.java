/*
 * Validates mobile numbers with one precompiled pattern.
 */
package com.yz.base.util;

import java.util.regex.Pattern;

/** Input checks. */
public final class RegexUtil {

  /**
   * 1, then 3 to 9, then nine digits, for 11 digits in all; spaces or a country prefix fail.
   */
  private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

  private RegexUtil() {
  }

  /** True for an 11-digit Chinese mobile number; false for null or "". */
  public static boolean checkMobile(String mobile) {
    return mobile != null && MOBILE.matcher(mobile).matches();
  }
}
