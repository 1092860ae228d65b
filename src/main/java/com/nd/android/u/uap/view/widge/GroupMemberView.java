/*
 * A row for one member in a group member list, with a name, avatar, an active marker, a role label
 * and an optional delete control. getView inflates the layout and wires a user-info listener to
 * the avatar and a delete listener to the delete controls. The delete listener is given the
 * handler that receives delete results. Both initComponentValue variants fill the row from a
 * GroupRelation, using the user cache, or the current user's name for the current user's own row.
 * Only the three-argument variant passes ids to the delete listener and decides whether the delete
 * control shows, based on role and isShowFlag.
 */
package com.nd.android.u.uap.view.widge;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.u.image.HeadImageCache;
import com.nd.android.u.image.ProfileHeadImageCacheCallback;
import com.nd.android.u.image.SimpleHeadImageLoader;
import com.nd.android.u.uap.bean.GroupRelation;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.cache.StatusCacheManager;
import com.nd.android.u.uap.cache.UserCacheManager;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.helper.utils.TextHelper;
import com.nd.android.u.uap.ui.event.GroupMemberDeleteOnClickListeren;
import com.nd.android.u.uap.ui.event.UserInfoOnClickListeren;
import com.nd.android.u.uap.yqcz.R;

/**
 * @Description: 群成员项
 */

public class GroupMemberView extends LinearLayout {

	private static final String TAG = "RecentContactView";

	private Context mcontext;

	private TextView usernameText;
	private ImageView statusView;
	private ImageView faceImg;
	private TextView identityText;
	private TextView activeText;
	private LinearLayout deletelayout;
	private Button deleteIcon;
	private UserInfoOnClickListeren userInfnOnClickListerer;
	private GroupMemberDeleteOnClickListeren deleteOnClickListeren;
	private boolean display = true;
	private long fid;
	int statusId;
	private String groupkeypre;

	private ProfileHeadImageCacheCallback callback;
	private Handler handler;

	/**
	 * This constructor does not inflate the layout, so the view fields stay null and
	 * initComponentValue needs one of the other constructors.
	 */
	public GroupMemberView(Context context) {
		super(context);
	}

	/**
	 * Context传递和图片显示回调
	 * 
	 * @param context
	 */
	public GroupMemberView(Context context,
			ProfileHeadImageCacheCallback callback) {
		super(context);
		this.mcontext = context;
		this.callback = callback;
		// Called after the fields are set because getView inflates with mcontext; handler stays
		// null with this constructor.
		getView();
	}

	/**
	 * Context传递和图片显示回调
	 * 
	 * @param context
	 */
	public GroupMemberView(Context context,
			ProfileHeadImageCacheCallback callback, Handler handler,
			String groupkeypre) {
		super(context);
		this.mcontext = context;
		this.callback = callback;
		this.handler = handler;
		this.groupkeypre = groupkeypre;
		// The handler must be stored before getView, which hands it to the delete listener it
		// creates.
		getView();
	}

	/**
	 * 加载布局
	 */
	public void getView() {

		LayoutInflater.from(mcontext).inflate(R.layout.group_member_item, this,
				true);
		usernameText = (TextView) findViewById(R.id.group_member_item_tx_name);
		statusView = (ImageView) findViewById(R.id.group_member_item_img_status);
		faceImg = (ImageView) findViewById(R.id.group_member_item_img_face);
		identityText = (TextView) findViewById(R.id.group_member_item_tx_identity);
		activeText = (TextView) findViewById(R.id.group_member_item_tx_active);
		deletelayout = (LinearLayout) findViewById(R.id.btn_delete_layout);
		deleteIcon = (Button) findViewById(R.id.friendgroup_item_btn_delete);

		userInfnOnClickListerer = new UserInfoOnClickListeren(mcontext);
		// Each row gets its own delete listener, which keeps the handler current when getView
		// runs.
		deleteOnClickListeren = new GroupMemberDeleteOnClickListeren(mcontext,
				handler);
		// The layout and the button share one listener, so tapping either opens the same confirm
		// dialog.
		deletelayout.setOnClickListener(deleteOnClickListeren);
		deleteIcon.setOnClickListener(deleteOnClickListeren);
		faceImg.setOnClickListener(userInfnOnClickListerer);

	}

	/**
	 * With a cached user, the name and the active marker come from that user; the marker shows
	 * whenever isactive is not 1. Without one, only the relation's name is shown and activeText
	 * keeps its previous visibility.
	 */
	public void setUserName(GroupRelation groupMember, User user) {
		if (user != null) {
			usernameText.setText(TextHelper.getFliteStr(user.getDisplayName()));
			if (user.getIsactive() == 1)
				activeText.setVisibility(View.GONE);
			else
				activeText.setVisibility(View.VISIBLE);
		} else {
			usernameText.setText(TextHelper.getFliteStr(groupMember
					.getDisplayName()));
		}
	}

