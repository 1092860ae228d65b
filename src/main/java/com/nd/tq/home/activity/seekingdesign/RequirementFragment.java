/*
 * Builds the requirement-setting page of the design-seeking flow, and must be hosted by
 * SeekingDesignActivity because onCreateView casts its activity to that type. Tapping the style,
 * price, people or other row opens a dialog that is created on first use and then reused, and each
 * dialog's callback writes its choice into the row's TextView, with the price dialog also storing
 * two budget floats. nextPage reads those TextViews back, copies every filled value into the
 * activity's requireScheme, and refuses to advance while any row is blank. Two image grids are
 * seeded with sample images from external storage.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.android.u.chat.utils.ToastUtils;
import com.nd.android.u.uap.ui.dialog.DialogUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.application.BaseFragment;
import com.nd.tq.home.view.im.MultiGridView;
import com.nd.tq.home.widget.adapter.SimpleImageAdapter;
import com.nd.tq.home.widget.dialog.OtherRequirementDialog;
import com.nd.tq.home.widget.dialog.PriceRequirementDialig;
import com.nd.tq.home.widget.dialog.QuantityCallback;
import com.nd.tq.home.widget.dialog.QuantityInputDialog;
import com.nd.tq.home.widget.dialog.StyleSimpleDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 需求设置
 */
public class RequirementFragment extends BaseFragment implements NextPageListener,View.OnClickListener{

	/**
	 * Flag values given to a choice dialog and passed back to itemChecked, so one listener can
	 * tell which row a pick belongs to; the style dialog is given FLAG_STYLE.
	 */
	private static final int FLAG_STYLE = 1;
	private static final int FLAG_USE = 2;
	private static final int FLAG_PRICE = 3;
	private static final int FLAG_PEOPLE = 4;
	private static final int FLAG_OTHER = 5;
	private static final int FLAG_ORIENTATION = 6;

	private TextView tvStyleTag;			// 风格
	private TextView tvPeopleTag;			// 使用人数
	private TextView tvPriceTag;			// 预算
	private TextView tvOtherTag;			// 其它
	private SeekingDesignActivity seekingDesignActivity;
	
