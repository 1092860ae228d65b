/*
 * Applies the results of SchemeDetailActivity's background work on the UI thread. Each message is
 * keyed by its what and carries a "CODE" int in its data. Code 20000 is checked before the switch,
 * so for any what it hides loading and shows an invalid-user toast. Cases 1, 4, 5 and 8 each
 * handle their own result codes; any other what only hides loading.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.bean.SchemeBean;

class SchemeDetailMessageHandler extends Handler {

	final SchemeDetailActivity activity;

	SchemeDetailMessageHandler(SchemeDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		int code = msg.getData().getInt("CODE");
		if (code == 20000) {
			activity.hideLoading();
			ToastUtil.showRes(activity.context,
					R.string.invalid_user);
		} else {
			switch (msg.what) {
			case 1:
				// Code 0 binds the loaded scheme. If scheme is still null afterwards, a failure
				// toast is shown and the method returns before the fromQR check. Code 400 does
				// nothing here; any other code hides loading and shows the failure toast.
				if (code == 0) {
					activity.bindScheme();
					if (activity.scheme == null) {
						ToastUtil.show(
								activity.context,
								"加载失败!");
						return;
					}
				} else if (code == 400) {

				} else {
					activity.hideLoading();
					ToastUtil.show(activity.context,
							"加载失败!");
				}
				// When fromQR is set, the favourite status is fetched after every outcome except
				// the null-scheme return.
				if (activity.fromQR) {
					activity.loadFavStatus();
				}
				break;

			case 4:
				activity.hideLoading();
				if (code == 0) {
					ToastUtil.showRes(activity,
							2131100255);
					// On success, SchemeActivity.isBusy is set and the first cached scheme in
					// SchemeManager with a matching GUID is removed. The activity then finishes.
					// Breaking right after the removal keeps the loop from skipping over shifted
					// indexes.
					SchemeActivity.isBusy = true;
					for (int i = 0; i<SchemeManager.getInstance().getSchemes().size(); ++i) {
				           if(((SchemeBean) SchemeManager.getInstance().getSchemes().get(i)).getGuid().equals(activity.scheme.getGuid())){
				        	   SchemeManager.getInstance().getSchemes().remove(i);
				        	   break;
				           }
						
					}
					activity.finish();
				} else if(code == 404){
					ToastUtil.showRes(activity,2131100256);
				} else if(code == 401){
					ToastUtil.showRes(activity,2131100254);
				}else if (code == 20000){
					ToastUtil.showRes(activity,2131100257);
				}else {
					ToastUtil.showRes(activity,2131100256);
				}
				break;

			case 5:
				activity.hideLoading();
				if (activity.isCollected) {
					if (code == 0) {
						// With isCollected set, success takes the cached scheme at index 0 and
						// opens its edit screen with Index 0 under request code 1002. This expects
						// the newly saved scheme to be at the front of SchemeManager's list.
						SchemeBean schemesBean = (SchemeBean) SchemeManager.getInstance()
								.getSchemes().get(0);
						Intent intent;
						if (schemesBean.getIsSingleRoom() == 1) {
							intent = new Intent(activity.context,
									SchemeSigleRoomResetMsgActivity.class);

						} else {
							intent = new Intent(activity.context,
									SchemeResetMsgActivity.class);
						}
						intent.putExtra("RESULT", schemesBean);
						intent.putExtra("Index", 0);
						activity.startActivityForResult(intent, 1002);
					} else if (code == 0) {
						ToastUtil.showRes(activity.context,
								2131100105);
					} else {
						ToastUtil.showRes(activity.context, 2131100007);
					}
					// isCollected is cleared after every save result, so a later copy shows the
					// copy toasts instead.
					activity.isCollected = false;
				} else {
					if (code == 0) {
						ToastUtil.show(activity.context, "复制成功!");
					} else {
						ToastUtil.show(activity.context, "复制失败!");
					}

				}
				break;

			case 8:
				activity.hideLoading();
				// On success, the scheme is marked not favourite, SchemeActivity.isRefreshing is
				// set, and the favourite button image is reset.
				if (code == 0) {
					ToastUtil.show(activity, "取消成功");
					SchemeActivity.isRefreshing = true;
                    activity.scheme.setFav(false);
                    ((ImageView)activity.findViewById(R.id.btn_favorite)).setImageResource(R.drawable.ic_btn_favorite_selector);;
				}else if(code == 404){
					ToastUtil.show(activity,"取消失败");
				} else if(code == 401){
					ToastUtil.showRes(activity,2131100254);
				}else if (code == 20000){
					ToastUtil.showRes(activity,2131100257);
				}else {
					ToastUtil.showRes(activity,2131100256);
				}
				break;
			default:
				activity.hideLoading();
				break;
			}

		}

	}

}
