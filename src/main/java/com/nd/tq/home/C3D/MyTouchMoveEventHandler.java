/*
 * Stores three touch points, each a boolean and x and y floats. When run, it passes them unchanged
 * to the static C3DHomeRenderer.OnTouchMove, so the call happens on whatever thread runs it. The
 * values are primitives copied at construction, so later changes by the caller do not reach the
 * call.
 */
package com.nd.tq.home.C3D;

class MyTouchMoveEventHandler implements Runnable 
{
	public MyTouchMoveEventHandler(boolean b1,float x1,float y1,
								   boolean b2,float x2,float y2,
								   boolean b3,float x3,float y3)
	{
		m_b1 = b1;
		m_b2 = b2;
		m_b3 = b3;
		m_fX1 = x1;
		m_fY1 = y1;
		m_fX2 = x2;
		m_fY2 = y2;
		m_fX3 = x3;
		m_fY3 = y3;
	}
	@Override
	public void run()
	{
		C3DHomeRenderer.OnTouchMove(m_b1, m_fX1, m_fY1, m_b2, m_fX2, m_fY2,m_b3,m_fX3,m_fY3);
	}

	private boolean m_b1, m_b2, m_b3;
	private float m_fX1, m_fY1, m_fX2, m_fY2, m_fX3, m_fY3;
}
