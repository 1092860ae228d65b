/*
 * A surface view that creates a C3DHomeRenderer, passes it to SetupC3Renderer, and turns touch
 * input into Runnables handed to queueEvent. Every touch first goes to the activity's static touch
 * listener when one is set. A move reports up to three pointers, by pointer id 0, 1 and 2, in one
 * MyTouchMoveEventHandler. Any other action sends its raw action code and one coordinate pair in a
 * MyTouchEventHandler.
 */
package com.nd.tq.home.C3D;

import android.content.Context;
import android.view.MotionEvent;

import com.nd.tq.home.C3D.C3Engine.C3SurfaceView;

//////////////OpenGL初始化////////////////////////////////////////
class CHomeGLSurfaceView extends C3SurfaceView
{
   public C3DHomeRenderer mRenderer;

   public CHomeGLSurfaceView(Context context)
   {
      super(context);
      
      this.mRenderer = new C3DHomeRenderer(this);
	  SetupC3Renderer(mRenderer);
   }
   
   @Override
   public boolean onTouchEvent(final MotionEvent event) 
   {  
	   float x = 0;
	   float y = 0;

	   // 多点触屏特殊处理的地方
		int  a =event.getAction();
		// The listener sees every event, moves included, before any handler is queued.
		if ( C3DHomeShowActivity.onTouchListener != null) {
			C3DHomeShowActivity.onTouchListener.onTouch(event);
		}
	   //如果是移动事件
	   if(a==MotionEvent.ACTION_MOVE) {
	      
		   	int nCounter = event.getPointerCount();
		   	boolean bPointer0 = false;
		   	boolean bPointer1 = false;
		   	boolean bPointer2 = false;
		   	
		   	float fPointer0X = 0;
		   	float fPointer0Y = 0;
		   	float fPointer1X = 0;
		   	float fPointer1Y = 0;
		   	float fPointer2X = 0;
		   	float fPointer2Y = 0;
		   
			// Pointers are matched by id, not index, so a lifted first finger leaves bPointer0
			// false with coordinates 0; ids above 2 are ignored.
			for (int i = 0; i < nCounter; i++)
			{
				int n = event.getPointerId(i);
				
				//第一只手指(第一指)
				if ( 0 == n )
				{
					bPointer0 = true;
					fPointer0X = event.getX(i);
					fPointer0Y = event.getY(i);
				}
				
				//第二只手指(第二指)
				if ( 1 == n )
				{
					bPointer1 = true;
					fPointer1X = event.getX(i);
					fPointer1Y = event.getY(i);
				}
				
				//第三只手指(第三指)
				if ( 2 == n )
				{
					bPointer2 = true;
					fPointer2X = event.getX(i);
					fPointer2Y = event.getY(i);
				}		
			}
			
			queueEvent(new MyTouchMoveEventHandler(bPointer0, fPointer0X, fPointer0Y, bPointer1, fPointer1X, fPointer1Y, bPointer2, fPointer2X, fPointer2Y)); 
		   	
	      return true;
	   }
	   
	   switch (a)
	   {
		   case MotionEvent.ACTION_DOWN://第一只手指（第一指）
				// Falls through after TouchDown, so a first touch also records the coordinates of
				// pointer id 0.
				C3DHomeShowActivity.gAppContext.TouchDown();
		   case MotionEvent.ACTION_UP://第一只手指离开屏幕。
		   case MotionEvent.ACTION_POINTER_UP://多点触摸中，其中一根手指离开屏幕了。
		   case MotionEvent.ACTION_POINTER_DOWN: 
		   {
			   int nPointer0Index = event.findPointerIndex(0);
			   if ( -1 != nPointer0Index)
			   {
				   x = event.getX(nPointer0Index);
				   y = event.getY(nPointer0Index);
			   }
		   }
		   break;
		   
		   //按下或离开第二指时会执行
		   case MotionEvent.ACTION_POINTER_2_DOWN://第二只手指。
		   // getAction keeps the pointer index bits, so a second pointer going down or up arrives
		   // as these constants rather than ACTION_POINTER_DOWN or ACTION_POINTER_UP; these cases
		   // read pointer id 1.
		   case MotionEvent.ACTION_POINTER_2_UP: 
		   {
			   int nPointer1Index = event.findPointerIndex(1);
			   if ( -1 != nPointer1Index)
			   {
				   x = event.getX(nPointer1Index);
				   y = event.getY(nPointer1Index);
			   }
		   }
		   break;
		   
		   case MotionEvent.ACTION_POINTER_3_DOWN://第三只手指。
		   case MotionEvent.ACTION_POINTER_3_UP: 
		   {
			   //第三只手指按下和离开的地方
			   int nPointer2Index = event.findPointerIndex(2);
			   if ( -1 != nPointer2Index)
			   {
				   x = event.getX(nPointer2Index);
				   y = event.getY(nPointer2Index);
			   }
		   }
		   break;
	   }	   	   
	   
	   // Actions matching no case, such as ACTION_CANCEL, and pointers that are not found are
	   // queued with x and y of 0.
	   queueEvent(new MyTouchEventHandler(a, x, y)); 
      return true;
   }
}
