/*
 * Back-press hook: FragmentHelper.popFragment calls it on the topmost fragment that implements it.
 */
package com.nd.tq.home.activity.inspiration;

public interface BackPressable {
    void onBackPressed();
}
