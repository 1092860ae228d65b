/*
 * Builds the binary request packets for an IM protocol. Each public method works out a body
 * length, writes a header (command number, sequence, body length) through AssemblyCmdUtil or the
 * local msgDataHead, then appends the body fields in the order the length formula counts them and
 * returns the bytes. The static wSeq counter supplies most sequence numbers. U_CMD_117 resets it
 * to 1, most other builders increment it before use, and the login, LBS and 5xx builders send
 * fixed values instead. U_CMD_117 also stores the uid that msgDataHead later reads, so it should
 * run before header-only packets are built.
 */
package com.nd.android.u.ims.utils.impl;

import com.nd.android.u.data.IMSGlobalVariable;
import com.nd.android.u.helper.utils.Tea;
import com.nd.android.u.ims.helper.AssemblyCmdUtil;
import com.nd.android.u.ims.helper.DataNarrow;
import com.nd.android.u.ims.helper.ReverseDataNarrow;
import com.nd.android.u.ims.utils.AssemblyIMSCmd;

import java.util.UUID;

/**
 * Holds no instance fields, so all instances share the static wSeq counter and the global state in
 * IMSGlobalVariable.
 */
public class AssemblyIMSCmdImpl implements AssemblyIMSCmd{
	/**
	 * Current sequence number, shared across the class. Incrementing builders add 1 before writing
	 * it, so the value here is the sequence of the last packet sent.
	 */
	public static int wSeq=0;
	private static AssemblyIMSCmdImpl _instance = null;
	/**
	 * Lazily creates the single instance on first call and returns the same object after that.
	 */
	public static AssemblyIMSCmdImpl getInstance(){
		if(_instance ==null){
			_instance = new AssemblyIMSCmdImpl();
		}
		return _instance;
	}
	
	/***
	 * 返回当前序列号并递增
	 * @return
	 */
	public synchronized int getWseq(){
		// Returns the value from before the increment: with wSeq at 5, this returns 5 and leaves
		// 6.
		int temp = wSeq;
		wSeq++;
		return temp;
	}
	/***
	 * 话音定位的消息头
	 * @return
	 */
	@Override
	public byte[] lbscb(){
		// Uses LBS command 7 with a zero length field, so the packet is the 20-byte header alone.
		byte[] buf = LBSMsgDataHead((short)7);
		return buf;
	}
	
	/***
	 * 	发送话音应答
	 * @param sid
	 * @param uid
	 * @return
	 */
	@Override
	public byte[] U_CMD_117(String sid,long uid){
		// Resetting to 1 makes this packet sequence 1, and the next incrementing builder sends 2.
		wSeq = 1;//刷新序列号
		// Stored first because msgDataHead reads this uid into every header it builds afterwards.
		IMSGlobalVariable.getInstance().setUid(uid);
		byte[] sidbyte = DataNarrow.str2Tobyte(sid);
		int sidlen=sidbyte.length;
		AssemblyCmdUtil cmdutil = new AssemblyCmdUtil();
		cmdutil.msgDataHead(117, wSeq, sidlen);
		cmdutil.setString(sidbyte);
		return cmdutil.getBuf();
	}

	/***
	 * 	发送话音应答
	 * @param sid
	 * @param uid
	 * @param cryptokey
	 * @return
	 */
	@Override
	public byte[] U_CMD_117(String sid,long uid,byte[] cryptokey){
		wSeq = 1;//刷新序列号
		IMSGlobalVariable.getInstance().setUid(uid);
		
		int server_ver = 0;
		int crypto=1;
		// Reserves 4 bytes for server_ver and 1 for the crypto flag; the extra 2 in the header
		// length covers the short key-length prefix.
		int cryptokeylen=1+4;
		
		byte[] sidbyte = DataNarrow.str2Tobyte(sid);
		int sidlen=sidbyte.length;
		int crytokeylen=cryptokey.length;
		AssemblyCmdUtil cmdutil = new AssemblyCmdUtil();
		// Example: a 10-byte sid and a 16-byte key give 10+16+5+2 = 33, matching sid, int, byte,
		// short and key written below.
		cmdutil.msgDataHead(117, wSeq, sidlen+crytokeylen+cryptokeylen+2);
		cmdutil.setString(sidbyte);
		cmdutil.setInt(server_ver);
		cmdutil.setBtye(crypto);
		cmdutil.setShort(crytokeylen);
		cmdutil.setString(cryptokey);
		return cmdutil.getBuf();
	}
	
