/*
 * Full-screen dialog that builds collapsible filter sections from a MenuFilterTypes and lets the
 * user pick options in each. Every section has its own FilterAdapter, and tapping an option copies
 * its text into that section's header. The "all" button clears every section, and both "all" and
 * "done" then close the dialog and call the DoFilterListener. initView inflates rootView inside
 * the constructor, so ShowAll, setTitle and setAllTitle work only after construction.
 */
package com.nd.tq.home.view.im;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.MenuFilterItem;
import com.nd.tq.home.bean.MenuFilterTypes;
import com.nd.tq.home.widget.adapter.FilterAdapter;

import java.util.List;

/**
 * 智能筛选框
 *
 */
public class SmartFilterDialog extends Dialog {
	private Context cxt = null;
	/**
	 * Section headings read at indexes 0 to 3, so when filterTypes is non-null this array needs at
	 * least four entries.
	 */
	private String[] filterTitles;
	
	private MenuFilterTypes filterTypes;
	
	private LinearLayout llFilter;

	/**
	 * Applied once in initView; setShowAll keeps this flag and the visible state in step
	 * afterwards.
	 */
	private boolean showAll = true;
	private ImageView ivAllIcon;
	private View rootView;

	/**
	 * May be null, in which case closing through "all" or "done" skips the callback.
	 */
	private DoFilterListener doFilterListener;
	
	public SmartFilterDialog(Context context,MenuFilterTypes filterTypes,String[] filterTitles) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		cxt = context;
        this.filterTitles=filterTitles;
        this.filterTypes=filterTypes;
		initView(context);

