package com.nd.tq.home.activity.localdesired;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;

/**
 * A replying shop guide ("fid", as the header button of the wish chat hands it on): the guide's
 * name and avatar, the shop's name, address and phone, and a switch that keeps the guide among the
 * user's favourites (friends).
 */
public class InforActivity extends BaseActivity
{
	long shopId;
	boolean isFavorite;
	boolean ignoreCheckChange;
	CompoundButton favoriteSwitch;
	LoadingDialog loadingDialog;
	ImageView avatarView;
	TextView nameView;
	TextView shopNameView;
	TextView addressView;
	TextView telView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infor_activity_layout);
		handler = new FavoriteResultHandler(this);

		shopId = getIntent().getLongExtra("fid", 0);
		String cuid = String.valueOf(shopId);

		favoriteSwitch = (CompoundButton) findViewById(R.id.favorite_switch);
		avatarView = (ImageView) findViewById(R.id.avatar);
		nameView = (TextView) findViewById(R.id.name);
		shopNameView = (TextView) findViewById(R.id.shop_name);
		addressView = (TextView) findViewById(R.id.address);
		telView = (TextView) findViewById(R.id.tel);

		new UserInfoTask(this).execute(Long.valueOf(shopId));
		new ShopInfoTask(this).execute(cuid);
		new FavoriteStateTask(this).execute(Long.valueOf(shopId));
	}

	void addFavorite(long userId, String token)
	{
		showLoading();
		new FavoriteAddThread(this, userId, token).start();
	}

	void removeFavorite(long userId)
	{
		showLoading();
		new FavoriteRemoveThread(this, userId).start();
	}

	private void showLoading()
	{
		if (loadingDialog == null)
		{
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.show();
	}
}
