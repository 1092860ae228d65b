/*
 * EditText that caps numeric input at MAX_MARK: text that parses above the cap is replaced by the
 * cap's value, and afterTextChanged also shows a toast. The class implements TextWatcher but never
 * registers itself, so the checks run only after a caller passes it to addTextChangedListener.
 * Setting either bound to -1 turns the checks off.
 */
package com.nd.tq.home.view.im;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

public class NumberScopeEditText extends EditText implements TextWatcher{

	/**
	 * Lower bound; a value of -1 in either bound disables both checks.
	 */
	private int MIN_MARK = 0;
	private int MAX_MARK = 100000;
	private Context context;
	public NumberScopeEditText(Context context) {
		super(context);
		this.context  =  context;
	}

	public NumberScopeEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context  =  context;
	}

	public NumberScopeEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context  =  context;
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {
		if (arg0 != null && !arg0.equals("") && MIN_MARK !=-1 && MAX_MARK != -1) {
			// Text that does not parse (for example empty, "12a" or beyond int range) leaves num
			// at 0, which never exceeds a non-negative cap, so nothing happens.
			int num = 0;
			try{
				num = Integer.parseInt(arg0.toString());
			}catch(NumberFormatException e){
				
			}
			if (num > MAX_MARK) {
				Toast.makeText(context, "金额不能超过"+MAX_MARK, Toast.LENGTH_SHORT).show();
				// setText fires the watchers again, but the new text equals MAX_MARK and passes,
				// which ends the loop. Example: with cap 100000, typing 150000 becomes 100000.
				setText(String.valueOf(MAX_MARK));
			} 
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
	}

	public int getMAX_MARK() {
		return MAX_MARK;
	}

	public int getMIN_MARK() {
		return MIN_MARK;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Checks only when the change starts after the first character; unparseable text returns
		// early.
		if(start>0 && MIN_MARK !=-1 && MAX_MARK != -1){
			int num;
			try{
				num = Integer.parseInt(s.toString());
			}catch(NumberFormatException e){
				return;
			}
			if (num > MAX_MARK) {
				setText(String.valueOf(MAX_MARK));
			} else if( num < MIN_MARK){
				String.valueOf(MIN_MARK);
			}
		}
	}

	public void setMAX_MARK(int mAX_MARK) {
		MAX_MARK = mAX_MARK;
	}

	public void setMIN_MARK(int mIN_MARK) {
		MIN_MARK = mIN_MARK;
	}

}
