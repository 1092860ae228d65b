/*
 * Drawing screen built on WriteActivity: a toolbar of colour, eraser, background and pen-size
 * controls drives a HandWritingView, and all buttons share one click listener. setupChat inflates
 * the layout, finds views, attaches listeners, and takes the mode from the "switchover" extra.
 * Mode 0 is the only mode in which the toolbar is visible and the send, collect, clear and
 * background overrides act on the drawing. selectedColorIndex, colorMode and eraserMode are shared
 * with the listeners and decide which toolbar button showColorDialog highlights. A background
 * picture comes back through onActivityResult, is scaled and set behind the drawing. Sending
 * returns the saved drawing's file URI as the activity result.
 */
package com.nd.android.chat.ui;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.R;
import com.nd.android.u.chat.image.BitmapScaler;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.model.SelectableItem;
import com.nd.android.u.chat.ui.dialog.CustomViewDialog;
import com.nd.android.chat.ui.widge.HandWritingView;
import com.nd.android.u.chat.util.StorageUtils2;
import com.nd.android.u.chat.util.ToastUtil;

import java.io.File;
import java.io.IOException;

public class ScrawlActivity extends WriteActivity{

    // 工具条 顶部添加颜色，大小控制
    protected LinearLayout toolbarLayout;
    protected Button redButton2, yellowButton2, greenButton2, blueButton2, blackButton2, colorButton;
    protected Button eraserButton, backgroundButton;
    protected SeekBar sizeSeekBar;
    protected HandWritingView handWritingView;
    /**
     * Indices 0 to 5 map, in order, to red, yellow, green, blue, black and the custom colour
     * button. Other values highlight nothing.
     */
    protected int selectedColorIndex = 0;
    protected ImageView backgroundImage;
    protected Uri imageUri;
    protected File imageFile;
    protected Bitmap bitmap;
    protected Dialog colorDialog2;
    /**
     * When colorMode is true it wins in showColorDialog; eraserMode decides the highlight only
     * when colorMode is false.
     */
    protected boolean eraserMode = false;
    protected boolean colorMode = true;//按下颜色按钮的标记?
    /**
     * Passed back to the drawing view by exitEraser.
     */
    protected int penSize;
  
    protected View.OnClickListener colorClickListener = new ScrawlToolbarClickListener(this);//画笔颜色选择


    // 选择颜色
    final void showColorPicker(){
        
        ScrawlColorPickListener scrawlColorChangedListener=new ScrawlColorPickListener(this);
        // The dialog opens with the view's current colour, and the result reaches
        // ScrawlColorPickListener, which holds this activity.
        colorDialog2=new CustomViewDialog(this, scrawlColorChangedListener, handWritingView.getCurrentColor()).create();
        colorDialog2.show();
    }
    
    /**加载图片
     * @param uri
     */
    private void loadImage(Uri uri){
        // imageFile is reset first so a failed lookup leaves it null instead of pointing at an
        // earlier pick.
        imageFile=null;
        imageUri=uri;
        // get image file
        if(imageUri.getScheme().equals("content")){
            String path = getFilePathFromUri(imageUri);
            if(path != null){
                imageFile = new File(path);
            }
        }else{//File
            imageFile = new File(imageUri.getPath());
        }
        // set thumb bitmap as view in message view
        bitmap = BitmapScaler.loadScaledBitmap(this, imageUri, 596);
        
        if(imageFile==null)
        {
            ToastUtil.show(this, "获取图片文件失败");
        }
    }
    
    /**
     * Reads DATA from the first row. Returns null if the cursor, the column or the row is
     * missing, and the managed cursor's lifetime belongs to the activity.
     */
    private String getFilePathFromUri(Uri imageUri) {
        String result = null;
        
        //Open a managed cursor for the imageUri. This cursor should look up the picture by its _ID.
        String[] cols = new String[] {MediaStore.Images.Media.DATA};
        final Cursor cursor = managedQuery(imageUri, cols, null, null, null);
        if(cursor == null){
            return null;
        }
        
        //Get the column index for the CacheColumns.Data column. Get the cursor that points to the file on disk. Return the path to the file on disk.
        final int column_index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
    
        // getColumnIndex returns -1 for an absent column, and moveToFirst fails on an empty
        // result; both leave result null.
        if(column_index >= 0 && cursor.moveToFirst()){
            result = cursor.getString(column_index);
        }

        return result;
    }
    
