/*
 * Shows a grid of matched goods, each with a name, thumbnail and check box. The first item starts
 * out selected, and the selection is kept in selectedGoods, selectedIndex and selectedCheckBox.
 * createItemView builds each cell and loads its thumbnail through ChatFileCache and ImageDisplay.
 * A cached image is shown directly and also passed to a ColorChangeThread; an image that is not
 * cached is loaded through imageHandler. onCreate computes the cell size, sends the handler its
 * loading message and shows a LoadingDialog, which dismissLoadingDialog closes.
 */
package com.nd.tq.home.activity.search;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.android.u.chat.image.ChatFileCache;
import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.android.chat.ui.widge.TitleBar2;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.util.ImageNames;

import java.util.List;

public class ShowMatchActivity extends Activity {

	private GridView gridView;
	LinearLayout contentLayout;
	private LoadingDialog loadingDialog;
	LinearLayout footerLayout;
	private int itemWidth;
	private int itemHeight;
	List<Goods> goodsList = null;
	int selectedIndex;
	CheckBox selectedCheckBox = null;
	Goods selectedGoods = null;

	ChatFileCache imageCache;
	private final int stateNormal = 0;
	private final int stateLoading = 1;
	private final int stateSuccess = 2;
	private final int stateFailed = 3;
	/**
	 * Built from the external storage root at construction time.
	 */
	String floorImagePath = Environment.getExternalStorageDirectory()
			+ "/99Home/floor.jpg";

	private View.OnClickListener leftClickListener = new TakePhotoClickListener(this);
	private View.OnClickListener rightClickListener = new CloseClickListener(this);
	private View.OnClickListener confirmClickListener = new FloorButtonClickListener(this);

	Handler imageHandler = new MatchMessageHandler(this);

	/**
	 * getCacheFile is called for its side effect; only the path string built from getCacheFilePath
	 * is returned.
	 */
	private String loadImage(String imageUrl, String imageName,
			ImageView imageShow, int tag) {
		imageCache.getCacheFile(imageName);
		String imagePath = imageCache.getCacheFilePath(imageName) + ".jpg";
		// A cached URL is shown at once and still passed to downloadImage; an uncached one is
		// loaded with the handler and tagged with the item index.
		if (imageCache.hasCachedFile(imageUrl)) {
			ImageDisplay.loadBitmap(imageShow, imageUrl);
			downloadImage(imageUrl, tag);
		} else {
			ImageDisplay.loadWithHandler(imageShow, imageUrl, imageHandler,
					tag);
		}
		return imagePath;
	}

	/**
	 * Any existing dialog is dismissed first, so at most one is held.
	 */
	private void showLoadingDialog() {
		if (loadingDialog != null) {
			dismissLoadingDialog();
		}
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}

	final void downloadImage(String imageUrl, int index) {
		Thread thread = new ColorChangeThread(this, imageUrl, index);
		thread.start();
	}

	private void setGoodsImage(String imageUrl, ImageView imageView, int index) {
		// The thumbnail name is used for loading, a "_change" suffix is added to it as the cache
		// name, and it is written back into the Goods as that item's image.
		imageUrl = ImageNames.toThumb128Name(imageUrl);
		loadImage(imageUrl, imageUrl + "_change", imageView, index);

		Goods goods = (Goods) goodsList.get(index);
		goods.setImage(imageUrl);
	}

	final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			// The reference is cleared whether or not the dialog was still showing, so calling
			// this again is harmless.
			if (loadingDialog.isShowing()) {
				loadingDialog.cancel();
			}
			loadingDialog = null;
		}
	}

	public View createItemView(int position) {
		LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.im_soso_show_match_item, null);

		RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(itemWidth,
				itemHeight);
		// Each cell is half the screen width, giving two columns.
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(getWindowManager()
				.getDefaultDisplay().getWidth() / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(linearLayoutParams);
		ViewHolder holder = new ViewHolder(this, linearLayout);
		linearLayout.setTag(holder);

		Goods goods = (Goods) goodsList.get(position);

		holder.photoView.setLayoutParams(imageLayoutParams);
		holder.titleView.setText(goods.getName());

		setGoodsImage(goods.getImage(), holder.photoView, position);

		// The listener gets the position and the holder so that it can update this cell's box and
		// badge.
		holder.checkBox.setOnCheckedChangeListener(new GoodsCheckedListener(
				this, position, holder));

		// Position 0 is preselected every time its view is built, and it resets the selection
		// fields to item 0.
		if (position == 0) {
			holder.checkBox.setChecked(true);
			holder.badgeView.setVisibility(View.VISIBLE);
			selectedGoods = (Goods) goodsList.get(0);
			selectedIndex = 0;
			selectedCheckBox = holder.checkBox;
		} else {
			holder.badgeView.setVisibility(View.GONE);
		}

		return linearLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_soso_show_match);
		TitleBar2 titleBar = (TitleBar2) findViewById(R.id.soso_titlebar);

		titleBar.showTitleButtons(this,
				getResources().getString(
						R.string.take_picture_match_buy_recommend),
				getResources().getString(R.string.take_again),
				getResources().getString(R.string.exit), leftClickListener,
				rightClickListener);
		gridView = (GridView) findViewById(R.id.soso_image_gridview);
		// The goods list comes from the "FLOORData" serializable extra; createItemView reads it by
		// position.
		goodsList = (List) getIntent().getSerializableExtra("FLOORData");

		Button confirmButton = (Button) findViewById(R.id.confirm);
		confirmButton.setOnClickListener(confirmClickListener);
		footerLayout = (LinearLayout) findViewById(R.id.footer_layout);

		itemHeight = (getWindowManager().getDefaultDisplay().getHeight() / 4);
		// The gap of 60 is taken from the screen width before halving: on a 1080-wide screen,
		// cells are (1080 - 60) / 2 = 510 wide.
		itemWidth = ((getWindowManager().getDefaultDisplay().getWidth() - 60) / 2);
		// The height derived from the screen height is replaced, so every cell image is square.
		itemHeight = itemWidth;
		imageCache = ChatFileCache.getInstance();
		// The handler gets the loading state, and a loading dialog is shown, before any cell is
		// built.
		imageHandler.sendEmptyMessage(stateLoading);
		showLoadingDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
