/*
 * Describes one filter category and the items under it, and finds which item covers a given floor
 * area. getAreaRange walks filterItemList in order, treats each element as a MenuFilterItem, and
 * returns the first whose isInAreaRange accepts the area.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class FilterInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 类型名：如筛选户型的画质清晰
	 */
	public   String name;
	/**
	 * 类型cid
	 */
	public int cid=-1;

    /**
     * 筛选项的cid:目前只有风格用
     */
    public int itemCid=-1;


  /***
   * 是否隐藏
   */
	public  boolean isHide=false;
	/**筛选项的列表
	 * 
	 */
	public List filterItemList;
	/**
	 * 若为风格或者是空间的大类 则tag代表列表类型( m|u|c|s)
	 */
	public String tag;
	/**
	 * 筛选操作的结果字段名<br>
	 * 如筛选户型筛选的结果字段名为imgtype<br>
	 * 价格是area 且为多选 
	 */
	public String id;
	
	/**
	 * 选择的子tab
	 */
	public String currentItem;
	/**
	 * 值是字符串 或者是int或者float
	 */
	public MenuFilterItem curentMenuFilterItem;
	
	public  final static String STYLE="风格";
	public  final static String SPACE="空间";
	public int position=-1;
	/**
	 * 返回面积所在区间的筛选项，没有则返回null
	 */
	public  MenuFilterItem getAreaRange(float square){
		if(filterItemList!=null){
			Iterator it=filterItemList.iterator();
			while(it.hasNext()){
				MenuFilterItem filterItem=(MenuFilterItem) it.next();
			  // The sign is dropped first, so -85 is tested as 85. When ranges overlap, the
			  // earliest item in the list wins.
			  if(filterItem.isInAreaRange(Math.abs(square))){
				  return filterItem;
			  }
				
			}
			return null;
		}else{
			return null;}
		
		
	}
   
	
}
