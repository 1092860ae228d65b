/*
 * Base activity for screens with a header holding a left button, a right button and a title.
 * initView finds these views and sends clicks from both buttons to one HeaderClickListener.
 * Subclasses can override onBack, which by default finishes the activity, and onRightButtonClick,
 * which by default does nothing.
 */
package com.nd.tq.home.im.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.tq.home.R;

/**
 * Activity只要提供两个按钮即可
 */
public class HeaderActivity extends BaseActivity {

	protected Button leftButton ;		// 左侧按钮
	protected Button rightButton ;		// 右侧按钮
	protected TextView titleText;		// 标题文字
	protected LinearLayout headerLayout;
 
	@Override
	protected void initView() {
		// The layout must contain these ids, or findViewById returns null and the
		// setOnClickListener calls below throw.
		super.initView();
		leftButton = (Button) findViewById(R.id.leftButton);									
		rightButton = (Button) findViewById(R.id.rightButton);
		titleText = (TextView)findViewById(R.id.titleText);	
		headerLayout = (LinearLayout) findViewById(R.id.header_layout);
		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
	}
	
	@Override
	protected boolean registerIm(Bundle savedInstanceState)
	{
		return super.registerIm(savedInstanceState);
	}

	/**
	 * 左侧按钮回退
	 */
	protected void onBack(){
		this.finish();
	}
	
	/**
	 * 右侧按钮触发事件
	 */
	protected void onRightButtonClick(){
	}
	
	/**
	 * Field initializers run when the activity is constructed, before initView, so this listener
	 * already exists when the buttons are wired.
	 */
	private View.OnClickListener clickListener = new HeaderClickListener(this);
	
	@Override
	protected void onStart() {
		super.onStart();
	}
}
