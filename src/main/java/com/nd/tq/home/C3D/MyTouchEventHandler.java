/*
 * Holds one touch action and its coordinates, and passes them to C3DHomeRenderer.OnTouch when run.
 */
package com.nd.tq.home.C3D;

class MyTouchEventHandler implements Runnable
{
	private int m_nEvent;
	private float m_fX;
	private float m_fY;
	
	public MyTouchEventHandler(int nEvent, float fX, float fY)
	{
		m_nEvent = nEvent;
		m_fX = fX;
		m_fY = fY;
	}
	
	@Override
	public void run()
	{
		C3DHomeRenderer.OnTouch(m_nEvent, m_fX, m_fY);
	}    
}
