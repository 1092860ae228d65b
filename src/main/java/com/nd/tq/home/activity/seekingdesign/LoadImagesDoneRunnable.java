/*
 * Posted to the picker's handler once the media scan ends; it hides the progress dialog and shows
 * the collected images.
 */
package com.nd.tq.home.activity.seekingdesign;

class LoadImagesDoneRunnable implements Runnable {
    final LoadImagesRunnable task;
    LoadImagesDoneRunnable(LoadImagesRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.dismissProgressDialog();
        task.activity.showImages();
    }
}
