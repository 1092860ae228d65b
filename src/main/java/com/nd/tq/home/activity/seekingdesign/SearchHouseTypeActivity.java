/*
 * Searches house types using the filters passed in the starting intent and shows the results as
 * equal-width cards in a horizontal container. onCreate reads the filters, shows a progress dialog
 * and starts a SearchHouseTypeFetchThread for page 1 with type 0. fillHouseTypeViews turns the
 * fetched HomeShapeBean list into cards, each with a HomeShapeSelectListener. The upload button
 * leads to an image pick. When request 2 returns, the image is compressed into the cache and its
 * path is sent back with result code 10.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.bean.HomeShapeBean;
import com.nd.tq.home.util.ImageCompressUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class SearchHouseTypeActivity extends BaseActivity {
	/**
	 * Passes every filter unchanged to the fetch thread. onCreate always calls it with type 0 and
	 * page 1.
	 */
	final void loadHouseTypes(int type, String areacode, float area, int room,
			int balcony, int bath, int page, String keywords) {
		new SearchHouseTypeFetchThread(this, type, areacode, area, room,
				balcony, bath, page, keywords).start();
	}
	
	final void fillHouseTypeViews(LinearLayout container, List types) {
		// Old cards are cleared first, so calling this again replaces the results instead of
		// appending to them.
		container.removeAllViews();
		
		DisplayMetrics  dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Two cards plus one 10 px gap fill the screen. For example, (1080 - 10) / 2 = 535, and
		// 535 + 10 + 535 = 1080.
		int width = (dm.widthPixels - 10) / 2;
		
		for (int i = 0; i < types.size(); i++) {
			HomeShapeBean bean = (HomeShapeBean) types.get(i);
			// The item is inflated with no parent. Adding it to the container first gives it
			// LinearLayout params, which is why getLayoutParams is called only after addView.
			View item = LayoutInflater.from(activity).inflate(2130903406, null);
			container.addView(item);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();
			layoutParams.width = width;
			// Only the first card has no left margin, so each gap between cards is 10 px.
			if (i != 0) {
				layoutParams.leftMargin = 10;
			}
			item.setLayoutParams(layoutParams);
			
			ImageView photo = (ImageView) item.findViewById(R.id.b00c8_type_photo);
			ImageDisplay.displayImage2(photo, bean.getImage());
			((TextView) item.findViewById(R.id.b00c8_type_desc)).setText("户型图：" + bean.getRoom() + "室" + bean.getParlour() + "厅"
					+ bean.getToilet() + "卫");
			((TextView) item.findViewById(R.id.b00c8_type_area)).setText("面积：" + bean.getArea() + "㎡");
			
			item.setOnClickListener(new HomeShapeSelectListener(this, bean));
		}
		
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		try {	
			// Request 2 is the image pick. A null intent is ignored.
			if (reqCode == 2 && resultCode == Activity.RESULT_OK) {    
				if (data != null) {
					Uri imaguri = data.getData();
					String path = null ;
					try{
						String[] proj = {MediaStore.Images.Media.DATA};
						Cursor cursor = activity.managedQuery(imaguri, proj, null, null, null);
						int columnIndexOrThrow = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					    cursor.moveToFirst();
					    path = cursor.getString(columnIndexOrThrow);
					}catch(Exception e){
						e.printStackTrace();
						String filePath = imaguri.toString(); 
						path = filePath.replace("file://","").replace("content:/","");
					}
					// Re-decodes the path's bytes in the default charset as UTF-8.
					path = EncodingUtils.getString(path.getBytes(), "utf-8");
					File cacheDir = StorageUtils.getOwnCacheDirectory(this.activity.getApplicationContext(), "91homecache/Cache"); 
				    String fileUrl = cacheDir.getPath().toString();
				    // The target is a fresh cache file named "HouseTypeFragment_" plus the current
				    // millisecond time and ".jpg".
				    fileUrl = fileUrl + "/" + "HouseTypeFragment" + "_" + String.valueOf(new Date().getTime()) + ".jpg";
					
					//压缩图片并保存到缓存目录
					ImageCompressUtils.compressImage(path, fileUrl); 
					// If compression produced no file, nothing is returned and the activity stays
					// open.
					if (!new File(fileUrl).exists()) {
						return;
					}
					// Result code 10 is sent with the starting intent, extended with the "fileurl"
					// extra.
					this.setResult(10, this.getIntent().putExtra("fileurl", fileUrl));
					finish();
				}
			}
		}catch (Exception e) {
			// Any failure in the handler is printed, and no result is set.
			e.printStackTrace();
		}
	}
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.b00c8);
		
		TitleBar title = (TitleBar) this.findViewById(R.id.veiw_top);
		title.showTitle(this, "搜索户型");
		
		String area = this.getIntent().getStringExtra("areacode");
		String buildArea = this.getIntent().getStringExtra("area");
		// Stays -1 when the "area" extra is missing or not a number. Both cases throw inside the
		// try and are caught. room, balcony and bath likewise fall back to -1.
		float buildingArea = -1;
		try {
			buildingArea = Float.valueOf(buildArea);
		} catch (Exception e) {
			e.printStackTrace();
		}
		int room = this.getIntent().getIntExtra("room", -1);
		int balcony = this.getIntent().getIntExtra("balcony", -1);
		int bathroom = this.getIntent().getIntExtra("bath", -1);
		
		String keywords = this.getIntent().getStringExtra("keywords");
		
		((TextView) this.findViewById(R.id.b00c8_keywords)).setText("精确匹配：" 
				+ (keywords == null ? "" : keywords));
		// The upload view is shown unless the caller passes false. Hiding it with INVISIBLE keeps
		// its space in the layout.
		if (!this.getIntent().getBooleanExtra("show_upload_view", true)) {
			findViewById(R.id.b00c8_upload).setVisibility(View.INVISIBLE);
		}
		findViewById(R.id.b00c8_upload).setOnClickListener(
				new UploadClickListener(this));
		
		// The dialog is shown before the fetch thread starts.
		showProgressDialog();
		loadHouseTypes(0, area, buildingArea, room, balcony, bathroom, 1, keywords);
	}
	
}
