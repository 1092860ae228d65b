/*
 * Fills a list of shops that offer one goods item. Each BusinessInfo row shows the shop's name,
 * area, description and price, beside the goods name given at construction and a fixed shop icon.
 * setData swaps the list and redraws it.
 */
package com.nd.tq.home.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.uap.bean.BusinessInfo;
import com.nd.tq.home.R;

import java.util.List;

public class ShopsAdapter extends BaseAdapter {
	 private Context ctx; 
	 private List<BusinessInfo> dataList;
	 /**
	  * Every row shows this same text, and nothing changes it after construction, so a different
	  * name needs a new adapter.
	  */
	 private String goodsName;
	 public ShopsAdapter(Context ctx,List<BusinessInfo> list,String name){
	 this.ctx=ctx;
	 this.dataList=list;
	 goodsName = name;
	 }
	 public void setData(List<BusinessInfo> list){ 
	 this.dataList=list;
	 notifyDataSetChanged();
	 }
	 @Override
	 public int getCount() {
	 return dataList!=null?dataList.size():0;
	 }
	 @Override
	 public Object getItem(int position) {
	 return dataList!=null?dataList.get(position):null;
	 }
	 @Override
	 public long getItemId(int position) {
	 return 0;
	 }
	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
	 ViewHodler vh;
	 if(convertView==null){
	 convertView=LayoutInflater.from(ctx).inflate(R.layout.chooes_shops_item, null);
	 vh = new ViewHodler(convertView);
	 convertView.setTag(vh);
	 }else{
	 vh=(ViewHodler) convertView.getTag();
	 }
	 // Indexing relies on getCount reporting 0 for a null list, so no row is requested then.
	 BusinessInfo bf = dataList.get(position);
	 vh.tvShopName.setText(bf.getName());
	 vh.tvGoodsName.setText(goodsName);
	 vh.tvArea.setText(bf.getArea());
	 // The distance view gets the shop's description, not a computed distance.
	 vh.tvDistance.setText(bf.getDesc());
	 vh.tvPrice.setText("￥"+bf.getPrice());
	 // Every row gets this same icon, whatever the shop.
	 vh.imgShop.setBackgroundResource(R.drawable.icon_shop);
	 return convertView;
	 }
	 class ViewHodler{
	 TextView tvShopName,tvGoodsName,tvDistance,tvArea,tvPrice;
	 ImageView imgShop;
	 public ViewHodler(View v){
	 tvShopName=(TextView) v.findViewById(R.id.tvShop);
	 tvGoodsName=(TextView) v.findViewById(R.id.tvGoodsName);
	 tvDistance=(TextView) v.findViewById(R.id.tvDistance);
	 tvArea=(TextView) v.findViewById(R.id.tvAreaName);
	 tvPrice=(TextView) v.findViewById(R.id.tvPrice);
	 imgShop=(ImageView) v.findViewById(R.id.imgShop);
	 }
	}
}
