/*
 * Shows a picked image for confirmation and then either hands it back to the caller for sending or
 * saves it as a collected item. setupChat reads the intent extras, builds the views and wires the
 * zoom state to its controller. onStart then launches the background task (when a URI was given)
 * and sets the header texts. loadImage decodes a downscaled bitmap and, in send mode, re-encodes
 * it to a JPEG upload file. onHeaderReady acts on the shared bitmap, imageUri and uploadFile
 * fields.
 */
package com.nd.android.chat.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.TaskListener;
import com.nd.android.net.task.TaskParams;
import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.R;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.model.SelectableItem;
import com.nd.android.u.chat.util.FileSizeFormatter;
import com.nd.android.u.chat.util.ImageFileUtil;
import com.nd.android.u.chat.util.StorageUtils2;
import com.nd.android.u.chat.util.ToastUtil;
import com.sonyericsson.zoom.ImageZoomView;
import com.sonyericsson.zoom.ZoomState;
import com.sonyericsson.zoom.a_2;
import com.sonyericsson.zoom.b_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class SendImageActivity extends HeaderActivity{
	protected ImageView imageView;
	
	protected TextView dimensionsText;
	protected TextView sizeText;
	protected TextView nameText;
	
	protected Uri imageUri;
	protected Uri sourceUri;
	protected File imageFile;
	protected Bitmap bitmap;
	
	protected TextView labelText;
	
	protected ApiTask sendTask;	
    ProgressDialog progressDialog;
    
    private LinearLayout compressLayout;
	CheckBox compressCheckBox;
	
	protected long fileId = -1;
	protected long groupId = -1;
	protected boolean isCollect = false;
	
	private ZoomControls zoomControls;
	private ImageZoomView zoomView;
	private ZoomState zoomState;
	private a_2 zoomController;
	
	private RelativeLayout imageLayout;
	
	private float scale = 1.0f;
	
	boolean compress = true;
	
	private boolean is3DFile = false;
	
	/**
	 * Dereferences zoomState and zoomController, so it must run after setupChat has created both
	 * and attached the controller. The final notifyObservers pushes the new state to the zoom
	 * view.
	 */
	private void resetZoom() {
		zoomState.c(0.5f);
		zoomState.d(0.5f);
		zoomState.e(1);
		zoomController.a(b_2.PAN);
		zoomState.notifyObservers();
	}
	
	private View.OnClickListener compressClickListener = new SendImageCheckListener(this);
	
    @Override
	protected void onInitViews() {
		super.onInitViews();
		imageView = (ImageView)findViewById(R.id.image_look_img);
		dimensionsText = (TextView)findViewById(R.id.image_look_text_dimensions);
		sizeText = (TextView)findViewById(R.id.image_look_text_size);
		nameText = (TextView)findViewById(R.id.image_look_text_name);
		labelText = (TextView)findViewById(R.id.image_look_text_lable);
		
		zoomView = (ImageZoomView) findViewById(R.id.zoomview);
		zoomControls = (ZoomControls) findViewById(R.id.zoomControls1);
		imageLayout = (RelativeLayout) findViewById(R.id.image_layout);
		
		compressLayout = (LinearLayout)findViewById(R.id.image_look_layout_compress);
		compressLayout.setVisibility(View.VISIBLE);
		imageLayout.setVisibility(View.GONE);
		
		zoomView.setVisibility(View.GONE);
		zoomControls.setVisibility(View.GONE);
		
		compressCheckBox = (CheckBox)findViewById(R.id.image_look_checkbox_compress);
		compressCheckBox.setChecked(compress);
		
		btnRight.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Runs from onStart after setupChat has read the extras, so isCollect already chooses between
	 * the collect and send header texts here.
	 */
	@Override
	protected void onInitData() {
		super.onInitData();
		btnRight.setVisibility(View.VISIBLE);
		if(isCollect){
			this.titleText.setText("查看图片");
			this.btnRight.setText("收藏");
			labelText.setText("");
		}else{
			this.btnRight.setText("发送");
			labelText.setText("你将发送以下图片");
			this.titleText.setText("图片发送确认");
		}
	}
	
	@Override
	protected void onInitListeners() {
		super.onInitListeners();
		compressLayout.setOnClickListener(compressClickListener);
		compressCheckBox.setOnClickListener(compressClickListener);
	}
	
	   /**
	    * Created lazily by loadImage and reused on later calls, so every re-encode overwrites the
	    * same upload file.
	    */
	   private File uploadFile;
		
		@Override
		protected void onHeaderReady() {
			super.onHeaderReady();
			if (isCollect) {
				if (!StorageUtils2.isExternalStorageMounted()) {
					ToastUtil.show(this, "未检测到SD卡，收藏失败!");
				} else {
					SelectableItem msgItem = new SelectableItem();
					msgItem.setEnabled(false);
					String fileName =  System.currentTimeMillis()+"";
					ChatGlobals.getInstance().getMessageCenter().putBitmap(fileName, bitmap);
					msgItem.setTitle(fileName);
					msgItem.setTimestamp(ChatGlobals.userId);
					ChatManager.getInstance().getCollectionDao().insert(msgItem);
					ToastUtil.show(this, "图片收藏成功");
					finish();
				}
			} else {
				if (bitmap != null) {
					if (uploadFile != null) {
						imageUri = Uri.fromFile(uploadFile);
					}
					setResult(RESULT_OK, new Intent(Intent.ACTION_SEND,
							imageUri));
					finish();
				} else {
					ToastUtil.show(this,"图片不存在");
				}
			}
		}
	
	/** 显示进度条 */
	protected void showProgress() {
		progressDialog = ProgressDialog.show(SendImageActivity.this, "正在处理", "请稍候");
	}
	
	/** 后台任务的监听器 */
    public TaskListener sendListener = new SendImageTaskListener(this);
    
	/**
	 * Returns early while a previous task is still running, so repeated onStart calls cannot start
	 * overlapping tasks.
	 */
	public void startSendTask() {
		if (sendTask != null && sendTask.getStatus() == AsyncTask.Status.RUNNING) 
			return;
		sendTask = new SendImageTask(this);
		sendTask.setListener(sendListener);
		TaskParams params = new TaskParams();

		sendTask.execute(params);
	}
	
	/**
	 * When no bitmap was decoded, the right header button is disabled so nothing can be sent or
	 * collected. Dimensions are shown as width*height, for example 1000*750. The size text uses
	 * the fileSize that loadImage last set.
	 */
	protected void showImageInfo(){
		if(bitmap != null){
			imageView.setImageBitmap(bitmap);
			zoomView.setImage(bitmap);
		}else{
			btnRight.setEnabled(false);
		}
		
		if(imageFile != null){
			nameText.setText(imageFile.getName());
			if(bitmap != null){
				dimensionsText.setText(String.valueOf(bitmap.getWidth()) + "*" + String.valueOf(bitmap.getHeight()));
				sizeText.setText(FileSizeFormatter.format(fileSize));
			}
		}
		
	}
	long fileSize = 0;
	
	/**
	 * Decodes in two passes: first only the bounds, then the pixels with a power-of-two sample
	 * size. The second pass opens a fresh stream because the first decode consumed the original.
	 * Any IOException, RuntimeException or Error, including running out of memory, is logged, and
	 * the method returns null.
	 */
	protected Bitmap loadScaledBitmap(Uri uri, int targetSize){
        Bitmap bitmap = null;
        int inSampleSize = 1;
        InputStream inputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            try {
                // Sets inNativeAlloc by reflection only where the platform has that field; every
                // failure is ignored and decoding goes on with the default options.
                BitmapFactory.Options.class.getField("inNativeAlloc").setBoolean(options, true);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
            } catch (IllegalAccessException e) {
            } catch (NoSuchFieldException e) {
            } catch (OutOfMemoryError e) {}

            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            
            // Doubles the sample size until both sides fit the target. For a 4000x3000 image with
            // target 1280: 4000 > 1280 gives 2, then 2000 > 1280 gives 4, then 1000 and 750 fit,
            // so the bitmap decodes at about 1000x750.
            while (options.outWidth / inSampleSize > targetSize
                    || options.outHeight / inSampleSize > targetSize) {
                inSampleSize *= 2;
            }
            
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            inputStream = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        }catch (IOException e) {
			e.printStackTrace();
		}catch (RuntimeException e) {
			e.printStackTrace();
		}catch(Error e){
			e.printStackTrace();
		}finally{
            if (inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
       }
        
        return bitmap;
	}
	
	protected String getRealPathFromUri(Uri contentUri) {
		
		String path =null;
		try {
			 String[] proj = { MediaStore.Images.Media.DATA };
			 Cursor cursor = managedQuery(contentUri, proj, null, null, null);
			 int column_index = cursor.getColumnIndexOrThrow(proj[0]);
			 cursor.moveToFirst();
			 path =cursor.getString(column_index);
			 if(null == path){
				 path = contentUri.toString().replace("file://", "");
				 path = path.replace("content:/", "");
			 }
		} catch (Exception e) {
			e.printStackTrace();
			path = contentUri.toString().replace("file://", "");
			path = path.replace("content:/", "");
		}     
		// Turns the path into bytes with the platform default charset and decodes those bytes as
		// UTF-8 before returning.
		path = EncodingUtils.getString(path.getBytes(), "utf-8");
		return path;
     }
	

    /**
     * A false flag decodes with a 1280 pixel target, true with 480. fileSize first takes the
     * source file's length. In send mode it is then replaced by the length of the re-encoded
     * upload JPEG, so the displayed size matches what is sent.
     */
    protected void loadImage(Uri source, boolean originBitmap) {
    	imageFile = null;
    	this.sourceUri = source;
    	
		if (source.getScheme().equals("content")) {
			imageFile = new File(getRealPathFromUri(sourceUri));
		} else {
			imageFile = new File(sourceUri.getPath());
		}
		if(!originBitmap){
			bitmap = loadScaledBitmap(sourceUri, 1280);
		}else{
			bitmap = loadScaledBitmap(sourceUri, 480);
		}
        
		if(imageFile != null){
			fileSize = imageFile.length();
		}
        if(imageFile == null){
        	ToastUtil.show(this, "获取图片文件失败");
        }
        
		if(!isCollect){
			try {
				if(uploadFile == null){
					uploadFile = new File(ImageFileUtil.getImageDir(),"upload"+System.currentTimeMillis()+".jpg");				
				}
				saveBitmap(uploadFile,bitmap);
				fileSize = uploadFile.length();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

    }
    
	 /**
	  * Writes the bitmap as JPEG at quality 85. A null bitmap, or a file that cannot be opened,
	  * returns without writing anything. Flush and close errors are only logged.
	  */
	 public void saveBitmap(File imgFile,Bitmap bm) {
		 if(bm == null){
			 return;
		 }
		 FileOutputStream out = null;
		 try {
			 out = new FileOutputStream(imgFile);
		 } catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		 bm.compress(Bitmap.CompressFormat.JPEG, 85, out);
		 try {
			 out.flush();
		 } catch (IOException e) {
				e.printStackTrace();
		}
		 try {
			 out.close();
		 } catch (IOException e) {
				e.printStackTrace();
		}
	 }

	@Override
	protected boolean setupChat(Bundle savedInstanceState) {
		if(!super.setupChat(savedInstanceState))
			return false;
		
		setContentView(R.layout.image_look);
		
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null){
			if(bundle.containsKey("uri")){
				imageUri = (Uri) bundle.getParcelable("uri");
			}
			if(bundle.containsKey("fid")){
				fileId = bundle.getLong("fid");
			}else if(bundle.containsKey("gid")){
				groupId = bundle.getLong("gid");
			}
			if(bundle.containsKey("collect")){
				isCollect = true;
			}
			
			is3DFile = bundle.getBoolean("3DFile", false);
		}
		
		// The zoom state must exist before the controller and view are bound to it, and resetZoom
		// must come last because it uses both.
		zoomState = new ZoomState();
		onInitViews();
		onInitListeners();
		zoomController = new a_2();
		zoomController.a(zoomState);
		zoomView.setZoomState(zoomState);
		zoomView.setOnTouchListener(zoomController);
		resetZoom();
		
		return true;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		if(imageUri != null){
			startSendTask();
		}
		onInitData();
	}
	
}
