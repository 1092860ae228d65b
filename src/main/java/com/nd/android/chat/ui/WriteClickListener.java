/*
 * Routes clicks from the handwriting screen's toolbar to WriteActivity: preset colors and pen
 * sizes, the color dialog, editing of the handwritten text, and clearing, sending and collecting
 * the image. Several actions answer to both a layout ID and a button ID, so tapping either the
 * container or the button does the same thing.
 */
package com.nd.android.chat.ui;

import android.graphics.Color;
import android.view.View;

import com.nd.android.u.chat.R;
import com.nd.android.u.chat.handwrite.HandwriteData;
import com.nd.android.u.chat.util.ToastUtil;

class WriteClickListener implements View.OnClickListener {
	
	final WriteActivity activity;
	
	/**
	 * Holds the last skip or enter entry created; each press replaces it with a new HandwriteData.
	 */
	protected HandwriteData handwrite ;
	
	WriteClickListener(WriteActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View v) {
		if(v.getId() == R.id.write_bt_red){
			activity.overlayInputView.setColor(Color.RED);
			// Color slots 0 to 4 follow button order; the orange preset uses rgb(240, 133, 25).
			activity.selectColor(0);
		}
		else if(v.getId() == R.id.write_bt_yellow){
			activity.overlayInputView.setColor(Color.rgb(240, 133, 25));
			activity.selectColor(1);
		}
		else if(v.getId() == R.id.write_bt_green){
			activity.overlayInputView.setColor(Color.GREEN);
			activity.selectColor(2);
		}
		else if(v.getId() == R.id.write_bt_blue){
			activity.overlayInputView.setColor(Color.BLUE);
			activity.selectColor(3);
		}
		else if(v.getId() == R.id.write_bt_black){
			activity.overlayInputView.setColor(Color.BLACK);
			activity.selectColor(4);
		}
		else if(v.getId() == R.id.write_bt_color){
			//打开颜色选择对话框
			activity.showColorDialog();
		}
		else if(v.getId() == R.id.write_bt_size_micro){
			// Size slots 0, 1 and 2 set stroke widths 4, 8 and 12.
			activity.selectSize(0);
			activity.overlayInputView.setSeize(4.0F);
		}
		else if(v.getId() == R.id.write_bt_size_small){
			activity.selectSize(1);
			activity.overlayInputView.setSeize(8.0F);
		}
		else if(v.getId() == R.id.write_bt_size_big){
			activity.selectSize(2);
			activity.overlayInputView.setSeize(12.0F);
		}
		else if(v.getId() == R.id.write_layout_delete || v.getId() == R.id.write_bt_delete){
			//删除最后一个手写文字
			activity.handTextView.deleteLast();
		}
		else if(v.getId() == R.id.write_bt_back){
			activity.pickImage();
		}
		else if(v.getId() == R.id.write_layout_skip || v.getId() == R.id.write_bt_skip){
			handwrite = new HandwriteData();
			// Skip appends an entry of type 1 and enter appends one of type 2. A false return from
			// append shows a toast instead.
			handwrite.type = 1;
			if(!activity.handTextView.append(handwrite)){
                ToastUtil.show(activity, "已操过文本长度");
			}
		}
		else if(v.getId() == R.id.write_layout_enter || v.getId() == R.id.write_bt_enter){
			handwrite = new HandwriteData();
			handwrite.type = 2;
			if(!activity.handTextView.append(handwrite)){
                ToastUtil.show(activity, "已操过文本长度");
			}
		}
		else if(v.getId() == R.id.scrawl_layout_clear || v.getId() == R.id.scrawl_bt_clear){
			activity.clearHandwriting();
		}
		else if(v.getId() == R.id.scrawl_layout_send || v.getId() == R.id.scrawl_bt_send){
			activity.saveImage();
		}else if(v.getId() == R.id.scrawl_layout_collect || v.getId() == R.id.scrawl_bt_collect){
			activity.collectImage();
		}
	}
}