	private StyleSimpleDialog styleDialog;
	private PriceRequirementDialig piceRequirementDialig;
	/**
	 * Budgets from the price dialog's last save, copied into requireScheme by nextPage only when
	 * tvPriceTag holds text.
	 */
	private float hardBudget;
	private float softBudget;
	private OtherRequirementDialog otherDialog;
	private QuantityInputDialog peopleDialog;
	/**
	 * Result of the last nextPage check; a click on requirement_btn also flips it.
	 */
	private boolean cannext;
	private SimpleImageAdapter exampleAdapter;
	private SimpleImageAdapter schemeAdapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.design_requirement_layout, null);
		// Throws ClassCastException if the fragment is attached to any other activity type.
		seekingDesignActivity = (SeekingDesignActivity) getActivity();
		tvStyleTag = (TextView) view.findViewById(R.id.tvStyleTag);
		tvPeopleTag = (TextView) view.findViewById(R.id.tvPeopleTag);
		tvPriceTag = (TextView) view.findViewById(R.id.tvPriceTag);
		tvOtherTag = (TextView) view.findViewById(R.id.tvOtherTag);
		view.findViewById(R.id.rlStyle).setOnClickListener(this);
		view.findViewById(R.id.rlPrice).setOnClickListener(this);
		view.findViewById(R.id.rlPeople).setOnClickListener(this);
		view.findViewById(R.id.rlOther).setOnClickListener(this);
		// Three entries with the same sample path; when storage is not mounted getSDPath gives "",
		// so each entry is "/91home/c3/icon/320x480.png".
		List<String> imgList = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			imgList.add(getSDPath()+"/91home/c3/icon/320x480.png");
		}
		MultiGridView gvExample = (MultiGridView) view.findViewById(R.id.gvPic);
		exampleAdapter = new SimpleImageAdapter(getActivity(), true);
		exampleAdapter.setMostNum(5);
		exampleAdapter.setData(imgList);
		gvExample.setAdapter(exampleAdapter);
		gvExample.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gvExample.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap counts as the add cell only when the adapter reports add status and either
				// the list is null or the position equals the list size, e.g. with three images
				// the tap at position 3; it appends one more copy of the sample path.
				if(exampleAdapter.getAddStatus() && 
						(exampleAdapter.getImgList()==null || exampleAdapter.getImgList().size() == position)){
					exampleAdapter.addData(getSDPath()+"/91home/c3/icon/320x480.png");
					ToastUtils.display(getActivity(), "添加图片");
				}
			}
		});
		MultiGridView gvScheme = (MultiGridView) view.findViewById(R.id.gv3Dscheme);
		schemeAdapter = new SimpleImageAdapter(getActivity(), true);
		schemeAdapter.setMostNum(5);
		// Receives the same imgList object that was given to the example grid.
		schemeAdapter.setData(imgList);
		gvScheme.setAdapter(schemeAdapter);
		gvScheme.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gvScheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(schemeAdapter.getAddStatus() && 
						(schemeAdapter.getImgList()==null || schemeAdapter.getImgList().size() == position)){
					// For this grid the add cell only shows a toast and adds no image.
					ToastUtils.display(getActivity(), "添加fan");
				}
			}
		});
		return view;
	}
    /**
     * Returns the external storage root when the state is MEDIA_MOUNTED, otherwise an empty
     * string, so callers build paths on "" rather than null.
     */
    public String getSDPath(){ 
        File sdDir = null; 
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在 
        if   (sdCardExist)   
        {                               
          sdDir = Environment.getExternalStorageDirectory();//获取根目录 
      }   
        return sdDir == null ? "" : sdDir.toString(); 
        
    } 

	/**
	 * Checks style, price, people and other in that order; each blank row appends its prompt, and
	 * filled rows are written to requireScheme at once, even when another row is blank. notify
	 * stays null until the first blank row, so no leading newline appears: with style and people
	 * blank it becomes "style\npeople".
	 */
	@Override
	public boolean nextPage() {
		String notify = null;
		if(TextUtils.isEmpty(tvStyleTag.getText().toString())){
			notify = getString(R.string.requirementStyle);
		}else{
			
			seekingDesignActivity.requireScheme.setStyle(tvStyleTag.getText().toString());
		}
		if(TextUtils.isEmpty(tvPriceTag.getText().toString())){
			notify = (notify == null ? "" : notify + "\n") + getString(R.string.requirementPrice);
		}else{
			seekingDesignActivity.requireScheme.setHardBudget(hardBudget);
			seekingDesignActivity.requireScheme.setSoftBudget(softBudget);
		}
		if(TextUtils.isEmpty(tvPeopleTag.getText().toString())){
			notify = (notify == null ? "" : notify + "\n") + getString(R.string.requirementPeople);
		}else{
			// The people text is parsed and turned back into a string; text that is not an integer
			// is dropped silently, leaving requireScheme's previous value while the row still
			// counts as filled.
			try {
				String numStr = tvPeopleTag.getText().toString();
				int num = Integer.parseInt(numStr);
				seekingDesignActivity.requireScheme.setNumOfPeople(String.valueOf(num));
			} catch (Exception e) {
			}
		}
		if(TextUtils.isEmpty(tvOtherTag.getText().toString())){
			notify = (notify == null ? "" : notify + "\n") + getString(R.string.requirementOther);
		}else{
			seekingDesignActivity.requireScheme.setDecorateRequire(tvOtherTag.getText().toString());
		}
		// isEmpty is true for null, so a run with every row filled passes here.
		if(TextUtils.isEmpty(notify)){
			cannext = true;
		}else{
			DialogUtil.showSimpleDialog1(getActivity(), "", "请填写需求信息:\n"+notify, null, null);
			cannext = false;
		}
		return cannext;
	}
	

	/**
	 * Shared by choice dialogs; only FLAG_STYLE changes the page, setting the style row's text to
	 * the picked title.
	 */
	private StyleSimpleDialog.IntemCheckListener itemChecked = new StyleSimpleDialog.IntemCheckListener() {
		
		@Override
		public void itemChecked(int position, String itemTitle, int flag) {
			switch (flag) {
			case FLAG_STYLE:
				tvStyleTag.setText(itemTitle);
				break;
			case FLAG_USE:
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlStyle:
			if(styleDialog == null){
				styleDialog = new StyleSimpleDialog(getActivity());
				styleDialog.setFlag(FLAG_STYLE);
				styleDialog.setTitleStr(getString(R.string.requirementStyle));
				List<String> styleList = new ArrayList<String>();
				String[] styleArr = getResources().getStringArray(R.array.styleArr);
				Collections.addAll(styleList, styleArr);
				styleDialog.setDataList(styleList);
				styleDialog.setItemCheckedListener(itemChecked);
			}
			styleDialog.show();
			break;
		case R.id.rlPrice:
			if(piceRequirementDialig == null){
				piceRequirementDialig = new PriceRequirementDialig(getActivity());
				piceRequirementDialig .setSaveBudgetListener(new PriceRequirementDialig.SaveBudgetListener() {
					@Override
					public void save(float budget1, float budget2, String total) {
						// The price text changes only when total is non-empty, yet both budgets
						// are always stored, so the label can keep an older total while the
						// budgets change.
						if(!TextUtils.isEmpty(total)){
							tvPriceTag.setText(total+getString(R.string.budgetUnit));
						}
						hardBudget = budget1;
						softBudget = budget2;
					}
				});
			}
			piceRequirementDialig.show();
			break;
		case R.id.rlOther:
			if(otherDialog == null){
				otherDialog = new OtherRequirementDialog(getActivity());
				otherDialog.setSaveListener(new OtherRequirementDialog.SaveListener() {
					@Override
					public void save(String requirement) {
						tvOtherTag.setText(requirement);
					}
				});
			}
			otherDialog.show();
			break;
		case R.id.rlPeople:
			if(peopleDialog == null){
				peopleDialog = new QuantityInputDialog(getActivity());
				peopleDialog.setCallback(new QuantityCallback() {
					@Override
					public void onQuantityConfirmed(int quantity, int extra, int bonus, String content) {
						// Only quantity is shown; extra, bonus and content are ignored.
						tvPeopleTag.setText(String.valueOf(quantity));
					}
				});
			}
			peopleDialog.show();
			break;
		case R.id.requirement_btn:
			cannext = !cannext;
			((TextView)v).setText(cannext?"可以到下一页":"不可以到下一页");
			break;
		default:
			break;
		}
	}

}
