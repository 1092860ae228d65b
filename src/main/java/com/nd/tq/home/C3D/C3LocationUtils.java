/*
 * Extracts selected entries under assets/ from an APK archive into a target folder. CopyAssets
 * skips the work when the folder exists and the need_recopy_3D_res preference is false. Otherwise
 * it writes every matching entry, and an I/O error makes it delete the partial folder with
 * deleteDirectory and return false. reCopyResource runs the copy on a new background thread using
 * the app's own package path.
 */
package com.nd.tq.home.C3D;

import com.nd.tq.home.im.UApplication;
import com.nd.tq.home.util.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 负责3D引擎资源文件的copy工作
 * 
 */
public class C3LocationUtils {
	
	public static boolean CopyAssets(String hApkArchive,
			String pszTargetFolder,
			String[] strFlags,
			long uLastCopyTime)
	{
		boolean need_recopy= PreferenceUtils.getBoolean(UApplication.getAppContext(), "need_recopy_3D_res");//是否需要重新拷贝资源
		boolean bRet = false;
		
		File dir = new File(pszTargetFolder);
		// An existing folder skips the copy only while need_recopy_3D_res is false; a missing
		// folder always forces a copy.
		if(dir!=null&&dir.exists()&&!need_recopy)
		{
			return true;
		}else
		{
			// The flag stays set until the copy completes, so a copy cut short (process killed,
			// folder only partly deleted) is redone by the next call.
			PreferenceUtils.setBoolean(UApplication.getAppContext(), "need_recopy_3D_res", true);
		}
		try
		{
			ZipFile zipFile = new ZipFile(hApkArchive);
			Enumeration<?> zipEntries = zipFile.entries();
			
			byte[] buffer = new byte[32768];
			
			// Iterate each entry in the zip file.
			while (zipEntries.hasMoreElements())
			{
				ZipEntry entry = (ZipEntry) zipEntries.nextElement();
				String strArchiveFilename = entry.getName();
				
				// A name is copied only when it lies under assets/ and also starts with one of
				// strFlags; this is a prefix test, so a flag also matches longer names that begin
				// with it.
				if ( strArchiveFilename.startsWith(STR_ASSETS_PREFIX) )
				{
					// Is it one of the flags?
					boolean bIsOneOfFlag = false;
						
					for (String strFlag : strFlags)
					{
						if (strArchiveFilename.startsWith(strFlag))
						{
							bIsOneOfFlag = true;
							break;
						}
					}
					
					if ( bIsOneOfFlag )
					{
						// Strips the assets/ prefix, so entry assets/data/a.bin is written as
						// data/a.bin under pszTargetFolder; an entry that strips to a blank name
						// is skipped.
						String strFileName = strArchiveFilename.substring( strArchiveFilename.indexOf(STR_ASSETS_PREFIX) + STR_ASSETS_PREFIX.length() );
						if ( strFileName == null || strFileName.trim().equalsIgnoreCase("") )
							continue;
						
						String strTargetFilename = pszTargetFolder + File.separator + strFileName;

						// Make sure the directory of the target file exists.

						String strTempDir = strTargetFilename.substring(0, strTargetFilename.lastIndexOf(File.separator));
						File tempDir = new File(strTempDir);
						if (!tempDir.exists())
						{
							if (!tempDir.mkdirs())
							{
								throw new IOException("Can NOT create target file directory!");
							}
						}
						
						// Make sure the target file exists; existing files are overwritten.
						File targetFile = new File(strTargetFilename);
						if ( !targetFile.exists() )
						{
							if (!targetFile.createNewFile())
							{
								throw new IOException("Can NOT create target file!");
							}
						}
						
						// 开始解压
						InputStream pZipInputStream = zipFile.getInputStream(entry);
						FileOutputStream pFileOutputStream = new FileOutputStream(targetFile);
						int size;
						
						// Copies in chunks of up to 32768 bytes through the one buffer shared by
						// every entry.
						while( true )
						{
							size = pZipInputStream.read(buffer, 0, buffer.length); 
							if( size == -1 )
							{
								break;
							}
							pFileOutputStream.write(buffer, 0, size);
						}

						pFileOutputStream.flush();
						pFileOutputStream.close();
					}
				}
			}
			
			bRet = true;
			// An IOException never reaches this line, so after a failure the flag stays true and
			// the next call copies again.
			PreferenceUtils.setBoolean(UApplication.getAppContext(), "need_recopy_3D_res", false);//拷贝成功
			zipFile.close();
		}
		catch (IOException e)
		{
			// Removing the partial folder means a later call cannot find it existing and skip the
			// copy.
			deleteDirectory(pszTargetFolder);
			bRet = false;
		}
		
		return bRet;
	}
	
	public static final String STR_ASSETS_PREFIX	= "assets/";
	final static public String[] strFlags = {	"assets/c3",
												"assets/ani",
												"assets/data",
												"assets/font",
												"assets/home",
												"assets/ini",
												"assets/Addons",
												"assets/Vuforia"};
		
	/**
     * 删除目录及目录下的文件
     * @param   sPath 要删除的目录的文件路径
     * @return  目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String sPath) {
    	//如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath+File.separator;
        }
        File dirFile = new File(sPath);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // Deletes depth first and stops at the first file or subfolder that fails, returning
        // false. The folder itself goes last because File.delete fails on a non-empty directory.
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = files[i].delete();
                if (!flag) break;
            } //删除子目录
            else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) return false;
        //删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * 重新拷贝资源文件
     */
    public static void reCopyResource(){
    	// Runs CopyAssets on a new thread with the installed APK path and the shared strFlags; the
    	// result is discarded and this method returns at once.
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				CopyAssets(UApplication.getAppContext().getPackageResourcePath(),
					 		"/sdcard/91home", strFlags, 1322386288000L);
			}
		}).start();
    }
    
	
}
