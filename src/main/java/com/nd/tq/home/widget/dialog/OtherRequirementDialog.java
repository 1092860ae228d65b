/*
 * Full-screen dialog where the user types a free-text requirement. Save passes non-empty text to
 * the listener and closes the dialog, while back closes it without saving.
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

public class OtherRequirementDialog extends Dialog {
	private EditText edit;
	/**
	 * Optional; when it is unset, save only closes the dialog.
	 */
	private SaveListener saveListener;

	
	public void setSaveListener(SaveListener saveListener) {
		this.saveListener = saveListener;
	}


	public interface SaveListener{
		public void save(String requirement);
	}
	
	public OtherRequirementDialog(Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		View v = LayoutInflater.from(context).inflate(R.layout.requirement_other_dialog, null);
		edit = (EditText) v.findViewById(R.id.edit);
		v.findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		v.findViewById(R.id.saveTxt).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Empty input shows the hint toast and keeps the dialog open. With text, the
				// listener is called if one is set, and the dialog closes either way.
				if(TextUtils.isEmpty(edit.getText().toString())){
					ToastUtils.display(getContext(), R.string.requirementHint);
				}else{
					if(saveListener!=null)saveListener.save(edit.getText().toString());
					dismiss();
				}
				
			}
		});
		setContentView(v);
		getWindow().setWindowAnimations(R.style.dialogWindowAnim);  //添加动画
	}
	



}
