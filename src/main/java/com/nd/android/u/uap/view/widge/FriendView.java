package com.nd.android.u.uap.view.widge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.u.chat.image.SimpleImageLoader;
import com.nd.android.u.chat.message.MessageQueue;
import com.nd.android.u.image.HeadImageCache;
import com.nd.android.u.image.ProfileHeadImageCacheCallback;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.cache.UserCacheManager;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.helper.utils.TextHelper;
import com.nd.android.u.uap.yqcz.R;
import com.nd.android.u.uap.yqcz.activity.friend.FriendSettingActivity;

/**
 * @Description: 单个好友记录
 */

public class FriendView extends LinearLayout {
    private static final String TAG = "FriendView";
    private Context mContext;

    private LinearLayout userLayout;
    private TextView usernameText;
    private TextView signText;
    private RelativeLayout faceLayout;
    private ImageView faceImg;
    private TextView msgCountText;
    private User user;
    private long mFid;

    /**
     * callback is accepted but not kept. The layout is inflated at once.
     */
    public FriendView(Context context, ProfileHeadImageCacheCallback callback) {
        super(context);
        this.mContext = context;
        getView();
    }

    public void getView() {
        LayoutInflater.from(mContext).inflate(R.layout.friendlist_friend_item, this, true);
        userLayout = (LinearLayout) findViewById(R.id.user_item_layout);
        usernameText = (TextView) findViewById(R.id.user_item_tx_name);
        signText = (TextView) findViewById(R.id.user_item_tx_description);
        faceLayout = (RelativeLayout) findViewById(R.id.user_img_layout);
        faceImg = (ImageView) findViewById(R.id.user_item_img_face);
        msgCountText = (TextView) findViewById(R.id.user_item_tx_msgcount);
    }

    /**
     * fgid is ignored; this forwards to the two-argument form.
     */
    public void initComponentValue(long fid, int fgid, int scrollState) {
        initComponentValue(fid, scrollState);
    }

    public void initComponentValue(long fid, int scrollState) {
        mFid = fid;
        // Lookup order is the memory cache, then the database for the current user. A database hit
        // is cached for the next bind.
        user = UserCacheManager.getInstance().getUser(mFid);
        if (user == null) {
            user = DaoFactory.getInstance().getUserInfoDAO()
                    .findUserInfo(GlobalVariable.getInstance().getUid(), mFid);
            if (user != null)
                UserCacheManager.getInstance().putCache(mFid, user);
        }
        if (user != null) {
            usernameText.setText(TextHelper.getFliteStr(user.getDisplayName()));
            signText.setText(TextHelper.getFliteStr(user.getSign()));
            // A fid of 0 always gets the default head image.
            if (mFid != 0) {
                // Only scrollState 0 loads the real avatar. Other states clear the image tag and
                // show the default bitmap.
                if (scrollState == 0) {
                    SimpleImageLoader.display(faceImg, user.getAvatar());
                } else {
                    faceImg.setTag(null);
                    faceImg.setImageBitmap(HeadImageCache.mDefaultBitmap);
                }
            } else {
                faceImg.setImageBitmap(HeadImageCache.mDefaultBitmap);
            }
            // The unread badge is hidden at 0 and shows the plain count otherwise.
            int msgCount = MessageQueue.getInstance().getMessageCountByFid(mFid, 0);
            if (msgCount == 0) {
                msgCountText.setVisibility(View.GONE);
            } else {
                msgCountText.setText("" + msgCount);
                msgCountText.setVisibility(View.VISIBLE);
            }
        } else {
            // With no user found, the row shows the raw fid as its name. The sign text and badge
            // keep whatever they showed before.
            usernameText.setText("" + mFid);
            faceImg.setImageBitmap(HeadImageCache.mDefaultBitmap);
        }
    }

    /**
     * Must be called separately; the face image has no click handler until then.
     */
    public void initEvent() {
        faceImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                goToActivity(FriendSettingActivity.class);
            }
        });
    }

    /**
     * Call only after initComponentValue has found a non-null user, because the fid extra is read
     * from it.
     */
    public void goToActivity(Class cls) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        Bundle bundle = new Bundle();
        bundle.putLong("fid", user.getFid());
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

}
