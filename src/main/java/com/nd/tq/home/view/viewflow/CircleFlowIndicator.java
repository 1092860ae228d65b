/*
 * Sizes itself from the page count of the attached ViewFlow and redraws on each scroll and switch
 * the flow reports. The dot's place is the flow's perceived scroll offset divided by the flow's
 * width, so the dot slides between rings during a drag.
 */
package com.nd.tq.home.view.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One ring per page of its ViewFlow, in a centred row, and a filled dot that moves with the flow's
 * scroll over the ring of the page shown.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewFlow flow;
    private int scrollX;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four density-independent pixels, so at density 2 the radius is 8 px.
        radius = 4 * context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.GRAY);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.WHITE);
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        flow = view;
        invalidate();
    }

    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
        scrollX = h;
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = flow == null || flow.getAdapter() == null ? 0 : flow.getAdapter().getCount();
        // Each ring gets a slot four radii wide, so 5 pages at radius 8 want 160 px plus padding.
        int width = (int) (count * radius * 4 + getPaddingLeft() + getPaddingRight());
        int height = (int) (radius * 2 + getPaddingTop() + getPaddingBottom() + 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = flow == null || flow.getAdapter() == null ? 0 : flow.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        float step = radius * 4;
        // First ring centre: a view 200 px wide with step 32 and 5 pages gives (200 - 160) / 2 +
        // 16 = 36.
        float left = (getWidth() - step * count) / 2 + step / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, y, radius, ringPaint);
        }
        // Halfway between the second and third page the offset is 1.5 widths, which puts the dot
        // midway between their rings. Before the flow is laid out its width is 0, and the selected
        // position is used instead.
        float page = flow.getWidth() == 0 ? flow.getSelectedItemPosition() : (float) scrollX / flow.getWidth();
        canvas.drawCircle(left + page * step, y, radius, dotPaint);
    }
}
