/*
 * Runs one render thread per C3 view and keeps its EGL context and window surface in step with the
 * view's surface, size and pause state. Setup stores the EGL config bit sizes and builds the
 * GLThread, and Start launches it. Callers on other threads only set flags and wait, and the
 * render thread applies them, while every GLThread shares one static monitor for these flags. A
 * thread draws only after GLThreadManager grants it the EGL context, then uses EglHelper to create
 * the surface and calls the IC3RendererEvent callbacks.
 */
package com.nd.tq.home.C3D.C3Engine;

import android.view.View;

import com.nd.tq.home.push.PushTask;
import java.util.ArrayList;
import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL;

/**
 * Owns the render thread of a C3 view: Setup keeps the event sink and the EGL config sizes,
 * Start runs the thread. The view hands its native surface in through mNativeSurface.
 */
public class C3Renderer {

	/**
	 * Every GLThread and every caller synchronize, wait and notify on this one object, so each
	 * notifyAll wakes all waiters and each one rechecks its own condition.
	 */
	static final GLThreadManager sGLThreadManager = new GLThreadManager();

	public GLThread mGLThread;

	/**
	 * The render thread reads this without locking each time it creates an EGL window surface.
	 */
	public Object mNativeSurface;

	/**
	 * These bit sizes are the attributes CreateEglContext passes to eglChooseConfig.
	 */
	int mRedSize;
	int mGreenSize;
	int mBlueSize;
	int mAlphaSize;
	int mDepthSize;
	int mStencilSize;

	/**
	 * Setup must run before Start, because Start uses the GLThread created here.
	 */
	public void Setup(IC3RendererEvent evt, int redSize, int greenSize, int blueSize,
			int alphaSize, int depthSize, int stencilSize) {
		mRedSize = redSize;
		mGreenSize = greenSize;
		mBlueSize = blueSize;
		mAlphaSize = alphaSize;
		mDepthSize = depthSize;
		mStencilSize = stencilSize;
		mGLThread = new GLThread(this, evt);
	}

	/**
	 * A Thread can be started only once, so calling Start twice on the same thread throws
	 * IllegalThreadStateException.
	 */
	public void Start() {
		mGLThread.start();
	}

	public interface IC3View {
	
		public void onPause();	
	
		public void onResume();	
	
		public C3Renderer GetC3Renderer();	
	
		public View GetView();
	
		public void queueEvent(Runnable r);
	
		public void StartRun();
	
		public void Resume();
	
		public void Pause();	
	
		public void SetupC3Renderer(IC3RendererEvent evt);
	}

	/**
	 * The render thread calls these. If onSurfaceCreated returns false the thread pauses, and
	 * onFinish runs just before the context is destroyed.
	 */
	public interface IC3RendererEvent {
		public boolean onSurfaceCreated(int nWidth, int nHeight);
	
		public void onSurfaceChanged(int nWidth, int nHeight);
	
		public int onDrawFrame(EglHelper helper );
	
		public void onFinish();
	}

	/**
	 * Records which GLThread holds the EGL context, so at most one holds it. The methods named
	 * Locked assume the caller already holds this monitor, because their notifyAll requires it.
	 */
	static class GLThreadManager {	
		private GLThread mEglOwner;
	
	    public void releaseEglContextLocked(GLThread thread) {
	        if (mEglOwner == thread) {
	            mEglOwner = null;
	        }
	        notifyAll();
	    }
	
		/**
		 * Setting mExited lets every caller blocked in Pause, onResume, surfaceCreated and the
		 * other waiting methods return once the thread has died.
		 */
		public synchronized void threadExiting(GLThread thread) {
			thread.mExited = true;
		
			if(mEglOwner == thread){
				mEglOwner = null;
			}
			notifyAll();
		}

		/**
		 * Never blocks. A false return leaves the caller in its wait loop until a release or exit
		 * wakes it.
		 */
		public boolean tryAcquireEglContextLocked(GLThread thread) {
			if (mEglOwner == thread || mEglOwner == null) {
				mEglOwner = thread;
				notifyAll();
				return true;
			}
			return false;
		}	
	}

