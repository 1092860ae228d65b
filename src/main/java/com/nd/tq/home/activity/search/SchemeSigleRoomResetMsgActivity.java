/*
 * Edits a single-room scheme that arrives in the "RESULT" extra: its title, description, tag,
 * length and width. onCreate loads the tag options from an array resource and wires the title
 * bar's button to SingleRoomSubmitListener. It also makes the tag label open a dropdown through
 * SingleRoomDropdownClickListener, then calls fillFields. submit writes the form into scheme and
 * calls SchemeManager.updateSchemeAsync with what 3 and the "Index" extra; replies arrive at
 * SingleRoomResetMsgHandler. When offline, submit does nothing.
 */
package com.nd.tq.home.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.view.im.StringListPopup;

public class SchemeSigleRoomResetMsgActivity extends com.nd.tq.home.im.ui.activity.BaseActivity{
	Context context;
	SchemeBean scheme;
	EditText titleEdit;
	private EditText descEdit;
	private EditText widthEdit;
	private EditText lengthEdit;
	private LoadingDialog loadingDialog;
	
	TextView tagText;
	StringListPopup tagPopup;
	/**
	 * Stays null until onCreate loads scheme_single_room_tag_arrays.
	 */
	String[] tagOptions=null;
	int screenWidth=0;
	
	final void submit(){
		if(NetworkUtils.isConnected(this)){
			showLoading();
			scheme.setTitle(titleEdit.getText().toString());
			scheme.setDesc(descEdit.getText().toString());
			scheme.setTag(tagText.getText().toString());
			
			// An empty length or width leaves the old value. Text that does not parse throws and
			// is caught, which also skips the fields after it; e.g. a length of "abc" leaves both
			// length and width unchanged.
			try{
				String length=lengthEdit.getText().toString();			
				if(length != null && !length.equals("")){
					scheme.setLenght(Float.parseFloat(length));
				}
				length=widthEdit.getText().toString();
				if(length != null && !length.equals("")){
					scheme.setWidth(Float.parseFloat(length));
				}
			}catch(Exception ex){
				
			}
			
			
			
			SchemeManager.getInstance().updateSchemeAsync(3,handler,
					scheme,getIntent().getIntExtra("Index",0));
		}
	}
	
	private View.OnClickListener backClickListener=new SingleRoomSubmitListener(this);
	
	private View.OnClickListener tagClickListener=new SingleRoomDropdownClickListener(this);
	
	private Handler handler = new SingleRoomResetMsgHandler(this);
	
	private void fillFields() {
		
		// If no scheme was passed, the fields keep their layout defaults.
		if(scheme==null)
			return;
		titleEdit.setText(scheme.getTitle());	
		// Floats are turned into text by string concatenation, so 3.5 shows "3.5" and 0 shows
		// "0.0".
		lengthEdit.setText(scheme.getLenght()+"");
		widthEdit.setText(scheme.getWidth()+"");
		descEdit.setText(scheme.getDesc());	
		tagText.setText(scheme.getTag());
	}

	private void showLoading(){		 
		 loadingDialog = new LoadingDialog(this);
		 loadingDialog.show();
	 }
	 
	 final void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	 }
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scheme_single_room_reset_layout);
		context=this;
		scheme = (SchemeBean)getIntent().getSerializableExtra("RESULT");
		screenWidth=getWindowManager().getDefaultDisplay().getWidth();
		tagOptions=this.getResources().getStringArray(R.array.scheme_single_room_tag_arrays);
		
		TitleBar tbar= (TitleBar)findViewById(R.id.title_bg);
		tbar.showGoIconButton(this,"",
				this.getResources().getString(R.string.activity_name_scheme_reset),
				R.drawable.add_house_back_bg,backClickListener);
		titleEdit=(EditText)findViewById(R.id.et_text);
		lengthEdit=(EditText)findViewById(R.id.tv_length);
		widthEdit=(EditText)findViewById(R.id.tv_width);
		descEdit=(EditText)findViewById(R.id.desc_edit);
		tagText=(TextView)findViewById(R.id.tv_tag);
		tagText.setOnClickListener(tagClickListener);
		// Runs last because it writes into the views found above.
		fillFields();
		
		
	}

}
