/*
 * Click handler for editing an existing receiver. After validateInput passes, it builds a fresh
 * Receiver that keeps the original id and takes the trimmed name, phone, address and zip code plus
 * the selected region. It then passes that Receiver to saveReceiver.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.view.View.OnClickListener;

import com.nd.tq.home.bean.Receiver;

class UpdateReceiverClickListener implements OnClickListener {

    final OrderGenerateActivity activity;

    private final Receiver receiver;

    UpdateReceiverClickListener(OrderGenerateActivity activity, Receiver receiver) {
        this.activity = activity;
        this.receiver = receiver;
    }

    @Override
    public void onClick(View arg0) {
        if (activity.validateInput()) {
            // The local variable shadows the field, so the original id is read through
            // this.receiver; fields not copied here are missing from the new object.
            Receiver receiver = new Receiver();
            receiver.setId(this.receiver.getId());
            receiver.setRealName(activity.nameEdit.getText().toString().trim());
            receiver.setPhone1(activity.phoneEdit.getText().toString().trim());
            receiver.setAddress(activity.addressEdit.getText().toString().trim());
            receiver.setZipCode(activity.zipEdit.getText().toString().trim());
            receiver.setProvince(activity.province);
            receiver.setCity(activity.city);
            receiver.setDistrict(activity.district);
            activity.saveReceiver(receiver);
        }
    }
}
