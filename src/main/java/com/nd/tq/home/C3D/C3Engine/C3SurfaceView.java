/*
 * Hosts the engine renderer on a SurfaceView. SetupC3Renderer creates a C3Renderer, and from then
 * on holder callbacks, lifecycle calls and queued events are forwarded to that renderer's GL
 * thread. Each surface callback first stores the current holder in mNativeSurface, or null once
 * the surface is gone, and only then notifies the thread, so the new holder is in place before the
 * thread hears of it. SetupC3Renderer must run before the surface appears or any other method is
 * called, because every forwarding method dereferences mC3Renderer.
 */
package com.nd.tq.home.C3D.C3Engine;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class C3SurfaceView extends SurfaceView
                           implements C3Renderer.IC3View
                                     ,SurfaceHolder.Callback
{
	/************************************************************************/
	/* IC3View的实现                                                          */
	/************************************************************************/
	@Override
	public void SetupC3Renderer(C3Renderer.IC3RendererEvent pC3RendererEvent)
	{
		mC3Renderer = new C3Renderer();
    	mC3Renderer.Setup(pC3RendererEvent, 8, 8, 8, 0, 24, 8);
	}
	@Override
	public View GetView()
	{
		return this;
	}
	@Override
	public C3Renderer GetC3Renderer()
	{
		return mC3Renderer;
	}
	@Override
	public void StartRun()
	{
		mC3Renderer.Start();
	}
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		
		// On detach, after the superclass call, the GL thread is asked to exit through
		// requestExitAndWait, and this class never recreates the renderer afterwards.
		mC3Renderer.mGLThread.requestExitAndWait();
		
	}
	@Override
	public void onResume()
	{
		mC3Renderer.mGLThread.onResume();
	}
	@Override
	public void onPause()
	{
		mC3Renderer.mGLThread.onPause();
	}

	@Override
	public void queueEvent(Runnable r)
	{
		mC3Renderer.mGLThread.queueEvent(r);
	}
	
	@Override
	public void Pause()
	{
		mC3Renderer.mGLThread.Pause();
	}
	@Override
	public void Resume()
	{
		mC3Renderer.mGLThread.Resume();
	}
	
	/************************************************************************/
	/* 构造                                                                  */
	/************************************************************************/
	public C3SurfaceView(Context Context)
	{
		super(Context);
		
		init();
	}
	
	private void init()
	{
		SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        // The holder callback is registered in the constructor, so surface events can reach this
        // view before SetupC3Renderer if the view is attached first.
        holder.setFormat(PixelFormat.RGBX_8888);
	}
	
    public C3Renderer 		mC3Renderer;				

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
	{
		mC3Renderer.mNativeSurface = holder;
		mC3Renderer.mGLThread.surfaceResize(w, h);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		mC3Renderer.mNativeSurface = holder;
		mC3Renderer.mGLThread.surfaceCreated();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		mC3Renderer.mNativeSurface = null;
		mC3Renderer.mGLThread.surfaceDestroyed();
	}

	
}