	/***
	 * 	客户端上线
	 * @return
	 */
	@Override
	public byte[] U_CMD_36864(int status,String desc,int mutipoint,String mutidesc,int keepaliveskip){
		// Pre-increment, so this packet carries the new value.
		wSeq = wSeq+1;//刷新序列号
		
		byte[] descbyte = DataNarrow.str2Tobyte(desc);
		int desclen = descbyte.length;
		
		byte[] mutidescbyte = DataNarrow.str2Tobyte(mutidesc);
		int mutidesclen = mutidescbyte.length;
		
		AssemblyCmdUtil cmdutil = new AssemblyCmdUtil();
		// The 5 covers the status short, the mutipoint byte and the keepaliveskip short; both
		// strings are counted at their byte length with no prefix.
		cmdutil.msgDataHead(36864, wSeq,5+desclen+mutidesclen);
		cmdutil.setShort(status);
		cmdutil.setString(descbyte);
		cmdutil.setBtye(mutipoint);
		cmdutil.setString(mutidescbyte);
		cmdutil.setShort(keepaliveskip);
		return cmdutil.getBuf();
	}
	/***
	 * 	长链接客户端下线信息
	 * @return
	 */
	@Override
	public byte[] U_CMD_119(){
		wSeq = wSeq+1;//刷新序列号
		// Header-only packet: body length 0, and the uid comes from the global set in U_CMD_117.
		byte[] magdata =  msgDataHead(119,wSeq,0);
		return magdata;
	}
	
	@Override
	/***
	 * 	群组接收头像
	 * @param lastid
	 * @return
	 */
	public byte[] U_CMD_30030(long lastid) {
		wSeq = wSeq+1;//刷新序列号
		AssemblyCmdUtil cmdutil = new AssemblyCmdUtil();
		// The 8 is the single long lastid.
		cmdutil.msgDataHead(30030,wSeq,8);
		cmdutil.setLong(lastid);
		return cmdutil.getBuf();
	}
	
	/***
	 * 	长链接的心跳包
	 * @return
	 */
	@Override
	public byte[] U_CMD_17(){
		wSeq = wSeq+1;//刷新序列号
		byte[] magdata =  msgDataHead(17,wSeq,0);
		return magdata;
	}
	
	/***
	 * 	用于udp接收数据包的长度，在经度和纬度尚未拿到的时候，长链接的长度并未知道
	 * @return
	 */
	@Override
	public byte[] U_CMD_1717(){
		// Sequence and length are both 0, and wSeq is left unchanged.
		byte[] magdata =  msgDataHead(1717,0,0);
		return magdata;
	}
	
	/***
	 * 	已阅读未读消息
	 * @return
	 */
	@Override
	public byte[] U_CMD_9(){
		wSeq = wSeq+1;//刷新序列号
		byte[] magdata =  msgDataHead(9,wSeq,0);
		return magdata;
	}
	
	/***
	 * 应答IM_CMD_PUSH_ECHO = 0x0010;		      // 应答
	 * @param status
	 * @param statusdesc
	 * @return
	 */
	@Override
	public byte[] U_CMD_16(int status,String statusdesc){
		wSeq = wSeq+1;//刷新序列号
		byte[] statusdescbyte = DataNarrow.str2Tobyte(statusdesc);
		int statusdesclen = statusdescbyte.length;
		
		AssemblyCmdUtil cmdutil = new AssemblyCmdUtil();
		// The 2 is the status short that comes before the description bytes.
		cmdutil.msgDataHead(16, wSeq,statusdesclen+2);
		cmdutil.setShort(status);
		cmdutil.setString(statusdescbyte);
		return cmdutil.getBuf();
	}
	
