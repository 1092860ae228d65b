/*
 * Keeps weak references to open BaseActivity screens so they can all be finished at once, as
 * logout does. push adds a screen only once, remove drops one, and finishAll finishes every screen
 * still alive and then empties the list.
 */
package com.nd.tq.home.im;

import com.nd.tq.home.im.ui.activity.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

	public static List activities = new ArrayList();

	public static void finishAll() {
		for (WeakReference act : (List<WeakReference>) ActivityStack.activities) {
			if (act != null && act.get() != null) {
				( (BaseActivity) act.get()).finish();
			}
		}
		ActivityStack.activities.clear();
	}

	public static void push(BaseActivity activity) {
		// Duplicates are found with equals on the live referents. Entries whose activity was
		// already collected are not matched here and stay in the list until finishAll clears it.
		if (!contains(activity))
			ActivityStack.activities.add(new WeakReference( activity));
	}

	private static boolean contains(BaseActivity activity) {
		for (WeakReference act : (List<WeakReference>) ActivityStack.activities) {
			if (act != null && act.get() != null && act.get().equals(activity)) {
				return true;
			}
		}
		return false;
	}

	public static void remove(BaseActivity activity) {
		for (WeakReference act : (List<WeakReference>) ActivityStack.activities) {
			if (act != null && act.get() != null
					&&  ( (BaseActivity) act.get()).equals(activity)) {
				ActivityStack.activities.remove(act);
				act.clear();
				// Leaving the loop right after the removal is required, because advancing a
				// for-each over a list that was just modified throws
				// ConcurrentModificationException.
				break;
			}
		}
	}
}
