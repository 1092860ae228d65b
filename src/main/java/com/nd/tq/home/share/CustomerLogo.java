/*
 * Builds a share link for one kind of content (inspiration, goods, scheme or store) and sets it as
 * both URL and title URL on the given OnekeyShare. A later add() call puts two custom entries on
 * that share panel: one shows a full-screen QR code of the link, the other opens MyFriendsActivity
 * with a share summary. The summary branch is chosen from the "a" parameter read back out of mUrl,
 * so the action must match the one bean field the constructor filled; the others stay null.
 */
package com.nd.tq.home.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nd.android.u.uap.helper.utils.UrlParse;
import com.nd.tq.home.im.ui.activity.MyFriendsActivity;
import com.nd.tq.home.R;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.bean.RoomTag;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.bean.Store;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.nd.tq.home.zxing.encode.QRCodeEncoder;

public class CustomerLogo {
	
	private Context mContext;
	
	private InspirationBean mDesign;
	private Goods mGoods;
	private SchemeBean mScheme;
	private Store mStore;
	
	private QRCodeEncoder qrCodeEncoder;
	/**
	 * mUrl, fixed by the constructor, feeds the share link, the QR code content and the action
	 * lookup in add().
	 */
	private String mUrl, mGuid;
	private AlertDialog myDialog;
	private OnekeyShare mOks;
	
	public CustomerLogo(Context ctx, InspirationBean des, OnekeyShare oks) {
		mContext = ctx;
		mDesign = des;
		mGuid = des.getGuid();
		mOks = oks;
		// Action "lginfo" sends add() to the branch that reads mDesign.
		mUrl = "http://share.example/loupan.php?c=mobile&a=lginfo&id=" + mDesign.getId() + "&guid=" + mGuid;
		
		mOks.setUrl(mUrl);
		mOks.setTitleUrl(mUrl);
	}
	
	public CustomerLogo(Context ctx, Goods goods, OnekeyShare oks) {
		mContext = ctx;
		mGoods = goods;
		mGuid = goods.getGuid();
		mOks = oks;
		// With guid "abc" and business id 7 this gives guid=abc&mguid=abc:7; action "mview"
		// selects the goods branch in add().
		mUrl = "http://share.example/soft2.php?c=resource&a=mview&guid=" + mGuid + "&mguid=" + mGuid + ":" + goods.getBusinessId();
		
		mOks.setUrl(mUrl);
		mOks.setTitleUrl(mUrl);
	}
	
	public CustomerLogo(Context ctx, SchemeBean scheme, OnekeyShare oks) {
		mContext = ctx;
		mScheme = scheme;
		mGuid = scheme.getGuid();
		mOks = oks;
		// Action "shareinfo" sends add() to the branch that reads mScheme's picture list.
		mUrl = "http://share.example/loupan.php?c=mobile&a=shareinfo&guid=" + mGuid;
		
		mOks.setUrl(mUrl);
		mOks.setTitleUrl(mUrl);
	}
	
	public CustomerLogo(Context ctx,SchemeBean scheme,OnekeyShare oks,String action,String id,String hxguid,String roomTitle){
		mContext = ctx;
		mScheme = scheme;
		mGuid = scheme.getGuid();
		mOks = oks;
		// The action and id are appended as given, with no URL encoding; the title is URL encoded.
		// The action also decides which branch in add() builds the friend message.
		mUrl="http://share.example/loupan.php?c=mobile&a="+action+"&id="+id+"&guid="+mGuid;
		
		if(hxguid!=null){
			mUrl+="&hxguid="+hxguid;
		}
		if(roomTitle!=null){
			mUrl+="&title="+Uri.encode(roomTitle);
		}
		
		mOks.setUrl(mUrl);
		mOks.setTitleUrl(mUrl);
	}
	
	public CustomerLogo(Context ctx, Store store, OnekeyShare oks) {
		mContext = ctx;
		mStore = store;
		mGuid = store.getId();
		mOks = oks;
		// The store id fills guid and both halves of mguid. Its action "store" matches no branch
		// in add(), so the friend share sends an empty GOODS_INFO.
		mUrl = "http://share.example/soft2.php?c=resource&a=store&guid=" + mGuid + "&mguid=" + mGuid + ":" + store.getId();
		
		mOks.setUrl(mUrl);
		mOks.setTitleUrl(mUrl);
	}

	/**
	 * Both click handlers read mUrl and the bean fields when clicked, not when registered.
	 */
	public void add(){
		Bitmap enableLogo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo_qrcode);  
        String label = mContext.getResources().getString(R.string.qrcode);;  
        View.OnClickListener listener = new View.OnClickListener() {  
            public void onClick(View v) {  
            	mOks.finish();
                qrcodeDialogShow();
            }  
        };  
        mOks.setCustomerLogo(enableLogo, label, listener); 
        