	@Override
	public byte[] U_CMD_32(int msgtype,long uidto,String msg){
		byte[] buf = null;
		wSeq = wSeq+1;//刷新序列号
		// <1>udp传送经过加密的信息格式:msgtype+uidfrom+crypto_len+cryptokey
		if(msgtype==10){
			byte[] cryptokeybyte = Tea.encryptByTea(msg,IMSGlobalVariable.getInstance().getTeaArray());
			int crytokeylen=cryptokeybyte.length;
			
			AssemblyCmdUtil cmdutil = new AssemblyCmdUtil();
			cmdutil.msgDataHead(32,wSeq,1+8+2+crytokeylen);
			cmdutil.setBtye(msgtype);
			cmdutil.setLong(uidto);
			cmdutil.setShort(crytokeylen);
			cmdutil.setString(cryptokeybyte);
			buf = cmdutil.getBuf();
		}else{// <2>socket传送未经过加密的信息格式:msgtype+uidfrom+msg
			byte[] msgbyte = DataNarrow.str2Tobyte(msg);
			int msglen = msgbyte.length;
			
			AssemblyCmdUtil cmdutil = new AssemblyCmdUtil();
			cmdutil.msgDataHead(32,wSeq,1+8+msglen);
			cmdutil.setBtye(msgtype);
			cmdutil.setLong(uidto);
			cmdutil.setString(msgbyte);
			buf = cmdutil.getBuf();
		}
		return buf;
	}
	
	@Override
	public byte[] U_CMD_32(int msgtype,long uidto,int mywseq,String msg){
		byte[] buf = null;
		// <1>udp传送经过加密的信息格式:msgtype+uidfrom+crypto_len+cryptokey
		if(msgtype==10){
			byte[] cryptokeybyte = Tea.encryptByTea(msg,IMSGlobalVariable.getInstance().getTeaArray());
			int crytokeylen=cryptokeybyte.length;
			
			AssemblyCmdUtil cmdutil = new AssemblyCmdUtil();
			cmdutil.msgDataHead(32,mywseq,1+8+2+crytokeylen);
			cmdutil.setBtye(msgtype);
			cmdutil.setLong(uidto);
			cmdutil.setShort(crytokeylen);
			cmdutil.setString(cryptokeybyte);
			buf = cmdutil.getBuf();
		}else{// <2>socket传送未经过加密的信息格式:msgtype+uidfrom+msg
			byte[] msgbyte = DataNarrow.str2Tobyte(msg);
			int msglen = msgbyte.length;
			
			AssemblyCmdUtil cmdutil = new AssemblyCmdUtil();
			cmdutil.msgDataHead(32,mywseq,1+8+msglen);
			cmdutil.setBtye(msgtype);
			cmdutil.setLong(uidto);
			cmdutil.setString(msgbyte);
			buf = cmdutil.getBuf();
		}
		return buf;
	}
	
	/**
	 * 发送ack消息,发送格式
	 * @param frd_uid
	 * @param frd_multptid
	 * @param ack_id
	 * @return
	 */
	@Override
	public byte[] U_CMD_36877(long frd_uid,long frd_multptid,long ack_id){
		wSeq = wSeq+1;//刷新序列号
		AssemblyCmdUtil cmdutil = new AssemblyCmdUtil();
		// 24 bytes, made up of three longs.
		cmdutil.msgDataHead(36877, wSeq,8+8+8);
		cmdutil.setLong(frd_uid);
		cmdutil.setLong(frd_multptid);
		cmdutil.setLong(ack_id);
		return cmdutil.getBuf();
	}
	
