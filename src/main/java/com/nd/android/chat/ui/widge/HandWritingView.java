/*
 * Captures finger strokes as smoothed paths and renders them over an optional background image.
 * Touch events go through onTouchEvent to startStroke, moveStroke and endStroke: the first creates
 * a pen or eraser path from the current mode, size and colour, moves extend it with quadratic
 * curves, and the finished path is painted once into an off-screen cache bitmap and kept in the
 * paths list. Drawing layers the centred background under that cache, painting any unfinished
 * stroke into the cache first. getBitmap and saveToFile compose the same layers onto a white
 * bitmap, and the first finished stroke notifies the handler once until clear or setDrawFlag
 * resets the flag.
 */
package com.nd.android.chat.ui.widge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import com.nd.android.u.chat.image.BitmapScaler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 手写UI类
 */
public class HandWritingView extends View {

    private float lastX;
    private float lastY;
    private Context context;

    /**
     * The bounds start inverted so the first updateBounds call replaces all four; until then
     * getDiffX and getDiffY both return 1.
     */
    private float minX = 2147483648f;
    private float maxX = -2147483648f;
    private float minY = 2147483648f;
    private float maxY = -2147483648f;

    /**
     * Turns true when the first stroke ends and stays true until clear or setDrawFlag resets it;
     * isDrawing reports it.
     */
    private boolean drawFlag = false;
    private int eraserModule = 0;

    private static final int defaultSize = 12;

    private int currentSize = defaultSize;
    private int currentColor = Color.RED;
    /**
     * Index of the last finished stroke in paths: -1 while it is empty, 0 after the first stroke.
     */
    private int pathCount = -1;

    private ArrayList paths = new ArrayList();

    private StrokePath currentPath = null;

    private Bitmap bgBitmap;
    private int bgWidth;
    private int bgHeight;

    public HandWritingView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HandWritingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Holds every finished stroke; createBuffers replaces it, wiping the drawing, whenever it runs
     * through initView or clear.
     */
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    /**
     * Must be set before the first stroke ends, because endStroke sends message 10 through it.
     */
    private Handler handler;

    private void startStroke(float x, float y)
    {
        this.lastX = x;
        this.lastY = y;
        updateBounds(x, y);

        createPath(x, y);
    }

    /**
     * Moves under 2 px on both axes are dropped. Otherwise the previous touch point becomes the
     * control point and the midpoint the end, so consecutive curves meet at midpoints: going from
     * (10,10) to (14,10) adds a curve ending at (12,10), while (11,11) would be ignored.
     */
    private void moveStroke(float x, float y)
    {
        float dx = Math.abs(x - this.lastX);
        float dy = Math.abs(y - this.lastY);

        if ((dx < 2.0F) && (dy < 2.0F)) {
            return;
        }

        float midX = (x + this.lastX) / 2;
        float midY = (y + this.lastY) / 2;

        this.currentPath.addQuad(this.lastX, this.lastY, midX, midY);

        this.lastX = x;
        this.lastY = y;
        updateBounds(x, y);
    }

    /**
     * Adds a straight segment from the last midpoint to the lift point, commits the path to the
     * cache bitmap and the paths list, then clears currentPath so drawAll stops repainting it.
     */
    private void endStroke(float x, float y)
    {
        // 发信号，允许保存画布
        if(!drawFlag)
        {
            drawFlag = true;
            handler.sendEmptyMessage(10);
        }

        if (currentPath != null)
        {
            currentPath.addPoint(x, y);
            currentPath.draw(cacheCanvas);
            paths.add(currentPath);
            pathCount += 1;
            currentPath = null;
        }
    }

    /**
     * Before layout the view has no size, so the buffers take the display size; that branch casts
     * the context to Activity, so it must be one.
     */
    public void initView() {
        if ((getWidth() == 0) && (getHeight() == 0))
        {
            if ((getWidth() == 0) && (getHeight() == 0))
            {
                Display currentDisplay = ((Activity)context).getWindowManager().getDefaultDisplay();

                this.createBuffers(currentDisplay.getWidth(), currentDisplay.getHeight());
            }
        }
        else
            this.createBuffers(getWidth(), getHeight());
    }

    /**
     * The mode is read only here, so changing it mid-stroke takes effect at the next stroke.
     */
    public void createPath(float x, float y)
    {
        // eraserModule 1 (the toolbar's eraser) selects EraserStrokePath; 0, the pen, selects InkStrokePath.
        if (this.eraserModule == 1)
        {
            this.currentPath = new EraserStrokePath(x, y, this.currentSize, this.currentColor);
            return;
        }

        this.currentPath = new InkStrokePath(x, y, this.currentSize, this.currentColor);
    }

    private int viewWidth;
    private int viewHeight;

