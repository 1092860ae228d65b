package com.nd.android.u.chat.com;

import android.text.TextUtils;

import com.nd.android.u.Configuration;
import com.nd.android.u.chat.ChatConfiguration;
import com.nd.android.u.chat.audio.FileEncryption;
import com.nd.android.u.helper.JSONObjecthelper;
import com.nd.android.u.http.HttpException;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads audio files to the share file service.
 */
public class AudioCom {
	private  final String TAG = "AudioCom";
	private HttpComExt mOapHtppApi;
	/**
	 * The helper starts out carrying the UAP session id; loginShareFileService later swaps in the
	 * share file service sid for all further requests.
	 */
	public AudioCom( String uapSid) {
		mOapHtppApi = new HttpComExt(uapSid);
	}
	
	public  final String CREATEURL = "ofs/upload_c_rest.php";
	public  final String UPDATEURL = "ofs/upload_u_rest.php";
	public  final String ENDURL = "ofs/upload_e_rest.php";
	
	final String multipart_form_data = "multipart/form-data";
	final String twoHyphens = "--";
	final String boundary = "****************fD4fH3gL0hK7aI6";
	final String lineEnd = System.getProperty("line.separator");
	
	/**
	 * Registers a new file on the share file service.
	 * 
	 * @param fileName path of the local file
	 * @param size file size in bytes
	 * @param bRetry whether to log in again and retry once when the session has expired
	 * @return the file key, "" if the file could not be hashed, null on any other failure
	 */
	public  String createFile(String fileName, long size,boolean bRetry) throws HttpException {
		String eSessionUrl = Configuration.getShareFileServiceUrl() + CREATEURL;
		Map<String, String> c = new HashMap<String, String>();
		
		String filetype = "application/octet-stream";
		String md5;
		String sharefilehashstring;
		try {
			md5 = FileEncryption.getFileMD5String(fileName);
			
			sharefilehashstring = FileEncryption.getFileSHAString(fileName);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
			
		}
		
		c.put("n", fileName);
		c.put("sz", ""+size);
		c.put("m", md5);
		c.put("s", filetype);
		c.put("sh",sharefilehashstring);
		
		// Stays null unless the server answers 200, so every failure below ends in a null return.
		String szFKEY = null;
		try {

			JSONObject o = mOapHtppApi.postByMap(eSessionUrl,c).asJSONObject();
			int iErrCode = JSONObjecthelper.getInt(o, "result");
			// Only result 200 carries the key, in the "fkey" field.
			if (iErrCode == 200 ){
				szFKEY = JSONObjecthelper.getString(o, "fkey");
				
			}
			else if (iErrCode != 403 ){
				// Any result other than 200 or 403 clears the cached share sid, so the next upload
				// logs in again first.
				ChatConfiguration.mShareFileServiceSid = "";
				if (bRetry)
					throw new HttpException("relogin shareServer fail:");
				throw new HttpException("createFile error:");
			}
			else{
				// session expired: log in again and retry once
				ChatConfiguration.mShareFileServiceSid = "";
				// The retry passes false, so a call logs in again and repeats the request at most
				// once.
				if (bRetry){
					loginShareFileService(ChatConfiguration.mUapSid);
					if (TextUtils.isEmpty(ChatConfiguration.mShareFileServiceSid)){
						throw new HttpException("relogin shareServer fail:no sid response from server");
					}
					szFKEY = createFile(fileName,size,false);
				}
				else
					throw new HttpException("relogin shareServer fail:");
			}
		} catch (Exception e) {
			// Every exception from the request, including those thrown above and by
			// loginShareFileService, ends here, so callers see null rather than an HttpException.
			e.printStackTrace();
		}

		return szFKEY;
  
	}
	
