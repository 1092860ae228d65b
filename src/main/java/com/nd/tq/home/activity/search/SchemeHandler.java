/*
 * Main-thread handler for MySchemeActivity's scheme requests. Every message first closes the
 * progress dialog. For what 1 and 2 it ends list loading, sets has-more and the refresh time, and
 * on success reloads schemes from SchemeManager. For what 12 it reloads silently on success. For
 * what 3, 4 and 5 it breaks to a shared block that shows a toast with the operation's name from
 * publish_scheme_type and a result text.
 */
package com.nd.tq.home.activity.search;

import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.api.SchemeManager;

/**
 * 我的方案列表项消息处理句柄。
 */
class SchemeHandler extends Handler {

	final MySchemeActivity activity;

	SchemeHandler(MySchemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.dismissProgressDialog();

		// Starts at -1 so that, after each case's adjustment and the increment below, what 3 reads
		// name 0, what 5 reads name 1 and what 4 reads name 2.
		int operateIndex = -1;
		int code = msg.getData().getInt("CODE");
		int errCode = msg.getData().getInt("ERR_CODE");
		switch (msg.what) {
		case 1: // 获取列表
		case 2: // 下拉刷新获取最新列表
			activity.refreshList.onRefreshComplete();
			activity.refreshList.onLoadMoreComplete();
			// More data is reported while currentPage exceeds pageIndex*5. For example,
			// currentPage 11 and pageIndex 2 give 11 > 10, so load-more stays on.
			if (activity.currentPage > activity.pageIndex * 5)
				activity.refreshList.setHasMoreData(true);
			else
				activity.refreshList.setHasMoreData(false);
			activity.updateRefreshTime(activity.refreshList);
			// List success needs code 200 and errCode 0. Any other non-zero errCode besides 50000
			// shows the generic failure toast.
			if (code == 200) {
				if (errCode == 0) {
					ToastUtil.showToast(activity.activity, R.string.info_scheme_getdata_success);
					activity.schemes = SchemeManager.getInstance()
							.getSchemes();
					activity.schemeAdapter.setItems(activity.schemes);
				} else if (errCode == 50000)
					ToastUtil.showToast(activity.activity, R.string.yet_not_login);
				else
					ToastUtil.showToast(activity.activity, R.string.request_failure);
			} else if (code == 404)
				ToastUtil.showToast(activity.activity, R.string.request_failure);
			else if (code == 401)
				ToastUtil.showToast(activity.activity, R.string.yet_login);
			else if (code == 20000)
				ToastUtil.showToast(activity.activity, R.string.info_scheme_getdata_connection_failed);
			else
				ToastUtil.showToast(activity.activity, R.string.request_failure);

			// Re-enabled after every list result, whether or not it succeeded.
			activity.listView.setClickable(true);

			// Returns so that list results skip the operation toast block below.
			return;
		case 3:
			break;
		case 4: // 删除方案
			// The shared block reloads schemes from SchemeManager on this same success test, so
			// this local removal is replaced right away.
			if (code == 0 && errCode == 0)
				activity.schemes.remove(activity.selectedPosition);
			operateIndex += 2;
			break;
		case 5:
			operateIndex++;
			break;
		case 12:
			if (code == 200 && errCode == 0) {
				activity.schemes = SchemeManager.getInstance()
						.getSchemes();
				activity.schemeAdapter.setItems(activity.schemes);
			}

			return;
		// Unknown what values return after only closing the progress dialog.
		default:
			return;
		}

		// 操作名称在字符串数组中的下标
		operateIndex++;
		String operateName[] = activity.getResources().getStringArray(
				R.array.publish_scheme_type);
		// Operations count code 0 as success, unlike list loading, which expects 200.
		if (code == 0 && errCode == 0) {
			ToastUtil.showToastText(activity.activity, new StringBuilder(
					operateName[operateIndex]).append(
					activity.getResources().getString(R.string.info_scheme_operate_success))
					.toString());
			activity.schemes = SchemeManager.getInstance()
					.getSchemes();
			activity.schemeAdapter.setItems(activity.schemes);
		} else if (code == 404)
			ToastUtil.showToastText(activity.activity, new StringBuilder(
					operateName[operateIndex]).append(
					activity.getResources().getString(R.string.info_scheme_operate_no_found))
					.toString());
		else if (code == 401)
			ToastUtil.showToast(activity.activity, R.string.yet_login);
		else if (code == 20000)
			ToastUtil.showToast(activity.activity, R.string.info_scheme_getdata_connection_failed);
		else
			ToastUtil.showToastText(activity.activity, new StringBuilder(
					operateName[operateIndex]).append(
					activity.getResources().getString(R.string.info_scheme_operate_no_found))
					.toString());
	}

}
