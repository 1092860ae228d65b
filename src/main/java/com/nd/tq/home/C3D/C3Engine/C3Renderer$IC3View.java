package com.nd.tq.home.C3D.C3Engine;

import android.view.View;

public interface C3Renderer$IC3View {
	
	public void onPause();	
	
	public void onResume();	
	
	public C3Renderer GetC3Renderer();	
	
	public View GetView();
	
	public void queueEvent(Runnable r);
	
	public void StartRun();
	
	public void Resume();
	
	public void Pause();	
	
	public void SetupC3Renderer(C3Renderer$IC3RendererEvent evt);
}
