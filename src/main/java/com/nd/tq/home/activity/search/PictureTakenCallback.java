/*
 * Handles captured JPEG bytes for TakePhotosActivity. It keeps them in photoBundle, saves them,
 * stops the preview and shows the shot rotated in previewContainer. It then stores a PNG of a
 * 300x300 region in photoData for upload and re-enables the shutter view. Any exception is printed
 * and skips the remaining steps.
 */
package com.nd.tq.home.activity.search;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.tq.home.R;

import java.io.ByteArrayOutputStream;

final class PictureTakenCallback implements Camera.PictureCallback
{
	final TakePhotosActivity activity;
	
	PictureTakenCallback(TakePhotosActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPictureTaken(byte[] data, Camera camera) 
	{
		try 
		{
			activity.photoBundle = new Bundle();
			activity.photoBundle.putByteArray("bytes", data); //将图片字节数据保存在bundle当中，实现数据交换
			
			TakePhotosActivity.saveFloorImage(data);//保存数据
			Toast.makeText(activity.getApplicationContext(), R.string.take_photo_success, Toast.LENGTH_SHORT).show();
			activity.previewContainer.setVisibility(View.VISIBLE);
			camera.stopPreview();
			
			Bitmap btmSrc = BitmapFactory.decodeByteArray(data, 0, data.length);
					
			Matrix matrix=new Matrix();
			// Rotates about the bitmap's centre; createBitmap returns a bitmap sized to the
			// rotated bounds, e.g. 1600x1200 becomes 1200x1600.
			matrix.setRotate(90,((float)btmSrc.getWidth())/2 ,((float)btmSrc.getHeight())/2);
			Bitmap rotatedBitmap=Bitmap.createBitmap(btmSrc,0,0,btmSrc.getWidth(),btmSrc.getHeight(),matrix,true);
			
			activity.previewImage.setBackgroundDrawable(new BitmapDrawable(rotatedBitmap));
			
			// Keeps only the top-left 300x300 pixels, unscaled; PNG is lossless, so quality 100
			// has no effect.
			Bitmap upload_bmp = Bitmap.createBitmap(btmSrc, 0, 0, 300, 300, null,true);
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			upload_bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
			activity.photoData = outputStream.toByteArray();
			
			outputStream.close();
			ImageView view = (ImageView) activity.findViewById(R.id.photo_take_view_id);
			view.setClickable(true);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}	
	}
}