	public static class GLThread extends Thread{

		final C3Renderer renderer;
		
		boolean mExited;
		private boolean mRequestPaused;
		private boolean mPaused;
		private boolean mHasSurface;
		private boolean mSizeChanged = true;
		private boolean mShouldExit;
		private boolean mHaveEglContext;
		private boolean mHaveEglSurface;
		private boolean mWaitingForSurface;
		private boolean mLostNativeSurface;
		private boolean mRenderComplete;
		/**
		 * Holds the Runnables from queueEvent, and only code holding the manager monitor touches
		 * it.
		 */
		private ArrayList mEventQueue = new ArrayList();
		private EglHelper mEglHelper;
	
		private IC3RendererEvent	mRendererEvent;	
	
		/**
		 * Both stay 0 until surfaceResize, and the loop draws nothing until both are positive.
		 */
		private int mWidth = 0;
		private int mHeight = 0;
	
		GLThread( C3Renderer rend, IC3RendererEvent evt){
			renderer = rend;
			mRendererEvent = evt;
		}
	
		@Override
		public void run() {
		
			setName("GLThread " + getId());
			try {
				// An InterruptedException from a wait ends the thread quietly, and the finally
				// still marks it as exited.
				guardedRun();
			} catch (InterruptedException e) {
			} finally {
				C3Renderer.sGLThreadManager.threadExiting(this);
			}
		}
	
