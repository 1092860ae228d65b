/*
 * Shows one received chat image, named by the "url" intent extra, in a plain ImageView and in a
 * pan-and-zoom view, with the cached file's name, formatted size and pixel dimensions. setupChat
 * inflates the layout, reads the URL, creates one zoom state shared by the zoom view and its touch
 * listener, and wires the zoom buttons. onStart then fills in the data on every start, so the
 * views and imageUrl must already be set by then. The header's right button is relabelled for
 * saving, and the onHeaderReady hook copies the cached file into the external DCIM/camera folder
 * and registers it with the MediaStore.
 */
package com.nd.android.chat.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.R;
import com.nd.android.u.chat.image.DefaultBitmaps;
import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.android.u.chat.util.FileSizeFormatter;
import com.nd.android.u.chat.util.ToastUtil;
import com.sonyericsson.zoom.ImageZoomView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class ReadImageActivity extends HeaderActivity{
  
     
    /**
     * These stay at their layout text when onInitData finds no cached file or no real decoded
     * bitmap yet.
     */
    protected TextView dimensionsText;
    protected TextView sizeText;
    protected TextView nameText;
    protected ImageView imageView;
    protected TextView labelText;
    protected String imageUrl;
    //原文件路径的保存
    protected File imageFile;
    
    private ImageZoomView zoomView;
    ZoomControls zoomControls;
    float zoomLevel =1.0f;
    /**
     * Created once in setupChat and handed to both the zoom view and the touch listener, so both
     * work on the same state object.
     */
    com.sonyericsson.zoom.c zoomState;
    private com.sonyericsson.zoom.a_2 touchListener;
    
    /**
     * Sets three values on the shared state and PAN on the touch listener, then calls
     * notifyObservers so that observers of the state see the change. It must run after zoomState
     * and touchListener both exist, as setupChat ensures.
     */
    private void initZoomState(){
      zoomState.c(0.5f);
      zoomState.d(0.5f);
      zoomState.e(1.0f);
      touchListener.a(com.sonyericsson.zoom.b_2.PAN);
      zoomState.notifyObservers();
  }
    
    @Override
    protected void onInitViews(){
        super.onInitViews();
        
        imageView = (ImageView)findViewById(R.id.image_look_img);
        dimensionsText = (TextView)findViewById(R.id.image_look_text_dimensions);
        sizeText = (TextView)findViewById(R.id.image_look_text_size);
        nameText = (TextView)findViewById(R.id.image_look_text_name);
        labelText = (TextView)findViewById(R.id.image_look_text_lable);
        zoomView= (ImageZoomView)findViewById(R.id.zoomview);
        zoomControls=(ZoomControls)findViewById(R.id.zoomControls1);
    }
    
    
    @Override
    protected void onInitData(){
        super.onInitData();
        
        // The same imageUrl drives the ImageView, the zoom view and the cache-file lookup below.
        ImageDisplay.displayImage2(imageView, imageUrl);
        
        zoomView.setImage(ChatGlobals.getMessageCenter().getBitmap(imageUrl, true));
      
        // Null while the image is not cached yet; saveImageToGallery repeats the lookup in that
        // case.
        imageFile = ChatGlobals.getMessageCenter().getCacheFile(imageUrl);
        if(imageFile != null){
            nameText.setText(imageFile.getName());
            sizeText.setText(FileSizeFormatter.format(imageFile.length()));
        }
        
        
       Bitmap bitmap = ChatGlobals.getMessageCenter().getBitmap(imageUrl, true);
        // Skips null and the shared DefaultBitmaps.startBitmap instance, compared by reference, so
        // only a real bitmap reports its size. For example, a 640 by 480 bitmap shows "640*480".
        if(bitmap != null && bitmap != DefaultBitmaps.startBitmap){
            dimensionsText.setText(String.valueOf(bitmap.getWidth()) + "*" + String.valueOf(bitmap.getHeight()));
        }
        // The header's right button is reused as the save action, with the label meaning "Save".
        btnRight.setText("保存");
        btnRight.setVisibility(View.VISIBLE);
        
        labelText.setText("收到的图片");
        titleText.setText("图片查看");
    }
    
    @Override
    protected void onInitListeners(){
        super.onInitListeners();
        // Both zoom listeners receive the activity, not the zoom state.
        zoomControls.setOnZoomInClickListener(new ZoomInListener(this));
        zoomControls.setOnZoomOutClickListener(new ZoomOutListener(this));

    }
 
    
    @Override
    protected void  onHeaderReady(){
        super.onHeaderReady();
        // Each time this hook runs, a save to the gallery is attempted.
        saveImageToGallery();
    }
    
    protected void saveImageToGallery() {
        
        // Looks the file up again because the download may have finished since onInitData ran.
        if(imageFile==null)
        {
             imageFile = ChatGlobals.getMessageCenter().getCacheFile(imageUrl);
        }
        
        // The file must be both known and present on disk; otherwise the toast asks the user to
        // retry because the image is still downloading.
        if(imageFile != null && imageFile.exists()){
            ToastUtil.show(this, "开始保存图片...");
            String newStringPath = Environment.getExternalStorageDirectory() + "/DCIM/camera/";
            String fileName = imageFile.getName();
            // The target name is the cache file name plus ".jpg". For example, cache file "a1b2"
            // is copied to <external storage>/DCIM/camera/a1b2.jpg, and FileOutputStream
            // overwrites any file already there.
            String specialName = fileName +".jpg";
            
            FileInputStream is = null;
            FileOutputStream os = null; 
            try { 
                is = new FileInputStream(imageFile);
                // Opening the target throws FileNotFoundException when the directory is absent;
                // the catch below logs it and reports the failure.
                os = new FileOutputStream(newStringPath + specialName);  
                int count = 0;  
                byte[] buffer = new byte[1024];   
                // Copies in 1024-byte chunks until read returns -1, writing only count bytes each
                // time. A 2500-byte file goes as 1024, 1024 and 452.
                while ((count = is.read(buffer)) != -1){  
                    os.write(buffer, 0, count); 
                }
                //add to system gallery 
                File file = new File(newStringPath + specialName);
                // Inserting a row that points DATA at the copied file makes the gallery list it,
                // with the current time in milliseconds as DATE_TAKEN.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, file.toString());
                values.put(MediaStore.Images.Media.DESCRIPTION, "save image ---");
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, new Date().getTime());

                ContentResolver resolver = getContentResolver();
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                ToastUtil.show(this, "保存图片成功！");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ToastUtil.show(this, "保存图片失败！");
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.show(this, "保存图片失败！");
            }finally {
                // Each opened stream is closed in its own try, output first, so a failing close
                // does not skip the other.
                if(os != null){
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if(is != null){
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }


        }else{
            ToastUtil.show(this, "图片正在下载中，请稍后再试！");
        }
    }
    
    @Override
    protected boolean setupChat(Bundle savedInstanceState) {
        boolean result = super.setupChat(savedInstanceState);
        if(result) {
            setContentView(R.layout.image_look);
            Bundle bundle = this.getIntent().getExtras();
            // Without the "url" extra, imageUrl stays null and every lookup in onInitData uses
            // null.
            if(bundle.containsKey("url")){
                imageUrl = bundle.getString("url");
            }
            // The zoom state is created first, but wiring it to the view has to wait until
            // onInitViews has found zoomView.
            zoomState=new com.sonyericsson.zoom.c();
            
            onInitViews();
            onInitListeners();
           
            touchListener = new com.sonyericsson.zoom.a_2();
            touchListener.a(zoomState);
            zoomView.setZoomState(zoomState);
            zoomView.setOnTouchListener(touchListener);
            initZoomState();
        }
        
        return result;
    }
    
    
    @Override
    protected void onStart() {
        super.onStart();
        // Data is reloaded on every start, so name, size and dimensions refresh after the activity
        // returns to the foreground.
        onInitData();
    }
    
}
