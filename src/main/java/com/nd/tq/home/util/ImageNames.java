/*
 * Derives thumbnail file names by inserting a size suffix before the last extension; a null or
 * empty name gives an empty string.
 */
package com.nd.tq.home.util;

public class ImageNames {

  public static String toThumb256Name(final String origName) {
    if (origName == null || origName.equals("")) {
      return "";
    }
    // Only the last dot counts, and with no dot the suffix is appended, e.g. "a.b.png" becomes
    // "a.b_256x256.png" and "photo" becomes "photo_256x256".
    final int dot = origName.lastIndexOf(".") < 0 ? origName.length() : origName.lastIndexOf(".");
    final String header = origName.substring(0, dot);
    return String.valueOf(header) + "_256x256" + origName.substring(dot);
  }

  public static String toThumb128Name(final String origName) {
    if (origName == null || origName.equals("")) {
      return "";
    }
    final int dot = origName.lastIndexOf(".") < 0 ? origName.length() : origName.lastIndexOf(".");
    final String header = origName.substring(0, dot);
    return String.valueOf(header) + "_128x128" + origName.substring(dot);
  }
}
