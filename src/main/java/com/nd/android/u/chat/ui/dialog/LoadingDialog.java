/*
 * Progress dialog whose content is replaced by a vertical layout holding a frame animation and an
 * optional message. onCreate builds the views and installs show, dismiss and cancel listeners.
 * Showing starts the animation looping; dismissing or cancelling stops it and clears the image
 * background, so the next show reloads the animation resource. imageView exists only after
 * onCreate, so the animation methods depend on the dialog having been created.
 */
package com.nd.android.u.chat.ui.dialog;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.u.chat.R;

public class LoadingDialog extends ProgressDialog
{

    private ImageView imageView;
    private AnimationDrawable animation;
    private Context context;
    /**
     * Null or empty hides the text view in onCreate.
     */
    private String message;

    public LoadingDialog(Context context)
    {
        super(context);
        this.context = context;
    }

    public LoadingDialog(Context context,String msg)
    {
        super(context);
        this.context = context;
        this.message = msg;
    }

    /**
     * Clearing the background after stopping means a later startAnimation sees null and attaches a
     * fresh drawable.
     */
    public void stopAnimation()
    {
            AnimationDrawable anim = (AnimationDrawable) imageView.getBackground();
            if(anim!=null)
            {
                anim.stop();
                imageView.setBackgroundDrawable(null);
            }
    }

    /**
     * If a drawable is attached, a running one is stopped and restarted with the new one-shot
     * setting; otherwise R.anim.loading is attached first. LoadingShowListener passes false, so
     * the frames loop.
     */
    public void startAnimation(boolean isOneShot)
   {
        AnimationDrawable anim = (AnimationDrawable) imageView.getBackground();
        if(anim != null)
        {
            if (anim.isRunning())
                    anim.stop();

        }
        else {
            imageView.setBackgroundResource(R.anim.loading);
            anim = (AnimationDrawable) imageView.getBackground();
        }

        anim.setOneShot(isOneShot);
        anim.start();
    }

    public View getImageView() {
        return imageView;
    }

    @SuppressLint("NewApi") @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(context);

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The window's attributes are reused as the root layout's params.
        layout.setLayoutParams(getWindow().getAttributes());

        imageView = new ImageView(context);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params1);

        layout.addView(imageView);

        TextView msgTextView = new TextView(context);
        msgTextView.setTextColor(Color.WHITE);
        msgTextView.setTextSize(18);
        msgTextView.setLayoutParams(params1);
        // The 10 px top padding separates the text from the image.
        msgTextView.setPadding(0, 10, 0, 0);
        layout.addView(msgTextView);


        setContentView(layout);

        //设置显示的tip
        if (TextUtils.isEmpty(message))
            msgTextView.setVisibility(View.GONE);
        else
        {
            msgTextView.setVisibility(View.VISIBLE);
            msgTextView.setText(message);
        }

        imageView.setBackgroundResource(R.anim.loading);
        animation = (AnimationDrawable)imageView.getBackground();

        setOnShowListener(new LoadingShowListener(this));
        setOnDismissListener(new LoadingDismissListener(this));
        setOnCancelListener(new LoadingCancelListener(this));
    }

}