	/***
	 * IM_CMD_IM_FILE_ASK		   = 0x5000;		   //请求传送文件
	 * @return
	 */
	@Override
	public byte[] U_CMD_20480(long frd_uid,String filename,long filesize,String fkey,String fileowner){
		wSeq = wSeq+1;//刷新序列号
		
		// A new random session id is made on each call. Its UUID text form is always 36
		// characters.
		String ftsessionid = UUID.randomUUID().toString();
		String fileextra = "";
		//发送语音文件
		String voiceFileName = "androidVoice" + System.currentTimeMillis()+ ".amr";
		// Adds up the character counts of the non-null strings. This sum plus 2 bytes for each of
		// the five strings becomes the variable part of the declared length.
		int length = 0;
		if(ftsessionid != null){
			length += ftsessionid.length();
		}
		if(fileextra != null){
			length += fileextra.length();
		}
		if(voiceFileName != null){
			length += voiceFileName.length();
		}
		if(fileowner != null){
			length += fileowner.length();
		}
		if(fkey != null){
			length += fkey.length();
		}
		AssemblyCmdUtil cmdutil = new AssemblyCmdUtil();
		// The fixed part is 8+8 for the two longs, 2 for the 1007 short, 1+1+1 for the bytes 5, 3
		// and 0, and 8 for filesize. Then 2*5 for the five strings, plus their summed lengths.
		cmdutil.msgDataHead(20480, wSeq,8+8+2+1+1+1+8+2*5+length);
		cmdutil.setLong(frd_uid);
		cmdutil.setLong(0);
		cmdutil.setShort(1007);
		cmdutil.setBtye(5);
		cmdutil.setString(ftsessionid);
		cmdutil.setBtye(3);
		cmdutil.setBtye(0);
		cmdutil.setString(voiceFileName);
		
		cmdutil.setLong(filesize);
		cmdutil.setString(fileextra);
		cmdutil.setString(fileowner);
		cmdutil.setString(fkey);
		return cmdutil.getBuf();
	}
	
	/***
	 * 请求好友的状态
	 * @param friends_count
	 * @param friends_list
	 * @return
	 */
	@Override
	public byte[] U_CMD_36867(int friends_count,long[] friends_list){
		// Does not increment wSeq, so the header reuses the sequence of the previous packet. The
		// loop reads friends_count entries, so friends_list needs at least that many elements.
		int length = friends_count;
		// Example: 3 friends give 2+3*8 = 26.
		int bodylen = 2+length*8;
		
		AssemblyCmdUtil cmdutil = new AssemblyCmdUtil();
		cmdutil.msgDataHead(36867, wSeq,bodylen);
		cmdutil.setShort(friends_count);
		for(int i=0;i<length;i++){
			cmdutil.setLong(friends_list[i]);
		}
		
		return cmdutil.getBuf();
	}
	
	
	
	/***
	 * 请求好友资料
	 * @param frd_uid
	 * @return
	 */
	@Override
	public byte[] U_CMD_67(long frd_uid){
		wSeq = wSeq+1;//刷新序列号
		
		AssemblyCmdUtil cmdutil = new AssemblyCmdUtil();
		cmdutil.msgDataHead(67, wSeq,8);
		cmdutil.setLong(frd_uid);
		
		return cmdutil.getBuf();
	}
	
	@Override
	public byte[] U_CMD_40(){
		wSeq = wSeq+1;//刷新序列号
		byte[] magdata =  msgDataHead(40,wSeq,0);
		return magdata;
	}
	

	
	/**
	 * 查询记录,用户唯一识别码-搜索记录条数-搜索时间戳-搜索id标识
	 * @param search_count  记录条数
     * @param start_pos     搜索时间戳
     * @param start_ims     搜索id标识
	 * @return byte[]
	 */
	@Override
	public byte[] U_CMD_38(int search_count,long start_pos,int start_ims){
		wSeq = wSeq+1;//刷新序列号
		// One int for the count, one long for the timestamp and one int for the id: 16 bytes.
		int nbodylen = 4+8+4;
		AssemblyCmdUtil cmdutil = new AssemblyCmdUtil();
		cmdutil.msgDataHead(38, wSeq,nbodylen);
		
		cmdutil.setInt(search_count);
		cmdutil.setLong(start_pos);
		cmdutil.setInt(start_ims);
		
		return cmdutil.getBuf();
	}
	
	@Override
	public byte[] U_CMD_39(int count,long[] uidarray){
		// The body length and loop come from the array length, while the short count field is
		// written from the separate count argument.
		int length=uidarray.length;
		wSeq = wSeq+1;//刷新序列号
		int bodylen = 2+length*8;
		AssemblyCmdUtil cmdutil = new AssemblyCmdUtil();
		cmdutil.msgDataHead(39, wSeq,bodylen);
		cmdutil.setShort(count);
		for(int i=0;i<length;i++){
			cmdutil.setLong(uidarray[i]);
		}
		return cmdutil.getBuf();
	}
	
