/*
 * Reads a record id from the message bundle under "id" and passes it to both record list
 * fragments, so that each can update that record.
 */
package com.nd.tq.home.activity.localdesired;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class RecordIdHandler extends Handler {
    final RecordActivity activity;

    RecordIdHandler(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        String recordId = data.getString("id");
        data.getString("cuid");
        activity.firstRecordFragment.onRecordUpdated(recordId);
        activity.secondRecordFragment.onRecordUpdated(recordId);
    }
}