        enableLogo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo_jiajufriend);  
        label = mContext.getResources().getString(R.string.jiajufriend);;
        listener = new View.OnClickListener() {  
            public void onClick(View v) {  
            	mOks.finish();
            	Intent intent = new Intent(mContext,MyFriendsActivity.class);  
                intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);  
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
                if (!(mContext instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                String goodsInfoStr="";
                //需要适应五个：
                //1.mview
                //2. lginfo ：灵感
                //3. shareinfo ： 方案
                //4. hxinfo ： 户型
                //5. roominfo ： 扫码获取的方案
                UrlParse up=new UrlParse(mUrl);
                // An action matching none of the branches below leaves goodsInfoStr empty.
                String action=up.getValue("a");
               
                if(action.equals("mview")){
                	// Goods pass the fixed tag "goods" and the price range with a yuan sign; the
                	// other branches pass the action itself as the tag.
                	goodsInfoStr=HomeApplication.buildShareInfo(2, mGoods.getGuid(), mGoods.getName(), 
                			"¥"+mGoods.getPriceRange(), mGoods.getImage(), "", mUrl,"goods");
                	
                }else if(action.equals("lginfo")){
                	String img="";
                	// Falls back to an empty image when there are no room types, avoiding get(0)
                	// on an empty list.
                	if(mDesign.getRoomTypes().size()>0){
                		img=mDesign.getRoomTypes().get(0).getImage();
                	}
                	goodsInfoStr=HomeApplication.buildShareInfo(2, mDesign.getGuid(), mDesign.getTitle(), 
                			mDesign.getDescription(), img, "", mUrl,action);
                }else if(action.equals("shareinfo")){
                	String img="";
                	if(mScheme.getPicList().size()>0){
                		img=mScheme.getPicList().get(0);
                	}
                	goodsInfoStr=HomeApplication.buildShareInfo(2, mScheme.getGuid(), mScheme.getTitle(), 
                			mScheme.getDesc(), img, "", mUrl,action);
                }else if(action.equals("hxinfo")||action.equals("roominfo")){
                	goodsInfoStr=HomeApplication.buildShareInfo(2, mScheme.getGuid(), mScheme.getTitle(), 
                			mScheme.getDesc(), mScheme.getShareImgUrl(), "", mUrl,action);
                }
                
                
                intent.putExtra("GOODS_INFO", goodsInfoStr);
                mContext.startActivity(intent);              
            }  
        }; 
        
        mOks.setCustomerLogo(enableLogo, label, listener); 
		
	}
	
	@SuppressLint("NewApi")
	private void qrcodeDialogShow(){		
		// A new dialog is built only when none exists or the last one is no longer showing, so
		// repeated clicks do not stack dialogs.
		if(myDialog == null || (myDialog !=null && !myDialog.isShowing())){	
			myDialog = new AlertDialog.Builder(mContext).create();
			// The no-title feature must be requested before show(), as window features are fixed
			// once the dialog is created.
			myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			myDialog.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN ,
					LayoutParams.FLAG_FULLSCREEN);
			myDialog.show();
			myDialog.getWindow().setFormat(PixelFormat.RGBA_8888);
			// Setting the content after show() replaces the layout AlertDialog installs while it
			// is created; set earlier, it would be overwritten.
			myDialog.getWindow().setContentView(R.layout.qrcode_dialog);
			ImageView ivQrcode = (ImageView) myDialog.getWindow().getDecorView().findViewById(R.id.ivQrcode);
			ImageView ivClose = (ImageView) myDialog.getWindow().getDecorView().findViewById(R.id.ivClose);
			ivClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					myDialog.cancel();								
				}
			});
			
			// The cast requires mContext to be an Activity.
			WindowManager manager=(WindowManager)((Activity)mContext).getSystemService(Context.WINDOW_SERVICE);
			Display display=manager.getDefaultDisplay(); 
			Point displaySize=new Point();
			display.getSize(displaySize);
			int width=displaySize.x;
			int height=displaySize.y;
			int smallerDimension=width<height?width:height;
			// Seven eighths of the shorter screen edge in integer math: 720x1280 gives 720*7/8 =
			// 630 pixels.
			smallerDimension=smallerDimension*7/8;
			
			// This intent is never started; it only carries the encode settings, with mUrl as
			// data, into QRCodeEncoder.
			Intent intent = new Intent("com.google.zxing.client.android.ENCODE");
            intent.putExtra("ENCODE_TYPE", "TEXT_TYPE");
            intent.putExtra("ENCODE_DATA", mUrl);
            intent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
            
            try {
                qrCodeEncoder = new QRCodeEncoder(mContext, intent, smallerDimension, false);
                Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
                // On a null bitmap or a WriterException the encoder is dropped and the QR image
                // stays empty while the dialog remains open.
                if (bitmap == null) {
                    qrCodeEncoder = null;
                } else {
                	ivQrcode.setImageBitmap(bitmap);
                }                
            } catch (WriterException e) {
                qrCodeEncoder = null;
            }            
		}
	}
}
