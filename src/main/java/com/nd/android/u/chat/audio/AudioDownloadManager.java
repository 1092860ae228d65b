/*
 * Downloads voice-message audio in the background. The message is stored first, then its URL is
 * queued, and one worker thread fetches each file into the Audio directory under a name derived
 * from the URL. doDownloadAudioAndSaveDB and doDownloadGroupAudioAndSaveDB both end in
 * doDownloadAudio, which enqueues the URL and starts or replaces the worker. The worker polls the
 * queue, calls fetchFile with retries and posts each outcome to the Handler, which broadcasts a
 * change and drops the message from the map. Callers and the worker share the queue, the map and
 * mFileDownloadUrl.
 */
package com.nd.android.u.chat.audio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nd.android.u.chat.broadcast.BroadcastSender;
import com.nd.android.u.chat.conversation.ConversationManager;
import com.nd.android.u.chat.image.ImageManager;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageCache;
import com.nd.android.u.chat.message.MessageConverter;
import com.nd.android.u.chat.model.TransferInfo;
import com.nd.android.u.chat.model.TransferRecord;
import com.nd.android.u.chat.util.ImageFileUtil;
import com.nd.android.u.chat.util.StorageUtils2;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class AudioDownloadManager
{
    private static final String TAG = "AudioDownloadManager";
    // the timeout for http request
    private static final int CONNECTION_TIMEOUT_MS = 10000;
    private static final int SOCKET_TIMEOUT_MS = 10000;

    /**
     * URL the worker is fetching right now, or null between items; isContinue reads it from other
     * threads.
     */
    private String mFileDownloadUrl;
    
    private static AudioDownloadManager instance = new AudioDownloadManager();
    /**
     * Pending URLs, which are the message names; capacity 100, so put blocks the caller while 100
     * are waiting.
     */
    private BlockingQueue<String> mMessageList = new ArrayBlockingQueue<String>( 100 );
    private UpLoadAudioTask mTask = new UpLoadAudioTask();
    
    protected static final String AUDIO_RETURN_FKEY = "fkey";
    protected static final String AUDIO_RETURN_ERRORINFO = "errorinfo";
    protected static final String AUDIO_RETURN_RESULT = "result";

    public static AudioDownloadManager getInstance()
    {
        return instance;
    }
    
    private AudioDownloadManager()
    {

    }
    
    /**
     * Maps a queued URL to its message, from putMessage until the Handler removes it after the
     * download attempt.
     */
    private HashMap<String,ImsMessage> map = new HashMap<String,ImsMessage>();
    
    
    /**
     * new Handler() binds to the Looper of the thread that constructs the singleton, which must
     * have one; handleMessage runs on that thread.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage( Message msg )
        {
            super.handleMessage( msg );
            // filepath carries the URL, the same key putMessage used in map.
            String filepath = msg.getData().getString( "filepath" );
            BroadcastSender.getInstance().sendMessagesChanged();
            map.remove(filepath);
        }
    };
    
    public boolean isContinue(String audioUrl)
    {
    	// For example, a URL that poll has just taken off the queue is no longer in mMessageList
    	// but still matches through mFileDownloadUrl until the worker's finally block clears it.
    	return mMessageList.contains(audioUrl)||(mFileDownloadUrl != null && mFileDownloadUrl.equals(audioUrl));
    }
    
    public boolean doDownloadAudioAndSaveDB(ImsMessage message)
    {
    	boolean result = false;
    	if(message != null)
    	{
    		// The download is tried only after the insert succeeds; with no external storage the
    		// result is still true and no file is fetched.
    		if(saveToDB(message))
	    	{
	    		if(StorageUtils2.isExternalStorageMounted())
	    		{
	    			doDownloadAudio(message);
	    		}else{
	    			// 没有sd卡，暂不下载
	    		}
	    		result = true;
	    	}
    	}
    	return result;
    }
    
    public boolean doDownloadGroupAudioAndSaveDB(ImsMessage message)
    {
    	boolean result = false;
    	if(message != null)
    	{
    		if(saveGroupAudioToDB(message))
	    	{
	    		if(StorageUtils2.isExternalStorageMounted())
	    		{
	    			doDownloadAudio(message);
	    		}else
	    		{
	    			// 没有sd卡，暂不下载
	    		}
	    		result = true;
	    	}    		
    	}
    	return result;
    }
    
    /**
     * A null message skips the queue but still runs the worker check below, so it can restart an
     * idle worker.
     */
    public void doDownloadAudio(ImsMessage message)
    {
    	
    	if(message != null)
    	{
    		try
    		{
    			putMessage( message );
    		}
    		catch ( InterruptedException e )
    		{
    			e.printStackTrace();
    		}
    	}
    	
    	// A Thread cannot be restarted, so a finished or finishing worker is replaced by a new one.
    	Thread.State state = mTask.getState();
		if ( Thread.State.NEW == state )
		{
			mTask.start();
		}
		else if ( Thread.State.TERMINATED == state || mTask.mTaskTerminated )
		{
			mTask = new UpLoadAudioTask();
			mTask.start();
		}
    }
    
    
    
    /**
     * The type is set to 20480 before conversion so the stored record carries it. The message
     * names its local file from the URL by the same MD5 rule the worker uses (ImsMessage
     * resolves "androidVoice" + MD5(url) + ".amr" in the Audio dir), so both names agree.
     */
    public boolean saveToDB(ImsMessage message)
    {
    	boolean result = false;
    	message.setType( 20480 );

        TransferInfo cr = MessageConverter.toRecord( message );
      // A row of -1 counts as failure: the conversation list and MessageCache are then left alone
      // and false is returned.
      long row = ChatManager.getInstance().getDataHelper().insert( cr );
        if ( row != -1 )
        {
        	 //更新最近联系人
	        ConversationManager.getInstance().putUserItem( message.getOwnerId(), message );
	        // 消息列表中加入一条消息
	        MessageCache.getInstance().add( message );
	        
        	result = true;
        }
        return result;
    	
    }
    
    public boolean saveGroupAudioToDB(ImsMessage message)
    {
    	// Group audio sets the sub-type rather than the type and writes a TransferRecord through
    	// the transfer helper; unlike saveToDB it updates neither the conversation list nor
    	// MessageCache.
    	message.setSubType( 20480 );
        
        TransferRecord cr = MessageConverter.toBean( message );

        long row = ChatManager.getInstance().getTransferHelper().insert( cr );
        if ( row == -1 )
        {
        	return false;
        }else
        {	
        	return true;
        }
    }
    
    private void putMessage(ImsMessage msg) throws InterruptedException
    {
		// A null name is skipped, and so is a URL already waiting, so a duplicate is not queued or
		// mapped twice.
		if(msg.getName()!= null && ! mMessageList.contains(msg.getName()))
		{
			mMessageList.put( msg.getName() );
			map.put(msg.getName(), msg);
		}
    }
    /**
     * 下载音频文件
     * @param url
     * @param filename
     * @return
     * @throws IOException
     */
    public File fetchFile(String url, String filename ) throws IOException
    {
    	File file = null;
    	// Each call makes its own DefaultHttpClient and shuts it down in the finally block; the
    	// 10-second connect and read timeouts apply to this request only.
    	HttpGet get = new HttpGet( url );
		HttpClient mClient = new DefaultHttpClient();
		try
		{

		HttpConnectionParams.setConnectionTimeout( get.getParams(), CONNECTION_TIMEOUT_MS );
		HttpConnectionParams.setSoTimeout( get.getParams(), SOCKET_TIMEOUT_MS );

		HttpResponse response;
		try
		{
			response = mClient.execute( get );
		}
		catch ( ClientProtocolException e )
		{
			e.printStackTrace();
			throw new IOException( "Invalid client protocol." );
		}
		
		// Any status other than 200 becomes an IOException, which the worker counts as a failed
		// attempt.
		if ( response.getStatusLine().getStatusCode() != HttpStatus.SC_OK )
		{
			throw new IOException( "Non OK response: " + response.getStatusLine().getStatusCode() );
		}
		
		final HttpEntity entity = response.getEntity();
		File filePath = ImageFileUtil.getDir("Audio");
		// If the Audio directory is missing or null, nothing is downloaded and null is returned
		// without an exception; the worker then stops retrying and reports failure.
		if(filePath != null && filePath.exists())
		{
			file = new File(filePath, filename);
			
			InputStream input = entity.getContent();
			OutputStream output = null;
			boolean created = false;
			try
			{
			// An existing file with this name is returned as it is, without reading the body, so a
			// URL fetched before is not downloaded again.
			if(!file.exists())
			{
				output = new FileOutputStream( file );
				created = true;
				final byte[] buffer = new byte[ 4096 ];
				int number = 0;
				while (true)
				{
					number = input.read( buffer );
					if ( number == -1 )
					{
						output.flush();
						break;
					}
					Log.d( TAG, "buffer:" + buffer.toString() );
					output.write( buffer, 0, number );
				}
			}
			
			if(input != null)
			{
				input.close();
			}
			
			if(output!= null)
			{
				output.close();
			}
			}
			catch ( IOException e )
			{
				closeQuietly( input );
				closeQuietly( output );
				// Only a file this call began writing is deleted, so a failure never removes an
				// earlier complete download.
				if ( created )
				{
					file.delete();
				}
				throw e;
			}
		}
		return file;
		}
		finally
		{
			mClient.getConnectionManager().shutdown();
		}

    }

    private static void closeQuietly( Closeable stream )
    {
        if ( stream != null )
        {
            try
            {
                stream.close();
            }
            catch ( IOException e )
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Stops whenever the queue is empty at the end of a pass: the finally block also runs after an
     * empty 100 ms poll's continue, so an idle worker ends within about 100 ms and doDownloadAudio
     * must start a new one.
     */
    private class UpLoadAudioTask extends Thread
    {
        private static final int TIMEOUT = 100;
        private volatile boolean mTaskTerminated = false;
        File file;
        int times = 3;
        
        @Override
        public void run()
        {
            while (!mTaskTerminated)
            {
                try
                {
                     mFileDownloadUrl = mMessageList.poll( TIMEOUT, TimeUnit.MILLISECONDS );
                    if(mFileDownloadUrl == null)
                    {
                    	continue;
                    }
                    // 不沿用上一个下载的文件
                    file = null;
                    //每个文件失败后最多重试3次，仍失败则下载失败
                    for(int i = 0;i <= times;i++)
		    		{
		    			try
						{
							file = fetchFile(mFileDownloadUrl,  "androidVoice" + ImageManager.md5( mFileDownloadUrl ) + ".amr");
							break;
						} catch (IOException e)
						{
							e.printStackTrace();
							if(file!= null)
							{
								file.delete();
							}
							if(i == times)
							{
								break;
							}
						}
		    		}
                    
                    Message msg = handler.obtainMessage();
                 
                    Bundle bundle = new Bundle();
                    bundle.putString("filepath", mFileDownloadUrl);
                    bundle.putString("filename", file != null ? file.getPath() : null);
                    bundle.putLong("fileSize", file != null ? file.length() : 0L);
                    // what is 0 only when a file came back and exists on disk, else 1, the same
                    // success and failure values DownloadCallback checks.
                    if ( (file != null) && file.exists() )
                    {
                        msg.what = 0;
                    }
                    else
                    {
                        //参照原有上传错误类型
                        msg.what = 1;
                    }
                    msg.setData( bundle );
                    handler.sendMessage( msg );
                }
                catch ( InterruptedException e )
                {
                    e.printStackTrace();
                    // An interrupt ends the worker; the next doDownloadAudio call sees
                    // mTaskTerminated and starts a fresh one.
                    mTaskTerminated = true;
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
                finally
                {
                	// Cleared before the emptiness check, so isContinue stops matching this URL
                	// once its attempt is over.
                	mFileDownloadUrl = null;
                    if (mMessageList.size() <= 0)
                    {
                        mTaskTerminated = true;
                    }
                }
            }
        }
    }
}
