/*
 * Draws grid lines in a fixed-size view for itemCount cells laid out in the given number of
 * columns, using the width and height passed to the constructor. computeCellSize works out the row
 * count and cell size once. onDraw then strokes a one-pixel table, and onMeasure ignores the
 * parent's constraints.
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
public class GridDividerView extends View {
		
		  private GridView gridView;
		  
		  private int lineColor;
		  
		  private int columns;
		  
		  private int itemCount;
		  
		  private int viewWidth;
		  
		  private int viewHeight;
		  
		  private float cellWidth;
		  
		  private float cellHeight;
		  
		  private int lastRowCount;
		  
		  private int rowCount;
		  
		  public GridDividerView(Context context, int viewWidth, int viewHeight, int columns, int cnt) {
		    super(context);
		    lineColor = context.getResources().getColor(
		        R.color.grid_border);
		    this.columns = columns;
		    this.itemCount = cnt;
		    this.viewWidth = viewWidth;
		    this.viewHeight = viewHeight;
		    computeCellSize();
		  }
		  
		  private void computeCellSize() {
		      // A partial last row adds a row: 7 items in 3 columns gives lastRowCount 1 and
		      // rowCount 3. A column count or item count of 0 makes the integer division throw
		      // ArithmeticException.
		      lastRowCount = this.itemCount % this.columns;
		      if (lastRowCount > 0) {
		        rowCount = (this.itemCount / this.columns) + 1;
		      } else {
		        rowCount = this.itemCount / this.columns;
		      }
		      
		      // The integer division happens before the float is stored, so a width of 100 over 3
		      // columns gives 33.0, not 33.33.
		      cellWidth = this.viewWidth / this.columns;
		      cellHeight = this.viewHeight / rowCount;
		  }
		    
		  @Override
		  protected void onDraw(Canvas canvas) {
		    super.onDraw(canvas);
		    Paint paint = new Paint();
		    paint.setColor(lineColor);
		    paint.setStrokeWidth(1);
		    View item, next;
		    if (gridView != null) {
		      for (int i=0; i<rowCount; i++) {
		    	  item = gridView.getChildAt(i*columns);
		    	  if (i*columns+columns > itemCount) {
		    		  next = gridView.getChildAt(itemCount-1);
		    	  } else {
		    		  next = gridView.getChildAt(i*columns+columns-1);
		    	  }
		    	  if (i == 0) {
		    		  canvas.drawLine(item.getLeft(), item.getTop(), next.getRight(), next.getTop(), paint);
		    		  canvas.drawLine(item.getLeft(), item.getBottom(), next.getRight(), next.getBottom(), paint);
		    	  } else {
		    		  canvas.drawLine(item.getLeft(), item.getBottom(), next.getRight(), next.getBottom(), paint);
		    	  }
		      }
		      
		      for (int i=0; i<columns && i<itemCount; i++) {
		    	  item = gridView.getChildAt(i);
		    	  if (rowCount*columns-columns+i < itemCount) {
		    		  next = gridView.getChildAt(rowCount*columns-columns+i);
		    	  } else {
		    		  next = gridView.getChildAt(rowCount*columns-columns+i-columns);
		    	  }
		    	  
		    	  if (i == 0) {
		    		  canvas.drawLine(item.getLeft(), item.getTop(), next.getLeft(), next.getBottom(), paint);
		    		  canvas.drawLine(item.getRight(), item.getTop(), next.getRight(), next.getBottom(), paint);
		    	  } else {
		    		  canvas.drawLine(item.getRight(), item.getTop(), next.getRight(), next.getBottom(), paint);
		    	  }
		      }
		    }
		    
		    //draw fake table
		    float cellRight;
		    // Horizontal lines are the top edge once, then each row's bottom edge; a partial last
		    // row spans only lastRowCount cells, which is one cell wide in the 7-in-3 example.
		    for (int i=0; i<rowCount; i++) {
		    	if (i*columns+columns > itemCount) {
		    		cellRight = lastRowCount*cellWidth;
		        } else {
		        	cellRight = cellWidth*columns-1;
		        }
		    	if (i == 0) {
		    		canvas.drawLine(0, 0, 0+cellRight, 0, paint);
		    	}
		    	if (i == rowCount-1) {
		    		// Outer edge lines sit one pixel inside so they fall within the view instead
		    		// of on its outer bound.
		    		canvas.drawLine(0, cellHeight*i+cellHeight-1, 0+cellRight, cellHeight*i+cellHeight-1, paint);
		    	} else {
		    		canvas.drawLine(0, cellHeight*i+cellHeight, 0+cellRight, cellHeight*i+cellHeight, paint);
		    	}
		    }
		    float cellBottom;
		    // A vertical line runs the full height only if its column's cell in the last row
		    // exists. In the 7-in-3 example column 0 does, while columns 1 and 2 stop one row
		    // short, at 2 times cellHeight.
		    for (int i=0; i<columns; i++) {
		    	if (rowCount*columns-columns+i < itemCount) {
		    		cellBottom = this.viewHeight;
		    	} else {
		    		cellBottom = cellHeight*rowCount-cellHeight;
		    	}
		    	if (i == 0) {
		    		canvas.drawLine(0, 0, 0, cellBottom, paint);
		    	}
		    	if (i == columns-1) {
		    		canvas.drawLine(cellWidth*i+cellWidth-1, 0, cellWidth*i+cellWidth-1, 0+cellBottom, paint);
		    	} else {
		    		canvas.drawLine(cellWidth*i+cellWidth, 0, cellWidth*i+cellWidth, 0+cellBottom, paint);
		    	}
		    }
		  }
		  
		  @Override
		  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		    // The size is fixed to the constructor values whatever the layout asks for.
		    setMeasuredDimension(viewWidth, viewHeight);
		  }
		}
