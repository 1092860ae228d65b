/*
 * A row for one user in a search result list. initComponentValue shows the user's name and avatar,
 * or the default avatar when display is off. It also adds the user to the user cache when no entry
 * for that fid is there. One listener serves both the add button and the whole row, and it tells
 * them apart by view id. The add button refuses the current user and anyone already in a friend
 * group; otherwise it opens the friend-request dialog. A row tap, when enabled, opens the current
 * user's own detail screen, a friend detail screen for a cached user, or a stranger detail screen.
 */
package com.nd.android.u.uap.view.widge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.u.chat.image.SimpleImageLoader;
import com.nd.android.u.image.HeadImageCache;
import com.nd.android.u.image.ProfileHeadImageCacheCallback;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.cache.UserCacheManager;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.helper.utils.ToastUtils;
import com.nd.android.u.uap.ui.dialog.AddFriendRequestDialog;
import com.nd.android.u.uap.yqcz.R;
import com.nd.android.u.uap.yqcz.activity.friend.FriendDetailActivity;
import com.nd.android.u.uap.yqcz.activity.friend.StrangerDetailActivity;
import com.nd.android.u.uap.yqcz.activity.setting.MyDetailActivity;

public class AddFriendView extends LinearLayout {

    public ImageView heardImg;
    private Context mcontext;
    private TextView nicknameText;
    private ImageButton addbtn;

    /**
     * True loads the user's avatar; false shows the shared default bitmap instead.
     */
    private boolean display = true;
    /**
     * Gates only the row-tap navigation; the add button works whatever this is set to.
     */
    private boolean iset = true;
    private ProfileHeadImageCacheCallback callback;
    private User mUser;

    public AddFriendView(Context context, ProfileHeadImageCacheCallback callback) {
        super(context);
        mcontext = context;
        getView();
        this.callback = callback;
    }

    /**
     * load layout
     */
    public void getView() {
        LayoutInflater.from(mcontext).inflate(R.layout.search_user_list_item, this, true);
        nicknameText = (TextView) findViewById(R.id.search_user_list_item_nickname);
        heardImg = (ImageView) findViewById(R.id.search_user_list_item_img);
        addbtn = (ImageButton) findViewById(R.id.search_user_list_item_btn_add);
        // The button and the row share one listener; any click whose view id is not the add
        // button's counts as a row tap.
        addbtn.setOnClickListener(onClickListener);
        this.setOnClickListener(onClickListener);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks do nothing until initComponentValue has bound a non-null user.
            if (mUser != null) {
                int curid = v.getId();
                if (curid == R.id.search_user_list_item_btn_add) {
                    // getUid() returns a boxed Long, so it is unboxed to compare by value against
                    // the fid.
                    if (mUser.getFid() == GlobalVariable.getInstance().getUid().longValue()) {
                        ToastUtils.display(mcontext, "不能添加自已为好友");
                    } else if ((GlobalVariable.getInstance().getFriendGroups() != null)
                            && (GlobalVariable.getInstance().getFriendGroups()
                                    .findFgidByFid(mUser.getFid()) != -1)) {
                        ToastUtils.display(mcontext, "用户 \"" + mUser.getDisplayName()
                                + "(" + mUser.getFid() + ")\" 已经是你的好友");
                    } else {
                        final AlertDialog dialog = new AddFriendRequestDialog(mcontext,
                                mUser).create();
                        dialog.show();
                    }
                } else {
                    if (iset == true) {
                        if (mUser.getFid() == GlobalVariable.getInstance().getUid().longValue()) {
                            Intent intent = new Intent(mcontext, MyDetailActivity.class);
                            mcontext.startActivity(intent);
                        } else {
                            // initComponentValue puts a bound user into this cache when it is
                            // missing, so which screen opens depends on the cache contents at
                            // click time.
                            User userTemp = UserCacheManager.getInstance().getUser(mUser.getFid());
                            if (userTemp != null) {
                                Intent intent = new Intent(mcontext, FriendDetailActivity.class);
                                Bundle bundle = new Bundle();
                                // Only the fid is passed, so the friend screen works from the id
                                // alone.
                                bundle.putSerializable("fid", mUser.getFid());
                                intent.putExtras(bundle);
                                mcontext.startActivity(intent);
                            } else {
                                Intent intent = new Intent(mcontext, StrangerDetailActivity.class);
                                Bundle bundle = new Bundle();
                                // The whole User object is passed, giving the stranger screen the
                                // search result's data directly.
                                bundle.putSerializable("user", mUser);
                                intent.putExtras(bundle);
                                mcontext.startActivity(intent);
                            }
                        }
                    }
                }
            }
        }
    };

    public void initComponentValue(User user) {
        mUser = user;
        if (mUser != null) {
            nicknameText.setText(mUser.getDisplayName());
            if (display) {
                SimpleImageLoader.display(heardImg, mUser.getAvatar());
            } else {
                heardImg.setImageBitmap(HeadImageCache.mDefaultBitmap);
            }

            User usertemp = UserCacheManager.getInstance().getUser(mUser.getFid());
            // The user is cached only when no entry exists for this fid (or the entry's fid
            // differs), so an existing cached user is not overwritten by the search result.
            if ((usertemp == null) || (usertemp.getFid() != mUser.getFid())) {
                UserCacheManager.getInstance().putCache(mUser.getFid(), mUser);
            }
        }
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    /**
     * An overload taking a boolean, separate from View.setOnClickListener; it only switches row
     * navigation on or off.
     */
    public void setOnClickListener(boolean iset) {
        this.iset = iset;
    }
}