		private void guardedRun() throws InterruptedException {	
			mEglHelper = new EglHelper(renderer);
			mHaveEglContext = false;
			mHaveEglSurface = false;
			mLostNativeSurface = false;
			try {
				// These locals carry the decisions made under the lock out to the unlocked part,
				// where GL work and callbacks run.
				boolean createEglContext = false;
				boolean createEglSurface = false;
				boolean lostEglContext = false;
				boolean lostNativeSurface = false;
				boolean sizeChanged = false;
				boolean wantRenderNotification = false;
				boolean doRenderNotification = false;
				int w = 0;
				int h = 0;
				Runnable event = null;
			
				while (true) {
					synchronized (C3Renderer.sGLThreadManager) {				
						while (true) {
							if (mShouldExit) {
								return;
							}
	
							// Queued events come before every pause and surface check, so they run
							// even while the thread is paused or has no context.
							if (! mEventQueue.isEmpty()) {
								event = (Runnable) mEventQueue.remove(0);
								break;
							}
						
							// lostNativeSurface copies the request flag, which only onPause sets
							// to true. onPause therefore drops the EGL surface (next check), while
							// Pause keeps it.
							if (mPaused != mRequestPaused) {
								mPaused = mRequestPaused;
								lostNativeSurface = mLostNativeSurface;
								C3Renderer.sGLThreadManager.notifyAll();						
							}					
						
							// Set after onDrawFrame returns 0. Both surface and context are torn
							// down here, and they are recreated in a later pass if drawing is
							// still possible.
							if (lostEglContext) {
								stopEglSurfaceLocked();
								stopEglContextLocked();
								lostEglContext = false;
							}
						
							if(mHaveEglSurface && mPaused && lostNativeSurface ){
								stopEglSurfaceLocked();
								lostNativeSurface = false;
							}

							// Destroying the EGL surface and then raising mWaitingForSurface is
							// what releases the wait in surfaceDestroyed.
							if (!mHasSurface && !mWaitingForSurface) {
								if (mHaveEglSurface) {
									stopEglSurfaceLocked();
								}
								mWaitingForSurface = true;
								C3Renderer.sGLThreadManager.notifyAll();
							}

							// Clearing the flag releases the wait in surfaceCreated.
							if (mHasSurface && mWaitingForSurface) {
								mWaitingForSurface = false;
								C3Renderer.sGLThreadManager.notifyAll();
							}
						
							// A frame drawn after a resize marks completion one pass later, which
							// wakes callers blocked in surfaceResize or onResume.
							if (doRenderNotification) {
								wantRenderNotification = false;
								doRenderNotification = false;
								mRenderComplete = true;
								C3Renderer.sGLThreadManager.notifyAll();
							}
						
							// For example, surfaceCreated without any surfaceResize leaves the
							// width at 0, so the thread only waits.
							if (! mPaused && mHasSurface && mWidth > 0 && mHeight > 0) {					
							
								if (!mHaveEglContext) {
									if (C3Renderer.sGLThreadManager.tryAcquireEglContextLocked(this)) {
										try {
											// A failed creation gives up ownership so another
											// thread can take the context, and the exception then
											// ends this thread.
											mEglHelper.CreateEglContext();
										} catch (RuntimeException t) {										
											C3Renderer.sGLThreadManager.releaseEglContextLocked(this);
											throw t;
										}
										mHaveEglContext = true;
										createEglContext = true;
	
										C3Renderer.sGLThreadManager.notifyAll();
									}
								}
	
								// This only marks the surface as due. The real window surface is
								// created after the lock is released.
								if (mHaveEglContext && !mHaveEglSurface) {
									mHaveEglSurface = true;
									createEglSurface = true;
									sizeChanged = true;
								}
	
								if (mHaveEglSurface) {
									// Copying the size under the lock gives the unlocked part a
									// consistent width and height pair.
									if (mSizeChanged) {
										sizeChanged = true;
										mSizeChanged = false;
										wantRenderNotification = true;
										w = mWidth;
										h = mHeight;
									}
	
									C3Renderer.sGLThreadManager.notifyAll();
									break;
								}
							}
						
							// With nothing to do, wait releases the monitor until a caller's
							// notifyAll.
							C3Renderer.sGLThreadManager.wait();						
						}
					} 

					// The event runs without the lock, and continue skips drawing for this pass.
					if(event != null){
						event.run();
						event = null;
						continue;
					}
				
					boolean surfaceCreated;
					if (createEglSurface) {
						// A null GL means creation or makeCurrent failed. break leaves the loop,
						// so the finally tears EGL down and the thread ends.
						GL10 gl = (GL10) mEglHelper.createSurface(renderer.mNativeSurface);
						if(gl != null){
							mEglHelper.mGL = gl;
							createEglSurface = false;
							surfaceCreated = true;
						}else{
							break;
						}
					} else {
						surfaceCreated = false;
					}

					// This runs only after a new context. A false result requests a pause that
					// keeps the surface.
					if (createEglContext) {					
						if(!mRendererEvent.onSurfaceCreated(w, h)){						
							synchronized (C3Renderer.sGLThreadManager) {
								mRequestPaused = true;
								mLostNativeSurface = false;
							}
						}
						createEglContext = false;
					}

					// It is skipped in the pass that just created the EGL surface, so a surface
					// recreated on an existing context gets neither size callback.
					if (sizeChanged) {	
						if(!surfaceCreated){
							mRendererEvent.onSurfaceChanged(w, h);
						}					
						sizeChanged = false;
					}

					int resultCode;
					// The draw holds the monitor of PushTask.getInstance() and wakes that object's
					// waiters after each frame, so code locking it never overlaps a frame.
					synchronized(PushTask.getInstance()) {
						resultCode = mRendererEvent.onDrawFrame(mEglHelper);
						PushTask.getInstance().notifyAll();
					}
				
					// 2 requests a pause, 0 makes the surface and context get recreated
					if(resultCode == 2){
						synchronized (C3Renderer.sGLThreadManager) {
							mRequestPaused = true;
							mLostNativeSurface = false;
						}
					}else if(resultCode == 0){
						lostEglContext = true;				
					}			
				
					// The completion flag is raised under the lock in the next pass, not here.
					if(wantRenderNotification){
						doRenderNotification = true;
					}				
				}
			} finally {
				// Every way out of the loop, including the exit request, destroys the surface and
				// then the context.
				synchronized (C3Renderer.sGLThreadManager) {
					stopEglSurfaceLocked();
					stopEglContextLocked();
				}
			}
		}

		private void stopEglSurfaceLocked() {
			if (mHaveEglSurface) {
				mHaveEglSurface = false;
				mEglHelper.destroySurface();
			}
		}