	/**
	 * Tells the share file service that the upload is complete.
	 * 
	 * @param fkey the file key returned by createFile
	 */
	public void uploadFileEnd(String fkey){
		String eSessionUrl = Configuration.getShareFileServiceUrl() + ENDURL;
		Map<String, String> c = new HashMap<String, String>();
		c.put("k", fkey);
		try {
			mOapHtppApi.postByMap(eSessionUrl, c).asString();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Uploads a file: creates it on the server, sends the content, then ends the upload.
	 * 
	 * @param fileName path of the local file
	 * @return the file key, or "" on failure
	 */
	public String uploadFile(String fileName,String uapSid) {
		String serverResponse = "";
		try {
			File audioFile = new File(fileName);
			long size = audioFile.length();
			
			// Log in only when no share sid is cached; an expired one is handled by the 403 path
			// in createFile.
			if (TextUtils.isEmpty(ChatConfiguration.mShareFileServiceSid))
				loginShareFileService(uapSid);
			
			String uplodid = uapSid;
			
			// 1: create the file on the server
			String fkey = createFile(fileName, size,true);
			if (TextUtils.isEmpty(fkey))
				return "";
			// 2: upload the content
			String url= Configuration.getShareFileServiceUrl() + UPDATEURL;
			// Create must run first: the update and end requests name the file only by the key it
			// returns.
			uploadFileUpdate(url, new File(fileName), fkey, uplodid);
			
			// 3: finish the upload
			uploadFileEnd(fkey);
			// The result is the key from createFile; "" is returned when it yields no key or an
			// IOException or HttpException reaches this method.
			serverResponse = fkey;
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} catch (HttpException e) {
			e.printStackTrace();
			return "";
		}
		return serverResponse;
	}
	/**
	 * On result 200 with a non-empty "sid", the sid is stored in ChatConfiguration, shared with
	 * every caller, and set on this helper. Any other outcome throws HttpException, including JSON
	 * parse errors.
	 */
	public boolean loginShareFileService(String uapSid) throws HttpException {
		String eSessionUrl = Configuration.getShareFileServiceUrl()+"check.php?s=" + uapSid;
		JSONObject jsonrsp = mOapHtppApi.get(eSessionUrl).asJSONObject();
		if (jsonrsp == null)
			throw new HttpException("loginShareFileService fail");
		try {
			int result = jsonrsp.getInt("result");
			if (result == 200){
				ChatConfiguration.mShareFileServiceSid = jsonrsp.getString("sid");
				if (TextUtils.isEmpty(ChatConfiguration.mShareFileServiceSid)){
					throw new HttpException("loginShareFileService fail:null sid");
				}
				else{
					mOapHtppApi.setSid(ChatConfiguration.mShareFileServiceSid);
					return true;
				}
			}
			else
				throw new HttpException("loginShareFileService fail:"+jsonrsp.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			throw new HttpException("loginShareFileService fail:" + e.getMessage());
		}

	}
	/**
	 * Sends the whole file content as a single multipart chunk.
	 * 
	 * @param actionUrl upload url
	 * @param file the file to send
	 * @param fkey the file key returned by createFile
	 * @throws IOException
	 */
	public String uploadFileUpdate(String actionUrl, File file,String fkey,String sid) throws IOException {  
		  
		  // A fresh random boundary per request keeps it from matching bytes inside the file.
		  String BOUNDARY = java.util.UUID.randomUUID().toString();  
		  String PREFIX = "--", LINEND = "\r\n";  
		  String MULTIPART_FROM_DATA = "multipart/form-data";  
		  HttpURLConnection conn;  
		  DataOutputStream outStream;
				  conn = (HttpURLConnection) ((new URL(actionUrl)).openConnection());

				  conn.setReadTimeout(10 * 1000);
				  conn.setDoInput(true);
				  conn.setDoOutput(true);
				  conn.setUseCaches(false); 
				  // The share service takes its session from the PHPSESSID cookie, so the share
				  // sid must already be set.
				  conn.setRequestProperty("Cookie", "PHPSESSID="+ChatConfiguration.mShareFileServiceSid);
				  conn.setRequestMethod("POST");
				  conn.setRequestProperty("connection", "keep-alive");  
				  conn.setRequestProperty("Charsert", "UTF-8");  
				  conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + ";boundary=" + BOUNDARY); 					  
				  Map<String, String> params = new HashMap<String, String>();
				  params.put("k",fkey);
				  // Inclusive byte range covering the whole file in one chunk: a 5000-byte file
				  // sends rs=0, re=4999.
				  params.put("rs","0");
				  params.put("re",""+(file.length()-1));
				  
				  StringBuilder sb = new StringBuilder();  
				  // HashMap iteration order is not fixed, so the order of the fields in the body
				  // can vary. Each part is boundary line, disposition header, blank line, value.
				  for (Map.Entry<String, String> entry : params.entrySet())  
				  {  
					  sb.append(PREFIX);  
					  sb.append(BOUNDARY);  
					  sb.append(LINEND);  
					  sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINEND);  
					  sb.append(LINEND);  
					  sb.append(entry.getValue()); 
					  sb.append(LINEND);  
				  }  
				  outStream = new DataOutputStream(conn.getOutputStream());  
				  outStream.write(sb.toString().getBytes());  
				 
				  if (file!=null) { 

					  StringBuilder part = new StringBuilder();  
					  part.append(PREFIX);  
					  part.append(BOUNDARY);  
					  part.append(LINEND);  
					  part.append("Content-Disposition: form-data; name=\"chunk\"; filename=\"" + 0 + "\"" + LINEND);  
					  part.append("Content-Type: " + "application/octet-stream" + LINEND);  
					  part.append(LINEND);
					  outStream.write(part.toString().getBytes());  
					  InputStream is = new FileInputStream(file);
					  try {
					  byte[] buffer = new byte[1024]; 
					  int len = 0;
					  StringBuffer s = new StringBuffer();
					  while((len = is.read(buffer))!=-1){ 
						  
						  outStream.write(buffer, 0, len); 
						  for(int wi=0;wi<len;wi++){
							  s.append(buffer[wi] +" ");
						  }
						  s.delete(0,s.length()-1);
					  } 
					  } finally {
					  is.close(); 
					  }
					  // CRLF ends the file part before the closing delimiter.
					  outStream.write(LINEND.getBytes());  
				  }  
  
				  // The closing delimiter is the boundary with "--" on both sides.
				  byte[] end_data = (PREFIX+BOUNDARY+PREFIX +LINEND).getBytes();  
				  outStream.write(end_data);  
				  outStream.flush();  
				  
				  // Reading the response code completes the request.
				  // HttpURLConnection.getInputStream throws IOException for error statuses.
				  String body = "";
				  try {
				  int res = conn.getResponseCode(); 
				  InputStream in = conn.getInputStream();
				    if (res == 200) { 
				        int ch; 
				        
				        StringBuilder sb2 = new StringBuilder(); 
				        while ((ch = in.read()) != -1) { 
				            sb2.append((char) ch); 
				        } 
				        body = sb2.toString();
				    }
				  } finally {
				  outStream.close();  
				  conn.disconnect();  
				  }
				  return body;
	} 	
}
