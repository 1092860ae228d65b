/*
 * Shows a grid of image paths, each decoded through BitmapUtil.chageSizeImg. In edit mode it adds
 * an extra cell for adding while fewer than mostNum images exist, and each image gets a delete
 * button that removes it. getCount decides whether that cell exists and stores the answer in
 * isAdd, which getView reads, so the count must be taken before rows are drawn.
 */
package com.nd.tq.home.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.tq.home.R;
import com.nd.tq.home.util.other.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class SimpleImageAdapter extends BaseAdapter{

	private List<String > imgList;
	private Context cxt;
	private boolean isAdd = true;
	/**
	 * addData ignores images past this cap; lowering it does not trim a list already held.
	 */
	private int mostNum = 5;
	private boolean editable = false;
	public SimpleImageAdapter(Context ctx,boolean editable){
		cxt = ctx;
		this.editable = editable;
	}
	
	public void setData(List<String> list){
		imgList = list;
		notifyDataSetChanged();
	}
	
	public void addData(String img){
		if(imgList == null)imgList = new ArrayList<String>();
		// Example: with mostNum 5 and five images held, a sixth is dropped, yet the grid still
		// redraws.
		if(imgList.size() < mostNum)imgList.add(img); 
		notifyDataSetChanged();
	}
	public int getMostNum() {
		return mostNum;
	}

	public void setMostNum(int mostNum) {
		this.mostNum = mostNum;
	}

	public List<String> getImgList(){
		return imgList;
	}
	
	public void setAddStatus(boolean add){
		isAdd = add;
	}
	
	public boolean getAddStatus(){
		return isAdd;
	}
	
	// in edit mode an extra "add" cell is shown while fewer than mostNum images exist
	@Override
	public int getCount() {
		int count = 0;
		if(imgList != null){
			if(!editable){
				count = imgList.size();
			}else{
				if(imgList.size()<mostNum){
					isAdd = true;
					// Example: mostNum 5 with three images gives four cells, and the last one, at
					// position 3, is the add cell.
					count = imgList.size()+1;
				}else{
					isAdd = false;
					count = imgList.size();
				}
			}
		}else{
			if(editable){
				isAdd = true;
				count = 1;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup arg2) {
		ViewHodler vh;
		if(contentView == null ){
			contentView = LayoutInflater.from(cxt).inflate(R.layout.simple_image_item, null);
			vh = new ViewHodler();
			vh.ivItem = (ImageView) contentView.findViewById(R.id.item);
			vh.ivDel = (ImageView) contentView.findViewById(R.id.ivDel);
			contentView.setTag(vh);
		}else{
			vh = (ViewHodler) contentView.getTag(); 
		}
		if(!editable){
			vh.ivItem.setImageBitmap(BitmapUtil.chageSizeImg(imgList.get(position)));
		}else{
			// The add cell sits at index imgList.size(), or it is the only cell when no list
			// exists yet.
			if(isAdd && (imgList == null || position == imgList.size())){
				vh.ivItem.setImageResource(R.drawable.icon_add_3d_2x);
				vh.ivDel.setVisibility(View.GONE);
			}else{
				vh.ivItem.setImageBitmap(BitmapUtil.chageSizeImg(imgList.get(position)));
				vh.ivDel.setVisibility(View.VISIBLE);
			}
			vh.ivDel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes the position captured when this row was last bound; the redraw then
					// rebinds the remaining rows to their new positions.
					imgList.remove(position);
					notifyDataSetChanged();
				}
			});
		}
		return contentView;
	}

	class ViewHodler{
		ImageView ivItem;
		ImageView ivDel;
	}
}
