/*
 * Fills a detail panel from a Goods object, keeps a local join flag shown as an arrow image, and
 * forwards close, match and preview taps to a ViewClickListener. Child views are looked up in
 * onFinishInflate, so the panel must be inflated from a layout with those ids before updateInfo,
 * resetInfo or any click handling runs. After setPrevieVisible, the join control requests a match
 * instead of toggling the flag.
 */
package com.nd.tq.home.C3D.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.Goods;

public class C3DHomeGoodsInfoContainer extends LinearLayout{

	private ImageView imgCheck;
	private ImageView imgClose;
	private TextView tvName;
	private TextView tvPrice;
	private TextView tvBrand;
	private TextView tvMaterial;
	private TextView tvColor;
	private TextView tvStyle;
	private TextView tvSize;
	
	ViewClickListener mListener;
	
	/**
	 * Join state of the shown item; updateInfo keeps it when a new item loads, and resetInfo or a
	 * toggle changes it.
	 */
	boolean mJoinCheck;
	private String mInfoGuid;

	public C3DHomeGoodsInfoContainer(Context context) {
		this(context, null);
	}

	public C3DHomeGoodsInfoContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	final void updateJoinImage(boolean joined){
		if (joined)
			imgCheck.setImageResource(R.drawable.arrows_selected);
		else
			imgCheck.setImageResource(R.drawable.arrows_default);
	}
	
	public String getGoddsId(){
		return mInfoGuid;
	}
	
	public boolean getGoodsCheckState(){
		return mJoinCheck;
	}
	
	@Override
	protected void onFinishInflate() {
		Log.e("jdoe", "onFinishInflate");
		super.onFinishInflate();
		tvName = (TextView)findViewById(R.id.c974_name);
		tvPrice = (TextView)findViewById(R.id.c974_price);
		tvBrand = (TextView)findViewById(R.id.c974_brand);
		tvStyle = (TextView)findViewById(R.id.c974_style);
		tvColor = (TextView)findViewById(R.id.c974_color);
		tvMaterial = (TextView)findViewById(R.id.c974_material);
		tvSize = (TextView)findViewById(R.id.c974_size);
		imgClose = (ImageView)findViewById(R.id.c974_close);
		imgCheck = (ImageView)findViewById(R.id.c974_join_check);
		
		imgClose.setOnClickListener(mClickListener);
		findViewById(R.id.c974_join_check_container).setOnClickListener(mClickListener);
		findViewById(R.id.c974_preview).setOnClickListener(mClickListener);
	}

	public void resetInfo(){
		tvName.setText(null);
		tvPrice.setText(null);
		tvBrand.setText(null);
		tvMaterial.setText(null);
		tvColor.setText(null);
		tvStyle.setText(null);
		tvSize.setText(null);
		mJoinCheck = false;
		updateJoinImage(mJoinCheck);
	}
	
	/**
	 * Flips the flag only when guid matches the shown item, so a guid for any other item is
	 * ignored.
	 */
	public void restoreImgCheck(String guid){
		if (guid.equals(mInfoGuid)){
			mJoinCheck = !mJoinCheck;
			updateJoinImage(mJoinCheck);
		}
	}
	
	public void setPrevieVisible(){
		findViewById(R.id.c974_preview_line).setVisibility(View.VISIBLE);
		findViewById(R.id.c974_preview).setVisibility(View.VISIBLE);
		findViewById(R.id.c974_join_check).setVisibility(View.GONE);
		((TextView)findViewById(R.id.c974_join)).setText(R.string.c974_preview);
		((TextView)findViewById(R.id.c974_goods_matched)).setText(R.string.c974_preview);
	}
	
	public void setViewClickListener(ViewClickListener listener){
		mListener = listener;
	}
	
	/**
	 * A null item clears the panel; an item whose guid equals the shown one is skipped, so
	 * repeated calls leave the fields as they are.
	 */
	public void updateInfo(Goods item){
        if (item == null){
        	this.resetInfo();
        } else{
        	if (!item.getGuid().equals(mInfoGuid)){
        		mInfoGuid = item.getGuid();
        		tvName.setText(item.getName());
                tvPrice.setText("¥" + item.getPriceRange());
                tvBrand.setText(item.getBrandName());
                tvMaterial.setText(item.getTexture());
                tvColor.setText(item.getColor());
                tvStyle.setText(item.getStyle());
                tvSize.setText(item.getSize());
                
                updateJoinImage(mJoinCheck);
        	}
        }
	}
	
	/**
	 * One listener shared by the three clickable children, dispatched by view id.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()){
			case R.id.c974_join_check_container:
				// The preview button's visibility picks the mode: once setPrevieVisible has run,
				// the tap asks the listener to match; otherwise it toggles the join flag locally
				// without notifying the listener.
				if (findViewById(R.id.c974_preview).getVisibility() == View.VISIBLE){
					if (mListener != null)
						mListener.match();
				} else {
					mJoinCheck = !mJoinCheck;
					updateJoinImage(mJoinCheck);
				}
				break;
			case R.id.c974_close:
				if (mListener != null)
					mListener.close();
				break;
			case R.id.c974_preview:
				if (mListener != null)
					mListener.preview();
				break;
			}
		}
	};

	public interface ViewClickListener {
		public void close();
		public void match();
		public void preview();
	}
}
