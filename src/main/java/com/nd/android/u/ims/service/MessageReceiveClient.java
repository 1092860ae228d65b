/*
 * Runs a receive loop on a Selector, reassembling framed server data and turning each frame into
 * parser calls and Handler messages. handleKey copies bytes left over from the previous read to
 * the front of the buffer, reads more, then repeatedly calls onIOBuffer, which takes one 28-byte
 * header plus body, builds a MsgData and passes it to createMessagebyData. An incomplete frame
 * stays in buffered for the next read. On read failure the thread blocks in waitForNotify until
 * another thread notifies this object, so setSocketChannel must be called before run and a notify
 * is needed to resume. The bundle field is one object reused across commands.
 */
package com.nd.android.u.ims.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.android.u.IMSConfiguration;
import com.nd.android.u.api.util.Log;
import com.nd.android.u.com.DataDecoup;
import com.nd.android.u.com.impl.CallPlatformIImpl;
import com.nd.android.u.data.IMSGlobalVariable;
import com.nd.android.u.ims.bean.MsgData;
import com.nd.android.u.ims.helper.DataNarrow;
import com.nd.android.u.ims.utils.ParseIMSCmd;
import com.nd.android.u.ims.utils.ParseIMSGroupCmd;
import com.nd.android.u.ims.utils.impl.ParseIMSCmdImpl;
import com.nd.android.u.ims.utils.impl.ParseIMSGroupCmdImpl;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Set;

public class MessageReceiveClient implements Runnable {
	private static final String TAG = "MessageReceiveClient";
	/**
	 * Starting size of both buffers; buffered can grow when a frame is larger than this.
	 */
	private static final int MAX_BUFFER_SIZE = 20480;
	private Selector selector;
	private boolean runflag = true;
	private ParseIMSCmd parcmd = ParseIMSCmdImpl.getInstance();
	private ParseIMSGroupCmd pargroupcmd = ParseIMSGroupCmdImpl.getInstance();
	protected DataDecoup datadecoup;
	private Handler myHandler;
	private boolean receiveClientWaitFlag;
	private boolean isNConnectFlag;
	/**
	 * Shared across commands: some cases clear it before parsing, others write into it with
	 * whatever is already there.
	 */
	private Bundle bundle= new Bundle();


	private ByteBuffer  buffer = ByteBuffer.allocate(MAX_BUFFER_SIZE);
	private byte[] buffered = new byte[MAX_BUFFER_SIZE];
	/**
	 * Count of leftover bytes at the start of buffered; 0 means none.
	 */
	private int bufferedSize = 0;
	
	public MessageReceiveClient(Handler myHandler,DataDecoup datadecoup){
		this.datadecoup=datadecoup;
		this.myHandler=myHandler;
		
	}
	
	/**
	 * Returns -1 when the channel failed or reached end of stream, and 0 otherwise.
	 */
	public int handleKey(SelectionKey key) {
    	SocketChannel socketChannel = (SocketChannel)key.channel();
    	
    	// buffered grows in onIOBuffer for large frames, and buffer is enlarged to match so
    	// leftovers plus the whole frame can fit.
    	if(buffer.capacity() < buffered.length)
    	{
    		buffer = ByteBuffer.allocate(buffered.length);
    	}
    	buffer.clear();
    	if(bufferedSize > 0)
    	{
    		System.arraycopy(buffered, 0, buffer.array(), 0, bufferedSize);
    		// Positions after the leftovers so the read appends behind them.
    		buffer.position(bufferedSize);
    	}
    	// 上次保留的数据已复制到缓冲区开头，从0开始解析
    	int offset = 0;
    	
		int recvMsgSize = 0;
		
		try {
			recvMsgSize = socketChannel.read(buffer);
		}catch(IOException e) {
        	if(e!=null)
        	Log.e(TAG, "read Exception:"+e.getMessage());
			key.cancel();
			e.printStackTrace();
			return -1;
		}

		// -1 from read means end of stream: leftovers are discarded and the channel is closed and
		// cancelled.
		if(recvMsgSize < 0) {
			bufferedSize = 0;
			Log.e(TAG, "receive data fail: " + recvMsgSize);
			try{
				socketChannel.close();
			}catch(IOException e){
				e.printStackTrace();
			}
			key.cancel();
			return -1;
		}
		
		// Total bytes now held in buffer from position 0, old and new together.
		recvMsgSize += bufferedSize;
		bufferedSize = 0;
		if(recvMsgSize <= 0) {
			if(recvMsgSize != 0) {
				Log.e(TAG, "receive data fail2: " + recvMsgSize);

				bufferedSize = 0;
				try{
					socketChannel.close();
				}catch(IOException e){
					e.printStackTrace();
				}
				key.cancel();
				return -1;
			} else {
				Log.i(TAG, "no more data");
				return 0;
			}
		}
		
		// Fewer bytes than one header: keep them all and wait for more.
		if(recvMsgSize < 28)
    	{
			Log.i(TAG, "keep this data for next use: " + recvMsgSize);
    		bufferedSize = recvMsgSize;
    		System.arraycopy(buffer.array(), 0, buffered, 0, bufferedSize);
    		return 0;
    	}
		// onIOBuffer returns the bytes still unconsumed, and a return equal to remainsize means no
		// frame was taken (fewer than 28 bytes, an incomplete body, or a flag mismatch), so those
		// bytes are kept. Example: 100 bytes holding a 68-byte frame then a partial one gives ret
		// 32, offset 68, and then the 32 bytes are kept.
		int remainsize = recvMsgSize;
		while (true)
		{
			int ret = onIOBuffer(remainsize, offset);
			if(ret <= 0) break;
			if(ret == remainsize) {
				bufferedSize = remainsize;
				System.arraycopy(buffer.array(), offset, buffered, 0, bufferedSize);
				break;
			}
			offset += remainsize - ret;
			remainsize = ret;
		}
		return 0;
    }
	
