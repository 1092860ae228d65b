/*
 * Applies a LoadResponsesThread page result to its ShopResponseFragment on the UI thread. Status 0
 * appends the list data; status 2 shows state 3 and resets pageIndex to 1; any other status toasts
 * the message plus status and resets the page; a non-200 code toasts a fixed message.
 */
package com.nd.tq.home.activity.localdesired;

import java.util.List;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.api2.ApiResult;

class LoadResponsesResultRunnable implements Runnable
{
	final LoadResponsesThread owner;
	private final ApiResult result;
	
	LoadResponsesResultRunnable(LoadResponsesThread owner, ApiResult result)
	{
		this.owner = owner;
		this.result = result;
	}
	
	@Override
	public void run()
	{
		// Both refresh indicators are closed first, whatever the outcome, so a failed load never
		// leaves the list spinning.
		owner.fragment.listView.completePullDownRefresh();
		owner.fragment.listView.completePullUpRefresh();
		if (result.getCode() == 200){
            if (result.getStatus() == 0){
              List list = (List)result.getData();
              owner.fragment.appendItems(list);
            }
            else if (result.getStatus() == 2) {
            	owner.fragment.showState(3);
            	owner.fragment.pageIndex = 1;
              }
            else{
            	ToastUtil.show(owner.fragment.activity, result.getMessage() + result.getStatus());
            	owner.fragment.pageIndex = 1;
              }
          }
        else{
        	ToastUtil.show(owner.fragment.activity, "获取响应列表失败！");
          }
	}
}