    @Override
    protected void onInitData() {
        super.onInitData();
        // Refreshes the toolbar highlight on every start, since onStart calls this method.
        showColorDialog();
    }
    
    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        
        toolbarLayout.setOnClickListener(colorClickListener);
        redButton2.setOnClickListener(colorClickListener);
        yellowButton2.setOnClickListener(colorClickListener);
        greenButton2.setOnClickListener(colorClickListener);
        blueButton2.setOnClickListener(colorClickListener);
        blackButton2.setOnClickListener(colorClickListener);
        colorButton.setOnClickListener(colorClickListener);
        eraserButton.setOnClickListener(colorClickListener);
        backgroundButton.setOnClickListener(colorClickListener);
        // Attached after findViews has already set the progress to 12, so the seek bar listener
        // does not receive that initial value.
        sizeSeekBar.setOnSeekBarChangeListener(new ScrawlSeekBarListener(this));
    }
    
    @Override
    protected void findViews(){
        super.findViews();
        toolbarLayout = (LinearLayout)findViewById(R.id.scrawl_layout);
        redButton2 = (Button)findViewById(R.id.scrawl_bt_red);
        yellowButton2 = (Button)findViewById(R.id.scrawl_bt_yellow);
        greenButton2 = (Button)findViewById(R.id.scrawl_bt_green);
        blueButton2 = (Button)findViewById(R.id.scrawl_bt_blue);
        blackButton2 = (Button)findViewById(R.id.scrawl_bt_black);
        colorButton = (Button)findViewById(R.id.scrawl_bt_color);
        eraserButton = (Button)findViewById(R.id.scrawl_bt_eraser);
        backgroundButton = (Button)findViewById(R.id.scrawl_bt_backgroup);
        sizeSeekBar = (SeekBar)findViewById(R.id.scrawl_seekbar_size);
        handWritingView = (HandWritingView)findViewById(R.id.scrawl_handwriteview);
        backgroundImage = (ImageView)findViewById(R.id.scrawl_bg_img);
        
        // Set before any listener exists, so penSize keeps its default until the user moves the
        // bar.
        sizeSeekBar.setProgress(12);//初始值为12像素?

        handWritingView.setHandler(handler);
        // Send stays disabled until updateModeViews finds something drawn in mode 0.
        sendButton.setEnabled(false);
    }
    
    protected void showColorDialog(){
        // Every button is reset to its normal drawable first, so at most one ends up highlighted.
        // For example, colorMode with index 3 leaves only blue highlighted.
        redButton2.setBackgroundResource(R.drawable.bt_color_red_normal);
        yellowButton2.setBackgroundResource(R.drawable.bt_color_yellow_normal);
        greenButton2.setBackgroundResource(R.drawable.bt_color_green_normal);
        blueButton2.setBackgroundResource(R.drawable.bt_color_blue_normal);
        blackButton2.setBackgroundResource(R.drawable.bt_color_black_normal);
        colorButton.setBackgroundResource(R.drawable.bt_color_default_normal);
        eraserButton.setBackgroundResource(R.drawable.bt_eraser_normal);

        if(colorMode) {
            switch(selectedColorIndex) {
            case 0:
                redButton2.setBackgroundResource(R.drawable.bt_color_red_over);
                break;
            case 1:
                yellowButton2.setBackgroundResource(R.drawable.bt_color_yellow_over);
                break;
            case 2:
                greenButton2.setBackgroundResource(R.drawable.bt_color_green_over);
                break;
            case 3:
                blueButton2.setBackgroundResource(R.drawable.bt_color_blue_over);
                break;
            case 4:
                blackButton2.setBackgroundResource(R.drawable.bt_color_black_over);
                break;
            case 5:
                colorButton.setBackgroundResource(R.drawable.bt_color_default_over);
                break;
            }
        } else if(eraserMode) {
            eraserButton.setBackgroundResource(R.drawable.bt_eraser_over);
        } else {
            eraserButton.setBackgroundResource(R.drawable.bt_eraser_normal);
        }
    }
    
    /**
     * 正在击退橡皮模式
     */
    public void exitEraser() {
        // Does nothing unless eraserMode is set. Otherwise it returns to colour mode, hands
        // penSize back to the view and invalidates it so the change takes effect.
        if(eraserMode) {
            colorMode = true;
            eraserMode = false;
            handWritingView.setEraserModule(0, penSize);
            handWritingView.invalidate();
        }
    }

    @Override
    protected void updateModeViews(){
        super.updateModeViews();
        if(mode==0){
            toolbarLayout.setVisibility(View.VISIBLE);
            // In mode 0, send is enabled only when the view reports a drawing. Other modes hide
            // the toolbar and leave the send button to the superclass.
            if(handWritingView.isDrawing())
            {
                sendButton.setEnabled(true);
            }else{
                sendButton.setEnabled(false);
            }
        }else{
            toolbarLayout.setVisibility(View.GONE);
        }
    }

    
    /** 清空画布
     */
    @Override
    protected void clearHandwriting(){
        super.clearHandwriting();
        // Any exception from clearing is printed, and the activity stays open.
        try {
            if(mode==0){
                handWritingView.clear();
                sendButton.setEnabled(false);
            }
        } catch (Exception e) {
           e.printStackTrace();
        }   
    }

    // 按下发送按钮监听，返回图片URI
    @Override
    protected void saveImage() {
        // Nothing is saved without mounted external storage; the toast reports that the send
        // failed.
        if(!StorageUtils2.isExternalStorageMounted()){
            ToastUtil.show(this, "未检测到SD卡，发送失败!");
        }else{
            super.saveImage();
            if(mode==0){
                try {
                    File returnFile = null;
                  try {
                        // An IOException leaves returnFile null, so no result is set and the
                        // activity stays open.
                        returnFile = handWritingView.saveToFile();
                  } catch (IOException e) {
                      e.printStackTrace();
                }
                  
                    if(returnFile!=null)
                    {
                        Uri imageUri = Uri.fromFile(returnFile);
                        // The caller gets RESULT_OK with an ACTION_SEND intent whose data is a
                        // file URI of the saved drawing.
                        Intent retIntent = new Intent(Intent.ACTION_SEND, imageUri);
                        setResult(RESULT_OK, retIntent);
                        finish();
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    finish();
                }
            }
        }
    }
    
    // 涂鸦收藏监听
    @Override
    protected void collectImage() {
        if(!StorageUtils2.isExternalStorageMounted()){
            ToastUtil.show(this, "未检测到SD卡，收藏失败!");
        }else{
            
            super.collectImage();
            if(mode == 0){
                
                if(handWritingView.isDrawing()){
                    Bitmap out = handWritingView.getBitmap();
                    // The name is the current time in milliseconds plus ".png"; for example,
                    // 123456 gives "123456.png". The collection row is inserted only when the
                    // message center reports a successful save.
                    String fileName = System.currentTimeMillis()+".png";
                    if(ChatGlobals.getMessageCenter().saveBitmap(fileName, out)){
                        SelectableItem item = new SelectableItem();
                        item.setTimestamp(ChatGlobals.userId);
                        item.setTitle(fileName);
                        ChatManager.getInstance().getCollectionDao().insert(item);
                        ToastUtil.show(this, "收藏成功!");
                    }else{
                        ToastUtil.show(this, "收藏失败!");
                    }
                  // The exported bitmap is recycled only when the background bitmap field is also
                  // non-null.
                  if(bitmap !=null && out!=null){
                       out.recycle();
                    } 
                }else{
                    ToastUtil.show(this, "不能收藏空的图片!");
                }
            }
        }
    }
        
    // 设置背景方法，调用父类公共方法
    @Override
    protected void setBackgroundImage(Bitmap background) {
        super.setBackgroundImage(background);
        // The background reaches the drawing view only in mode 0.
        if(mode==0 && background != null) {
            handWritingView.setBgBitmap(background);
            handWritingView.postInvalidate();
        }
        // The bitmap passed in is recycled here whenever it is not already, so callers, including
        // onActivityResult with the bitmap field, must not draw it afterwards.
        if(background != null && !background.isRecycled()){
            background.recycle();
        }

    }
    
    // Activity初始化完成后执行
    @Override
    protected boolean setupChat(Bundle savedInstanceState){
        boolean result = super.setupChat(savedInstanceState);
        if(result) {
            setContentView(R.layout.scrawl1);
            findViews();
            onInitListeners();
            Bundle bundle=getIntent().getExtras();
            // Without the extra, mode keeps the superclass value and updateModeViews is not called
            // here.
            if(bundle!=null&&bundle.containsKey("switchover")){
    
                mode=bundle.getInt("switchover");
                updateModeViews();
            }
        }
        // The result is true here even when the superclass setup returns false.
        return true;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //Match the request 'pic id
        if (requestCode == 3 && resultCode == RESULT_OK) {
            // loadImage fills the bitmap field, which setBackgroundImage then uses and recycles.
            imageUri = data.getData();
            loadImage(imageUri);
            setBackgroundImage(bitmap);
        }

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Dismissing here keeps the colour dialog from outliving the activity's window.
        if(colorDialog2 != null){
            colorDialog2.dismiss();
        }
        if(bitmap != null){
            bitmap.recycle();
            bitmap = null;
        }
        
        // The drawing view's own resources are released last, after the dialog and the background
        // bitmap.
        handWritingView.recycle();
    }
   
    @Override
    protected void onStart() {
        super.onStart();
        onInitData();
    }

}
