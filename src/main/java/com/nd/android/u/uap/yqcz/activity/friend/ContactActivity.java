/*
 * Shows a contact screen whose list begins with three fixed rows (two entries and a "我的好友" header)
 * followed by a fixed set of nicknames in sliding rows. The adapter sorts the shared static nicks
 * array in place with PinyinComparator and maps list position p to nick p - 3. A SideBar is linked
 * to the list and given a floating TextView that is added straight to the WindowManager and
 * removed in onDestroy. converterToFirstSpell turns a nick into its pinyin initials so
 * getPositionForSection can find the first row whose initial matches a letter.
 */
package com.nd.android.u.uap.yqcz.activity.friend;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nd.android.u.chat.ui.widge.ListViewCompat;
import com.nd.android.u.chat.ui.widge.SlideView;
import com.nd.android.u.chat.ui.widge.TitleBar;
import com.nd.android.u.uap.helper.utils.PinyinComparator;
import com.nd.android.u.uap.view.widge.SideBar;
import com.nd.android.u.uap.yqcz.R;

import java.util.ArrayList;
import java.util.Arrays;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class ContactActivity extends Activity {
	private SideBar indexBar;
	private WindowManager mWindowManager;
	private TextView mDialogText;
	private ListViewCompat lvContact;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_people_layout);
		TitleBar titlebar = (TitleBar) this.findViewById(R.id.titleBar);
		titlebar.init(this, "通讯助手", "联系人", R.drawable.icon_addfriend,
				null);
		mWindowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);

		findView();
	}

	@Override
	protected void onDestroy() {
		// The overlay was added to the WindowManager directly, not to the layout, so it has to be
		// removed here or the window stays attached after the activity is gone.
		mWindowManager.removeView(mDialogText);
		super.onDestroy();
	}

	private void findView() {
		lvContact = (ListViewCompat) this.findViewById(R.id.peopleListView);
		lvContact.setAdapter(new ContactAdapter(this));

		indexBar = (SideBar) findViewById(R.id.sideBar);
		indexBar.setListView(lvContact);
		mDialogText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);

		// The overlay can take neither focus nor touches, so taps pass through to the list and
		// SideBar beneath it; TRANSLUCENT allows a see-through background.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		mWindowManager.addView(mDialogText, lp);
		indexBar.setTextView(mDialogText);

	}

	static class ContactAdapter extends BaseAdapter implements SectionIndexer {
		private Context mContext;
		private String mNicks[] = nicks;

		/**
		 * The SlideView that last reported status 2 through onSlide; null until that first
		 * happens.
		 */
		SlideView lastFocusView;

		/**
		 * mNicks refers to the static nicks array itself, so the in-place sort below reorders that
		 * shared array, and every adapter instance sees the same order.
		 */
		public ContactAdapter(Context context) {
			mContext = context;
			mNicks = nicks;
			userlist = new ArrayList<ListItem>();
			// Sort the nicks
			Arrays.sort(mNicks, new PinyinComparator());
		}

		@Override
		public int getCount() {
			// Positions 0–2 are fixed rows and item rows start at 3. With 15 nicks this gives 18
			// rows, 15 of them items.
			return mNicks.length + 3;
		}

		@Override
		public Object getItem(int position) {
			// userlist holds the latest entry for each item row, set by getView, so this lookup
			// depends on getView having already run.
			return position > 2 ? userlist.get(position - 3).slideView
					: mNicks[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Indexed by position - 3; slots for item rows that have not been bound yet hold null.
		 */
		private ArrayList<ListItem> userlist;

		/**
		 * Pairs a nick with the SlideView it was most recently bound to.
		 */
		public class ListItem {
			long uid;
			String nickName;
			SlideView slideView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SlideView slideView = null;
			ViewHolder holder = null;
			ItemViewHolder itemHolder = null;
			String nick = "";
			// Fixed rows are inflated anew on every call and ignore convertView.
			if (position < 3) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.contact_item, null);
				holder = new ViewHolder();
				holder.tvCatalog = (TextView) convertView
						.findViewById(R.id.contactitem_catalog);
				holder.ivAvatar = (ImageView) convertView
						.findViewById(R.id.contactitem_avatar_iv);
				holder.tvNick = (TextView) convertView
						.findViewById(R.id.contactitem_nick);
				holder.infolayout = (LinearLayout) convertView.findViewById(R.id.contactitem_layout);

				holder.tvCatalog.setVisibility(View.GONE);
				holder.ivAvatar.setImageResource(R.drawable.bg_defaultavatar63);

				if (position == 0) {
					nick = "商家";
					holder.tvNick.setText(nick);
				} else if (position == 1) {
					nick = "验证";
					holder.tvNick.setText(nick);
				} else if (position == 2) {
					// Position 2 serves only as a section header: the catalog text is shown and
					// the avatar and nick layout is hidden.
					holder.tvCatalog.setVisibility(View.VISIBLE);
					holder.tvCatalog.setText("我的好友");
					holder.infolayout.setVisibility(View.GONE);
				}
			} else {
				// Position 3 always builds a new SlideView. Later item rows reuse convertView when it
				// is a SlideView.
				slideView = (position == 3 || !(convertView instanceof SlideView)) ? null : (SlideView) convertView;
				if (slideView == null) {
					View itemView = LayoutInflater.from(mContext).inflate(
							R.layout.verifacation_item, null);

					slideView = new SlideView(mContext);
					slideView.setContentView(itemView);
					
					itemHolder = new ItemViewHolder(slideView);
					
					slideView.setOnSlideListener(onSlide);
					slideView.setTag(itemHolder);
				} else {
					itemHolder = (ItemViewHolder) slideView.getTag();
				}
				nick = mNicks[position - 3];
				itemHolder.tvNick.setText(nick);
				// Each bind replaces the row's ListItem with a new one, and shrink is called so a
				// reused view starts from its shrunk state.
				ListItem item = new ListItem();
				item.nickName = nick;
				item.slideView = slideView;
				item.slideView.shrink();

				// Pads userlist with nulls up to the row index so set() stays in range; a first
				// bind at position 5 on an empty list adds three nulls and then sets index 2.
				while (userlist.size() <= position - 3) {
					userlist.add(null);
				}
				userlist.set(position - 3, item);
				convertView = slideView;
			}
			return convertView;
		}

		@Override
		public int getPositionForSection(int sectionIndex) {
			String l;
			for (int i = 0; i < mNicks.length; i++) {
				String nick = mNicks[i];
				l = converterToFirstSpell(nick).substring(0, 1);
				char firstChar = l.toUpperCase().charAt(0);
				if (firstChar == sectionIndex) {
					return i + 3;
				}
			}
			return -1;
		}

		@Override
		public int getSectionForPosition(int arg0) {
			return 0;
		}

		@Override
		public Object[] getSections() {
			return null;
		}

		// 展开一项时收起之前展开的项
		private SlideView.OnSlideListener onSlide = new SlideView.OnSlideListener() {

			// When a view reports status 2 and differs from the recorded one, the recorded view is
			// shrunk before the new one is recorded. A first report, or a repeat from the same
			// view, only records it.
			@Override
			public void onSlide(View view, int status) {
				if (status == 2) {
					if (lastFocusView == null || lastFocusView == view) {
						lastFocusView = (SlideView) view;
					} else {
						lastFocusView.shrink();
						lastFocusView = (SlideView) view;
					}
				}
			}
		};

		class ItemViewHolder {
			LinearLayout infolayout;
			ImageView ivAvatar;
			TextView tvCatalog;
			TextView tvNick;

			public ItemViewHolder(View view) {
				// Only tvNick and deleteHolder are bound here. The other fields stay null.
				tvNick = (TextView) view.findViewById(R.id.userNameTxt);
				deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
				
			}

			public ViewGroup deleteHolder;
		}

		static class ViewHolder {
			TextView tvCatalog;
			ImageView ivAvatar;
			TextView tvNick;
			LinearLayout infolayout;
		}

	}

	/**
	 * Characters above 128 become the first letter of their first uppercase, toneless pinyin
	 * reading; other characters are copied unchanged. For example, "欧阳锋" gives "OYF" and "A阿"
	 * gives "AA". If the output format is rejected, the stack trace is printed and that character
	 * is left out.
	 */
	public static String converterToFirstSpell(String chines) {
		String pinyinName = "";
		char[] nameChar = chines.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0; i < nameChar.length; i++) {
			if (nameChar[i] > 128) {
				try {
					pinyinName += PinyinHelper.toHanyuPinyinStringArray(
							nameChar[i], defaultFormat)[0].charAt(0);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				pinyinName += nameChar[i];
			}
		}
		return pinyinName;
	}

	/**
	 * Shared by every ContactAdapter and sorted in place by each adapter's constructor.
	 */
	private static String nicks[] = new String[] { "阿雅", "北风", "张山", "李四",
			"欧阳锋", "郭靖", "黄蓉", "杨过", "凤姐", "芙蓉姐姐", "移联网", "樱木花道", "风清扬", "张三丰",
			"梅超风" };
}
