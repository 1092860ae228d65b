/*
 * Receives activity results as an ActivityResultListener and hands the request code, result code
 * and intent, unchanged, to the owning InspirationFragment's handleActivityResult.
 */
package com.nd.tq.home.activity.inspiration;

import android.content.Intent;

import com.nd.android.u.d.util.ActivityResultListener;

class ActivityResultForwarder implements ActivityResultListener {
    final InspirationFragment owner;

    ActivityResultForwarder(InspirationFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        owner.handleActivityResult(requestCode, resultCode, data);
    }
}
