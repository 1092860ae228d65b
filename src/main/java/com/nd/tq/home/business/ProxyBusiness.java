/*
 * Registers this app's implementations into the static hooks of the chat and uap libraries:
 * favourite add and delete, verification-message storage and friend checks, and navigation to the
 * login page and to detail or web pages. Each init method replaces one hook, so it has to run
 * before the library first calls that hook.
 */
package com.nd.tq.home.business;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.u.chat.data.proxy.BackToLoginProxy;
import com.nd.android.u.chat.data.proxy.UserMessageDAOListener;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.uap.bean.VMessage;
import com.nd.android.u.uap.com.FriendCom2;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.proxy.CollectionListener;
import com.nd.tq.home.activity.im.GoodsDetailActivity;
import com.nd.tq.home.activity.im.MainActivity;
import com.nd.tq.home.activity.im.SchemeDetailActivity;
import com.nd.tq.home.activity.inspiration.CaseDetailFragment;
import com.nd.tq.home.activity.inspiration.InspirationDetailActivity;
import com.nd.tq.home.com.GoodsCom;
import com.nd.tq.home.com.HttpResult;
import com.nd.tq.home.com.ShopCom;
import com.nd.tq.home.util.other.ActivityManager;
import com.nd.tq.home.web.HouseStyleWebAcivity;
import com.nd.tq.home.web.RoomInfoWebActivity;

public class ProxyBusiness
{
	private static CaseDetailFragment mCaseDetailFragment;

	/**
	 * The delete and add callbacks block on the GoodsCom or ShopCom call and return the HttpResult
	 * code; the two goto callbacks do nothing.
	 */
	public static void initCollectionListener()
	{
		CollectionListener.setCollectionListener(new CollectionListener.CollectionOnClick()
		{
			@Override
			public void gotoGoodsCollectionList()
			{
			}
			
			@Override
			public void gotoBusinessCollectionList()
			{
			}
			
			@Override
			public int delGoodsCollection(String goodsId)
			{
				HttpResult ret = GoodsCom.getInstance().deleteFavourite(goodsId);
				return ret.getCode();
			}
			
			@Override
			public int delBusinessCollection(String guid)
			{
				HttpResult ret = ShopCom.getInstance().deleteFavouriteStore(guid);
				
				return ret.getCode();
			}
			
			@Override
			public int collecteGoods(String gId)
			{
				HttpResult ret = GoodsCom.getInstance().addFavourite(gId);
				
				return ret.getCode();
			}
			
			@Override
			public int collecteBusiness(String bid)
			{
				HttpResult ret = ShopCom.getInstance().addFavouriteStore(bid);
				
				return ret.getCode();
			}
		});
	}
	
	/**
	 * Every callback except the friend checks wraps the ImsMessage in a new VMessage and hands it
	 * to the verificate DAO; deleteVerificationMsg does nothing.
	 */
	public static void initUserSysMassageDao()
	{
		UserMessageDAOListener.setUserMessageManagerListener(new UserMessageDAOListener.UserMessageManager()
		{
			
			@Override
			public void deleteVerificationMsg(ImsMessage imsg)
			{
				// TODO 删除原始验证数据
			}
			
			@Override
			public void addVerificationMsg(ImsMessage imsg)
			{// 增加原始验证数据
				VMessage message = new VMessage(imsg);
				DaoFactory.getInstance().getVerificateDAO().insertVMsg(message);
			}
			
			@Override
			public void updateFreindslist()
			{
				FriendCom2.getInstance().updateFriendList();
				
			}

			@Override
			public boolean isAccepted(ImsMessage imsg)
			{
				VMessage message = new VMessage(imsg);
				return DaoFactory.getInstance().getVerificateDAO().isACCEPTED(message);
			}
			
			@Override
			public boolean isStatusChange(ImsMessage imsg)
			{
				VMessage message = new VMessage(imsg);
				return DaoFactory.getInstance().getVerificateDAO().isStatusChange(message);
			}
			
			@Override
			public void moveToFrist(ImsMessage imsg)
			{
				VMessage message = new VMessage(imsg);
				DaoFactory.getInstance().getVerificateDAO().moveToFrist(message);
			}

			@Override
			public boolean isExists(ImsMessage imsg)
			{
				VMessage message = new VMessage(imsg);
				return DaoFactory.getInstance().getVerificateDAO().isRequesExists(message);
			}

			@Override
			public boolean isFrends(long uid)
			{
				// fids holds ids as strings, so the uid is converted first, e.g. 123 becomes
				// "123"; when fids is null, false is returned.
				if (FriendCom2.fids != null)
				{
					return FriendCom2.fids.contains(uid+"");
				}
				return false;
			}
		});
	}
	
	public static void initGoBackLogin()
	{
		BackToLoginProxy.setBackToLoginListener(new BackToLoginProxy.BackToLogin()
		{

			@Override
			public void goToLogin(Context context)
			{
				Intent intent = new Intent(context, MainActivity.class);	
				context.startActivity(intent);
			}

			@Override
			public void goToGoodsDetailActivity(Context ctx, String ID)
			{
				// Any GoodsDetailActivity tracked by ActivityManager is removed before a new one
				// is started with the given goods id.
				ActivityManager.getInstance().remove(GoodsDetailActivity.class);
				Intent intent = new Intent(ctx,GoodsDetailActivity.class);
				intent.putExtra("goodsId", ID);
				// The same flag value is added by the scheme, house-style and room-info launches
				// below.
				intent.addFlags(0x00400000);
				ctx.startActivity(intent);
			}

			@Override
			public void goToSchemeDetailActivity (Context context, String guid)
			{
				Intent intent = new Intent(context,SchemeDetailActivity.class);
				intent.putExtra("GUID", guid);
				intent.addFlags(0x00400000);
				context.startActivity(intent);
			}

			@Override
			public void goToHouseStyleWebActivity(Context context, String url)
			{
				Intent intent = new Intent(context,HouseStyleWebAcivity.class);
				intent.putExtra("URL", url);
				intent.addFlags(0x00400000);
				context.startActivity(intent);
			}

			@Override
			public void gotoSchemeWebActivity(Context context, String url)
			{
				Intent addIn = new Intent (context,RoomInfoWebActivity.class);
				addIn.putExtra("URL", url);
				addIn.addFlags(0x00400000);
				context.startActivity(addIn);
				
			}

			@SuppressLint("NewApi")
			@Override
			public void goToInspirationDetailActivity(Activity act, String url, String ID)
			{
				// Only ID is passed, under "GUID"; url is not put into the intent, and no flag is
				// added.
				Intent it = new Intent(act,InspirationDetailActivity.class);
				it.putExtra("GUID", ID);
				act.startActivity(it);
			}
		});
	}
}
