/*
 * Full-screen dialog collecting two budget numbers. Save needs at least one filled field, parses
 * the fields to floats and hands both values plus their sum as text to the listener, while back
 * just closes.
 */
package com.nd.tq.home.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.android.u.chat.utils.ToastUtils;
import com.nd.tq.home.R;

public class PriceRequirementDialig extends Dialog {
	private EditText editBudget1;
	private EditText editBudget2;
	private SaveBudgetListener saveListener;

	
	public void setSaveBudgetListener(SaveBudgetListener saveListener) {
		this.saveListener = saveListener;
	}


	public interface SaveBudgetListener{
		public void save(float budget1,float budget2,String total);
	}
	
	public PriceRequirementDialig(Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		View v = LayoutInflater.from(context).inflate(R.layout.requirement_price_dialog, null);
		editBudget1 = (EditText) v.findViewById(R.id.editBudget1);
		editBudget2 = (EditText) v.findViewById(R.id.editBudget2);
		v.findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		v.findViewById(R.id.saveTxt).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Save is blocked only when both fields are empty; one filled field is enough.
				if(TextUtils.isEmpty(editBudget1.getText().toString())&&TextUtils.isEmpty(editBudget2.getText().toString())){
					ToastUtils.display(getContext(), R.string.requirementHint);
				}else{
					if(saveListener!=null){
						float budget1 = 0;
						float budget2 = 0;
						// Parsing stops at the first bad value and the exception is swallowed, so
						// earlier values are kept and later ones stay 0. "100" and "abc" give 100
						// and 0, while "x" and "50" give 0 and 0.
						try{
							if(!TextUtils.isEmpty(editBudget1.getText().toString()))budget1 = Float.parseFloat(editBudget1.getText().toString());
							if(!TextUtils.isEmpty(editBudget2.getText().toString()))budget2 = Float.parseFloat(editBudget2.getText().toString());
						}catch(Exception e){}
						// The total is the float sum turned into text, so 100 and 50 give "150.0".
						saveListener.save(budget1,budget2, (budget1+budget2)+"");
					}
					dismiss();
				}
				
			}
		});
		setContentView(v);
		getWindow().setWindowAnimations(R.style.dialogWindowAnim);  //添加动画  
	}
	



}
