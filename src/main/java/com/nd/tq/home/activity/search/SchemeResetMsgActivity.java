/*
 * Edits a whole-house scheme that arrives in the serialized "RESULT" extra. onCreate sets result
 * code 100 and wires the title bar's submit button to ResetMsgSubmitListener. It also binds the
 * room, kitchen, toilet and hall selectors and the text fields, then fills them through
 * fillFields. Each count selector opens its own popup list of options 0 to 6, built on first tap.
 * submit copies the form into scheme and calls SchemeManager.updateSchemeAsync with what 3 and the
 * "Index" extra. When offline it posts what 3 with code 20000 instead, so ResetMsgHandler receives
 * both outcomes under the same what.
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
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.view.im.StringListPopup;

public class SchemeResetMsgActivity extends com.nd.tq.home.im.ui.activity.BaseActivity implements View.OnClickListener{
	/**
	 * Set to this in onCreate; showLoading and the popups use it, so they only work after
	 * onCreate.
	 */
	Context context;
	SchemeBean scheme;
	private SchemeBean passedScheme;
	TextView roomText;
	TextView kitchenText;
	TextView toiletText;
	TextView hallText;
	EditText titleEdit;
	private EditText descEdit;
	private LoadingDialog loadingDialog;
	private EditText cityEdit;
	private EditText buildingEdit;
	int selectedIndex=0;	
	StringListPopup roomPopup;
	/**
	 * The index of each option equals its count, e.g. index 2 is "2厨".
	 */
	String[] kitchenOptions = {"0厨","1厨","2厨","3厨","4厨","5厨","6厨"};
	String[] roomOptions = {"0室","1室","2室","3室","4室","5室","6室"};
	StringListPopup kitchenPopup;
	final String[] toiletOptions = {"0卫","1卫","2卫","3卫","4卫","5卫","6卫"};
	StringListPopup toiletPopup;
	final String[] hallOptions = {"0厅","1厅", "2厅", "3厅", "4厅", "5厅", "6厅"};
	StringListPopup hallPopup;
	private int screenWidth;
	
	final void submit(){
		if(NetworkUtils.isConnected(this)){
			showLoading();
			scheme.setTitle(titleEdit.getText().toString());
			scheme.setDesc(descEdit.getText().toString());
			scheme.setCity(cityEdit.getText().toString());
			// Joins the four selector labels in the order room, toilet, hall, kitchen, e.g. "3室" +
			// "2卫" + "1厅" + "1厨" gives "3室2卫1厅1厨".
			String roomtype=roomText.getText().toString()+toiletText.getText().toString()+hallText.getText().toString()+kitchenText.getText().toString();
			scheme.setHouseTyle(roomtype);
			scheme.setBuiding(buildingEdit.getText().toString());
			// The "Index" extra defaults to 0 when the caller did not supply it.
			SchemeManager.getInstance().updateSchemeAsync(3,handler,
					scheme,getIntent().getIntExtra("Index",0));
		}else{
			ApiResponse.sendMessage(3, 20000, handler);
		}
	}
	
	private View.OnClickListener clickListener=new ResetMsgSubmitListener(this);
	
	private void fillFields() {
		// The form is pre-filled only when a scheme was passed and its room type is 0; otherwise
		// every field keeps its layout default.
		if(passedScheme == null || passedScheme.getRoomType()!=0)
			return;
		titleEdit.setText(passedScheme.getTitle());
		descEdit.setText(passedScheme.getDesc());
		cityEdit.setText(passedScheme.getCity());
		buildingEdit.setText(passedScheme.getBuiding());
		// Each count gets its unit suffix, e.g. getHall() = 2 shows "2厅", matching the popup
		// option labels.
		hallText.setText(passedScheme.getHall()+"厅");
		roomText.setText(passedScheme.getRoom()+"室");
		toiletText.setText(passedScheme.getToilet()+"卫");
		kitchenText.setText(passedScheme.getKitchen()+"厨");
	}

	private void showLoading(){		 
		 loadingDialog = new LoadingDialog(context);
		 loadingDialog.show();
	 }
	 
	 final void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	 }
	private Handler handler = new ResetMsgHandler( this);
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_room:
			// Each popup is built once and reused, and a tap on its label toggles it. The popup is
			// a third of the screen wide, e.g. 1080 px gives 360 px.
			if(roomPopup == null) {
				roomPopup=new StringListPopup(context,roomOptions,R.layout.search_result_sort_layout,R.id.item_layout,screenWidth/3);
				roomPopup.setItemClickListener(new RoomItemClickListener(this));
			}
			if(roomPopup.isShowing())
				roomPopup.dismiss();
			else{
				roomPopup.showAsDropDown(v, 0, 0);
			}
			break;
		case R.id.tv_kitchen:
			if(kitchenPopup == null) {
				kitchenPopup=new StringListPopup(context,kitchenOptions,R.layout.search_result_sort_layout,R.id.item_layout,screenWidth/3);
				kitchenPopup.setItemClickListener(new KitchenItemClickListener(this));
				
			}
			if(kitchenPopup.isShowing())
				kitchenPopup.dismiss();
			else{
				kitchenPopup.showAsDropDown(v, 0, 0);
			}
			break;
		case R.id.tv_toilet:
			if(toiletPopup == null) {
				toiletPopup=new StringListPopup(context,toiletOptions,R.layout.search_result_sort_layout,R.id.item_layout,screenWidth/3);
				toiletPopup.setItemClickListener(new ToiletItemClickListener(this));
				
			}
			if(toiletPopup.isShowing())
				toiletPopup.dismiss();
			else{
				toiletPopup.showAsDropDown(v, 0, 0);
			}
			break;
		case R.id.tv_hall:
			if(hallPopup == null) {
				hallPopup=new StringListPopup(context,hallOptions,R.layout.search_result_sort_layout,R.id.item_layout,screenWidth/3);
				hallPopup.setItemClickListener(new HallItemClickListener(this));
				
			}
			if(hallPopup.isShowing())
				hallPopup.dismiss();
			else{
				hallPopup.showAsDropDown(v, 0, 0);
			}
			
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scheme_reset_layout);
		TitleBar tbar= (TitleBar)findViewById(R.id.title_bg);
		tbar.showGoIconButton(this,this.getResources().getString(R.string.submit),
				this.getResources().getString(R.string.activity_name_scheme_reset),
				R.drawable.add_house_back_bg,clickListener);
	    context=this;
	    // Result code 100 is set up front, so the caller gets it however this screen closes unless
	    // a later setResult replaces it.
	    this.setResult(100);
	    passedScheme = (SchemeBean)getIntent().getSerializableExtra("RESULT");
	    // scheme and passedScheme are the same object, so the edits made in submit also change passedScheme.
	    scheme = passedScheme;	    
	    roomText=(TextView)findViewById(R.id.tv_room);
	    roomText.setOnClickListener(this);
	    kitchenText=(TextView)findViewById(R.id.tv_kitchen);
	    kitchenText.setOnClickListener(this);
	    toiletText=(TextView)findViewById(R.id.tv_toilet);
	    toiletText.setOnClickListener(this);
	    hallText=(TextView)findViewById(R.id.tv_hall);
	    hallText.setOnClickListener(this);
	    descEdit=(EditText)findViewById(R.id.desc_edit);
	    titleEdit=(EditText)findViewById(R.id.et_text);
	    buildingEdit=(EditText)findViewById(R.id.et_building);
	    cityEdit=(EditText)findViewById(R.id.et_city);
	    // screenWidth is read here, before any popup can be built on a tap.
	    screenWidth=getWindowManager().getDefaultDisplay().getWidth();
	    // fillFields must run after every view lookup because it writes into those views.
	    fillFields();
	    	    
	    
	}

	protected void onDestroy() {
		super.onDestroy();
	}
}
