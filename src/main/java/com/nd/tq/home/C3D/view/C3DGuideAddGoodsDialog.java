/*
 * Guide dialog with two buttons. The OK button dismisses the dialog and then runs the caller's
 * click listener with the clicked view, while the cancel button only dismisses.
 */
package com.nd.tq.home.C3D.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.tq.home.R;

/**
 * 添加物品引导对话框
 */
public class C3DGuideAddGoodsDialog extends Dialog {

	View.OnClickListener onButtonClick;
	
	public C3DGuideAddGoodsDialog(Context context,View.OnClickListener onButtonClick) {
		super(context, R.style.Theme_Light_Dialog);
		this.onButtonClick = onButtonClick;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c3d_guide_addgoods);
		
		findViewById(R.id.btn_addgoods_ok).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Cancelling first closes the dialog before the callback runs. onButtonClick must
				// be non-null or this click throws.
				cancel();
				onButtonClick.onClick(v);
			}
		});
		
		findViewById(R.id.btn_addgoods_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				cancel();
			}
		});
	}

}
