/*
 * Shows one product's detail screen and the actions that start from it. onCreate picks the product
 * identifier from the launch extras, wires every clickable view to onClick, shows a progress
 * dialog and starts a LoadGoodsThread. bindGoodsData fills the views from the goods field, and
 * onClick ignores every tap while goods is still null. Favorite, order and 3D actions hand off to
 * thread and handler classes built with this activity. setResultAndFinish compares the favorite
 * flag saved at bind time with the current one to pick the result returned to the caller.
 */
package com.nd.tq.home.activity.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.C3D.Bean.TextureFlag;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.activity.account.SafeCenterActivity;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.ui.activity.ChooseWaiterActivity;
import com.nd.tq.home.util.ActivityStack;
import com.nd.tq.home.util.ImageNames;
import com.nd.tq.home.web.NormalWebActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GoodsDetailActivity extends BaseActivity implements OnClickListener {

	private LayoutInflater inflater;

	Goods goods;
	/**
	 * Receives the message codes posted by showLoadingThenSend; it is created with the instance,
	 * so it exists before any click can post to it.
	 */
	Handler handler3d = new View3DHandler(GoodsDetailActivity.this);

	private LinearLayout storeLayout, attrLayout, matchLayout, similarLayout;
	private ImageView brandLogoView;
	ImageView favButton;

	LoadingDialog loadingDialog;

	RelativeLayout storePopupLayout;
	LinearLayout infoLayout;
	LinearLayout dotsLayout;
	private ViewPager imagePager;
	ArrayList<View> imageViews;
	/**
	 * Index of the selected spec tab, kept by SpecTabClickListener; counter is read nowhere.
	 */
	int selectedSpecIndex = 0;
	/**
	 * Side length in pixels of each match and similar thumbnail tile, set in onCreate to the
	 * screen width divided by 3.8; a 1080 px wide screen gives (int) 284.2 = 284, so about 3.8
	 * tiles fit across.
	 */
	private int itemSize = 0;

	String guid;
	private String storeId;
	/**
	 * The favorite flag that goods.getIsFav() returned when data was last bound;
	 * setResultAndFinish compares it with goods.isFav to tell whether the user toggled the
	 * favorite.
	 */
	private int favState = 0;

	/**
	 * Finds the section layouts and routes all listed clickable views to onClick. The
	 * HomeApplication ready flag picks one of two layouts: when ready, the view handled by the
	 * Taobao search case is shown and the store header is hidden; otherwise the reverse.
	 */
	private void initViews() {
		infoLayout = (LinearLayout) findViewById(2131165529);

		storeLayout = (LinearLayout) findViewById(2131165533);
		storeLayout.setOnClickListener(this);

		attrLayout = (LinearLayout) findViewById(2131165543);

		matchLayout = (LinearLayout) findViewById(2131166048);

		similarLayout = (LinearLayout) findViewById(2131166050);
		dotsLayout = (LinearLayout) findViewById(2131166042);

		favButton = (ImageView) findViewById(2131166041);
		favButton.setOnClickListener(this);

		brandLogoView = (ImageView) findViewById(2131165389);
		brandLogoView.setOnClickListener(this);

		findViewById(2131166040).setOnClickListener(this);
		findViewById(2131165539).setOnClickListener(this);
		findViewById(2131166043).setOnClickListener(this);
		findViewById(2131166075).setOnClickListener(this);
		findViewById(2131166077).setOnClickListener(this);
		findViewById(2131166076).setOnClickListener(this);
		findViewById(2131165527).setOnClickListener(this);
		findViewById(2131165530).setOnClickListener(this);
		findViewById(2131165541).setOnClickListener(this);
		findViewById(2131167233).setOnClickListener(this);
		findViewById(2131166079).setOnClickListener(this);
		findViewById(2131166078).setOnClickListener(this);

		if (HomeApplication.getInstance().ready) {
			findViewById(2131166079).setVisibility(View.VISIBLE);
			findViewById(2131165530).setVisibility(View.GONE);
			findViewById(2131166049).setVisibility(View.GONE);
			findViewById(2131165784).setVisibility(View.INVISIBLE);
		} else {
			findViewById(2131166079).setVisibility(View.GONE);
			findViewById(2131165530).setVisibility(View.VISIBLE);
			findViewById(2131166049).setVisibility(View.VISIBLE);
			findViewById(2131165784).setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(2130903203);

		inflater = LayoutInflater.from(this);

		TitleBar titleBar = (TitleBar) findViewById(2131165254);
		titleBar.showTwoButtons(this, "", "商品详情", 2130837894,
				2130839147, new ShowDetailClickListener(
						this), this);

		// The cast truncates toward zero, and the result sizes every tile built by
		// createMatchItem.
		itemSize = (int) (getWindowManager().getDefaultDisplay().getWidth() / 3.8f);

		// Identifier precedence: a non-empty goodsId extra wins, then the GUID extra, then the
		// guid of a serialized Goods extra. For example, GUID "a" with goodsId "b" gives "b"; with
		// no extras at all guid stays null.
		guid = getIntent().getStringExtra("GUID");
		Goods tempGoods = (Goods) getIntent().getSerializableExtra("GOODS");
		String goodsId = getIntent().getStringExtra("goodsId");
		if (goodsId != null && goodsId.isEmpty() == false) {
			guid = goodsId;
		} else if (guid == null && tempGoods != null) {
			guid = tempGoods.getGoodsGuid();
		}

		storeId = getIntent().getStringExtra("storeId");

		initViews();

		showProgressDialog();

		fetchGoodsDetail();

	}

	/**
	 * While the store popup is visible, Back only hides it; returning without calling the
	 * superclass leaves the activity open.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (storePopupLayout != null)
				&& (storePopupLayout.getVisibility() == View.VISIBLE)) {
			storePopupLayout.setVisibility(View.GONE);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Cancels the 3D loading dialog so it does not stay on screen after the activity is hidden.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (loadingDialog != null) {
			loadingDialog.cancel();
		}
	}

	/**
	 * Builds one square tile of itemSize pixels for a match or similar item. The list index
	 * becomes the view id, so a single shared listener can tell the tiles apart. The URL is
	 * converted to its 128 px thumbnail name before loading.
	 */
	private View createMatchItem(int index, String matchGoodsUrl,
			OnClickListener listener) {
		View item = inflater.inflate(2130903286, null);
		item.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
		item.setId(index);
		item.setOnClickListener(listener);
		ImageView imageView = (ImageView) item.findViewById(2131165734);

		ImageLoader.getInstance().displayImage(ImageNames.toThumb128Name(matchGoodsUrl), imageView);

		return item;
	}

	/**
	 * Builds one attribute row, with the key shown as "key:" beside its value.
	 */
	private View createAttrRow(String key, String value) {
		View rowView = LayoutInflater.from(activity).inflate(2130903200, null);
		((TextView)rowView.findViewById(2131166036)).setText(key + ":");
		((TextView)rowView.findViewById(2131166037)).setText(value);
		return rowView;
	}

	/**
	 * When C3DHomeShowActivity.bInit is false, shows a loading dialog and posts the message after
	 * 1000 ms; otherwise posts it at once. The dialog is created lazily once and then reused, and
	 * onStop and the unsupported-material branch of onClick cancel it.
	 */
	private void showLoadingThenSend(int what) {
		if (C3DHomeShowActivity.bInit == false) {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this, "正在进入3D");
			}
			loadingDialog.show();
			handler3d.sendEmptyMessageDelayed(what, 1000);
		} else {
			handler3d.sendEmptyMessage(what);
		}
	}

	/**
	 * Adds one page-indicator dot with an 8 px left margin to dotsLayout.
	 */
	private void addDotView() {
		ImageView imageView = new ImageView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 8;
		imageView.setLayoutParams(params);
		imageView.setImageResource(2130839135);
		dotsLayout.addView(imageView);
	}

	/**
	 * Creates one full-size ImageView per image URL, showing a placeholder until ImageLoader fills
	 * it. dotsLayout is cleared first so a repeated call does not stack dots. Dots are added only
	 * when there is more than one image: 3 images give 3 dots, 1 image gives none.
	 */
	private void setupImagePager() {
		imagePager = (ViewPager) findViewById(2131166038);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		imageViews = new ArrayList();

		dotsLayout.removeAllViews();
		for (int i = 0; i < goods.images.size(); i++) {
			ImageView photo = new ImageView(this);
			photo.setImageResource(2130838937);

			ImageLoader.getInstance().displayImage(goods.images.get(i), photo);

			photo.setLayoutParams(params);
			imageViews.add(photo);
			if (goods.images.size() > 1)
				addDotView();
		}

		PhotoPagerAdapter adapter = new PhotoPagerAdapter(this);
		imagePager.setAdapter(adapter);
		imagePager.setOnPageChangeListener(new PageChangeListener(this));
	}

	/**
	 * Builds and shows the store popup; onClick calls this only while storePopupLayout is null and
	 * only when goods.store is set, so later taps just show it again. The phone list is filled
	 * only when telList is non-empty.
	 */
	private void showStorePopup() {

		storePopupLayout = (RelativeLayout) findViewById(2131166749);
		storePopupLayout.setVisibility(View.VISIBLE);
		storePopupLayout.setOnClickListener(storeClickListener);

		Button button = (Button) findViewById(2131165712);
		button.setOnClickListener(storeClickListener);

		TextView nameView = (TextView) findViewById(2131165265);
		// The label is a string resource followed by the store name.
		nameView.setText(getResources().getString(2131100137) + goods.store.name);
		nameView.setClickable(true);

		if (goods.store.telList != null && goods.store.telList.size() != 0) {
			ListView telListView = (ListView) findViewById(2131166750);

			telListView.setDivider(getResources().getDrawable(2130839230));
			telListView.setDividerHeight(1);

			ArrayAdapter adapter = new ArrayAdapter(
					this,
					2130903330,
					2131166748, goods.store.telList);

			telListView.setAdapter(adapter);
			telListView.setOnItemClickListener(new PhoneItemClickListener(this));
		}
	}

	/**
	 * Shows progress, then hands the order to a PlaceOrderThread built with this activity.
	 */
	private void submitOrder() {

		showProgressDialog();

		new PlaceOrderThread(GoodsDetailActivity.this).start();

	}

	/**
	 * Not private, so other classes in this package can call it to reload the details.
	 */
	final void fetchGoodsDetail() {

		Thread thread = new LoadGoodsThread(GoodsDetailActivity.this);

		thread.start();
	}

	private void addFavorite() {
		AddFavoriteThread thread = new AddFavoriteThread(
				GoodsDetailActivity.this);
		thread.start();
	}

	private void removeFavorite() {
		RemoveFavoriteThread thread = new RemoveFavoriteThread(
				GoodsDetailActivity.this);
		thread.start();
	}

	/**
	 * Copies the loaded goods into the views and does nothing when goods is null. Prices of "0" or
	 * 暂无报价 show 暂无报价 ("no quote"); any other value gets a ¥ prefix, so "1999" shows "¥1999".
	 */
	final void bindGoodsData() {
		if (goods != null) {
			favState = goods.getIsFav();
			((TextView) findViewById(2131165813)).setText(goods.name);
			if ("0".equals(goods.priceRange) || "暂无报价".equals(goods.priceRange)) {
				((TextView) findViewById(2131165764)).setText("暂无报价");
			} else {
				((TextView) findViewById(2131165764)).setText("¥" + goods.priceRange);
			}

			ImageLoader.getInstance().displayImage(goods.brandLogo, brandLogoView);

			// An isFav of 1 selects the favorited icon; any other value selects the plain one.
			if (goods.isFav == 1) {
				favButton.setImageResource(2130838405);
			} else {
				favButton.setImageResource(2130838400);
			}
			// Both 3D entry buttons follow has3D together.
			if (goods.has3D) {
				findViewById(2131166040).setVisibility(View.VISIBLE);
				findViewById(2131166043).setVisibility(View.VISIBLE);
			} else {
				findViewById(2131166040).setVisibility(View.GONE);
				findViewById(2131166043).setVisibility(View.GONE);
			}

			findViewById(2131165784).setVisibility(View.VISIBLE);
			findViewById(2131167277).setVisibility(View.VISIBLE);
			findViewById(2131166078).setVisibility(View.GONE);

			if (goods.store != null) {

				((TextView) findViewById(2131165535)).setText(goods.store.name);
				((TextView) findViewById(2131165537)).setText(goods.store.address);

				if ("0".equals(goods.price) || "暂无报价".equals(goods.price)) {
					((TextView) findViewById(2131167235)).setText("暂无报价");
				} else {
					((TextView) findViewById(2131167235)).setText("¥" + goods.price);
				}

				((TextView) findViewById(2131165538)).setText(goods.store.distance);

				// The deposit line appears only when a store is set and needDeposit() is true; it
				// shows ¥, the deposit and a string resource suffix.
				if (goods.needDeposit()) {
					findViewById(2131167234).setVisibility(View.VISIBLE);
					findViewById(2131167236).setVisibility(View.VISIBLE);
					((TextView) findViewById(2131167237)).setText(
									"¥"
											+ goods.getDeposit()
											+ getString(2131100248));
				}
			}

			if (goods.images != null && goods.images.size() > 0) {
				setupImagePager();
			}

			// Adds one row per ext entry, in the key order of the map; an empty or null map hides
			// the attribute header and its toggle.
			if (goods.ext != null && !goods.ext.isEmpty()) {
				findViewById(2131166047).setVisibility(View.VISIBLE);
				findViewById(2131165541).setVisibility(View.VISIBLE);
				attrLayout.removeAllViews();
				for (String attrKey : goods.ext.keySet()) {
					attrLayout.addView(createAttrRow(attrKey, goods.ext.get(attrKey)));
				}
			} else {
				findViewById(2131166047).setVisibility(View.GONE);
				findViewById(2131165541).setVisibility(View.GONE);
			}

			// The layout is cleared and rebuilt only when the list has items; a null or empty list
			// leaves the existing tiles as they were.
			if (goods.matchList != null && goods.matchList.size() > 0) {
				matchLayout.removeAllViews();
				for (int i = 0; i < goods.matchList.size(); i++) {
					matchLayout.addView(createMatchItem(i, goods.matchList.get(i).getThumbImageURL_128(),
									matchClickListener), i);
				}
			}

			if (goods.similarList != null && goods.similarList.size() > 0) {
				similarLayout.removeAllViews();
				for (int i = 0; i < goods.similarList.size(); i++) {
					similarLayout.addView(createMatchItem(i, goods.similarList.get(i).getThumbImageURL_128(),
									similarClickListener), i);
				}
			}
		}

	}

	/**
	 * Sets a result only when the launching intent's "code" extra is 12. An unchanged favorite
	 * gives result 1; a changed one gives 12, with the updated goods and the caller's "position"
	 * (default 0). For example, favState 0 and isFav 1 give 12. Needs goods to be non-null in that
	 * case.
	 */
	final void setResultAndFinish() {
		int oldCode = getIntent().getIntExtra("code", -1);
		if (oldCode == 12) {
			if (favState == goods.isFav) {
				this.setResult(1);
			} else {
				Intent i = new Intent();
				i.putExtra("GOODS", goods);
				i.putExtra("position", getIntent().getIntExtra("position", 0));
				this.setResult(12, i);
			}
		}
	}

	int counter = 0;

	private OnClickListener infoClickListener = new SpecTabClickListener(this);

	private OnClickListener matchClickListener = new MatchItemClickListener(this);
	private OnClickListener similarClickListener = new SimilarItemClickListener(this);

	private OnClickListener storeClickListener = new HideViewClickListener(this);

	/**
	 * Passed to StoreListActivity.purchaseGoods by the buy action, so the purchase reports back
	 * through this handler.
	 */
	@SuppressLint("HandlerLeak")
	Handler cartHandler = new CartResultHandler(this);
	Handler resultHandler = new FavResultHandler(this);

	/**
	 * The early return lets every case below dereference goods without a null check.
	 */
	@Override
	public void onClick(View v) {
		if (goods == null) {
			return;
		}
		switch (v.getId()) {
		// Expands or collapses the info section and swaps the arrow background to match.
		case 2131165527:
			if (infoLayout.getVisibility() == View.VISIBLE) {
				infoLayout.setVisibility(View.GONE);
				((ImageView) findViewById(2131165528)).setBackgroundResource(2130839143);
			} else {
				infoLayout.setVisibility(View.VISIBLE);
				((ImageView) findViewById(2131165528)).setBackgroundResource(2130839149);
			}
			break;
		// Without store data only a toast is shown; otherwise the store section and its arrow
		// toggle.
		case 2131165530: {
			if (goods != null && goods.store == null) {
				Toast.makeText(activity, "此商品没有门店信息", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			if (goods != null && goods.store != null) {
				if (storeLayout.getVisibility() == View.VISIBLE) {
					storeLayout.setVisibility(View.GONE);
					((ImageView) findViewById(2131165532)).setBackgroundResource(2130839143);
				} else {
					storeLayout.setVisibility(View.VISIBLE);
					((ImageView) findViewById(2131165532)).setBackgroundResource(2130839149);
				}
			} else {
				storeLayout.setVisibility(View.GONE);
				Intent intent = new Intent(this, StoreListActivity.class);
				intent.putExtra("FROM", "Store");
				intent.putExtra("RESULT", goods);
				startActivity(intent);
			}
		}
			break;
		// Opens the store page only when the store has a non-empty id, passing its coordinates
		// along.
		case 2131165533:
			if (goods.store != null && !TextUtils.isEmpty(goods.store.id)) {
				startActivity(new Intent(this, StoreActivity.class)
						.putExtra("storeid", goods.store.id)
						.putExtra("longitude", goods.store.getLongitude())
						.putExtra("latitude", goods.store.getLatitude()));
			}
			break;
		// The URL is built by appending "&guid=" plus the guid, so imageTextWeb must already carry
		// a query string; "…?t=1" becomes "…?t=1&guid=X".
		case 2131165539: {
			Intent intent = new Intent(this, NormalWebActivity.class);
			intent.putExtra("URL", goods.imageTextWeb + "&guid="
					+ goods.guid);
			startActivity(intent);
		}
			break;
		case 2131165541:
			if (attrLayout.getVisibility() == View.VISIBLE) {
				attrLayout.setVisibility(View.GONE);
				((ImageView) findViewById(2131165542)).setBackgroundResource(2130839143);
			} else {
				attrLayout.setVisibility(View.VISIBLE);
				((ImageView) findViewById(2131165542)).setBackgroundResource(2130839149);
			}
			break;
		case 2131166040: {
			showLoadingThenSend(1);
		}
			break;
		// The button stays unclickable until something outside this method re-enables it, which
		// blocks duplicate requests while the thread runs. isFav 1 removes the favorite; anything
		// else adds it.
		case 2131166041:
			showProgressDialog();
			favButton.setClickable(false);
			if (goods.isFav == 1) {
				removeFavorite();
			} else {
				addFavorite();
			}
			break;
		// Material goods may only be floors; other materials get a toast and a cancelled loading
		// dialog and start nothing. Floors go out with UTH_TYPE 3 and all non-material goods with
		// UTH_TYPE 1.
		case 2131166043: {
			Analytics.logAction("12300008000", "");
			Intent intent = new Intent(this, UseFloorToMyHouseActivity.class);
			if (TextureFlag.isMaterials(goods.cid0, goods.cid1, goods.cid2)) {
				// 材质类商品只支持地板
				if (!TextureFlag.isFloor(goods.cid0, goods.cid1, goods.cid2)) {
					Toast.makeText(getApplicationContext(), "抱歉，暂不支持。", 1000).show();
					if (loadingDialog != null) {
						loadingDialog.cancel();
					}
					break;
				}
				intent.putExtra("UTH_TYPE", 3);
				intent.putExtra("Data", goods);
			} else {
				intent.putExtra("UTH_TYPE", 1);
				intent.putExtra("Data", goods);
			}
			startActivity(intent);
		}
			break;
		// With a store, opens the staff chooser, passing share info whose image is the first
		// picture, or "" when there is none. Without a store, opens the store list with FROM
		// "Waiter".
		case 2131166075: {
			Analytics.logAction("12300010000", "");
			if (goods.store != null) {
				Intent intent = new Intent(this, ChooseWaiterActivity.class);
				String goodImgUrl = "";
				if (goods.images != null && goods.images.size() > 0) {
					goodImgUrl = goods.images.get(0);
				}
				intent.putExtra("FROM", "商品详情");
				intent.putExtra("TITLE", goods.store.name);
				intent.putExtra("Bid", goods.store.id);
				intent.putExtra("GOODS_ID", goods.guid);
				intent.putExtra("GOODS_INFO", HomeApplication.buildShareInfo(1, goods.guid, goods.name, "¥" + goods.price, goodImgUrl, "", "", "goods"));
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, StoreListActivity.class);
				intent.putExtra("FROM", "Waiter");
				intent.putExtra("RESULT", goods);
				startActivity(intent);
			}
		}
			break;
		// Goods without a price are refused with a toast. An unregistered user is sent to
		// SafeCenterActivity with from=1. A registered user with a store buys directly; without a
		// store, the store list is opened instead.
		case 2131166076: {
			Analytics.logAction("12300011000", "");
			if ("0".equals(goods.getPrice())
					|| "暂无报价".equals(goods.getPrice())) {
				ToastUtil.showToast(this, "不可购买暂无报价的商品哦!");
			} else if (GlobalVariable.getInstance().getCurrentUser().getIsRegist() == 1) {
				if (goods.store != null) {
					new ArrayList<>().add(goods);
					StoreListActivity.purchaseGoods(goods, cartHandler);
				} else {
					storeLayout.setVisibility(View.GONE);
					Intent intent = new Intent(this, StoreListActivity.class);
					intent.putExtra("FROM", "Store");
					intent.putExtra("RESULT", goods);
					startActivity(intent);
				}
			} else {
				Bundle data = new Bundle();
				data.putInt("from", 1);
				startActivity((new Intent(activity, SafeCenterActivity.class))
						.putExtras(data));
			}
		}
			break;
		// Unlike the buy action, ordering does not check registration. Without a store, the store
		// list is opened with action "order" so the order can go on from there.
		case 2131166077: {
			Analytics.logAction("12300009000", "");
			if ("0".equals(goods.getPrice())
					|| "暂无报价".equals(goods.getPrice())) {
				ToastUtil.showToast(this, "不可购买暂无报价的商品哦!");
			} else {
				if (goods.store != null) {
					submitOrder();
				} else {// 没有门店
					storeLayout.setVisibility(View.GONE);
					Intent intent = new Intent(GoodsDetailActivity.this,
							StoreListActivity.class);
					intent.putExtra("FROM", "Store");
					intent.putExtra("action", "order");
					intent.putExtra("RESULT", goods);
					GoodsDetailActivity.this.startActivity(intent);
				}
			}
		}
			break;
		case 2131166078:
			startActivity(new Intent(activity, SchemeSimilarGoodsListActivity.class)
					.putExtra("GUID", guid));
			break;
		// The search query is color, style and the cid2 name joined by single spaces; the cid2
		// name is also passed on its own.
		case 2131166079: {
			Analytics.launchTaobaoSearch(this, goods.color+" "+ goods.style+" " + goods.getCid2Name(),
					false, "bh.click", "et.m.m.detail", goods.getCid2Name());
		}
			break;
		// The popup is built on the first tap and only shown again after that.
		case 2131167233:
			if (goods.store == null) {
				Toast.makeText(activity, "此商品没有门店信息", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			if (storePopupLayout == null) {
				showStorePopup();
			} else {
				storePopupLayout.setVisibility(View.VISIBLE);
			}
			break;
		// Registered users get a fresh cart screen after any open ShopCartActivity1 is finished
		// through ActivityStack; others are sent to SafeCenterActivity with from=1.
		case 2131167277: {
			if (GlobalVariable.getInstance().getCurrentUser().getIsRegist() == 1) {
				ActivityStack.getInstance().finishActivitiesOf(
						ShopCartActivity1.class);
				startActivity(new Intent(this, ShopCartActivity1.class));
			} else {
				Bundle data = new Bundle();
				data.putInt("from", 1);
				startActivity((new Intent(activity, SafeCenterActivity.class))
						.putExtras(data));
			}
		}
			break;
		default:
			break;
		}

	}

}
