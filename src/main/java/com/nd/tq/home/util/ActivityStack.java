/*
 * Keeps one shared, lazily created registry of activities in the order they were added, so callers
 * can finish every registered activity of one class; getActivities returns the live list, not a
 * copy.
 */
package com.nd.tq.home.util;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityStack {

  private static ActivityStack instance = null;

  private ActivityStack() {}

  public static ActivityStack getInstance() {
    if (instance == null) {
      instance = new ActivityStack();
    }
    return instance;
  }

  private ArrayList activities = new ArrayList();

  public void addActivity(final Activity activity) {
    activities.add(activity);
  }

  public void finishActivitiesOf(final Class clazz) {
    final ArrayList<Activity> list = activities;
    for (final Activity activity : list) {
      // Compares exact runtime classes, so instances of subclasses of clazz are left running.
      if (activity.getClass() == clazz) {
        activity.finish();
      }
    }
  }

  public ArrayList getActivities() {
    return activities;
  }
}