		//动画效果
		getWindow().setWindowAnimations(R.style.dialogWindowAnim);
	}

	/**
	 * This constructor leaves filterTypes and filterTitles null, so initView adds no sections.
	 */
	protected SmartFilterDialog(Context context, boolean cancelable,
								DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		cxt = context;
		initView(context);
	}

	@SuppressLint("NewApi")
	private void initView(Context context) {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.filter_dialog, null);
        
		// Must follow the inflate above, since ShowAll looks up views inside rootView.
		ShowAll(showAll);
		rootView.findViewById(R.id.inspiration_filter_all).setOnClickListener(
				doFilterOnClick);
		rootView.findViewById(R.id.inspiration_filter_done)
				.setOnClickListener(doFilterOnClick);
		rootView.findViewById(R.id.backBtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cancel();

					}
				});

		llFilter = (LinearLayout) rootView.findViewById(R.id.llFilterItems);
        
		// Sections become children 0 to 3 of llFilter in this order (style, room, space, sort);
		// the reset loop in doFilterOnClick walks exactly these children.
		if (filterTypes !=null){
			llFilter.addView(getFilterItem(context,filterTypes.getStyleFilter(),filterTitles[0]));
			llFilter.addView(getFilterItem(context,filterTypes.getRoomFilter(),filterTitles[1]));
			llFilter.addView(getFilterItem(context,filterTypes.getSpaceFilter(),filterTitles[2]));
			llFilter.addView(getFilterItem(context,filterTypes.getSortFilter(),filterTitles[3]));
		}

		android.app.ActionBar.LayoutParams lp = new android.app.ActionBar.LayoutParams(
				android.app.ActionBar.LayoutParams.MATCH_PARENT,
				android.app.ActionBar.LayoutParams.MATCH_PARENT);
		setContentView(rootView, lp);
	}

	//初始化一个筛选项
	private View getFilterItem(final Context context,List<MenuFilterItem> filters, String tag){
		View vSt = LayoutInflater.from(context).inflate(
				R.layout.filter_dialog_gv, null);

		TextView tvSpace = (TextView) vSt.findViewById(R.id.inspiration_filter_space_tv);
		tvSpace.setText(tag);
		TextView tvTag = (TextView)vSt.findViewById(R.id.tvTag);

		final TextView tvChoose = (TextView) vSt.findViewById(R.id.inspiration_filter_space_choose_tv);

		final FrameLayout flSpaceContainer = (FrameLayout)vSt.findViewById(R.id.inspiration_filter_space_container);
        
		final ImageView ivDown = (ImageView)vSt.findViewById(R.id.inspiration_filter_space_iv);

        // Each section gets a separate adapter, so selections and resets stay per section.
        final FilterAdapter styleAdapter=new FilterAdapter(context);
		styleAdapter.setData(filters);
		styleAdapter.setOnItemClickListener(new FilterAdapter.OnItemClick() {
			@Override
			public void onClick(String item) {
				tvChoose.setText(item);
			}
		});

		final MultiGridView gvStyle = (MultiGridView) vSt.findViewById(R.id.inspiration_filter_space_gv);
		gvStyle.setSelector(new ColorDrawable(0));
		gvStyle.setAdapter(styleAdapter);
		// The grid has zero width until it is laid out, so this waits for the first layout with a
		// positive width. It then draws a CustomTableView sized from the grid's width, height,
		// columns and item count, and unregisters itself so only one table is added.
		gvStyle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
				if (gvStyle.getWidth() > 0) {
					CustomTableView table = new CustomTableView(context, gvStyle.getWidth(),
							gvStyle.getHeight(), gvStyle.getNumColumns(), styleAdapter.getCount());
					// Index 0 places the table under the grid inside the frame.
					flSpaceContainer.addView(table, 0);
					// removeOnGlobalLayoutListener exists from API 16; older releases only have
					// removeGlobalOnLayoutListener.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						gvStyle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					} else {
						gvStyle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				}
			}
		});
        
		RelativeLayout rl = (RelativeLayout) vSt.findViewById(R.id.inspiration_filter_space_rl);
        
		// Tapping the header toggles the option grid and swaps the arrow: right when collapsed,
		// down when expanded.
		rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flSpaceContainer.getVisibility() == View.VISIBLE) {
					flSpaceContainer.setVisibility(View.GONE);
					ivDown.setImageResource(R.drawable.sp_right);
				} else {
					flSpaceContainer.setVisibility(View.VISIBLE);
					ivDown.setImageResource(R.drawable.ins_down);
				}

			}
		});

		// The adapter is kept as the section's tag so the reset loop can reach it without other
		// references.
		vSt.setTag(styleAdapter);
		return vSt;
	}

	/**
	 * 是否显示全部
	 */
	public void ShowAll(boolean show) {
		if (show) {
			rootView.findViewById(R.id.inspiration_filter_all).setVisibility(
					View.VISIBLE);
			rootView.findViewById(R.id.vLine).setVisibility(View.VISIBLE);
		} else {
			rootView.findViewById(R.id.inspiration_filter_all).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.vLine).setVisibility(View.GONE);
		}
	}
	
	public void setShowAll(boolean show) {
		this.showAll = show;
		ShowAll(show);
	}

	/**
	 * Null or empty text leaves the layout's default label unchanged.
	 */
	public void setAllTitle(String allTitle) {
		if (!TextUtils.isEmpty(allTitle)) {
			TextView tvAll = (TextView) rootView.findViewById(R.id.tvAll);
			tvAll.setText(allTitle);
		}
	}

	/**
	 * Null or empty text leaves the layout's default title unchanged.
	 */
	public void setTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			TextView tvAll = (TextView) rootView.findViewById(R.id.titleTxt);
			tvAll.setText(title);
		}
	}
	
    //完成筛选
	private View.OnClickListener doFilterOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only "all" clears the header text, collapses the grid and resets the adapter; "done"
			// keeps the current selections.
			if (v.getId() == R.id.inspiration_filter_all) {// 如果全部，重置所有筛选项
				for (int i = 0; i < llFilter.getChildCount(); i++) {
					View vSt = llFilter.getChildAt(i);
					((TextView) vSt.findViewById(R.id.inspiration_filter_space_choose_tv))
							.setText("");
					vSt.findViewById(R.id.inspiration_filter_space_container)
							.setVisibility(android.view.View.GONE);
					((ImageView) vSt.findViewById(R.id.inspiration_filter_space_iv))
							.setImageResource(R.drawable.sp_right);
					
					FilterAdapter adapter = (FilterAdapter) vSt.getTag();
					adapter.reset();
				}
			}
			// The dialog is cancelled before the listener runs, so doFilter is called while the
			// dialog is already closing.
			cancel();
			if (SmartFilterDialog.this.doFilterListener != null) {
				doFilterListener.doFilter();
			}
		}
	};

	public void setDoFilterListener(DoFilterListener doFilterListener) {
		this.doFilterListener = doFilterListener;
	}

	public interface DoFilterListener {
		// 筛选完成时回调
		public void doFilter();
	}

}
