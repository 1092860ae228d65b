/*
 * Draws one of seven images, chosen by a level from 0 to 6, at a height that rises with the level.
 * setVolume maps a volume to that level against a range that only widens, then redraws.
 */
package com.nd.android.chat.ui.widge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.u.chat.R;

import java.util.ArrayList;

public class VolumeView extends View{
    /**
     * The range starts at 0 to 10000 and widens to take in any louder or quieter volume; it never
     * narrows.
     */
    private double maxVolume = 10000.0;
    private double minVolume = 0.0;

    int level = 0;

    ArrayList levelBitmaps = new ArrayList();

    Context context = null;
    public VolumeView(Context context) {
        this(context, null);
        initBitmaps(context);
    }


    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmaps(context);
    }

    public Bitmap loadBitmap(int bitmapId)
    {
        Bitmap bitmap = null;
        try
        {
            bitmap = BitmapFactory.decodeResource(context.getResources(), bitmapId);
        }
        catch (RuntimeException e)
        {
            System.gc();
            bitmap = null;
        }

        return bitmap;
    }

    public void initBitmaps(Context context)
    {
        // The context is stored before loading because loadBitmap reads it; the seven images map
        // to levels 0 to 6 by list index.
        this.context = context;
        levelBitmaps.add(loadBitmap(R.drawable.amp1));
        levelBitmaps.add(loadBitmap(R.drawable.amp2));
        levelBitmaps.add(loadBitmap(R.drawable.amp3));
        levelBitmaps.add(loadBitmap(R.drawable.amp4));
        levelBitmaps.add(loadBitmap(R.drawable.amp5));
        levelBitmaps.add(loadBitmap(R.drawable.amp6));
        levelBitmaps.add(loadBitmap(R.drawable.amp7));
    }
    int drawY = 0;
    int spare  = 0;

    public void onDraw(Canvas canvas) {
            if (level >= 6)
                level = 6;
            if (level == -1)
                return;

        // Higher levels draw higher: level 0 at y 138, level 3 at 69, level 6 at 0.
        drawY = 153 - level * 23 - 15;
         canvas.drawBitmap((Bitmap)levelBitmaps.get(level), 0.0F, drawY, null);
    }

    public void setVolume(double volume){
        if(volume < minVolume)
            minVolume = volume;
        if(volume > maxVolume)
            maxVolume = volume;

        // The volume's fraction of the range, times 6, truncated: 5000 in the default range gives
        // 3, and 10000 gives 6.
        if((maxVolume - minVolume) > 0)
            level = (int)(((volume - minVolume) / (maxVolume - minVolume) )* 6);
        else
            level = 6;

        this.invalidate();
    }

}
