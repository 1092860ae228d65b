/*
 * Hosts the engine renderer on a TextureView, forwarding lifecycle calls, queued events and
 * SurfaceTexture callbacks to the renderer's GL thread. Unlike the SurfaceView variant, the
 * listener is registered inside SetupC3Renderer rather than in the constructor, so texture
 * callbacks only start once mC3Renderer exists. The other forwarding methods still need
 * SetupC3Renderer to have run first.
 */
package com.nd.tq.home.C3D.C3Engine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;

@SuppressLint("NewApi")
public class C3TextureView extends TextureView
                           implements C3Renderer.IC3View
                                     ,TextureView.SurfaceTextureListener
{
	/************************************************************************/
	/* IC3View的实现                                                          */
	/************************************************************************/
	@Override
	public void SetupC3Renderer(C3Renderer.IC3RendererEvent pC3RendererEvent)
	{
		mC3Renderer = new C3Renderer();
    	mC3Renderer.Setup(pC3RendererEvent, 8, 8, 8, 0, 24, 8);
    	setSurfaceTextureListener(this);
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
	public C3TextureView(Context Context)
	{
		super(Context);
	}
	
    public C3Renderer 		mC3Renderer;

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
	{
		// The SurfaceTexture itself is stored as the native surface. The thread is then told the
		// surface exists and is given its size at once, because this callback carries the initial
		// width and height and the size-changed callback fires only on later changes.
		mC3Renderer.mNativeSurface = surface;
		mC3Renderer.mGLThread.surfaceCreated();
		mC3Renderer.mGLThread.surfaceResize(width, height);
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
	{
		mC3Renderer.mGLThread.surfaceDestroyed();
		// Returning true lets the TextureView release the SurfaceTexture itself after this
		// callback.
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
			int width, int height)
	{
		mC3Renderer.mGLThread.surfaceResize(width, height);
	}

	/**
	 * Per-frame updates need no handling here.
	 */
	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface)
	{
	}

}
