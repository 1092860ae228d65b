/*
 * Opens C3DHomeShowActivity for the fragment's current design. The intent carries the design's
 * guid, orientation 1, an ACTIVITY extra naming the host activity's class, a C3DEnterParam built
 * from the design, and a code extra of 11.
 */
package com.nd.tq.home.activity.inspiration;

import android.content.Intent;

import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.activity.search.IntelligentActivity;
import com.nd.tq.home.activity.search.MainMenuActivity;

/**
 * 跳转到3D展示页
 * 
 */
class OpenModelShowRunnable implements Runnable {
	final InspirationFragment fragment;

	OpenModelShowRunnable(InspirationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// fragment.design must be set and the fragment attached before this runs, because the
		// design's guid, title and favourite state are read and getActivity() is used throughout.
		Intent inte = new Intent(fragment.getActivity(), C3DHomeShowActivity.class);
		 inte.putExtra("GUID",fragment.design.getGuid()); 
		 inte.putExtra("ORIENTATION", 1);
		 //定义跳转专属的跳转数据
		 C3DEnterParam param = new C3DEnterParam();
		 Class<?> cls ;
		 // Only an IntelligentActivity host sets smart to 1. InspirationDetailActivity and
		 // SpecialTopicActivity hosts keep their own class, and any other host is reported as
		 // MainMenuActivity.
		 if(fragment.getActivity()instanceof IntelligentActivity){
			 param.setSmart(1);
			 cls = IntelligentActivity.class;
		} else if(fragment.getActivity()instanceof InspirationDetailActivity){
			 cls = InspirationDetailActivity.class;
		} else if(fragment.getActivity()instanceof SpecialTopicActivity){
			 cls = SpecialTopicActivity.class;
		} else {
			 cls = MainMenuActivity.class;
		}
		 
		 inte.putExtra("ACTIVITY", cls);
		 param.type="et.m.muse";
		 param.modelType="house";
		 // The favourite flag is stored as 1 or 0.
		 param.is_fav=(fragment.design.isFav()) ? 1 :0;
		 param.Lgid=fragment.design.getGuid();
		 param.title=fragment.design.getTitle();
		 inte.putExtra("enterdata", param);
		 //请求标识
		 inte.putExtra("code",  1+10 );

		 fragment.getActivity().startActivity(inte);
	}
}
