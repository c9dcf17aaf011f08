/*
 * The String overload accepts epoch millis or one of two patterns and delegates to the long
 * overload, so all output uses the default locale and time zone.
 */
package com.yz.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date formatting helpers and the birthday picker range. */
public final class DateTimeUtils {

  /**
   * Tried in order: a value with a time part matches the first, and a date-only value, which fails
   * the first, falls to the second.
   */
  private static final String[] INPUT_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

  private DateTimeUtils() {
  }

  public static String timeFormat(String pattern, long millis) {
    return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
  }

  /**
   * Formats a time given as epoch millis or as "yyyy-MM-dd HH:mm:ss" / "yyyy-MM-dd".
   * Returns "" for null, empty or unparseable input.
   */
  public static String timeFormat(String pattern, String time) {
    if (time == null) {
      return "";
    }
    String value = time.trim();
    if (value.isEmpty()) {
      return "";
    }
    if (value.matches("-?\\d+")) {
      try {
        // A digit string beyond the long range, such as 20 digits, passes the regex but throws
        // here, giving "".
        return timeFormat(pattern, Long.parseLong(value));
      } catch (NumberFormatException e) {
        return "";
      }
    }
    for (String input : INPUT_PATTERNS) {
      try {
        // parse reads from the start and ignores trailing text, and the format is lenient, so
        // out-of-range fields roll over instead of failing.
        Date date = new SimpleDateFormat(input, Locale.getDefault()).parse(value);
        if (date != null) {
          return timeFormat(pattern, date.getTime());
        }
      } catch (ParseException ignored) {
        // try the next input pattern
      }
    }
    return "";
  }

  /** 1950-01-01 00:00:00, the earliest selectable date. */
  public static Calendar getStarTime() {
    Calendar calendar = Calendar.getInstance();
    // clear zeroes every field first, so the time is midnight instead of the current time of day.
    calendar.clear();
    calendar.set(1950, Calendar.JANUARY, 1);
    return calendar;
  }

  /** Now, the latest selectable date. */
  public static Calendar getEndTime() {
    return Calendar.getInstance();
  }
}