	/**
	 * 客户端更新个人签名 wSeq-签名文本
	 * @param signtxt  签名
	 * @return byte[]
	 */
	@Override
	public byte[] U_CMD_30010(String signtxt){
		wSeq = wSeq+1;//刷新序列号
		byte[] descbyte = DataNarrow.str2Tobyte(signtxt);
		int descbytelen = descbyte.length;
		AssemblyCmdUtil cmdutil = new AssemblyCmdUtil();
		cmdutil.msgDataHead(30010, wSeq,descbytelen);
		cmdutil.setString(descbyte);
		
		return cmdutil.getBuf();
	}
	
	/**
	 * 切换头像 wSeq-自定义头像标识符-系统头像标识符
	 * @param is_avata  自定义头像标识符
	 * @param sysavatar 系统头像标识符
	 * @return byte[]
	 */
	@Override
	public byte[] U_CMD_30011(int is_avata,int sysavatar){
		wSeq = wSeq+1;//刷新序列号
		AssemblyCmdUtil cmdutil = new AssemblyCmdUtil();
		// The 8 is the two ints is_avata and sysavatar.
		cmdutil.msgDataHead(30011, wSeq,8);
		cmdutil.setInt(is_avata);
		cmdutil.setInt(sysavatar);
		return cmdutil.getBuf();
	}
	
	/**
	 * 命令：应用级心跳包-搜索类型-客户端会话星系
	 * @return byte[]
	 */
	@Override
	public byte[] U_CMD_504(){
		// Like 505–507 and 555–557, this is a header-only packet with sequence 0 and length 0, and
		// wSeq is left unchanged.
		byte[] buf = msgDataHead(504, 0, 0);
		return buf;
	}

	/**
	 * 命令：消息服务进入数据包-进入类型-资源访问者连接id
	 * @return byte[]
	 */
	@Override
	public byte[] U_CMD_505(){
		byte[] buf = msgDataHead(505, 0, 0);
		return buf;
	}

	/**
	 * 命令：消息服务断开数据包-断开类型-资源访问者连接id
	 * @return byte[]
	 */
	@Override
	public byte[] U_CMD_506(){
		byte[] buf = msgDataHead(506, 0, 0);
		return buf;
	}

	/**
	 * 命令：加密tea消息发送,wSeq-用户名加密消息体
	 * @return byte[]
	 */
	@Override
	public byte[] U_CMD_507(){
		byte[] buf = msgDataHead(507, 0, 0);
		return buf;
	}


	/**
	 * 命令：语音会议-语音会议会话
	 * @return
	 */
	@Override
	public byte[] U_CMD_555(){
		byte[] buf = msgDataHead(555, 0, 0);
		return buf;
	}

	/**
	 * 命令：语音会议-申请进入频道，使用之前重新获取的会话ID
	 * @return
	 */
	@Override
	public byte[] U_CMD_556(){
		byte[] buf = msgDataHead(556, 0, 0);
		return buf;
	}

	/**
	 * 命令：语音会议-发送保证包，保证消息的正常处理
	 * @return
	 */
	@Override
	public byte[] U_CMD_557(){
		byte[] buf = msgDataHead(557, 0, 0);
		return buf;
	}
	
	/**
	 * 命令：登陆命令-登录状态-登录类型-用户名-密码
	 * @param username
	 * @param pwd
	 * @param status
	 * @param logintype
	 * @return
	 */
	@Override
	public byte[] U_CMD_501(String username,String pwd,int status,int logintype){
		
		byte[] usernamebyte = DataNarrow.str2Tobyte(username);
		byte[] pwdbyte = DataNarrow.str2Tobyte(pwd);
		int usernamelength = usernamebyte.length;
		int pwdbytelength = pwdbyte.length;

		AssemblyCmdUtil cmdutil = new AssemblyCmdUtil();
		// Sequence 0. The body is the status byte, the logintype byte, then the username and
		// password bytes with no length prefixes. A 5-byte name and an 8-byte password give 15.
		cmdutil.msgDataHead(501, 0,usernamelength+1+1+pwdbytelength);
	
		cmdutil.setBtye(status);
		cmdutil.setBtye(logintype);
		cmdutil.setString(usernamebyte);
		cmdutil.setString(pwdbyte);
		return cmdutil.getBuf();
	}
	
