package com.nd.tq.home.C3D.C3Engine;

/**
 * Tracks the one thread that owns the EGL context. The *Locked methods need the caller to hold
 * this object's monitor.
 */
class C3Renderer$GLThreadManager {	
	private C3Renderer$GLThread mEglOwner;
	
    public void releaseEglContextLocked(C3Renderer$GLThread thread) {
        if (mEglOwner == thread) {
            mEglOwner = null;
        }
        notifyAll();
    }
	
	public synchronized void threadExiting(C3Renderer$GLThread thread) {
		thread.mExited = true;
		
		if(mEglOwner == thread){
			mEglOwner = null;
		}
		notifyAll();
	}

	public boolean tryAcquireEglContextLocked(C3Renderer$GLThread thread) {
		if (mEglOwner == thread || mEglOwner == null) {
			mEglOwner = thread;
			notifyAll();
			return true;
		}
		return false;
	}	
}