    /**
     * Sizes of zero or less fall back to 596. On OutOfMemoryError it collects garbage and retries
     * only when no cache exists yet; if one does, the old bitmap and canvas stay in use, and a
     * second failure propagates.
     */
    public void createBuffers(int width , int height)
    {
        this.viewWidth = width;
        this.viewHeight = height;

        if (viewWidth <= 0)
        {
            this.viewWidth = 596;
        }
        if (viewHeight <= 0)
        {
            this.viewHeight = 596;
        }

        try{
            cacheBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);
            cacheCanvas = new Canvas(cacheBitmap);
        }catch (OutOfMemoryError e) {
            System.gc();
            if (cacheBitmap == null){
                cacheBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);
                cacheCanvas = new Canvas(cacheBitmap);
            }
        }
    }

    protected void drawContent(Canvas canvas)
    {
        drawAll(canvas, false);
    }

    /**
     * Layers, bottom up: optional white fill, the background centred (a 400-wide image in a
     * 600-wide view starts at x 100), then the cache. The unfinished stroke is painted into the
     * cache rather than onto canvas, so it appears on screen and in exported images alike.
     */
    protected void drawAll(Canvas canvas, boolean whiteBackground)
    {

        if (whiteBackground) {
        	canvas.drawRGB(255, 255, 255);
        }

        if (bgBitmap != null)
        {
            canvas.drawBitmap(this.bgBitmap, (getWidth() - bgWidth) / 2, (getHeight() - bgHeight) / 2, null);
        }

        if (currentPath != null) {
            currentPath.draw(cacheCanvas);
        }

        canvas.drawBitmap(this.cacheBitmap, 0, 0, null);
    }

    /**
     * Reallocates the cache, erasing the drawing, and drops the background; paths, pathCount and
     * the bounds are left as they are.
     */
    public void clear()
    {
        initView();
    	drawFlag = false;
        if(null != bgBitmap && !bgBitmap.isRecycled())
        {
            bgBitmap.recycle();
            bgBitmap = null;
        }
        postInvalidate();
    }

    public void updateBounds(float x, float y)
    {
        if (x > this.maxX)
            this.maxX = x;
        if (x < this.minX)
            this.minX = x;
        if (y > this.maxY)
            this.maxY = y;
        if (y < this.minY)
            this.minY = y;
    }

    /**
     * Only the mode is stored; stroke width comes from currentSize.
     */
    public void setEraserModule(int eraserModule, int penSize)
    {
        this.eraserModule = eraserModule;
    }

    public boolean isDrawing()
    {
        return drawFlag;
    }

    /**
     * Exports the full view area, 0 to width and 0 to height, of the white-backed composite.
     */
    public File saveToFile() throws IOException {
        Bitmap bitmap = getBitmap();
        
        return  BitmapScaler.cropAndSave(bitmap, 0.0F, getWidth(), 0.0F, getHeight());
    }

    /**
     * Frees both bitmaps; initView or clear has to run before the view draws again, because
     * drawAll draws cacheBitmap.
     */
    public void recycle(){

        if (cacheBitmap != null)
        {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
        if (bgBitmap != null)
        {
            bgBitmap.recycle();
            bgBitmap = null;
        }
    }

    /**
     * Returns a view-sized bitmap with white under the layers. After an OutOfMemoryError it
     * retries once without the white fill, and returns null if that also fails.
     */
    public Bitmap getBitmap()
    {
    	Bitmap bitmap = null;
        try{
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            // 合成出一个白底图
            drawAll(canvas , true);
        }catch (OutOfMemoryError e)
        {
            System.gc();
            try{
                bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(bitmap);
                drawContent(canvas);
            }catch (OutOfMemoryError e1){
                e1.printStackTrace();
            }
        }
        return bitmap;
    }

    public int getCurrentColor()
    {
        return currentColor;
    }

    public int getCurrentSize()
    {
        return currentSize;
    }

    /**
     * Width of the box around all touch points, never below 1.
     */
    public float getDiffX()
    {
        float diffX = this.maxX - this.minX;
        if (diffX < 1.0F)
            diffX = 1.0F;
        return diffX;
    }

    /**
     * Only a negative height, as before any stroke, becomes 1; a perfectly flat stroke gives 0.
     */
    public float getDiffY()
    {
        float diffY = this.maxY - this.minY;
        if (diffY < 0.0F)
            diffY = 1.0F;
        return diffY;
    }

    public int getEraserModule()
    {
        return eraserModule;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }

    /**
     * Every non-null event is consumed, so the view keeps receiving the gesture's later moves and
     * lift; actions other than down, move and up change nothing.
     */
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;

        if(event == null) {
        	ret = false;
        }else{

	        float x = event.getX();
	        float y = event.getY();
	
	        switch (event.getAction())
	        {
	
	            case MotionEvent.ACTION_DOWN:
	                startStroke(x, y);
	                invalidate();
	                break;
	            case MotionEvent.ACTION_UP:
	                endStroke(x, y);
	                invalidate();
	                break;
	            case MotionEvent.ACTION_MOVE:
	                moveStroke(x, y);
	                invalidate();
	                break;
	        }
	        ret = true;
        }
        return ret;
    }

    /**
     * Scales the image to fit inside the view with its aspect ratio kept, so the view must already
     * be laid out. Example: a 1000x500 image (ratio 2.0) in a 600x800 view (0.75) takes the else
     * branch and becomes 600x300, which drawAll places at y 250.
     */
    public void setBgBitmap(Bitmap bitmap)
    {
        if(bitmap != null){
            float percent = (float)(bitmap.getWidth()) / (float)(bitmap.getHeight())*1.0f;

            float currPercent = getWidth() / (float)(getHeight()) * 1.0f;

            if(currPercent > percent){
                this.bgHeight = getHeight();
                this.bgWidth = (int)((float)(bgHeight) * percent);
            }else{
                this.bgWidth = getWidth();
                this.bgHeight = (int)((float)(bgWidth) / percent);
            }

            this.bgBitmap = Bitmap.createScaledBitmap(bitmap, bgWidth, bgHeight, true);
        }
    }

    public void setCurrentColor(int currentColor)
    {
        this.currentColor = currentColor;
    }

    public void setCurrentSize(int currentSize)
    {
        this.currentSize = currentSize;
    }

    public void setDrawFlag(boolean drawFlag)
    {
        this.drawFlag = drawFlag;
    }

    public void setHandler(Handler handler)
    {
        this.handler = handler;
    }



}