	public void setDisplay(boolean display) {
		this.display = display;
	}

	/**
	 * 组件赋值
	 * 
	 * @param groupMember
	 *            群成员
	 */
	public void initComponentValue(GroupRelation groupMember,
			boolean isShowFlag, int position) {
		fid = groupMember.getFid();
		userInfnOnClickListerer.setFid(fid);
		// The member and group ids are refreshed on every bind so a recycled row deletes the
		// member it now shows.
		deleteOnClickListeren.setFid(fid, groupMember.getGid(), groupkeypre);
		// Compares the long fid with the boxed uid by value; the current user's row takes its name
		// from global state instead of the cache.
		if (fid != GlobalVariable.getInstance().getUid()) {

			User user = UserCacheManager.getInstance().getUser(fid);
			setUserName(groupMember, user);

			statusId = StatusCacheManager.getInstance().getUserStatus(fid);
			// Another member's avatar loads only when that user is cached and display is on;
			// otherwise the default bitmap is shown.
			if (user != null && display) {
				SimpleHeadImageLoader.display(faceImg, fid);
			} else {
				faceImg.setImageBitmap(HeadImageCache.mDefaultBitmap);
			}
		} else {
			usernameText
					.setText(TextHelper.getFliteStr(GlobalVariable
							.getInstance().getCurrentUserName()));
			if (display) {
				SimpleHeadImageLoader.display(faceImg, fid);
			} else {
				faceImg.setImageBitmap(HeadImageCache.mDefaultBitmap);
			}
			activeText.setVisibility(View.GONE);
		}

		// Grade 2 gets the admin label, with delete shown only on other members' rows when
		// isShowFlag is set; grade 3 gets the owner label and never shows delete. Any other grade
		// has no label, and delete follows isShowFlag alone. For example, grade 2 with another
		// member's fid and isShowFlag true shows delete.
		switch (groupMember.getGrade()) {
		case 2:
			identityText.setVisibility(View.VISIBLE);
			identityText.setText("管理员");
			if (fid != GlobalVariable.getInstance().getUid() && isShowFlag) {
				deletelayout.setVisibility(View.VISIBLE);
			} else
				deletelayout.setVisibility(View.GONE);
			break;
		case 3:
			identityText.setVisibility(View.VISIBLE);
			identityText.setText("群主");
			deletelayout.setVisibility(View.GONE);
			break;
		default:
			if (isShowFlag)
				deletelayout.setVisibility(View.VISIBLE);
			else
				deletelayout.setVisibility(View.GONE);
			identityText.setVisibility(View.GONE);
			// Clears the label so a recycled row does not keep an earlier member's role text.
			identityText.setText("");
			break;
		}

	}

	/**
	 * 组件赋值
	 * 
	 * @param groupMember
	 *            群成员
	 */
	public void initComponentValue(GroupRelation groupMember) {
		// Leaves the delete listener's ids and the delete control's visibility untouched, so rows
		// bound this way keep whatever earlier state they had.
		fid = groupMember.getFid();
		userInfnOnClickListerer.setFid(fid);
		if (fid != GlobalVariable.getInstance().getUid()) {

			User user = UserCacheManager.getInstance().getUser(fid);
			setUserName(groupMember, user);

			statusId = StatusCacheManager.getInstance().getUserStatus(fid);
			if (user != null && display) {
				SimpleHeadImageLoader.display(faceImg, fid);
			} else {
				faceImg.setImageBitmap(HeadImageCache.mDefaultBitmap);
			}
		} else {
			usernameText
					.setText(TextHelper.getFliteStr(GlobalVariable
							.getInstance().getCurrentUserName()));
			if (display) {
				SimpleHeadImageLoader.display(faceImg, fid);
			} else {
				faceImg.setImageBitmap(HeadImageCache.mDefaultBitmap);
			}
			activeText.setVisibility(View.GONE);
		}

		// The same role labels as the three-argument variant, without any delete handling.
		switch (groupMember.getGrade()) {
		case 2:
			identityText.setVisibility(View.VISIBLE);
			identityText.setText("管理员");
			break;
		case 3:
			identityText.setVisibility(View.VISIBLE);
			identityText.setText("群主");
			break;
		default:
			identityText.setVisibility(View.GONE);
			identityText.setText("");
			break;
		}

	}

}