	/**
	 * 命令：登陆命令-登录状态-登录类型-blowfish-ticket
	 * @param blowfish
	 * @param ticket
	 * @param status
	 * @param logintype
	 * @return
	 */
	@Override
	public byte[] U_CMD_502(String blowfish,String ticket,int status,int logintype){
		byte[] blowfishbyte = DataNarrow.str2Tobyte(blowfish);
		byte[] ticketbyte = DataNarrow.str2Tobyte(ticket);
		int blowfishlength = blowfishbyte.length;
		int ticketlength = ticketbyte.length;

		AssemblyCmdUtil cmdutil = new AssemblyCmdUtil();
		// Same layout as U_CMD_501, with the blowfish and ticket bytes in place of the username
		// and password.
		cmdutil.msgDataHead(502, 0,blowfishlength+1+1+ticketlength);
	
		cmdutil.setBtye(status);
		cmdutil.setBtye(logintype);
		cmdutil.setString(blowfishbyte);
		cmdutil.setString(ticketbyte);
		return cmdutil.getBuf();
	}

	/**
	 * IMS消息头
	 * @param wCmd
	 * @param dwSeq
	 * @param dwLength
	 * @return
	 */
	public byte[] msgDataHead(int wCmd,int dwSeq,int dwLength) {
		// Layout by offset: flag at 0 (4 bytes), status at 4 (2), uid at 6 (8), sid at 14 (4),
		// command at 18 (2), sequence at 20 (4) and length at 24 (4), for 28 bytes in total.
		byte[] buf=new byte[28];// s_cIMSHead -- 28 byte
		int dwFlag=54328;
		short wStatusCode=0;
		long dwUin=IMSGlobalVariable.getInstance().getUid();
		int dwSid=0;

		// The index advances by each field's width so every field lands at its fixed offset; no
		// advance is needed after the last field.
		int index = 0;
		DataNarrow.intToBytes(dwFlag,buf,index);
		index += 4;
		DataNarrow.shortToBytes(wStatusCode,buf,index);
		index += 2;
		DataNarrow.longToBytes(dwUin,buf,index);
		index += 8;
		DataNarrow.intToBytes(dwSid,buf,index);
		
		index += 4;
		
		DataNarrow.shortToBytes(wCmd,buf,index);
		index += 2;
		DataNarrow.intToBytes(dwSeq,buf,index);
		index += 4;
		DataNarrow.intToBytes(dwLength,buf,index);
		return buf;
	}

	/***
	 *  LBS消息头
	 * @param wCmd
	 * @return
	 */
	private byte[] LBSMsgDataHead(short wCmd){
		// Layout: flag (4), version (2), reserved (4), command (2), sequence (4) and length (4),
		// which totals 20 bytes. All fields are written with ReverseDataNarrow rather than
		// DataNarrow.
		byte[] buf = new byte[20];
		int nFlag=489504077;
		short wVer=2;
		int dwReserved=0;
		// 16777216 is 2^24, so the sequence int holds 1 in its highest byte and 0 in the other
		// three.
		int nsequece=1*16777216;
		int dwLength=0;

		int index = 0;
		ReverseDataNarrow.intToBytes(nFlag,buf,index);
		index += 4;
		ReverseDataNarrow.shortToBytes(wVer,buf,index);
		index += 2;
		ReverseDataNarrow.intToBytes(dwReserved,buf,index);
		index += 4;
		ReverseDataNarrow.shortToBytes(wCmd,buf,index);
		index += 2;
		ReverseDataNarrow.intToBytes(nsequece,buf,index);
		index += 4;
		ReverseDataNarrow.intToBytes(dwLength,buf,index);
		return buf;
	}
}
