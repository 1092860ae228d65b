/*
 * Ties one asynchronous image load to an ImageView, which it holds weakly. startLoad wraps a
 * BitmapLoadRunnable in a CancellableRunnable and queues it on a pool of two threads shared by all
 * tasks. The runnable fills bitmap and posts this task to handler, which calls applyBitmap. cancel
 * must follow startLoad, since loadTask is only set there.
 */
package com.nd.tq.home.view.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ImageLoadTask {

    private final WeakReference<ImageView> imageViewRef;
    private BitmapSetListener callback;

    /** 线程池 **/
    private static final ThreadFactory threadFactory = new DownloadThreadFactory();
    private static final Executor executor = Executors
            .newFixedThreadPool(2, threadFactory);

    /** 处理线程的执行结果 **/
    static final ResultHandler handler = new ResultHandler();
    /** 需要异步加载的任务 **/
    private CancellableRunnable loadTask;
    /** 实际加载图片的任务 **/
    private BitmapLoadRunnable loader;

    Object key;
    Bitmap bitmap;

    public ImageLoadTask(ImageView view, String key) {
        imageViewRef = new WeakReference<ImageView>(view);
        this.key = key;
    }

    /**
     * 将加载得到的图片设置到ImageView
     */
    final void applyBitmap() {
        ImageView imageView = imageViewRef.get();
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof TaskDrawable) {
                // The bitmap is taken from the task now attached to the view's drawable, not from
                // this task. A finished but superseded load therefore cannot overwrite a newer
                // request.
                ImageLoadTask task = ((TaskDrawable) drawable).getTask();
                if (task != null && task.bitmap != null) {
                    imageView.setImageBitmap(task.bitmap);
                }

                if (callback != null) {
                    callback.onBitmapSet();
                }
            }
        }
    }

    /**
     * 线程开始载入图片
     */
    public void startLoad(BitmapSource src) {
        loader = new BitmapLoadRunnable(src, this);
        loadTask = new CancellableRunnable(loader);
        executor.execute(loadTask);
    }

    public void cancel(boolean force) {
        loadTask.cancel(force);
    }

}