	/**
	 * Takes at most one frame starting at offset; returns the bytes left after it, 0 to stop the
	 * loop, or remainsize unchanged when nothing was taken.
	 */
	private int onIOBuffer(int remainsize, int offset)
	{
		int headsize_dwflag=4;
    	if(remainsize >= 28)
    	{
    		byte[] array=buffer.array();
        	int index=0;
    		int dwFlag=DataNarrow.bytesToInt(array, offset + index);
    		index+=headsize_dwflag;
    		// 0xd438 marks a frame start; on mismatch nothing is consumed and the same bytes
    		// return to handleKey.
    		if(dwFlag!=0xd438) {
    			Log.e(TAG, "dwFlag:" + dwFlag);
    		}else{
    				
    			int wStatusCode = DataNarrow.bytesToShort(array, offset + index);
    			index +=2;
    			
    			// 跳过未使用的12字节头部字段
    			index +=12;
    			int wCmd = DataNarrow.bytesToShort(array, offset + index);
    			index +=2;
    			Log.v(TAG, "Received commands from server："+wCmd);

    			int dwSeq = DataNarrow.bytesToInt(array, offset + index);
    			index +=4; 
    			
    			int dwLength = DataNarrow.bytesToInt(array, offset + index);
    			index +=4; 
    			// A negative length stops the loop, and bufferedSize stays 0, so the rest of this
    			// buffer is dropped.
    			if(dwLength < 0)
    			{
    				Log.e(TAG, "invalid content length: " + dwLength);
    				return 0;
    			}
    			// The body has not fully arrived, so buffered is grown to hold the whole frame and
    			// remainsize is returned so handleKey keeps these bytes. For example, dwLength
    			// 30000 makes buffered 30028 bytes.
    			if(remainsize - 28 < dwLength)
    			{
    				Log.i(TAG, "no enough content data..");
    				if(dwLength > buffered.length - 28)
    				{
    					buffered = new byte[28 + dwLength];
    				}
    				return remainsize;
    			}
    			
    			byte[]  body = new byte[dwLength];
    			System.arraycopy(array, offset + index, body, 0, dwLength);
    			// The frame consumed 28 header bytes plus its body.
    			remainsize = remainsize - (28 + dwLength);
    			MsgData msgdata=new MsgData();
    			msgdata.setwStatusCode(wStatusCode);
    			msgdata.setwCmd(wCmd);
    			msgdata.setDwSeq(dwSeq);
    			msgdata.setDwLength(dwLength);
    			msgdata.setBody(body);
    			// Command 0x09 notifies logout and then blocks this thread; returning 0 drops any
    			// bytes after this frame.
    			if(msgdata.getwCmd()==0x09){
    				datadecoup.notifyLogout();
    				waitForNotify();
    				return 0;
    			}
    			Message message = null;
    			// A parsing error drops only this frame, and the loop goes on to the next one.
    			try{	
    			message = createMessagebyData(msgdata,datadecoup);
    			}catch(Exception e){
					e.printStackTrace();
    				message = null;
    				Log.e(TAG, "Generates an Error Message");
    			}
    			
    			if(message!=null)
    			{
    				
    				myHandler.sendMessage(message);	
    			}
    			if(remainsize <= 0)
    			{
    				return 0;
    			}
    		}
    		
    	}

		return remainsize;
	}
	
