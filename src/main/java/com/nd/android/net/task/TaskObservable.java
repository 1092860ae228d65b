/*
 * Observable that ApiTask instances watch; notifying it with CANCEL_CODE asks them to cancel.
 */
package com.nd.android.net.task;

import java.util.Observable;

public class TaskObservable extends Observable {
	public static final Integer CANCEL_CODE = 1;
    
}
