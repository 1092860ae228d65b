/*
 * Shows the profile header for a user passed in by the launching intent, with a name, an avatar
 * and an add-friend button. _onCreate reads the user, initComponent finds the views,
 * initComponentValue fills them in, and initEvent sets the button's click listener to
 * onAddClickListener.
 */
package com.nd.android.u.uap.ui.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.image.SimpleImageLoader;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.ui.event.AddFriendOnClickListeren;
import com.nd.android.u.uap.yqcz.R;

public class StrangerDetailHeaderActivity extends HeaderActivity {

	protected User user;

	protected int showAddFriend;

	protected Button addFriendImg;

	protected AlertDialog dialog;

	protected ImageView faceImg;

	protected TextView nameText;


	@Override
	protected boolean _onCreate(Bundle savedInstanceState) {
		if (!super._onCreate(savedInstanceState))
			return false;
		// The intent must carry a Serializable User under "user"; nothing is read if the base
		// class setup fails.
		Bundle bundle = getIntent().getExtras();
		user = (User) bundle.getSerializable("user");
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void initComponent() {
		super.initComponent();
		faceImg = (ImageView) findViewById(R.id.contact_header_img_face);
		nameText = (TextView) findViewById(R.id.contact_header_tx_nickname);
		addFriendImg = (Button) this.findViewById(R.id.contact_header_img_addfriend);
		addFriendImg.setOnClickListener(new AddFriendOnClickListeren(this,user));
	}

	@Override
	protected void initComponentValue() {
		super.initComponentValue();
		// With no user, the name and avatar are left as they are, but the button, title and
		// refresh label are still set.
		if (user != null) {
			nameText.setText(user.getUsername());
			SimpleImageLoader.display(faceImg, user.getAvatar());
		}
		addFriendImg.setVisibility(View.VISIBLE);
		titleText.setText("用户资料");

		rightBtn.setText("刷新");
	}

	@Override
	protected void initEvent() {
		addFriendImg.setOnClickListener(onAddClickListener);
	}

	View.OnClickListener onAddClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the base teardown so it does not outlive the activity's
		// window.
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
}
