/*
 * Shows a fixed in-memory table of businesses in a grid, with the screen locked to portrait. Each
 * row of the business array holds a type code and a display name. BusinessAdapter draws one cell
 * per row, choosing the icon from the type code and showing the name. Cells are reused through a
 * ViewHodler stored in the view's tag.
 */
package com.nd.android.u.uap.yqcz.activity.friend;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.ui.widge.TitleBar;
import com.nd.android.u.uap.yqcz.R;

public class BusinessActivity extends Activity {
	/**
	 * Each row is {type code, name}. Codes "0" to "3" select icons b1 to b4 in getView; the 16
	 * rows give a 16-cell grid.
	 */
	private String[][] business = { { "0", "双立人厨具" }, { "1", "诺依曼家居" },
			{ "2", "全有家居" }, { "3", "LAct Arl" }, { "0", "双立人厨具" },
			{ "1", "诺依曼家居" }, { "2", "全有家居" }, { "3", "LAct Arl" },
			{ "0", "双立人厨具" }, { "1", "诺依曼家居" }, { "2", "全有家居" },
			{ "3", "LAct Arl" }, { "0", "双立人厨具" }, { "1", "诺依曼家居" },
			{ "2", "全有家居" }, { "3", "LAct Arl" } };

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_layout);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		TitleBar titlebar = (TitleBar) findViewById(R.id.titleBar);
		titlebar.init(this, "",
				getResources().getString(R.string.business), R.drawable.icon_add,
				null);
		GridView g= (GridView)findViewById(R.id.gridView);
		g.setAdapter(new BusinessAdapter(this));
	}

	class BusinessAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
	
		public BusinessAdapter(Context context){
			mInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return business.length;
		}

		@Override
		public Object getItem(int position) {
			return business[position];
		}

		@Override
		public long getItemId(int position) {
			// Every cell reports id 0, so item ids cannot tell cells apart.
			return 0;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			ViewHodler viewH=null;
			// A cell is inflated and its views are looked up only when no recycled view is
			// supplied; otherwise the cached holder is read from the tag.
			if(convertView==null){
				convertView=mInflater.inflate(R.layout.business_item, null);
				viewH= new ViewHodler();
				viewH.business=(TextView) convertView.findViewById(R.id.msgTxt);
				viewH.icon=(ImageView) convertView.findViewById(R.id.bImg);
				convertView.setTag(viewH);
			}else{
				viewH=(ViewHodler) convertView.getTag();
			}
			String type=business[pos][0];
			// A type code other than "0" to "3" sets no icon, so the cell keeps whatever image its
			// view already shows.
			if(type.equals("0")){
				viewH.icon.setImageResource(R.drawable.b1);
			}else if(type.equals("1")){
				viewH.icon.setImageResource(R.drawable.b2);
			}else if(type.equals("2")){
				viewH.icon.setImageResource(R.drawable.b3);
			}else if(type.equals("3")){
				viewH.icon.setImageResource(R.drawable.b4);
			}
			
			viewH.business.setText(business[pos][1]);
			return convertView;
		}
		
		
	}
	
	class ViewHodler{
		TextView business;
		ImageView icon;
	}
	
	
	
	class Business {
		int id;
		String businessName;
	}
}
