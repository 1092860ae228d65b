/*
 * Draws grid lines in the mask color for a table of size cells in colume columns, where the last
 * row is partial when size is not a multiple of colume. One constructor takes a pixel width and
 * height and computes fixed cell sizes. The other reads the cell count and column count from a
 * GridView, and onDraw then also traces lines along the edges of that grid's current children. The
 * fixed-size lines are drawn in both cases, and width, height, itemW and itemH stay zero with the
 * GridView constructor.
 */
package com.nd.tq.home.view.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.GridView;

import com.nd.tq.home.R;

@SuppressLint("NewApi")
public class CustomTableView extends View {
    private float itemW;
    private float itemH;
    private int width;
    private int height;
    private int size;
    private int row;
    private int colume;
    private int remainder;
    private int drawcolor;
    private GridView gridview;
    /**
     * colume must be nonzero because init() takes size % colume. With size 0, row is 0 and the
     * float division gives an infinite cell height.
     */
    public CustomTableView(Context context,int width,int height,int colume,int size) {
        super(context);
        drawcolor=context.getResources().getColor(R.color.viewfinder_mask);
        this.colume=colume;
        this.size=size;
        this.width=width;
        this.height = height;
        init();
    }
    
    public CustomTableView(Context cxt, GridView gridview) {
        super(cxt);
        drawcolor=cxt.getResources().getColor(R.color.viewfinder_mask);
        this.gridview = gridview;
        this.size=gridview.getCount();
        this.colume = gridview.getNumColumns();
        init(true);
    }

    /**
     * Row count is the ceiling of size / colume. For example, size 7 and colume 3 give remainder 1
     * and row 3, while size 6 gives row 2. Then width 300 gives itemW 100.
     */
    private void init(){
        remainder=size%colume;
        if(remainder>0){
            row=size / colume+1;
        }else{
            row=size / colume;
        }
        // Division is done in float, so the cells span the full width and height.
        itemW=(float)width/colume;
        itemH=(float)height/row;
    }
    /**
     * Computes the same row count as init() but leaves the cell sizes unset, since GridView
     * children supply the positions. The flag is not read.
     */
    private void init(boolean v){
        remainder=size%colume;
        if(remainder>0){
            row=size / colume+1;
        }else{
            row=size / colume;
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs, so the view is width by height, or 0 by 0 after the GridView
        // constructor.
        setMeasuredDimension(width, height);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint p = new Paint();
        p.setColor(drawcolor);
        p.setStrokeWidth(1);
        // Lines along the bounds of the grid's laid-out children
        if(gridview!=null){
            // Draws one horizontal line per row, from the row's first child to its last child. For
            // a partial row the end is clamped to child size-1: with size 7 and colume 3, row 2
            // gives 9 > 7, so child 6 is used.
            for(int i=0;i<row;i++){
                View vLeft=null;
                View vRight=null;
                vLeft=gridview.getChildAt(i*colume);
                if(i*colume+colume>size){
                    vRight=gridview.getChildAt(size-1);
                }else{
                    vRight=gridview.getChildAt(i*colume+colume-1);
                }
                // getChildAt returns null past the laid-out children, so those rows are skipped.
                if(vLeft==null||vRight==null){
                    continue;
                }
                // Only the first row draws its top edge, because each later row's top coincides
                // with the previous row's bottom.
                if(i==0){
                    canvas.drawLine(vLeft.getLeft(), vLeft.getTop(), vRight.getRight(), vRight.getTop(), p);
                    canvas.drawLine(vLeft.getLeft(), vLeft.getBottom(), vRight.getRight(), vRight.getBottom(), p);
                }else{
                    canvas.drawLine(vLeft.getLeft(), vLeft.getBottom(), vRight.getRight(), vRight.getBottom(), p);
                }
            }
            // Draws vertical lines per column. The break at i == size stops early when there are
            // fewer cells than columns.
            for(int i=0;i<colume;){
                if(i==size){
                    break;
                }
                View vTop=null;
                View vBottom=null;
                vTop=gridview.getChildAt(i);
                // Uses the column's cell in the last row when it exists, otherwise the cell one
                // row up. With size 7, colume 3 and row 3, column 2 gives 8 ≥ 7, so child 5 is
                // used.
                if(row*colume-colume+i<size){
                    vBottom=gridview.getChildAt(row*colume-colume+i);
                }else{
                    vBottom=gridview.getChildAt(row*colume-colume+i-colume);
                }
                if(vTop==null||vBottom==null){
                    i++;
                    continue;
                }
                if(i==0){
                    canvas.drawLine(vTop.getLeft(), vTop.getTop(), vBottom.getLeft(), vBottom.getBottom(), p);
                    canvas.drawLine(vTop.getRight(), vTop.getTop(), vBottom.getRight(), vBottom.getBottom(), p);
                }else{
                    canvas.drawLine(vTop.getRight(), vTop.getTop(), vBottom.getRight(), vBottom.getBottom(), p);
                }
                i++;
            }
        }
        
        // Lines computed from the fixed cell size
        for(int i=0;i<row;){
            float stopX;
            if(i*colume+colume>size){
                stopX = remainder*itemW;
            }else{
                stopX = colume*itemW-1;
            }
            if(i==0){
                canvas.drawLine(0, 0, stopX, 0, p);
            }
            // The bottom edge of the last row is pulled up 1 px so it lands inside the view's
            // height.
            if(i==row-1){
                canvas.drawLine(0, i*itemH+itemH-1, stopX, i*itemH+itemH-1, p);
            }else{
                canvas.drawLine(0, i*itemH+itemH, stopX, i*itemH+itemH, p);
            }
            i++;
        }
        for(int i=0;i<colume;){
            float stopY;
            // Columns that have a cell in the last row run the full height. The others stop at the
            // top of the last row, row*itemH - itemH.
            if(row*colume-colume+i<size){
                stopY =height;
            }else{
                stopY = row*itemH-itemH;
            }
            if(i==0){
                canvas.drawLine(0, 0, 0, stopY, p);
            }
            // The rightmost line is drawn 1 px inside the right edge so it stays visible.
            if(i==colume-1){
                canvas.drawLine(i*itemW+itemW-1, 0, i*itemW+itemW-1, stopY, p);
            }else{
                canvas.drawLine(i*itemW+itemW, 0, i*itemW+itemW, stopY, p);
            }
            i++;
        }
    }
}
