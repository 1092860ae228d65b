/*
 * Pulls outgoing byte messages from a shared pool on a dedicated loop and writes them to the
 * server socket, with control commands used to drive login, relogin and timers. run hands each
 * pooled message to sendMsg, which reads a command number from the frame header and picks one of
 * three paths: login for 501/502, local handling while offline, or socket writing while online.
 * Relogin attempts are gated by datadecoup.setLogginingFlag(true) and always end by setting it
 * back to false. When a write fails, the client either relogins and restarts the lose-line timer,
 * or closes resources and starts lose-line relogin.
 */
package com.nd.android.u.ims.service;

import android.os.Handler;

import com.nd.android.u.api.util.Log;
import com.nd.android.u.com.DataDecoup;
import com.nd.android.u.data.IMSGlobalVariable;
import com.nd.android.u.ims.helper.DataNarrow;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MessageSendClient extends NetWorkBase implements Runnable {
	
	private static final String TAG = "MessageSendClient";
	/**
	 * Holds the last command read by sendMsg; run overwrites it with sendMsg's return value.
	 */
	private int cmd;

	/**
	 * Builds the receive client and its thread with the same handler and decoupler, but does not
	 * start that thread here.
	 */
	public MessageSendClient(Handler myHandler, DataDecoup datadecoup){
		super();
		this.datadecoup=datadecoup;
		this.myHandler=myHandler;
		this.messageReceiveClient=new MessageReceiveClient(myHandler,datadecoup);
		this.receiveMessageThread=new Thread(messageReceiveClient);		
	}  
	
	public void run(){
		while (true) {
			// Each pass takes one pooled message; a null one is only logged, and the loop goes on.
			Object objMsg=aPool.getMessage();	
			if(null!=objMsg){
				try {
					cmd=sendMsg(objMsg);			
					Log.v(TAG,"Send     messages to   server：" + cmd);					
				} catch (Exception e) {
					// Any failure while sending clears the logging flag so that a later relogin
					// attempt can pass the gate.
					datadecoup.setLogginingFlag(false);
					Log.e(TAG,"catch MessageSendClien the outest exception ");
					e.printStackTrace();
				}				
			}else{
				Log.i(TAG, "Message queue receives a null object");
			}
		}
	}
	
	private int sendMsg(Object objMsg){
		byte[] aryObjMsgByte= (byte[]) objMsg;
		// Messages must be byte arrays; the command is the two bytes at offset 18, so a frame
		// needs at least 20 bytes, and login frames need at least 30 because byte 29 is read
		// below.
		cmd=DataNarrow.bytesToShort(aryObjMsgByte, 18);
		// The buffer shares the array, and its position moves with each write, so a retry sends
		// only the unsent bytes.
		bytebuf=ByteBuffer.wrap(aryObjMsgByte);
		if(501!=cmd&&502!=cmd){
			if(!IMSGlobalVariable.getInstance().isOnline()){
				switch (cmd) {
				case 504:					
					// Proceeds only when the flag call returns true, which keeps relogin attempts
					// from overlapping.
					if(datadecoup.setLogginingFlag(true)){
						if(reLoginByLoseLineTimer(datadecoup.getBlowfish(),datadecoup.getTicket())){
							Log.v(TAG,"loselinerelogin success,loseLineTimer is waiting");
							initloseLineTimer();
						}else{
							closeResource();
							if(1==loseLinecount||IMSGlobalVariable.getInstance().isDealMsglist()){
								datadecoup.loginFailDealMsglist();		
							}
						}
						datadecoup.setLogginingFlag(false);
					}				
					break;
				case 506:
					 Log.i(TAG, "offline Receive Network not available:  " + cmd);
					 oaptimerWaitFlag=true;
					break;
				case 507:
					startOapTimer();
					if(datadecoup.setLogginingFlag(true)){
						if(netAvailablereLogin()){
							Log.e(TAG,"Network is available , the first reconnect successfully");
							initloseLineTimer();		
						}else{
							Log.e(TAG,"Network is available first reconnect failed");
							closeResource();
							Log.e(TAG, "Start dropping reconnect");
						   startLoseLineRelogin();
						}
						datadecoup.setLogginingFlag(false);	
					}	
					break;
				case 557:
					oaptimerWaitFlag=true;
					break;
				default:
					Log.e(TAG, "not logged on, receive cmd：" + cmd);
					break;
				}
			}else{
				// Codes 505, 506, 557, 555 and 556 are handled locally and return without writing;
				// 32, 65088 and 1717 start the check timer and are then written.
				switch (cmd) {
				case 505:
					if(datadecoup.setLogginingFlag(true)){
						if(!ignoreException(cmd)){
							if(!imsRelogin(cmd,bytebuf)){
								closeResource();
								startLoseLineRelogin();
							}else{
								initloseLineTimer();
							}
						}
						datadecoup.setLogginingFlag(false);
					}
					return cmd;
				case 506:
					 Log.i(TAG, "Receive Network not available:  " + cmd);	
					 //save the information of the next login relogin 
					 datadecoup.savePreStatus(-1, false);
					 oaptimerWaitFlag=true;
					 failExcepOption(120);		 			
					 return cmd;
				case 557:
					sendOfflineCode();
					oaptimerWaitFlag=true;
					return cmd;
				case 555:
					Log.v(TAG,"Receive offline orders:  " + cmd);
					failExcepOption(120);			
					return cmd;
				case 556:
					Log.v(TAG,"Receive commands to exit the system:  " + cmd);
					failExcepOption(556);
					return cmd;
				case 32:
				case 65088:
					starCheckmsgsuccessTimer();
					break;
				case 1717:
					sendHeartBeatCode();
					starCheckmsgsuccessTimer();
				}
				if(null!=socketChannel&&socketChannel.isConnected()){
					try {
						// Example: for a 40-byte frame, a first write of 25 bytes triggers a
						// second write of the remaining 15; only if bytes still remain does
						// relogin start.
						if(socketChannel.write(bytebuf)!=aryObjMsgByte.length){
							Log.e(TAG, "Write data returned is not equal:"+ aryObjMsgByte.length);
							socketChannel.write(bytebuf);
							if(bytebuf.hasRemaining()){
								Log.e(TAG, "second write returns are not equal:"+ aryObjMsgByte.length);
								if(!ignoreException(cmd)){
									if(!imsRelogin(cmd,bytebuf)){
										closeResource();
										startLoseLineRelogin();
									}else{
										initloseLineTimer();	
									}
								}
								return cmd;								
							}					
						}   
					} catch (IOException e) {
						Log.e(TAG, "IO exception, resend the second");
						try {
							socketChannel.write(bytebuf);
							if(bytebuf.hasRemaining()){
								Log.e(TAG, "after IO exception,second write returns are not equal:"+aryObjMsgByte.length);
								if(!ignoreException(cmd)){
									if(!imsRelogin(cmd,bytebuf)){
										closeResource();
										startLoseLineRelogin();
									}else{
										initloseLineTimer();	
									}
								}
								return cmd;								
							}							
						} catch (IOException ex) {
							if(null!=ex){
								Log.e(TAG, "Second IO exception, reconnect"+ ex.getMessage());
							}
							ex.printStackTrace();	
							if(!ignoreException(cmd)){
								if(!imsRelogin(cmd,bytebuf)){
									closeResource();
									startLoseLineRelogin();
								}else{
									initloseLineTimer();	
								}
							}
							return cmd;
						}
					}	
					// Reached only when the whole frame was written.
					datadecoup.sendOrderProcess();
				}else{
					// With no connected channel, the message is not sent; relogin is tried unless
					// ignoreException excuses this command.
					if(!ignoreException(cmd)){
						if(!imsRelogin(cmd,bytebuf)){
							closeResource();
							startLoseLineRelogin();
						}else{
							initloseLineTimer();	
						}
					}
					return cmd;
				}				
			}
		}else{
			if(!IMSGlobalVariable.getInstance().isOnline()){
				Log.i(TAG, "Start login system");
				if(datadecoup.setLogginingFlag(true)){	
					if(!loginSystem(cmd,aryObjMsgByte)){
						closeResource();
						// failure reasons in byte 29 that lead to a lose-line relogin
						if(aryObjMsgByte[29]==6||aryObjMsgByte[29]==1||
								aryObjMsgByte[29]==0||aryObjMsgByte[29]==5||
								aryObjMsgByte[29]==4){								
							Log.i(TAG,"Ticket Login fail,start loselinerelogin");
							startLoseLineRelogin();
						}
					}else{
						initloseLineTimer();
					}
					datadecoup.setLogginingFlag(false);
				}					
			}else{
				// A login command arriving while online is ignored.
				Log.e(TAG, "IMS currently has been online, receiving a login repeat cmd");
			}
		}
		return cmd;
	}
}
