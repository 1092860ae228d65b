/*
 * Receiver address list. onCreate shows the progress dialog and starts ReceiverLoadThread;
 * deleting and submitting also show the dialog and start their own threads, each handed this
 * activity. Results from request 1 overwrite the entry at editIndex, and results from request 2
 * insert a new entry at the top. Back returns the entry at selectedPosition, if any, with
 * RESULT_OK. The ExpandableListView's groups are expanded after creation and after each add.
 */
package com.nd.tq.home.activity.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.Receiver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表页面
 */
public class ChooseReceiverActivity extends Activity {
	/**
	 * 活动上下文
	 */
	Context context;

	/**
	 * 收货地址数据
	 */
	List<Receiver> receivers;
	/**
	 * 进度提示框
	 */
	private LoadingDialog progressDialog;

	/**
	 * 主要UI线程处理器
	 */
	Handler handler=new Handler();

	/**
	 *  列表
	 */
	ExpandableListView listView;
	/**
	 *  UI 适配器
	 */
	ReceiverListAdapter adapter;
	
	/**
	 * 选择的地址下标
	 */
	int selectedPosition = -1;
	/**
	 * 编辑的地址下标
	 */
	int editIndex;
	
	/**
	 * 加载地址列表
	 */
	private void loadReceivers() {
		ReceiverLoadThread thread=new ReceiverLoadThread(this);
		thread.start();
	}
	
	/**
	 * 删除地址
	 */
	void deleteReceiver(int position){
		showProgressDialog();
		LoadReceiverDetailThread thread=new LoadReceiverDetailThread(this, position);
		thread.start();
	}
	
	/**
	 * 显示确认对话框
	 */
	void showDeleteConfirmDialog(View.OnClickListener listener){
		// show() comes before setContentView because AlertDialog installs its own content when
		// first shown, which would replace a layout set earlier.
		AlertDialog alertDialog=new AlertDialog.Builder(this).create();
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
		alertDialog.show();
		alertDialog.getWindow().setFormat(PixelFormat.RGBA_8888); 
		alertDialog.getWindow().setContentView(R.layout.query_dialog_layout);
		View title=alertDialog.findViewById(R.id.title);
		// Only the message, the positive button and the close button stay visible; 70 px margins
		// above and below pad the message.
		title.setVisibility(View.GONE);
		View negative=alertDialog.findViewById(R.id.negative_button);
		negative.setVisibility(View.GONE);
		TextView text=(TextView)alertDialog.findViewById(R.id.message);
		text.setText("确定删除此收货地址吗");
		text.setTextColor(Color.GRAY);
		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) text.getLayoutParams();
		params.topMargin=70;
		params.bottomMargin=70;
		text.setLayoutParams(params);
		// The positive button's listener gets both the dialog and the caller's listener; the close
		// button's listener gets only the dialog.
		alertDialog.findViewById(R.id.positive_button).setOnClickListener(new ChooseReceiverDialogClickListener(this, alertDialog, listener));
		alertDialog.findViewById(R.id.close_button).setOnClickListener(new ChooseReceiverDismissListener(this, alertDialog));
	}
	/**
	 * 提交收货地址验证
	 */
	void submitReceiver(Receiver receiver){
		showProgressDialog();
		ReceiverQueryThread thread=new ReceiverQueryThread(this, receiver);
		thread.start();
	}

	/**
	 * 显示加载进度
	 */
	private void showProgressDialog() {
		// Created once; unlike in BaseActivity, cancel-on-outside-touch is left at the dialog
		// default.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
		}
		progressDialog.show();
	}

	/**
	 * 取消进度对话框
	 */
	final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK; other result codes, and a result without a receiver extra,
		// change nothing.
		if (resultCode==-1){
			Receiver receiver=(Receiver) data.getSerializableExtra("receiver");
			if (receiver!=null){
				this.findViewById(R.id.no_datas).setVisibility(View.GONE);
				this.findViewById(R.id.receiver_list).setVisibility(View.VISIBLE);
				// Edit: seven fields are copied onto the existing object at editIndex, so its
				// identity and its other fields, such as the default flag, are kept.
				if (requestCode==1){
					receivers.get(editIndex).setRealName(receiver.getRealName());
					receivers.get(editIndex).setPhone1(receiver.getPhone1());
					receivers.get(editIndex).setPhone2(receiver.getPhone2());
					receivers.get(editIndex).setProvince(receiver.getProvince());
					receivers.get(editIndex).setCity(receiver.getCity());
					receivers.get(editIndex).setDistrict(receiver.getDistrict());
					receivers.get(editIndex).setAddress(receiver.getAddress());
					this.adapter.notifyDataSetChanged();
				}else if (requestCode==2){
					// When the list is null a new one is made and the flag is left as received;
					// when an existing list is empty, the new address is marked default with 1.
					if (receivers==null){
						receivers=new ArrayList();
					}else{
						if (receivers.isEmpty()){
							receiver.setIsdefault(1);
						}
					}
					// Newest first at index 0; the groups are then expanded again.
					receivers.add(0, receiver);
					this.adapter.notifyDataSetChanged();
					for (int i=0;i<adapter.getGroupCount();i++){
						listView.expandGroup(i);
					}
				}
			}
		}
	}



	@Override
	public void onBackPressed() {
		Intent intent=this.getIntent();
		// With no selection the intent goes back unchanged but still with RESULT_OK.
		if (selectedPosition!=-1)
			intent.putExtra("receiver", (Serializable)receivers.get(selectedPosition));
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_receiver);
		context=this;
		TitleBar title=(TitleBar)this.findViewById(R.id.titlebar);
		title.showGoTextButton(this, "收货地址", "新增", new OpenOrderClickListener(this));
		title.setBackOnclickListener(new ReceiverBackClickListener(this));
		listView=(ExpandableListView)this.findViewById(R.id.receiver_list);
		adapter=new ReceiverListAdapter(this);
		listView.setAdapter(adapter);
		// Expands only the groups that exist at this point; adds repeat the loop in
		// onActivityResult.
		for (int i=0;i<adapter.getGroupCount();i++){
			listView.expandGroup(i);
		}
		showProgressDialog();
		loadReceivers();
	}

}
