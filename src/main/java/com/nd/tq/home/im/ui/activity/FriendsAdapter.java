package com.nd.tq.home.im.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.nd.android.u.chat.message.MessageCache;
import com.nd.android.chat.ui.widge.SlideView;
import com.nd.android.chat.ui.widge.ViewActionListener;
import com.nd.tq.home.R;
import com.nd.tq.home.im.image.ImageViewLoader;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 好友列表适配器
 */
@SuppressLint("DefaultLocale")
class FriendsAdapter extends BaseAdapter implements SectionIndexer{

	final MyFriendsActivity owner;
	private Context context;
	private String[] names;
	private ArrayList items;
	@SuppressLint("DefaultLocale")
	private ViewActionListener slideListener = new SlideStateListener(this);
	SlideView openSlide;

	/**
	 * One FriendItem per name, same order, so a position indexes both; null names give no rows.
	 */
	public FriendsAdapter(MyFriendsActivity activity, Context context, String[] names) {
		
		this.owner = activity;
		this.context = context;
		this.names = names;
		items = new ArrayList();
		if(this.names != null){
			for (String s : this.names) {
				FriendItem item = new FriendItem(this);
				item.name = s;
				items.add(item);
			}
		}
	}
	
	public void refresh(){
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.names != null ? this.names.length : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the row's SlideView, which is null until getView binds that position.
		return items != null && items.size() > position
				? ((FriendItem) items.get(position)).slideView
				: null;
	}

	@Override
	public long getItemId(int position) {
		// uid stays 0 until getView parses it; positions past the item list return the position
		// itself.
		return items != null && items.size() > position
				? ((FriendItem) items.get(position)).uid
				: position;
	}

	/**
	 * 根据分类首字母的Char ascii值获取该分类第一项的位置
	 */
	public int getPositionForSection(int section) {
		if(names != null){
			int specialStart = -1;
			for (int i = 0; i < names.length; i++) {
				// Takes the text after the last '*', e.g. "Tom*42*tommy*x*Dan" gives "Dan",
				// matching section 'D' or 'd'.
				String name = names[i].substring(names[i].lastIndexOf("*")+1, names[i].length());
				if (name.length() == 0)
					continue;
				char lowerInitial = name.toLowerCase().charAt(0);
				char upperInitial = name.toUpperCase().charAt(0);
				if (lowerInitial == section || upperInitial == section)
					return i;
				// specialStart ends as the last index where isLetterName holds; only section '#'
				// returns it.
				if(owner.isLetterName(name)){
					specialStart = i;
				}
			}
			if(section == '#')
				return specialStart;
			return -1;
		}
		else{
			return -1;
		}
	}

	/**
	 * 始终返回0
	 */
	public int getSectionForPosition(int position) {
		return 0;
	}

	public Object[] getSections() {
		return null;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FriendViewHolder holder;
		FriendItem item = (FriendItem) items.get(position);
		SlideView slideView = (SlideView) convertView;
		if (slideView == null) {

			View itemView = LayoutInflater.from(context).inflate(
					R.layout.friends_item, null);

			slideView = new SlideView(context);
			slideView.setContentView(itemView);

			holder = new FriendViewHolder(this.owner, slideView);
			slideView.setOnSlideListener(slideListener);
			slideView.setTag(holder);

		} else {
			holder = (FriendViewHolder) slideView.getTag();
		}
		
		
		holder.nameText.setVisibility(View.GONE);
		// 设置姓名
		String name = this.names[position];
		item.name = name;
		item.slideView = slideView;
		// A recycled row may still be slid open, so every bound row is shrunk first.
		item.slideView.shrink();

		// 关联好友名，好友id需要对其进行拆分
		String[] fields = null;
		String remarkName = "";
		String uid = "";
		String friendNameNew = "";
		String nickName = "";
		try {
			// Fields by '*': 0 name, 1 uid, 2 nickname, 4 remark. E.g. "Tom*42*tommy*x*Tommy"
			// gives uid 42, shown "Tommy". Fewer fields throw and skip the rest of this block.
			Pattern p = Pattern.compile("[*]");
			fields = p.split(name, -1);

			friendNameNew = fields[0];
			uid = fields[1];
			// 昵称
			nickName = fields[2];
			remarkName = fields[4];
			
			item.uid = Long.parseLong(uid);

			if (remarkName.equals("")) {// 如果备注名称为空
				item.name = friendNameNew;
			} else {// 否则显示备注名
				item.name = remarkName;
			}
			
			holder.nicknameText.setText(item.name);
			
			// 加载用户头像
			ImageViewLoader.display(holder.avatarImage,
					Long.parseLong(uid));
		} catch (Exception e) {
			e.printStackTrace();
		}

		String itemUserId = item.name;
		int unReadCount = MessageCache.getInstance().getUnreadCount(Long.parseLong(uid), 0);
		if(unReadCount > 0)
		{
			// Badge is hidden when the count is 0 so a recycled row drops a stale count.
			holder.badgeText.setVisibility(View.VISIBLE);
			holder.badgeText.setText(unReadCount + "");
		}
		else
		{
			holder.badgeText.setVisibility(View.GONE);
		}
		
		// 设置删除点击事件
		holder.slideContainer.setOnClickListener(new FriendDeleteClickListener(this,itemUserId, uid));
		// 设置头像点击事件
		holder.avatarImage.setOnClickListener(new FriendItemClickListener(this,uid, nickName));

		return slideView;
	}
}
