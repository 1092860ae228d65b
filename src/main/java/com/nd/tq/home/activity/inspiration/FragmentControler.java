/*
 * Manages fragments shown inside one FrameLayout container through a single shared instance.
 * getInstance creates that instance lazily, and init must be called before anything else, since
 * every other method uses the stored context, FragmentManager or container. Each start method
 * wraps its fragment in a new child FrameLayout, adds it to the container and commits an add
 * transaction into it. removeFragment commits a removal and clears the container, while isEmpty
 * and finishTopFragment read the container's child views.
 */
package com.nd.tq.home.activity.inspiration;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.tq.home.R;

@SuppressLint("NewApi")
public class FragmentControler {

	/**
	 * getInstance has no locking, so it yields a single instance only when every call comes from
	 * the same thread.
	 */
	public static FragmentControler mFmControler;
	
	private Context mContext;
	private FragmentManager mFmManager;
	private FrameLayout mFmContainer;
	
	public static FragmentControler getInstance(){
		if(mFmControler == null){
			mFmControler = new FragmentControler();	
		}
		return mFmControler;
	}
	
	public final void init(Context context, FragmentManager fragmentManager, FrameLayout contentViewContainer, Bundle bundle){
		mContext = context;
		mFmManager = fragmentManager;
		mFmContainer = contentViewContainer; 	
	}
	
	public Fragment getFragment(Class<? extends Fragment> f ,Bundle b){
		Fragment fm = null;
		try {
			// Builds the fragment through its public no-argument constructor by reflection;
			// returns null if that fails.
			fm = f.newInstance();	
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return fm;
	}
	
	
	/**
	 * 启动跳转框
	 * @param fm 要跳转的碎片
	 * @param b  要传入的参数包
	 * @return 本碎片
	 */
	public Fragment startFragment(Fragment fm,Bundle b){
		FragmentTransaction ft = mFmManager.beginTransaction();
		FrameLayout fllayout = new FrameLayout(mContext);
		// A fresh id for each call lets several fragments stack, each in its own child layout; the
		// last child added is the one finishTopFragment treats as the top.
		int id = FrameLayout.generateViewId();
		String tag = CaseDetailFragment.class.getSimpleName();
        fllayout.setId(id);
        fllayout.setTag(tag);
        mFmContainer.addView(fllayout);
        ft.add(id, fm, tag);
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state, but the change may then be missing when the activity is restored.
        ft.commitAllowingStateLoss();
       return fm;
	}
	
	public Fragment startCaseDetailFragment(Bundle bundle , View []views , Context context){
        // Earlier children are cleared first, so only one layout with the fixed id
        // R.id.caseFragmentId exists at a time.
        mFmContainer.removeAllViews();
		CaseDetailFragment fm= null;
		FragmentTransaction ft = mFmManager.beginTransaction();
		FrameLayout fllayout = new FrameLayout(mContext);
		int id = R.id.caseFragmentId;
		String tag = CaseDetailFragment.class.getSimpleName();
        fllayout.setId(id);
        fllayout.setTag(tag);
        mFmContainer.addView(fllayout);
		try {
			fm = CaseDetailFragment.class.newInstance();	
			fm.setRootLayout(mFmContainer);
			fm.setBitmapViews(views);
			fm.setArguments(bundle);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

        ft.add(id, fm, tag);
        ft.commitAllowingStateLoss();
       return fm;
	}
	
	public boolean isEmpty(){
		return mFmContainer.getChildCount() == 0;
	}

	public void finishTopFragment(){
		int count = mFmContainer.getChildCount();
		View topView = mFmContainer.getChildAt(count-1);
		// Needs at least one child. The fragment is found by the top child layout's tag, and only
		// fragments that implement FragmentFinish have finish called.
		Fragment topFragment = mFmManager.findFragmentByTag(((String)topView.getTag()));
		if((topFragment != null)&&(topFragment instanceof FragmentFinish)){
			((FragmentFinish)topFragment).finish();
		}
	}
	
	public void removeFragment(Fragment fg){
		FragmentTransaction  ft = mFmManager.beginTransaction();
		ft.remove(fg);
		ft.commitAllowingStateLoss();	
		@SuppressWarnings("unused")
		String tag = fg.getTag();
		// Clears every child layout, not just the one holding fg, so isEmpty returns true
		// afterwards.
		mFmContainer.removeAllViews();
	}
	
	/**
	 * Implemented by fragments that finishTopFragment is able to close; what finish does is up to
	 * each fragment.
	 */
	public static interface FragmentFinish{
		public void finish();
	}
	
}