	@Override
	public void run() {
		SelectionKey key=null;
		int readyChannels = 0;
		while (runflag) {
			try {
				readyChannels = selector.select();
				// While the wait flag is set, every select wakeup parks the thread until it is
				// notified.
				if(receiveClientWaitFlag){
					waitForNotify();
					continue;
				}
				if (readyChannels < 1) {
					continue;
				}
				Set<SelectionKey> keys = selector.selectedKeys();
				Iterator<SelectionKey> keyIterator = keys.iterator();
				
				while (keyIterator.hasNext()) {
					key = (SelectionKey)keyIterator.next();
					// Removing the key from the selected set stops the next select from reporting
					// it again.
					keyIterator.remove();
					if (key.isValid() && key.isReadable()) {						
						int ret = handleKey(key);
						// On channel failure the leftovers are cleared, and unless NConnectFlag is
						// set, message 10000 is scheduled for 1000 ms later, replacing any pending
						// one; the thread then parks.
						if(ret == -1)
						{
							bufferedSize = 0;
							if(!isNConnectFlag){
								myHandler.removeMessages(10000);
								myHandler.sendEmptyMessageDelayed(10000, 1000);
							}
							waitForNotify();
						}
					}
				}
				
			} catch (Exception e) {
				// Any other exception, including a closed selector, cancels the last key, drops
				// leftovers and parks the thread.
				if(e!=null)
		    	Log.e(TAG, "Exception outter:"+e.getMessage());
				e.printStackTrace();
				if(key!=null)
					key.cancel();
				bufferedSize = 0;
				waitForNotify();
			}
		}
	}
	public void setSocketChannel(Selector _selector){
		this.selector=_selector;
	}

	public void setReceiveClientWaitFlag(boolean waitFlag) {
		this.receiveClientWaitFlag = waitFlag;
	}

	public void setNConnectFlag(boolean NConnectFlag){
		this.isNConnectFlag=NConnectFlag;
	}
	
	/**
	 * Wakes a blocked select, then closes the selector, so run's next select throws and falls into
	 * its outer catch.
	 */
	public void wakeupSelector() {
        if (selector != null) {
        	selector.wakeup();
        }
        try {
        	if (selector != null) {
        		selector.close();
        		Log.v(TAG, "selector.close");
        	}
        } catch (IOException e) {
        	selector=null;
        	e.printStackTrace();
        }
	}
	
	/**
	 * Blocks until another thread calls notify or notifyAll on this instance; an interrupt only
	 * logs and returns.
	 */
	private void waitForNotify(){
		Log.v(TAG, "MessageReceiveClient is wait");
		try {
			synchronized(this) {
				this.wait();
			}			
		}catch(InterruptedException e) {
			Log.e(TAG, "MessageReceiveClient is wait Exception");
		}
	}

