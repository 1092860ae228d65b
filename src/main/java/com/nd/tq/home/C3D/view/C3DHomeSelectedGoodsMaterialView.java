/*
 * Shows a grid of color swatches inside the controller's top view and keeps exactly one of them
 * marked with a check image. add2RootView takes the context and top view from the controller,
 * makes that view consume touches, then initBtnEvent builds the grid with an adapter over params.
 * The adapter paints each cell from a color resource and shows the check only at mCheckedPosition,
 * recording that cell's view in mTmpView. The item click listener reads and updates those same two
 * fields to move the mark. add2RootView has to run before the grid is drawn, because getView
 * inflates with mContext.
 */
package com.nd.tq.home.C3D.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.C3D.C3DViewControler;

public class C3DHomeSelectedGoodsMaterialView
{
	/**
	 * Stays null until add2RootView runs; the adapter inflates cells and resolves colors through
	 * it.
	 */
	Context mContext;
	private int mLayout = R.layout.c3d_home_goods_style_select;
	private View mCurrentView;
	private GridView mGridView;
	private ReMaterialAdapter mAdapter;
	// color resource ids shown in the grid
	private int[] params = { 2131230750, 2131230811, 2131230751, 2131230748, 
			2131230749, 2131230747, 2131230756, 2131230753 };
	
	private C3DViewControler mControler;
	private String mGuid;
	
	/**
	 * The cell view that currently shows the check image; getView and the click listener both
	 * write it.
	 */
	View mTmpView;
	/**
	 * Index into params of the checked swatch; it starts at 2, the third color.
	 */
	int mCheckedPosition = 2;
	
	public C3DHomeSelectedGoodsMaterialView(C3DViewControler controler, String guid)
	{
		mControler = controler;
		mGuid = guid;
		
	}
	
	
	private void initBtnEvent()
	{
		mCurrentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
			}
		});
		
		mGridView = (GridView) mCurrentView.findViewById(R.id.gd_style);
		// The adapter keeps this object so getView can read mContext and mCheckedPosition and set
		// mTmpView.
		mAdapter = new ReMaterialAdapter(this, params);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id)
			{
				// Only a tap on an unchecked item changes anything, so tapping the checked item
				// again leaves it as is. The previous check is hidden through mTmpView, which
				// getView sets when it binds the checked position.
				ViewHolder holder = (ViewHolder) view.getTag(); 	 	
				if (holder != null && holder.mImageCheck.getVisibility() != View.VISIBLE) 	 
				{ 	 	
					((ViewHolder) mTmpView.getTag()).mImageCheck.setVisibility(View.GONE);
					holder.mImageCheck.setVisibility(View.VISIBLE); 	 	
					mCheckedPosition = position;
					mTmpView = view;
				} 	
				
			}
		});
		
		
	}
	
	public void add2RootView()
	{
		mContext = mControler.getContext();
		mCurrentView = mControler.getTopView();
		// Returning true consumes every touch on the top view, so touches do not pass on to views
		// beneath it.
		mCurrentView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{			
				return true;
			}
		});
		// Must follow the assignment of mCurrentView, because initBtnEvent looks up its views
		// there.
		initBtnEvent();
	}
	
	static class ReMaterialAdapter extends BaseAdapter
	{
		private int[] mMaterails;
		final C3DHomeSelectedGoodsMaterialView owner;
		
		ReMaterialAdapter(C3DHomeSelectedGoodsMaterialView c, int[] colors)
		{
			super();
			owner = c;
			mMaterails = colors;
		}

		@Override
		public int getCount()
		{
			return mMaterails.length;
		}

		@Override
		public Object getItem(int position)
		{
			return mMaterails[position];
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// A new cell gets its views looked up once and cached as the tag, which the click
			// listener also reads back.
			if (convertView == null)
			{
				convertView = LayoutInflater.from(owner.mContext).inflate(R.layout.c3d_home_grid_item, parent, false);
				holder = new ViewHolder(owner);
				holder.mText = (TextView) convertView.findViewById(R.id.tv_color_name);
				holder.mImage = (ImageView) convertView.findViewById(R.id.iv_color);
				holder.mImageCheck = (ImageView) convertView.findViewById(R.id.iv_check);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// Turns the color resource id at this position into an ARGB color for the swatch
			// background.
			holder.mImage.setBackgroundColor(owner.mContext.getResources().getColor(mMaterails[position]));
			// The checked position (position 2 at start) records its view as the current check,
			// so the item listener can clear it on the next selection.
			if (position == owner.mCheckedPosition)
			{
				holder.mImageCheck.setVisibility(View.VISIBLE);
				owner.mTmpView = convertView;
			}
			else
			{
				// Recycled cells may still show the check from an earlier position, so every other
				// position hides it explicitly.
				holder.mImageCheck.setVisibility(View.GONE);
			}

			return convertView;
		}
	}
	
	static class ViewHolder
	{
		ImageView mImage;
		ImageView mImageCheck;
		TextView mText;
		final C3DHomeSelectedGoodsMaterialView owner;
		
		ViewHolder(C3DHomeSelectedGoodsMaterialView c)
		{
			owner = c;
		}
	}

}
