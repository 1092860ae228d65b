/*
 * Lets the user search for a group either by group number or by name, using two collapsible
 * sections. Opening one section collapses the other and clears its text, so at most one section is
 * open and at most one field holds a term. The search button trims the open section's text and
 * writes it back to the field. An empty term is rejected with a toast. Otherwise the term is put
 * in a Bundle as "key", with "type" 0 for number or 1 for name, the keyboard is hidden and
 * SearchGroupResultActivity is started.
 */
package com.nd.android.u.uap.yqcz.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.u.uap.helper.utils.ToastUtils;
import com.nd.android.u.uap.ui.base.HeaderActivity;
import com.nd.android.u.uap.yqcz.R;

/**
 * @description 搜索群页面
 * 
 */
public class SearchGroupActivity extends HeaderActivity {
	protected static final String TAG = "SearchGroupActivity";
	
	private RelativeLayout rlSearchByAccountTitle;
	private ImageView ivSearchByAccount;
	private RelativeLayout rlSearchByAccount;
	private EditText etSearchByAccount;
	private RelativeLayout rlSearchByNicknameTitle;
	private ImageView ivSearchByNickname;
	private RelativeLayout rlSearchByNickname;
	private EditText etSearchByNickname;
	private Button btnSearch;
	/**
	 * Track which section is open; the click handler keeps at most one of them true.
	 */
	private Boolean byAccountIsShow = false;
	private Boolean byNicknameIsShow = false;

	@Override
	protected boolean _onCreate(Bundle savedInstanceState) {
		// Returns true even when the base _onCreate fails; in that case no layout or listeners are
		// set up.
		if (super._onCreate(savedInstanceState)) {
			setContentView(R.layout.search_group);
			initComponent();
			initComponentValue();
			initEvent();
		}
		return true;
	}
	

	@Override
	protected void onStart() {
		super.onStart();
		// Also run from onStart, so the title and hidden right button are applied again every time
		// the screen starts, including right after onCreate.
		initComponentValue();
	}
	
	/**
	 * 功能：初始化组件
	 */
	@Override
	public void initComponent() {
		super.initComponent();
		
		rlSearchByAccountTitle = (RelativeLayout)findViewById(R.id.rlSearchByAccountTitle);
		ivSearchByAccount = (ImageView)findViewById(R.id.ivSearchByAccount);
		rlSearchByAccount = (RelativeLayout)findViewById(R.id.rlSearchByAccount);
		etSearchByAccount = (EditText)findViewById(R.id.etSearchByAccount);
		rlSearchByNicknameTitle = (RelativeLayout)findViewById(R.id.rlSearchByNicknameTitle);
		ivSearchByNickname = (ImageView)findViewById(R.id.ivSearchByNickname);
		rlSearchByNickname = (RelativeLayout)findViewById(R.id.rlSearchByNickname);
		etSearchByNickname = (EditText)findViewById(R.id.etSearchByNickname);
		btnSearch = (Button)findViewById(R.id.searchuser_btn);
	}
	/**
	 * 功能：初始化控件值
	 */
	@Override
	protected void initComponentValue(){
		super.initComponentValue();
		this.setActivityTitle(getString(R.string.add_groups));
		// rightBtn comes from the header base class; this screen does not use it.
		rightBtn.setVisibility(View.GONE);
		
	}
	/**
	 * 功能：初始化事件
	 */
	@Override
	protected void initEvent() {
		super.initEvent();
		rlSearchByAccountTitle.setOnClickListener(onClick);
		rlSearchByNicknameTitle.setOnClickListener(onClick);
		btnSearch.setOnClickListener(friendSearchOnClicked);
	}
	/**
	 * 功能：单击事件
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rlSearchByAccountTitle:
				// Opening the number section collapses the name section and empties its field, so
				// a stale name term cannot be sent.
				if(! byAccountIsShow){
					ivSearchByAccount.setBackgroundResource(R.drawable.expand);
					rlSearchByAccount.setVisibility(View.VISIBLE);
					ivSearchByNickname.setBackgroundResource(R.drawable.pack_up);
					rlSearchByNickname.setVisibility(View.GONE);
					etSearchByNickname.setText("");
					byAccountIsShow = true;
					byNicknameIsShow = false;
				} 
				else{
					ivSearchByAccount.setBackgroundResource(R.drawable.pack_up);
					rlSearchByAccount.setVisibility(View.GONE);
					etSearchByAccount.setText("");
					byAccountIsShow = false;
				}
				break;
			case R.id.rlSearchByNicknameTitle:
				if(! byNicknameIsShow){
					ivSearchByNickname.setBackgroundResource(R.drawable.expand);
					rlSearchByNickname.setVisibility(View.VISIBLE);
					ivSearchByAccount.setBackgroundResource(R.drawable.pack_up);
					rlSearchByAccount.setVisibility(View.GONE);
					etSearchByAccount.setText("");
					byNicknameIsShow = true;
					byAccountIsShow = false;
				} 
				else{
					ivSearchByNickname.setBackgroundResource(R.drawable.pack_up);
					rlSearchByNickname.setVisibility(View.GONE);
					etSearchByNickname.setText("");
					byNicknameIsShow = false;
				}
				break;
			}
		}
	};


	
	View.OnClickListener friendSearchOnClicked = new View.OnClickListener() {
		
		// Reused on every click and overwritten from whichever field is open.
		private String strSearch;

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(SearchGroupActivity.this, SearchGroupResultActivity.class);
			Bundle bundle = new Bundle();
			// Checks the raw text of both fields; whitespace-only input passes here and is caught
			// after trimming below.
			if("".equals(etSearchByNickname.getText().toString()) && "".equals(etSearchByAccount.getText().toString())){
				ToastUtils.display(SearchGroupActivity.this, "请输入查找条件!");
			}
			else {
				// The name section is checked first; since the flags exclude each other, at most
				// one branch runs.
				if (byNicknameIsShow) {
					strSearch = etSearchByNickname.getText().toString();
					strSearch = strSearch.trim();
					// The trimmed term is written back so the field shows exactly what was
					// searched; "  123 " becomes "123".
					etSearchByNickname.setText(strSearch);
					if (strSearch == null || strSearch.equals("")) {
						ToastUtils.display(SearchGroupActivity.this, "请输入关键字!");
						return;
					}
					bundle.putString("key", strSearch);
					// Type 1 marks a name search for the result screen; the number branch uses 0.
					bundle.putInt("type", 1);
					
					InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					// Hides the keyboard opened for this field before the result screen starts.
					imm.hideSoftInputFromWindow(etSearchByNickname.getWindowToken(), 0);
				} else if (byAccountIsShow) {
					strSearch = etSearchByAccount.getText().toString();
					strSearch = strSearch.trim();
					etSearchByAccount.setText(strSearch);
					if (strSearch == null || strSearch.equals("")) {
						ToastUtils.display(SearchGroupActivity.this, "请输入群号码!");
						return;
					}
					bundle.putString("key", strSearch);
					bundle.putInt("type", 0);
					
					InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(etSearchByAccount.getWindowToken(), 0);
				}
				// The Bundle carries only key and type to the result screen.
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	};

	
	
}
