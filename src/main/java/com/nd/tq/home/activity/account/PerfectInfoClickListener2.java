/*
 * Handles clicks on PerfectInfoActivity's profile screen. The camera view shows the avatar chooser
 * and its section layout, and complete saves the nickname. Take-photo, pick-photo and cancel each
 * hide the chooser before they act.
 */
package com.nd.tq.home.activity.account;

import android.view.View;

import com.nd.tq.home.R;

class PerfectInfoClickListener2 implements View.OnClickListener {
    final PerfectInfoActivity activity;

    PerfectInfoClickListener2(PerfectInfoActivity perfectInfoActivity) {
        this.activity = perfectInfoActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.camera:
        	this.activity.avatarLayout.setVisibility(0);
        	this.activity.sectionLayout.setVisibility(0);
            break;
        case R.id.btn_complete:
        	this.activity.saveNickname();
            break;
        case R.id.txt_take_staff:
        	// 8 and 0 are View.GONE and View.VISIBLE. Only cancel also hides sectionLayout, so it
        	// stays shown after a photo is taken or picked.
        	this.activity.avatarLayout.setVisibility(8);
        	this.activity.takePhoto();
            break;
        case R.id.btn_location_staff:
        	this.activity.avatarLayout.setVisibility(8);
        	this.activity.pickPhoto();
            break;
        case R.id.btn_location_cancel:
        	this.activity.avatarLayout.setVisibility(8);
        	this.activity.sectionLayout.setVisibility(8);
            break;
        default:
        }

    }
}