		private void stopEglContextLocked() {
			if (mHaveEglContext) {
				// onFinish runs while the context still exists. Releasing ownership afterwards
				// lets another GLThread acquire one.
				mRendererEvent.onFinish();
				mEglHelper.finish();
				mHaveEglContext = false;
				C3Renderer.sGLThreadManager.releaseEglContextLocked(this);
			}
		}
	
		public void Pause(){
			synchronized (C3Renderer.sGLThreadManager) {			
				mRequestPaused = true;
				mLostNativeSurface = false;
				C3Renderer.sGLThreadManager.notifyAll();

				// An interrupt is restored on the thread, and waiting goes on until the render
				// thread pauses or exits.
				while ((! mExited) && (!mPaused)) {			
						try {
							C3Renderer.sGLThreadManager.wait();
						} catch (InterruptedException ex) {
							Thread.currentThread().interrupt();
						}	
				}
			}
		}
	
		public void Resume(){
			onResume();		
		}

	    public void onPause() {
	        synchronized (C3Renderer.sGLThreadManager) {
	            mRequestPaused = true;
	            mLostNativeSurface = true;
	            C3Renderer.sGLThreadManager.notifyAll();
	            while ((! mExited) && (!mPaused)) {            
	                    try {
	                        C3Renderer.sGLThreadManager.wait();
	                    } catch (InterruptedException ex) {
	                        Thread.currentThread().interrupt();
	                    }    
	            }
	            // The render thread has already copied the flag by the time mPaused is true, so
	            // resetting it here has no effect on this pause.
	            mLostNativeSurface = false;
	        }
	    }

	    public void onResume() {
	        synchronized (C3Renderer.sGLThreadManager) {
	            mRequestPaused = false;
	            mLostNativeSurface = false;
	            mRenderComplete = false;
	            C3Renderer.sGLThreadManager.notifyAll();
	            // The loop returns once the render thread applies the resume, or once a frame
	            // completes.
	            while ((! mExited) && mPaused && (!mRenderComplete)) {                
	                try {
	                    C3Renderer.sGLThreadManager.wait();
	                } catch (InterruptedException ex) {
	                    Thread.currentThread().interrupt();
	                }
	            }
	        }
	    }	

		/**
		 * Events run on the render thread in the order they were queued, ahead of any further
		 * drawing.
		 */
		public void queueEvent(Runnable r) {
			if (r == null) {
				throw new IllegalArgumentException("r must not be null");
			}
			synchronized (C3Renderer.sGLThreadManager) {
				mEventQueue.add(r);
				C3Renderer.sGLThreadManager.notifyAll();
			}
		}
	
		public void requestExitAndWait() {		
			synchronized (C3Renderer.sGLThreadManager) {
				// Exit is checked first in each locked pass, so events still queued never run.
				mShouldExit = true;
				C3Renderer.sGLThreadManager.notifyAll();

				while (!mExited) {			
						try {
							C3Renderer.sGLThreadManager.wait();
						} catch (InterruptedException ex) {
							Thread.currentThread().interrupt();
						}				
				}
			}		
		}

