/*
 * Binds a placeholder resource and a BitmapSource to one ImageView and loads its image either from
 * the memory cache alone or asynchronously through ImageLoadTask. The constructor stores the
 * loader as the view's tag, which is how showPlaceholderRecursive and reloadRecursive find loaders
 * while walking a view tree. The first swaps shown images for placeholders and marks those
 * loaders; the second reloads the marked ones from their last source. The static loadImage shows a
 * cached bitmap at once. Otherwise, unless that key is already loading, it puts a TaskDrawable
 * holding the placeholder and a new task on the view until the pool delivers the real image.
 */
package com.nd.tq.home.view.cache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.core.logging.Logger;
import com.nd.tq.home.view.viewflow.ViewFlow;

import java.lang.ref.WeakReference;

/**
 * 用于异步加载数据至ImageView
 */
public class ImageViewLoader {

    protected String logTag = "PandaImageView";

    protected Context context;
    protected WeakReference imageViewRef;

    /**
     * 是否已替换为占位图，需要重新加载
     */
    private boolean loaded = false;
    private BitmapSource source;
    private boolean paused = false;

    /**
     * 占位符
     */
    private int placeholderResId;
    boolean loading = false;

    /**
     * 是否只加载缓存
     */
    private boolean onlyCache = false;

    public ImageViewLoader(ImageView imageView, Integer placeholderResId) {
        // Only the application context is kept, so the loader does not hold on to an Activity.
        context = imageView.getContext().getApplicationContext();
        imageView.setTag(this);
        imageViewRef = new WeakReference(imageView);
        // A null resource id is stored as 0, which makes loadImage skip decoding a placeholder.
        this.placeholderResId = (placeholderResId != null ? placeholderResId
                .intValue() : 0);
    }

    /**
     * 将ImageView中的图片替换为占位符
     * 
     * @param view
     */
    public static void showPlaceholderRecursive(View view) {
        if (view != null) {
            if (view instanceof ImageView) {
                Object tag = view.getTag();
                if (tag instanceof ImageViewLoader) {
                    ImageViewLoader loader = (ImageViewLoader) tag;
                    // Views already marked are skipped; the mark is cleared again by the next
                    // loadSource call.
                    if (!loader.loaded) {
                        loader.showPlaceholder();
                        loader.clearState();
                        loader.loaded = true;
                    }
                }
            } else if (view instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view;
                int count = parent.getChildCount();
                for (int i = 0; i < count; i++) {
                    // Recursion covers every descendant of a ViewGroup, depth first.
                    showPlaceholderRecursive(parent.getChildAt(i));
                }
            }
        }
    }

    /**
     * 将动态加载bitmap,就是将占位图先放置，后切换为真图片
     * 
     * @param imageView
     *            需要设置图片的imageView
     * @param src
     *            所要加载的图片源
     * @param placeholderResId
     *            占位图的id
     */
    public static void loadImage(ImageView imageView, BitmapSource src,
            int placeholderResId) {
        if (imageView != null && src != null) {
            try {
                // A hit in the memory cache is shown directly, and no task is created.
                Bitmap bitmap = src.getCachedBitmap(imageView.getContext()
                        .getApplicationContext());
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    // A load for the same key already running on this view is left alone; a
                    // different one is cancelled inside isLoadingSame before the new task is
                    // queued.
                    if (!isLoadingSame(imageView, src.getKey())) {
                        Resources res = imageView.getResources();
                        Bitmap placeholder = null;
                        // With resource id 0 the TaskDrawable wraps a null bitmap, so the view
                        // shows nothing while loading.
                        if (placeholderResId != 0) {
                            placeholder = BitmapFactory.decodeResource(res,
                                    placeholderResId);
                        }
                        ImageLoadTask loader = new ImageLoadTask(imageView,
                                src.getKey());
                        // The drawable must be set before startLoad, because applyBitmap only
                        // updates a view whose drawable is a TaskDrawable.
                        imageView.setImageDrawable(new TaskDrawable(res,
                                placeholder, loader));
                        loader.startLoad(src);
                    }
                }
            } catch (Exception e) {
                // 加载异常时忽略
            }
        }
    }

    private boolean canLoad(Context context) {
        return true;
    }

    /**
     * Compares the running task's key with the source key. With UrlBitmapSource both are the URL's
     * decimal hash, so the same URL on the same view returns true.
     */
    private static boolean isLoadingSame(ImageView imageView, Object tag) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof TaskDrawable) {
            ImageLoadTask task = ((TaskDrawable) drawable).getTask();
            if (task != null && task.key != null) {
                if (task.key.equals(tag)) {
                    return true;
                }
                // Cancelling here only stops a load still waiting in the pool queue.
                task.cancel(false);
            }
        }
        return false;
    }

    public static void reloadRecursive(View view) {
        if (view != null) {
            if (view instanceof ImageView) {
                Object tag = view.getTag();
                if (tag instanceof ImageViewLoader) {
                    ImageViewLoader loader = (ImageViewLoader) tag;
                    if (loader.loaded) {
                        loader.reload();
                    }
                }
            } else if (view instanceof ViewFlow) {
                // Only the page a ViewFlow currently shows is reloaded; its other children are
                // left as they are.
                reloadRecursive(((ViewFlow) view).getCurrentView());
            } else if (view instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view;
                int count = parent.getChildCount();
                for (int i = 0; i < count; i++) {
                    reloadRecursive(parent.getChildAt(i));
                }
            }
        }
    }

    private void clearState() {
    }

    @Deprecated
    public void reload() {
        if (source != null) {
            // Repeats the last loadSource call with the same source and the same onlyCache mode.
            loadSource(source, onlyCache);
        }
    }

    /**
     * 加载图片
     * 
     * @param src
     */
    public void load(BitmapSource src) {
        loadSource(src, false);
    }

    /**
     * <p>
     * 加载图片，分为加载缓存和加载源图
     * </p>
     * <p>
     * 加载姿势：查看当前上下文是否允许加载图片 - 加载缓存还是源图
     * </p>
     * 
     * @param src
     *            所要加载的图片源
     * @param onlyCache
     *            此处用于区分是否加载缓存
     */
    public void loadSource(BitmapSource src, boolean onlyCache) {
        if (src == null) {
            return;
        }

        if (!canLoad(context)) {
            showPlaceholder();
            return;
        }

        // 正在加载此图片
        loaded = false;
        this.onlyCache = onlyCache;

        this.source = src;
        // Cache-only mode never starts a download: it shows the memory-cached bitmap or, on a
        // miss, the placeholder.
        if (onlyCache) {
            ImageView im = (ImageView) imageViewRef.get();
            Bitmap bitmap = this.source.getCachedBitmap(context);
            if (bitmap != null) {
                Logger.debug(null, "onlyLoadCache true");
                if (im != null) {
                    im.setImageBitmap(bitmap);
                }
            } else {
                showPlaceholder();
            }
        } else {
            // The view may already have been collected; loadImage then does nothing, because it
            // checks for null.
            loadImage((ImageView) imageViewRef.get(), src, placeholderResId);
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void showPlaceholder() {
        ImageView imageView = getImageView();
        if (imageView != null) {
            imageView.setImageResource(placeholderResId);
        }
    }

    public ImageView getImageView() {
        return (ImageView) imageViewRef.get();
    }

}
