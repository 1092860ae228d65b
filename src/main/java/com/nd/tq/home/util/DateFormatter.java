/*
 * Formats epoch milliseconds as year-month-day hours:minutes, using the default time zone and
 * locale.
 */
package com.nd.tq.home.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

  public static String formatTime(final long time) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
  }
}
