/*
 * Constants inherited by the managers: sentinels marking numeric or string parameters to ignore,
 * and sort order strings.
 */
package com.nd.tq.home.manager;

public class BaseManager {
    public static final int IGNORE_DIGITAL = -1;
    public static final String IGNORE_STRING = null;
    public static final String ASC = "asc";
    public static final String DESC = "desc";
}