	/**
	 * Maps the command code to its parser call and returns a Message for the Handler, or null when
	 * the command is handled without one.
	 */
	public Message createMessagebyData(MsgData msg,DataDecoup datadecoup){

		Message message = null;


		switch(msg.getwCmd()){
		// Command 0x09 is already handled in onIOBuffer before this method is reached.
		case 0x09:
			return null;
		case 0x10:
			// A message is produced only when the parser reports success.
			if(parcmd.D_CMD_16(msg,datadecoup))
			{
				message= new Message();
				message.what=0x10;	            	
			}else
			{
				return null;
			}

			break;
		case 0x1F:
			parcmd.D_CMD_31(msg,datadecoup);
			message= new Message();
			message.what=0x1F;	                
			break;
		case 0x20:
			parcmd.D_CMD_32(msg,datadecoup);
			break;
		case 0x21:
			CallPlatformIImpl.getInstance().notifyExitout();
			IMSGlobalVariable.getInstance().setForceOffline(true);
			message= new Message();
			message.what=0x21;
			// Posted at the front of the queue directly, then the thread blocks; returning null
			// keeps onIOBuffer from sending it a second time.
			myHandler.sendMessageAtFrontOfQueue(message);
			waitForNotify();
			return null;
		case 0x27:
			Bundle newbundle = new Bundle();
			parcmd.D_CMD_39(msg,newbundle);
			message= new Message();
			message.what=0x27;
			message.setData(newbundle);

			break;
		case 0x11:
			// Only informs datadecoup; no message is sent.
			datadecoup.setLostheartReplyCount();
			return null;
		case 0x33:
			// Friend status commands are acted on only when this configuration flag is set.
			if(IMSConfiguration.ISDEAL_FRIENDSTATUSCHANGE){
				newbundle = new Bundle();
				parcmd.D_CMD_51(msg, newbundle,datadecoup);
				message= new Message();
				message.what=0x33;
				message.setData(newbundle);
			}else{
				return null;
			}
			break;
		case 0x35:
			if(IMSConfiguration.ISDEAL_FRIENDSTATUSCHANGE){
				newbundle = new Bundle();
				parcmd.D_CMD_53(msg,newbundle);
				message= new Message();
				// 0x35 is reported with the same what value as 0x33.
				message.what=0x33;	                		
				message.setData(newbundle); 
			}else{
				return null;
			}
			break;
		case 0x75:
			message= new Message();
			parcmd.D_CMD_117(msg, datadecoup);   
			message.what=0x75;

			break;
			
		case 0x77:
			message= new Message();
			parcmd.D_CMD_119(msg,datadecoup);
			message.what=0x77;

			break;	
		case 0x5001:
			// Writes into the shared bundle without clearing it and sends no message.
			parcmd.D_CMD_20481(msg, bundle, datadecoup);
			break;
		case 0x750A:
			newbundle = new Bundle();
			parcmd.D_CMD_30010(msg, newbundle, datadecoup);
			message= new Message();
			message.what=0x750A;	                		
			message.setData(newbundle);

			break;
		case 0x750B:
			parcmd.D_CMD_30011(msg, bundle, datadecoup);
			message= new Message();
			message.what=0x750B;	
			break;
		case 0x9000:
			parcmd.D_CMD_36864(msg, datadecoup);
			message= new Message();
			message.what=0x9000;
			break;		
		case 0x9004:
			bundle.clear();
			parcmd.D_CMD_36868(msg, bundle, datadecoup);
			message= new Message();
			// Reported as what 0x1F; the filled shared bundle is not attached to the message.
			message.what=0x1F;
			break;		

		case 0xFE01:
			// Group responses pass the shared bundle and status straight to datadecoup, with no
			// Handler message.
			pargroupcmd.D_CMD_65025(msg, bundle);
			int status=msg.getwStatusCode();
			datadecoup.groupLoginHandler(bundle,status);
			break;

		case 0xFE02:
			pargroupcmd.parseMsgGroupKey(msg, bundle);
			datadecoup.groupReceiveMsgHandler(bundle,msg.getwStatusCode());
			break;
			
		case 0xFE03:
			pargroupcmd.D_CMD_65027(msg, bundle);
			int status1=msg.getwStatusCode();
			datadecoup.groupReceiveMsgHandler(bundle,status1);
			
			break;
		case 0xFE22:
			pargroupcmd.parseMsgGroupKey(msg, bundle);
			datadecoup.quitGroup(bundle,msg.getwStatusCode());
			break;
		case 0xFE24:
			pargroupcmd.parseMsgGroupKey(msg, bundle);
			bundle.putInt("code",msg.getwStatusCode());
			datadecoup.joinGroup(bundle,msg.getwStatusCode());//返回加群处理
			break;
		case 0xFE27://删除群成员的返回消息
			// Acted on only for status 200, and the frame's sequence number is handed on.
			if(msg.getwStatusCode()==200){
				datadecoup.deleteGroupMemmber(msg.getDwSeq());
			}
			break;
		case 0xFE40:
			pargroupcmd.D_CMD_65088(msg, datadecoup);
			break;
		case 0xFF01:
			pargroupcmd.D_CMD_65281(msg, datadecoup);
			break;
		case 0xFF05:
			bundle.clear();
			pargroupcmd.D_CMD_65285(msg, bundle, datadecoup);
			message= new Message();
			message.what=0xFF05;
			break;
		case 0xFF40:
			pargroupcmd.D_CMD_65344(msg, datadecoup);
			message= new Message();
			message.what=0xFF40;
			break;
			
		case 0xFF42:
			pargroupcmd.D_CMD_65346(msg, datadecoup);
			message= new Message();
			message.what=0xFF42;
			break;
		case 0xFF50:
			pargroupcmd.D_CMD_65360(msg, bundle, datadecoup);
			break;
		case 0xFF44:
			pargroupcmd.D_CMD_65348(msg, datadecoup);
			message= new Message();
			message.what=0xFF44;
			break;
		case 0xFF46:
			bundle.clear();
			pargroupcmd.D_CMD_65350(msg, bundle, datadecoup);
			message= new Message();
			message.what=0xFF46;
			
			break;
		case 0xFF48:
			bundle.clear();
			pargroupcmd.D_CMD_65352(msg, bundle, datadecoup);
			// Parsed into the cleared shared bundle, but no message is returned.
			return null;


		default:

			// Unknown commands are logged and dropped.
			Log.v(TAG,"Receive unresolved command :" +msg.getwCmd()+",status:"+msg.getwStatusCode());
			return null;
		}
		return message;
		
	}
}
