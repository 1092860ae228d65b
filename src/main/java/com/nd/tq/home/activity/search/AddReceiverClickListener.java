/*
 * When OrderGenerateActivity's validateInput passes, this click handler copies the trimmed name,
 * phone, address and zip code text into a new Receiver, along with the picked province, city and
 * district, and passes it to updateReceiver. If validation fails, nothing is built or sent.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.view.View.OnClickListener;

import com.nd.tq.home.bean.Receiver;

class AddReceiverClickListener implements OnClickListener {

    final OrderGenerateActivity activity;

    AddReceiverClickListener(OrderGenerateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (activity.validateInput()) {
            Receiver receiver = new Receiver();
            receiver.setRealName(activity.nameEdit.getText().toString().trim());
            receiver.setPhone1(activity.phoneEdit.getText().toString().trim());
            receiver.setAddress(activity.addressEdit.getText().toString().trim());
            receiver.setZipCode(activity.zipEdit.getText().toString().trim());
            receiver.setProvince(activity.province);
            receiver.setCity(activity.city);
            receiver.setDistrict(activity.district);
            activity.updateReceiver(receiver);
        }
    }
}
