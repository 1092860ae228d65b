/*
 * Handles the scrawl toolbar: five preset color buttons, a custom color picker, an eraser toggle
 * and a background image picker, all by changing ScrawlActivity's drawing state. Each color button
 * leaves eraser mode, stores the color in penSize, applies it to handWritingView and records its
 * slot before refreshing the color dialog.
 */
package com.nd.android.chat.ui;

import android.graphics.Color;
import android.view.View;

import com.nd.android.u.chat.R;

class ScrawlToolbarClickListener implements View.OnClickListener {
	final ScrawlActivity activity;
	
	ScrawlToolbarClickListener(ScrawlActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View v) {
		// Red is slot 0. The selectedColorIndex values 0 to 4 follow button order, and 5 is left
		// for colors from the picker.
		if(v.getId() == R.id.scrawl_bt_red){
			activity.exitEraser();
			activity.penSize = Color.RED;
			activity.handWritingView.setCurrentColor(activity.penSize);
			activity.selectedColorIndex = 0;
			activity.colorMode = true;
			activity.showColorDialog();
		}
		else if(v.getId() == R.id.scrawl_bt_yellow){
			activity.exitEraser();
			// The yellow button uses the orange rgb(240, 133, 25) rather than Color.YELLOW.
			activity.penSize = Color.rgb(240, 133, 25);
			activity.handWritingView.setCurrentColor(activity.penSize);
			activity.selectedColorIndex = 1;
			activity.colorMode = true;
			activity.showColorDialog();
		}
		else if(v.getId() == R.id.scrawl_bt_green){
			activity.exitEraser();
			activity.penSize = Color.GREEN;
			activity.handWritingView.setCurrentColor(activity.penSize);
			activity.selectedColorIndex = 2;
			activity.colorMode = true;
			activity.showColorDialog();
		}
		else if(v.getId() == R.id.scrawl_bt_blue){
			activity.exitEraser();
			activity.penSize = Color.BLUE;
			activity.handWritingView.setCurrentColor(activity.penSize);
			activity.selectedColorIndex = 3;
			activity.colorMode = true;
			activity.showColorDialog();
		}
		else if(v.getId() == R.id.scrawl_bt_black){
			activity.exitEraser();
			activity.penSize = Color.BLACK;
			activity.handWritingView.setCurrentColor(activity.penSize);
			activity.selectedColorIndex = 4;
			activity.colorMode = true;
			activity.showColorDialog();
		}
		else if(v.getId() == R.id.scrawl_bt_color){
			//打开颜色选择对话框
			activity.showColorPicker();
		}else if (v.getId() == R.id.scrawl_bt_eraser) {
			// 0: 画笔模式, 1: 橡皮擦模式
			if (activity.handWritingView.getEraserModule() == 0) {
				activity.colorMode = false;
				activity.eraserMode = true;
				activity.handWritingView.setEraserModule(1, 0);
				// invalidate makes handWritingView redraw in the new mode.
				activity.handWritingView.invalidate();
			} else {
				activity.colorMode = true;
				activity.eraserMode = false;
				activity.handWritingView.setEraserModule(0,
						activity.penSize);
				activity.handWritingView.invalidate();
			}
			activity.showColorDialog();

		}else if(v.getId() == R.id.scrawl_bt_backgroup){
			activity.pickImage();
		}
	}
}
