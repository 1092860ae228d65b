/*
 * An EditText that draws an underline and shows a clear icon on its right while it is focused and
 * not empty. The text-watcher and focus callbacks choose the right-hand drawable, and a touch-down
 * swaps in the pressed icon. A touch lifted inside the right compound padding empties the field,
 * and onTextChanged then hides the icon. setStatus sets the underline colour and redraws.
 */
package com.nd.tq.home.view.im;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class LineEditText extends EditText implements TextWatcher,
		View.OnFocusChangeListener {

	private Paint linePaint;
	private int lineColor;
	private Drawable clearIcon;
	private Drawable clearIconPressed;
	private Context context;
	private int status = 2;
	Drawable leftIcon = null;
	private boolean focused = false;

	private int touchX = 0;

	public LineEditText(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public LineEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		linePaint = new Paint();
		linePaint.setStrokeWidth(3);
		lineColor = Color.parseColor("#cccccc");
		this.setStatus(status);
		// The normal and pressed clear icons, loaded by resource id.
		clearIcon = context.getResources().getDrawable(2130838103) ;
		clearIconPressed = context.getResources().getDrawable(2130838104) ;
		bindListeners();
		// leftIcon is still null here, so the field starts with no compound drawables.
		this.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
	}

	private void bindListeners() {
		try {
			this.setOnFocusChangeListener(this);
			this.addTextChangedListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		postInvalidate();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// s is the text before the change. An unfocused edit, such as setText from code, always
		// drops the clear icon.
		if (!focused || TextUtils.isEmpty(s)) {
			setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
		} else {
			setCompoundDrawablesWithIntrinsicBounds(leftIcon, null,
					clearIcon, null);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		linePaint.setColor(lineColor);
		int scrollX = this.getScrollX();
		// The canvas is already shifted by the scroll offset, so ending the line at scrollX plus
		// the width reaches the visible right edge.
		canvas.drawLine(0, this.getHeight() - 1, scrollX + this.getMeasuredWidth(),
				this.getHeight() - 1, linePaint);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		try {
			focused = hasFocus;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// super has already run the focus listener, which sets the same flag. Losing focus also
		// drops the clear icon.
		this.focused = focused;
		if (focused) {
			this.setStatus(1);
		} else {
			this.setStatus(2);
			this.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (focused) {
			if (TextUtils.isEmpty(s)) {
				setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null,
						null);
			} else {
				setCompoundDrawablesWithIntrinsicBounds(leftIcon,
						null, clearIcon, null);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (clearIcon != null && event.getAction() == MotionEvent.ACTION_UP) {
            this.touchX = (int) event.getX();
            // The clear area is the right compound padding, which includes the icon. With width
            // 600 and right padding 60, a lift at x 560 is 40 from the edge and clears the text.
            if (this.getWidth()- this.touchX <=
                    this.getCompoundPaddingRight() && !TextUtils.isEmpty(this.getText().toString())) {
                this.setText("");
            }
        } 
        else if(clearIcon != null && event.getAction() == MotionEvent.ACTION_DOWN && this.getText().length() != 0){
        	setCompoundDrawablesWithIntrinsicBounds(leftIcon,
					null, clearIconPressed, null);
        	}
        else if(this.getText().length() != 0){
        	setCompoundDrawablesWithIntrinsicBounds(leftIcon,
					null, clearIcon, null);
        }
		
		// Always passed on, so the usual editing touch handling still runs.
		return super.onTouchEvent(event);
	}

	public void setColor(int color){
        lineColor = color;    
        invalidate();
    }

	public void setStatus(int status) {
		this.status = status;
		if (status == 3) {
			setColor(Color.parseColor("#cccccc"));
		} else if (status == 1) {
			setColor(Color.parseColor("#cccccc"));
		} else{
			setColor(Color.parseColor("#cccccc"));
		}
	
		postInvalidate();
	}
}
