/*
 * Shows a dialog with a title, a back button and a single-choice list of strings. Both
 * constructors build the view through init. Callers then supply the rows with setDataList and the
 * title with setTitleStr. Tapping a row marks it as checked in the adapter. If a listener is set,
 * it receives the row's position, its string and the caller-set flag. The dialog then closes.
 */
package com.nd.tq.home.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.tq.home.R;

import java.util.ArrayList;
import java.util.List;

public class StyleSimpleDialog extends Dialog {
	private View root;
	private ListView lv;
	private IntemCheckListener itemCheckedListener;
	private DialogAdapter<String> sAdapter;
	/**
	 * Opaque value handed back unchanged with every pick; it stays -1 until setFlag is called.
	 */
	private int flag = -1;

 
	/**
	 * Unlike the public constructor, this one keeps the default dialog theme and applies the
	 * caller's cancel settings.
	 */
	protected StyleSimpleDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
		this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
	}

	public StyleSimpleDialog(Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		init(context);
		this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
	}
	
	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setItemCheckedListener(IntemCheckListener itemCheckedListener) {
		this.itemCheckedListener = itemCheckedListener;
	}
	
	/**
	 * Replaces the adapter's list and redraws; a null list shows no rows because getCount then
	 * returns 0.
	 */
	public void setDataList(List<String> data){
		sAdapter.setData(data);
	}
	
	/**
	 * The title view can be looked up here because root is inflated in the constructor.
	 */
	public void setTitleStr(String title){
		TextView tvTitle = (TextView) root.findViewById(R.id.titleTxt);
		tvTitle.setText(title);
	}

	private void init(Context context) {
		root = LayoutInflater.from(context).inflate(
				R.layout.simple_list_dialog, null);
		lv = (ListView) root.findViewById(R.id.listView);
		lv.setDividerHeight(1);
		lv.setDivider(context.getResources().getDrawable(R.drawable.line));
		root.findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
			@Override
        	public void onClick(View v) {
				dismiss();
        	}
        });
		
		// The adapter starts with no data, so the list is empty until setDataList supplies rows.
		sAdapter = new DialogAdapter<String>(null);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The check mark is stored in the adapter, so it still shows on the same position
				// if this dialog is opened again.
				sAdapter.setCheckedPosition(position);
				if (itemCheckedListener != null) {
					// The string comes from the adapter's current list at the tapped position, not
					// from the clicked view.
					itemCheckedListener.itemChecked(position,
							sAdapter.getData().get(position),flag);
				}
				dismiss();
			}
		});
		
		lv.setAdapter(sAdapter);
		setContentView(root);
	}

	public interface IntemCheckListener {
		void itemChecked(int position, String item,int flag);
	}

	/**
	 * Holds the rows and the single checked position, which are drawn with a check image.
	 */
	class DialogAdapter<T> extends BaseAdapter {
		private List<T> dataList;
		/**
		 * A value of -1 means no row shows the check image.
		 */
		private int checkedPosition = -1;

		public DialogAdapter(ArrayList<T> dataList) {
			this.dataList = dataList;
		}
		
		public void setData(List<T> dataList) {
			this.dataList = dataList;
			notifyDataSetChanged();
		}

		public void setCheckedPosition(int checkedPosition) {
			this.checkedPosition = checkedPosition;
			notifyDataSetChanged();
		}

		public int getCheckedPosition() {
			return checkedPosition;
		}
		
		public List<T> getData(){
			return dataList;
		}

		@Override
		public int getCount() {
			return dataList != null ? dataList.size() : 0;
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
			// Rows are recycled: findViewById runs only when a row is first inflated, and reused
			// rows get their holder back from the view tag.
			ViewHolder vh = null;

			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.simple_list_dialog_item, null);
				vh = new ViewHolder();
				vh.tvItem = (TextView) convertView.findViewById(R.id.tvItem);
				vh.ivItem = (ImageView) convertView
						.findViewById(R.id.imgChecked);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			// The cast holds because this dialog only creates the adapter with String rows.
			vh.tvItem.setText((String) dataList.get(position));
			// Exactly the checked position shows the image; every other row is set to GONE, so a
			// recycled row drops a stale check.
			if (checkedPosition == position) {
				vh.ivItem.setVisibility(View.VISIBLE);
			} else {
				vh.ivItem.setVisibility(View.GONE);
			}
			return convertView;
		}

	}

	class ViewHolder {
		TextView tvItem;
		ImageView ivItem;
	}
}
