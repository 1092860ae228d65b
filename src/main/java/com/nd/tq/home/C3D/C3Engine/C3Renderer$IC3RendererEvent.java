package com.nd.tq.home.C3D.C3Engine;

/**
 * Called on the render thread; false or 2 pauses it, 0 recreates the context.
 */
public interface C3Renderer$IC3RendererEvent {
	public boolean onSurfaceCreated(int nWidth, int nHeight);
	
	public void onSurfaceChanged(int nWidth, int nHeight);
	
	public int onDrawFrame(C3Renderer$EglHelper helper );
	
	public void onFinish();
}
