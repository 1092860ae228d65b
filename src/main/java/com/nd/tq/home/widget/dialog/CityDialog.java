/*
 * Shows a list of CityBean names. Tapping one dismisses the dialog and passes that bean to
 * OnCheckListener.onCheck as its first argument, with the other two null. The system back key and
 * the title-bar back button both call onCancel and then dismiss. showCityDialog chains up to three
 * such dialogs, loading the top level from CityDBUtil and, after each pick, the picked city's
 * children by id. A pick with no children ends the chain with the picks made so far. Cancelling a
 * lower level re-shows the level above with the reverse animation, and only a cancel at the first
 * level reaches the caller.
 */
package com.nd.tq.home.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.CityBean;
import com.nd.tq.home.util.file.db.CityDBUtil;

import java.util.List;

/** 
 * 支持多级城市选择的dialog
 */

public class CityDialog extends Dialog {

	protected Context mContext;
	/**
	 * Must be non-null, since the adapter's getCount calls size on it.
	 */
	private List<CityBean> list;
	private String title;
	private OnCheckListener checkListener;
	
	public CityDialog(Context context, List<CityBean> list, String title) {
		super(context, R.style.citydialog);
		mContext=context;
		this.list=list;
		this.title=title;
		// The enter animation is set at construction; setBackAnimation swaps it when a dialog is
		// shown again after its child level is cancelled.
		getWindow().setWindowAnimations(R.style.dialog_leftanim);
	}
	/**
	 * 设置监听器
	 * @param listener
	 */
	public void setCheckListener(OnCheckListener listener){
		this.checkListener=listener;
	}
	
	@Override
	public void onBackPressed() {
		if(checkListener!=null){
			checkListener.onCancel();
		}
		this.dismiss();
	}

	/**
	 * 设置返回的动画
	 */
	public void setBackAnimation(){
		getWindow().setWindowAnimations(R.style.dialog_rightanim);
	}
	
	private void initViews(){
		Button leftButton = (Button) findViewById(R.id.backBtn);
		// The right-hand button is hidden and the back button keeps only its background, leaving
		// back as the single title-bar action.
		findViewById(R.id.goToBtn).setVisibility(View.INVISIBLE);
		leftButton.setText("");
		leftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(checkListener!=null){
					checkListener.onCancel();
				}
				CityDialog.this.dismiss();
			}
		});
		((TextView)this.findViewById(R.id.titleTxt)).setText(title);
		ListView listView=(ListView) findViewById(R.id.citydialog_lv);
		DialogAdapter dialogAdapter=new DialogAdapter();
		listView.setAdapter(dialogAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Dismissed before the callback, so a next-level dialog opened by the listener is
				// the only one on screen.
				CityDialog.this.dismiss();
				if(checkListener!=null){
					checkListener.onCheck(list.get(position), null, null);
				}
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citydialog);
		initViews();
	}
	
	private class DialogAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Rows are recycled; only the text is rebound for each position.
			if(convertView==null){
				convertView=LayoutInflater.from(CityDialog.this.mContext).inflate(R.layout.citydialog_item, null);
			}

			TextView textView=(TextView)convertView.findViewById(R.id.citydialog_item_tv);
			textView.setText(list.get(position).name);
			
			return convertView;
		}
		
	}
	
	public static void showCityDialog(final Context context,final OnCheckListener onCheckListener){
		final CityDBUtil dbUtil=new CityDBUtil(context);
		List<CityBean> list=dbUtil.getFirstCityList();
		
		final CityDialog dialog1 = new CityDialog(context, list,"请选择城市");
		dialog1.setCheckListener(new OnCheckListener() {
			
			@Override
			public void onCheck(final CityBean c11, CityBean c12, CityBean c13) {
				// Children are queried per pick; a null or empty result ends selection at the
				// first level.
				List<CityBean> list2=dbUtil.getChildCityList(c11.id);
				if(list2==null||list2.isEmpty()){
					dialog1.dismiss();
					onCheckListener.onCheck(c11, null, null);
				}else{
					final CityDialog dialog2 = new CityDialog(context, list2,c11.name);
					dialog2.setCheckListener(new OnCheckListener() {
						
						@Override
						public void onCheck(final CityBean c21, CityBean c22, CityBean c23) {
							List<CityBean> list3=dbUtil.getChildCityList(c21.id);
							if(list3==null||list3.isEmpty()){
								dialog2.dismiss();
								onCheckListener.onCheck(c11, c21, null);
							}else{
								final CityDialog dialog3 = new CityDialog(context, list3,c21.name);
								dialog3.setCheckListener(new OnCheckListener() {
									@Override
									public void onCheck(CityBean c31, CityBean c32, CityBean c33) {
										// The third level never queries further, and dialog3 has
										// already dismissed itself on the tap, so all three picks
										// go straight to the caller.
										onCheckListener.onCheck(c11, c21, c31);
									}
									
									@Override
									public void onCancel() {
										// dialog2 was dismissed when its item was tapped; showing
										// it again returns the user to the second level.
										dialog2.setBackAnimation();
										dialog2.show();
									}
								});
								dialog3.show();
							}
						}
						
						@Override
						public void onCancel() {
							dialog1.setBackAnimation();
							dialog1.show();
						}
					});
					dialog2.show();
				}
			}

			@Override
			public void onCancel() {
				onCheckListener.onCancel();
			}
		});
		dialog1.show();
	
	}
	
	/**
	 * c2 and c3 are null when the chosen city has fewer levels below it.
	 */
	public interface OnCheckListener{
		public void onCheck(CityBean c1,CityBean c2,CityBean c3);
		public void onCancel();
	}
}
