/*
 * Outcomes that a task's runTask returns and that ApiTask passes to TaskListener.onTaskResult.
 */
package com.nd.android.net.task;

public enum ResultCode {
	OK, FAILED, CANCELLED, IO_ERROR, AUTH_ERROR,IMAGEURL_ERROR,TICKET_AUTH_ERROR, No_RESULT, WAIT
}
