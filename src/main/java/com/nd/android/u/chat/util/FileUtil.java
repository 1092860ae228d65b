/*
 * Copies one file's bytes to another through a 4 KB buffer, and creates an empty ".nomedia" marker
 * file in a folder. IO errors are printed and swallowed, so callers get no sign of failure.
 * closeQuietly, run in the finally block, closes whichever streams were opened.
 */
package com.nd.android.u.chat.util;

import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import com.nd.android.core.AppConfig;

/**
 * 文件操作类。包含文件及其操作。目前具备如下功能：
 * <li>将文件复制</li>
 * <li>创建.nomedia文件</li>
 * @see {@link File}
 *
 */
public class FileUtil {
	
	private static final String storageRoot=Environment.getExternalStorageDirectory()+"/";
	
	/**
	 * 复制文件。
	 * @param sFile 来源文件。
	 * @param tFile 目标文件。
	 */
	public static void copyFile(File sFile,File tFile){
		// If either file is null, nothing happens.
		if(sFile!=null && tFile!=null){
			FileInputStream fis=null;
			FileOutputStream fos=null;
			try{
				fis=new FileInputStream(sFile);
				fos=new FileOutputStream(tFile);
				byte[] buffer=new byte[4096];
				int ins=0;
				// read returns -1 at end of file. Only the bytes actually read are written,
				// because the last chunk may fill only part of the buffer.
				while((ins=fis.read(buffer))!=-1){
					fos.write(buffer,0,ins);
				}
				fis.close();
				fos.flush();
				fos.close();
			}catch(FileNotFoundException fnf){
				fnf.printStackTrace();
			}catch(IOException ioe){
				ioe.printStackTrace();
			}finally{
				// Runs even when opening, reading or writing throws midway, so a stream opened
				// before the failure is still closed.
				closeQuietly(fis);
				closeQuietly(fos);
			}
		}
	}
	private static void closeQuietly(Closeable c){
		if(c!=null){
			try{
				c.close();
			}catch(IOException ioe){
				ioe.printStackTrace();
			}
		}
	}
	/**
	 * 创建nomedia文件。
	 * 
	 * @param folderPath nomedia文件所在文件夹路径。
	 */
	public static void createNoMediaFile(String folderPath){
		// folderPath must not be null. The separator comes from AppConfig, so the marker lands
		// directly inside that folder.
		String path=folderPath.toString()+AppConfig.fileSeparator+".nomedia";
		File nomedia=new File(path);
		// An existing marker is left as it is.
		if(!nomedia.exists()){
			try{
				nomedia.createNewFile();
			}catch(IOException ioe){
				ioe.printStackTrace();
			}
			
		}
	}

}
