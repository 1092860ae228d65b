/*
 * Expandable list adapter over ChooseReceiverActivity.receivers, with one group per receiver and
 * one child each. The group row holds the default checkbox plus edit and select buttons, wired to
 * listeners that get this adapter; the child row shows name, phone, region and address. Drawing
 * the default receiver's group records its index in activity.selectedPosition.
 */
package com.nd.tq.home.activity.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.Receiver;

class ReceiverListAdapter extends BaseExpandableListAdapter
{
	final ChooseReceiverActivity activity;
	
	ReceiverListAdapter(ChooseReceiverActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) 
	{
		// Returns the group's receiver; childPosition is ignored because each group has exactly
		// one child.
		return activity.receivers.get(groupPosition);	
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) 
	{
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) 
	{
		if(convertView == null)
		{
			//填充xml文件
			LayoutInflater inflater = LayoutInflater.from(activity.context);
			convertView = inflater.inflate(R.layout.receiver_info_item, null);	
		}

		//收货人信息填写，列表字段拼装
		Receiver receiver = (Receiver) activity.receivers.get(groupPosition);
		
		TextView textView = (TextView)convertView.findViewById(R.id.addressTitleTv);
		// Two ideographic spaces (U+3000) separate the name from the phone number.
		textView.setText(receiver.getRealName() + "\u3000\u3000"+ receiver.getPhone1());

		textView = (TextView)convertView.findViewById(R.id.addressPositionTv);
		// Province, city and district names are joined with no separator.
		textView.setText(receiver.getProvince().name + receiver.getCity().name + receiver.getDistrict().name);

		textView = (TextView)convertView.findViewById(R.id.addressDetailTv);
		textView.setText(receiver.getAddress());
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		//判断当前长度是否大于 数组长度   
		return groupPosition > activity.receivers.size() - 1 ? 0 : 1;
	}


	@Override
	public Object getGroup(int groupPosition)   
	{
		// The group object is the boxed position; rows read the receiver from the list themselves.
		return groupPosition;
	}

	@Override
	public int getGroupCount() 
	{
		//获取当前收货人列表信息长度
		return activity.receivers != null ? activity.receivers.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) 
	{
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) 
	{
		if(convertView == null)
		{
			//填充xml文件
			LayoutInflater inflater = LayoutInflater.from(activity.context);
			convertView = inflater.inflate(R.layout.receiver_group_list_item, null);	
		}

		Receiver receiver = (Receiver) activity.receivers.get(groupPosition);
		
		//复选框
		CheckBox checkBox = (CheckBox)convertView.findViewById(R.id.receiverCheck);
		if(receiver.getIsdefault() == 1)
		{
			checkBox.setText("默认地址");
			checkBox.setChecked(true);
			// selectedPosition changes only when a default row is drawn; non-default rows never
			// reset it.
			activity.selectedPosition = groupPosition;
		}
		else
		{
			checkBox.setText("设为默认");
			checkBox.setChecked(false);
		}
		
		// Fresh listeners are attached on every bind, so a recycled view never keeps a previous
		// row's receiver or position.
		checkBox.setOnClickListener(new ReceiverDefaultClickListener(this,receiver,checkBox,groupPosition));

		//编辑图片
		convertView.findViewById(R.id.receiverEdit).setOnClickListener(new ReceiverActionClickListener(this,receiver));
		
		convertView.findViewById(R.id.receiverSetting).setOnClickListener(new ReceiverSelectClickListener(this,groupPosition,receiver));	
		return convertView;
	}

	@Override
	public boolean hasStableIds() 
	{
		// Ids are plain positions that shift when the list changes.
		return false;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return false;
	}
}