		public void surfaceCreated() {		
			synchronized (C3Renderer.sGLThreadManager) {			
				mHasSurface = true;			
				C3Renderer.sGLThreadManager.notifyAll();
			
				// mWaitingForSurface starts false, so a call before the thread has ever seen a
				// missing surface returns at once.
				while (mWaitingForSurface && !mExited) {
					try {
						C3Renderer.sGLThreadManager.wait();
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
			}		
		}

		public void surfaceDestroyed() {		
			synchronized (C3Renderer.sGLThreadManager) {			
				mHasSurface = false;
				C3Renderer.sGLThreadManager.notifyAll();

				// This returns once the render thread has destroyed its EGL surface and raised
				// mWaitingForSurface.
				while ((!mWaitingForSurface) && (!mExited)) {
					try {
						C3Renderer.sGLThreadManager.wait();
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
			}		
		}

		/**
		 * Blocks until a frame at the new size is drawn, or the thread pauses, exits or cannot draw.
		 */
		public void surfaceResize(int w, int h) {
			// For example, surfaceResize(800, 480) on a drawing thread makes it copy 800 by 480,
			// call onSurfaceChanged and draw. The next pass sets mRenderComplete and wakes this
			// caller, but without a context or surface the call returns at once.
			synchronized (C3Renderer.sGLThreadManager) {
				mWidth = w;
				mHeight = h;
				mSizeChanged = true;
				mRenderComplete = false;			
				C3Renderer.sGLThreadManager.notifyAll();

				while((! mExited) && (! mPaused) && (! mRenderComplete)
						&& mHasSurface && mWidth > 0 && mHeight > 0 && mHaveEglContext && mHaveEglSurface){
					try {
						C3Renderer.sGLThreadManager.wait();
					} catch (InterruptedException ex) {
						Thread.currentThread().interrupt();
					}
				}
			
			}		
		}

	}

	/**
	 * EGL context and window surface of the render thread.
	 */
	public static class EglHelper {
		final C3Renderer renderer;
		EGL10 mEgl;
		EGLDisplay mEglDisplay;
		EGLConfig mEglConfig;
		EGLContext mEglContext;
		EGLSurface mEglSurface;
		public GL mGL;

		EglHelper(C3Renderer renderer) {
			this.renderer = renderer;
		}

		/**
		 * The first config that eglChooseConfig returns for the Setup sizes becomes the context's
		 * config. No window surface exists yet.
		 */
		public void CreateEglContext() {
			mEgl = (EGL10) EGLContext.getEGL();
			mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
			mEgl.eglInitialize(mEglDisplay, new int[2]);
			int[] attribs = { EGL10.EGL_RED_SIZE, renderer.mRedSize, EGL10.EGL_GREEN_SIZE, renderer.mGreenSize,
					EGL10.EGL_BLUE_SIZE, renderer.mBlueSize, EGL10.EGL_ALPHA_SIZE, renderer.mAlphaSize,
					EGL10.EGL_DEPTH_SIZE, renderer.mDepthSize, EGL10.EGL_STENCIL_SIZE, renderer.mStencilSize,
					EGL10.EGL_RENDERABLE_TYPE, 4, EGL10.EGL_NONE };
			EGLConfig[] configs = new EGLConfig[1];
			mEgl.eglChooseConfig(mEglDisplay, attribs, configs, 1, new int[1]);
			mEglConfig = configs[0];
			int[] contextAttribs = { 0x3098, 2, EGL10.EGL_NONE };
			mEglContext = mEgl.eglCreateContext(mEglDisplay, mEglConfig, EGL10.EGL_NO_CONTEXT, contextAttribs);
			mEglSurface = null;
		}

		/**
		 * Any previous surface is destroyed first. Null means the window surface could not be
		 * created or made current.
		 */
		public GL createSurface(Object nativeSurface) {
			destroySurface();
			mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, mEglConfig, nativeSurface, null);
			if (mEglSurface == null || mEglSurface == EGL10.EGL_NO_SURFACE) {
				return null;
			}
			if (!mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {
				return null;
			}
			return mEglContext.getGL();
		}

		public boolean SwapBuffer() {
			if (!mEgl.eglSwapBuffers(mEglDisplay, mEglSurface)) {
				// false is returned only when the swap fails with EGL_CONTEXT_LOST, and every
				// other failure still yields true.
				return mEgl.eglGetError() != EGL11.EGL_CONTEXT_LOST;
			}
			return true;
		}

		public void destroySurface() {
			if (mEglSurface != null && mEglSurface != EGL10.EGL_NO_SURFACE) {
				// The surface is unbound from the current context before it is destroyed.
				mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
				mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
				mEglSurface = null;
			}
		}

		public void finish() {
			// The null checks make repeated calls harmless. The context is destroyed before the
			// display is terminated.
			if (mEglContext != null) {
				mEgl.eglDestroyContext(mEglDisplay, mEglContext);
				mEglContext = null;
			}
			if (mEglDisplay != null) {
				mEgl.eglTerminate(mEglDisplay);
				mEglDisplay = null;
			}
		}
	}
}
