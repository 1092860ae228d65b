/*
 * Writes boolean values into the named SharedPreferences file of the stored context, committing
 * synchronously on each put.
 */
package com.nd.tq.home.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

  public Context context;
  private String prefsName;

  public PreferenceStore(final Context context, final String prefsName) {
    this.prefsName = "";
    this.context = null;
    this.prefsName = prefsName;
    this.context = context;
  }

  public void putBoolean(final String key, final boolean value) {
    // Mode 0 is Context.MODE_PRIVATE; the preferences are looked up again on every call rather
    // than cached.
    final SharedPreferences preferences = this.context.getSharedPreferences(this.prefsName, 0);
    final SharedPreferences.Editor editPref = preferences.edit();
    editPref.putBoolean(key, value);
    editPref.commit();
  }
}
