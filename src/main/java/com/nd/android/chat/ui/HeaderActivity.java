/*
 * Gives subclasses a header with left and right buttons, a title and a right-side layout.
 * onInitViews looks these up after the superclass's views, and onInitListeners wires both buttons
 * to one shared listener. So setContentView, onInitViews and onInitListeners must run in that
 * order, or the fields are null when setTitleText or the listeners use them.
 */
package com.nd.android.chat.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.u.chat.R;

/*
 * 带有头部导航的Activity。
 * 目前只有：左右按钮和标题文本。
 * 
 */
public class HeaderActivity extends BaseActivity
{
	protected Button btnLeft;
	protected Button btnRight;
	protected TextView titleText;
	protected LinearLayout rightLayout;
	
	/**
	 * A single listener, built with this activity, handles both header buttons, so click handling
	 * lives outside this class.
	 */
	private View.OnClickListener clickListener = new HeaderClickListener(this);
	
	@Override
	protected void onInitViews()
	{
		super.onInitViews();		
		btnLeft = (Button)findViewById(R.id.header_btn_left);
		btnRight = (Button)findViewById(R.id.header_btn_right); 
		titleText = (TextView)findViewById(R.id.header_text_title);
		rightLayout = (LinearLayout)findViewById(R.id.header_layout_right);
	}
	
	@Override
	protected void onInitListeners()
	{
		// findViewById returns null for ids missing from the layout, so a layout without both
		// header buttons fails here.
		btnLeft.setOnClickListener(clickListener);
		btnRight.setOnClickListener(clickListener);
	}

	protected void goBack()
	{
		finish();
	}
	
	protected void onHeaderReady()
	{
	}

	protected void setTitleText(String title)
	{
		this.titleText.setText(title);
	}
	
	@Override
	protected boolean setupChat(Bundle savedInstanceState)
	{	
		return super.setupChat(savedInstanceState);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}
}
