/*
 * Names each pool thread with a counter starting at 1; the atomic counter keeps the numbers unique
 * when threads are created concurrently.
 */
package com.nd.tq.home.view.cache;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class DownloadThreadFactory implements ThreadFactory
{
    private final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r)
    {
        return new Thread(r, "BitmapDownloadAsyncTask #"
                + threadCount.getAndIncrement());
    }
}
