/*
 * Converts chat text between its wire form and what the app shows. On the send side,
 * packMsgConverToId turns bracketed smiley tips into "&<img>id<img>&" markers, and packMsg
 * replaces each marker with a U+FFFC placeholder and appends a "&<img>*257:position:id...<img>&"
 * image header. On the receive side, analyReceiveMessage splits the wire text on "&" into plain
 * text plus ImageMessage entries (type:position:url) stored on the ImsMessage. displayContent,
 * getNotifyMsgContent and getCopyTextContent then read that text and image list and re-insert
 * smiley markers, tips or picture labels at each stored position. Each position is an index into
 * the stored text, so every reader shifts later positions by what it has already inserted.
 */
package com.nd.android.u.chat.message;

import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.u.chat.utils.TextHelper;
import com.nd.android.u.helper.JSONObjecthelper;
import com.nd.android.u.helper.RegexUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyMessageHelper {
   /**
    * The opening and closing format markers are the same literal, so the closing one is found with
    * lastIndexOf.
    */
   private static final String FMGSTART = "<fmt>";
   private static final String FMTEND = "<fmt>";
   private final static String TAG ="AnalyMessageHelper";
   /**
    * Created eagerly and handed out by getInstance; the private constructor keeps this the only
    * instance.
    */
   private static AnalyMessageHelper instance = new AnalyMessageHelper();
   /**
    * Opening and closing image markers are also identical, so which is which depends only on
    * position.
    */
   private static final String IMGSTART = "<img>";
   private static final String IMGEND = "<img>";
   
   private AnalyMessageHelper()
   {
   }
   
   public static AnalyMessageHelper getInstance()
   {
       return instance;
   }
   
   
   /**
    * 接收消息解析
    * @param message
    */
   public  void  analyReceiveMessage( ImsMessage message)
   {
       // A null message or null data leaves the message untouched.
       if (message == null || message.getData() == null) {
			return;
		}
	   try {
		   	switch(message.getType())
		   	{
		   	// Types 0 and 200 carry "&"-separated segments: plain text, one "<img>...<img>"
		   	// segment and optionally one "<fmt>" segment.
		   	case 0:
		   	case 200: {// 解析纯文本
		   	    //解析文字、图片和字体样式
		   	    if(message.getData() != null){
		   	        message.setData(message.getData().replace('\r', '\n'));
		   	    }
				// For example, "hi&<img>*257:2:5<img>&" splits into "hi" and "<img>*257:2:5<img>",
				// because split drops the trailing empty piece.
				String[] msgArray = message.getData().split("&");
				String imgStr = null;
				String fontFormatStr = null;
				StringBuilder textBuff = new StringBuilder("");
				int length = 0;
				if (msgArray != null) {
					length = msgArray.length;
					// Walking backwards means the last image segment and the last format segment
					// are the ones kept, and text is prepended so it keeps its order.
					for (int i = length - 1; i >= 0; i--) {
						if (isImageStr(msgArray[i])&&imgStr == null) {
							imgStr = (msgArray[i]);
							// The segment needs both an opening and a closing "<img>"; with only
							// one, no images are taken from it.
							int imgStart = imgStr.indexOf(IMGSTART)+IMGSTART.length();
							int imgEnd = imgStr.lastIndexOf(IMGSTART);
							imgStr = imgEnd >= imgStart ? imgStr.substring(imgStart, imgEnd) : "";
						} else if(isFmtStr(msgArray[i])&&fontFormatStr == null){
							fontFormatStr =(msgArray[i]);
							fontFormatStr = fontFormatStr.substring(fontFormatStr.indexOf(FMGSTART)+FMGSTART.length(),fontFormatStr.lastIndexOf(FMTEND));
						}else{
							if(msgArray[i] != null){
								if (i == length) {
									textBuff.insert(0, msgArray[i]);
								} else if (i != 0) {
									// Re-adds the "&" that split removed between two pieces of
									// text, but not one that followed an image segment.
									if(isImageStr(msgArray[i-1])){
										textBuff.insert(0, msgArray[i]);
									}else{
										textBuff.insert(0, "&" + msgArray[i]);
									}
								} else {
									textBuff.insert(0, msgArray[i]);
								}									
							}
						}									
					}
				}
				message.setText(textBuff.toString());
				if (imgStr != null) {
					List<ImageMessage> imagemsgList = new ArrayList<ImageMessage>();
					// In the example the header "*257:2:5" splits into "" and "257:2:5", and the
					// empty piece is skipped below.
					String[] imgs = imgStr.split("\\*");
					for (String img : imgs) {
						if (img != null && !"".equals(img)) {
							ImageMessage imageMsg=compileImageMessage(img);
							if (imageMsg!=null&&imageMsg.getType()==257) {
								//handler emoji
								if (RegexUtils.isNumeric(imageMsg.getImgurl()) && Smileyhelper.getInstance().isContainSimleyId(Integer.valueOf(imageMsg.getImgurl()))) {
									imagemsgList.add(imageMsg);
								} else {
									imagemsgList.add(imageMsg);
								}
							} else {
								imagemsgList.add(imageMsg);
							}
						}
					}
					message.setImagemsgList(imagemsgList);
				}
				break;
	   		}
			// Type 100 is JSON, whose "body" becomes the text and whose "appid" is copied. If
			// parsing fails, the message is left as it was.
			case 100:{
				Log.d(TAG,message.getData());
				JSONObject jsons=analyMessageByJSON(message.getData());
				if (jsons!=null) {
					message.setText(JSONObjecthelper.getString(jsons, "body"));
					message.setAppid(JSONObjecthelper.getInt(jsons, "appid"));
				}
				break;
			   } 
			// Voice messages get a fixed label instead of parsed text.
			case 20480:
				message.setText("语音信息");
				break;
			default:
			    break;
		   	}
		} catch (Exception e) {
		} catch (Error e) {
		}
   }
   /**
    * 解析json
    * @param msg
    * @return
    */
	public static JSONObject analyMessageByJSON(String msg) {
		// Returns null for null, empty or unparsable input instead of throwing.
		JSONObject json = null;
		if (msg != null && !"".equals(msg)) {
			try {
				json = new JSONObject(msg);
			}catch (JSONException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				e.printStackTrace();
        }
		}
		return json;
	}
	
	/**
     * 用于显示内容
     * 
     * @param im
     *            消息
     */
    public SpannableString displayContent(ImsMessage im) {
        try {
        	// Only the last span built is returned. Each image slice overwrites spanable, and the
        	// tail built at the end overwrites it again.
        	SpannableString spanable=null;
        	int countIndex=0;
			int start=0;
			String data=im.getText();
            if (data!=null&&data.length()!=0) {
            	// Drops one trailing newline so it does not count toward the stored positions.
            	if (data.lastIndexOf("\n")==data.length()-1) {
					data=data.substring(0, data.length()-1);
				}
			}
            List<ImageMessage> imgMsglist= im.getImagemsgList();
            if (imgMsglist != null && imgMsglist.size() != 0) {
                for (ImageMessage imageMessage : imgMsglist) {
                    switch (imageMessage.getType()) {
                    // For picture types, the text up to the picture's position becomes a span and
                    // start moves past it. The text after it is handled after the loop.
                    case 256:
                    case 258:
                    case 259:
                        if (data != null && !data.equals("")) {
                            // countIndex is added because smiley markers inserted earlier have
                            // lengthened data beyond the indexes the positions were stored
                            // against.
                            int end = imageMessage.getPosition() + countIndex;
                            if (end <= data.length() && start < end) {
                                String content = data.substring(start, end);
                                start = end;
                                spanable = Smileyhelper.getInstance().getSpannableString(content);
                            } else {
                                // 越界时抛出异常
                                data.substring(start, end);
                                start = end;
                            }
                        }
                        break;
                    case 257:
                        // For the example, text "hi" and a smiley at position 2 give
                        // "hi&<img>5<img>&". countIndex grows by the marker's 13 characters even
                        // when the position is past the end and nothing is inserted.
                        String smilyStr = "&" + IMGSTART + imageMessage.getImgurl() + IMGEND + "&";
                        if (data == null || data.equals("")) {
                            data = smilyStr;
                        } else {
                            if (imageMessage.getPosition() + countIndex < data.length()) {
                                data = data.substring(0, imageMessage.getPosition() + countIndex) + smilyStr + data.substring(imageMessage.getPosition() + countIndex);
                            } else if (imageMessage.getPosition() + countIndex == data.length()) {
                                data = data.substring(0, imageMessage.getPosition() + countIndex) + smilyStr;
                            }
                        }
                        countIndex += smilyStr.length();
                        break;
                    default:
                        break;
                    }
                }
            }
            // Null text with no smileys throws NullPointerException here, so the method returns
            // null. Otherwise placeholders are stripped and the rest after start becomes the span.
            if (start != data.length()) {
                data = data.replace("\ufffc", "");
                spanable = Smileyhelper.getInstance().getSpannableString(data.substring(start));
            }
            return spanable;
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
        return null;
    }
    
    /**
     * 判断是否是图片字符串
     *
     * @param str
     * @return boolean
     */
    public  boolean isImageStr(String str) { 
    	// The pattern is compiled on every call and only tests whether the segment begins with the
    	// image marker.
    	Pattern pattern = Pattern.compile("^<img>"); 
    	Matcher matcher = pattern.matcher(str);
    	return matcher.find();
    }
    
    /**
     * 判断是否是字体样式
     *
     * @param str
     * @return boolean
     */
    public  boolean isFmtStr(String str) { 
    	// Matches "<fmt>" followed by four colon-terminated digit groups.
    	Pattern pattern = Pattern.compile("^\\<fmt>\\d+\\:\\d+\\:\\d+\\:\\d+\\:"); 
    	Matcher matcher = pattern.matcher(str);
    	return matcher.find();
    }
    
    /**
     * 解析发送图片类型
     * type:position:ImageUrl
     * @param imgContent
     * @return
     */
    public ImageMessage compileImageMessage(String imgContent){
    	// Null or empty input yields null rather than an ImageMessage.
    	if (TextHelper.isEmpty(imgContent)) {
			return null;
		}
    	
    	// Requires a three-digit type, a colon, a digit run and another colon, e.g.
    	// "256:3:pic.jpg" gives type 256, position 3, url "pic.jpg".
    	Pattern pattern = Pattern.compile("^\\d{3}\\:\\d+\\:"); 
    	Matcher matcher = pattern.matcher(imgContent);
    	if (!matcher.find()) {
			return null;
		}
    	ImageMessage imageMessage = new ImageMessage();
    	String[] strarray = imgContent.split("\\:");
    	// Only an exact three-part split fills the fields. A url containing ":" gives more parts,
    	// so the object is returned without these values set.
    	if (strarray != null && strarray.length == 3) {
			imageMessage.setType(Integer.valueOf(strarray[0]));
			imageMessage.setPosition(Integer.valueOf(strarray[1]));
			imageMessage.setImgurl(strarray[2]);
		}
    	return imageMessage;
    }
    
    /**
     * 解析字体格式
     * fontFormat  dwMask:dwEffects:dwPointSize:crTextColor:szFaceName
     * @param fontFormat 
     */
    public FontFormat compileFontFormat(String fontFormat){
    	if (TextHelper.isEmpty(fontFormat)) {
			return null;}
    	
    	// Requires four numeric fields and then word characters for the face name.
    	Pattern pattern = Pattern.compile("^\\d+\\:\\d+\\:\\d+\\:\\d+:\\w+"); 
    	Matcher matcher = pattern.matcher(fontFormat);
    	if (!matcher.find()) {
			return null;
		}
        String[] strarray = fontFormat.split("\\:");
        int count=strarray.length;
        FontFormat fontFormats =null;
        if (strarray != null && count > 0) {
        	fontFormats =new FontFormat();
        	// For example, "1:0:12:255:Arial" gives mask "1", effects "0", size 12, color 255 and
        	// face "Arial"; parts beyond the fifth are ignored.
        	for(int i = 0; i < count; i++){
        		switch(i){
        		case 0:
        			fontFormats.setDwMask(strarray[i]);
        			break;
        		case 1:
        			fontFormats.setDwEffects(strarray[i]);
        			break;
        		case 2:
        			// Digit runs too long for an int make Integer.valueOf throw, and nothing here
        			// catches it.
        			fontFormats.setDwPointSize(Integer.valueOf(strarray[i]));
        			break;
        		case 3:
        			fontFormats.setCrTextColor(Integer.valueOf(strarray[i]));
        			break;
        		case 4:
        			fontFormats.setSzFaceName(strarray[i]);
        			break;
        		}
        	}
		}
    	return fontFormats;
    }
    
    /**
     *将表情符转换为图片id
     * @param str
     * @return
     */
    public static String packMsgConverToId(String str){
    	 try {
        	 final String START="[";
             final String END="]";
         	// "hi[smile]!" splits into "hi" and "smile]!". If the tip's id is 5, the result is
         	// "hi&<img>5<img>&!".
         	String[] array = str.split("\\[");
         	if(array == null || array.length < 2){
         		return str;
         	}
         	int count=array.length;
         		StringBuffer subtext=new StringBuffer();
         		String lastStr=null;
         	StringBuffer strbuf = new StringBuffer();
         	for (int i = 0; i < count; i++) {
         		// The first piece is tested too, so text that starts with "abc]" is treated as a
         		// tip even without an opening bracket.
         		if(hasSmileyEnd(array[i])){//有表情结束符，说明是表情，否则就是文字
         			int lastEnd=array[i].indexOf(END);
             		String tip=array[i].substring(0, lastEnd);
             		
             		int value=Smileyhelper.getInstance().getSmileyId(tip);
             		// A tip with no smiley id (-1) is written back unchanged with its brackets.
             		if (value==-1) {
             			subtext.append(START+tip+END);
					}else{
						subtext.append("&"+IMGSTART+value+IMGEND+"&");
					}
             		
             		// Whatever follows the closing bracket is kept as ordinary text.
             		if (END.length()+lastEnd!=array[i].length()) {
             			lastStr=array[i].substring(END.length()+lastEnd);
             			subtext.append(lastStr);
					}
                     if (lastStr!=null&&!"".equals(lastStr))
                    	 lastStr="";
                   	 
                   	 strbuf.append(subtext);
                   	 subtext.delete(0, subtext.length());
         		}else{
         			if (i != 0) {
                         strbuf.append(START+array[i]);
                     } else {
                         strbuf.append(array[i]);
                     }
         		}
			}
         	
         	str=strbuf.toString();
		} catch (Exception e) {
			// Any failure, including null input, produces an empty string.
			str="";
		}
    	return str;
    }
    
    
    
    
    
    /**
     *判断是否是图片串
     *
     * @param str String
     * @return boolean
     */
    public static boolean hasSmileyEnd(String str) {
        // True when the piece starts with word characters immediately followed by "]".
        Pattern pattern = Pattern.compile("^\\w*\\]");
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }
    
    
    /**
     * 包装消息，并且记住格式存储
     * @param message  包含格式的字符串
     * @return msg
     */
    public String packMsg(String message){
    	// Any exception below leaves msg empty, so the caller receives "".
    	String msg="";
        try {
            boolean isFirst=true;
            StringBuffer newBuf=new StringBuffer();
            String str= packMsgConverToId(message);
            int lastlocation=-1;
        	// Continuing the example, "hi&<img>5<img>&!" splits into "hi" and "5<img>&!".
        	String[] array = str.split("&"+IMGSTART);
        	if(array == null || array.length < 2){
        		// With no smiley marker, the text is returned with only the font format string
        		// appended.
        		return str+FontFormat.getString();
        	}
        	int count=array.length;
        	int postion = 0;
        	
        	StringBuffer subtext=new StringBuffer();
            String lastStr=null;
        	StringBuffer strbuf = new StringBuffer();
        	for (int i = 0; i < count; i++) {
        		// A smiley piece contributes one U+FFFC placeholder plus any trailing text to
        		// strbuf, and its slot in array becomes an image-header entry.
        		if(hasImgEnd(array[i])){//以图片结束符开头，说明是表情，否则就是文字
        			int lastEnd=array[i].indexOf(IMGEND+"&");
        			subtext.append("\ufffc");
        			// postion counts characters of the rebuilt text. After adding the placeholder,
        			// postion-1 is its index: "hi" gives 2, then 3, so the entry records position
        			// 2.
        			postion+=subtext.length();
        			if ((IMGEND+"&").length()+lastEnd!=array[i].length()) {
        				lastStr=array[i].substring((IMGEND+"&").length()+lastEnd);
            			subtext.append(lastStr);
					}
        			
        			String value=array[i].substring(0, lastEnd);
        			if(isFirst){
        				// Only the first entry carries the "&<img>" opener, and later entries are
        				// joined with "*" inside the same header.
        				array[i]=("&"+IMGSTART+"*"+257+":"+(postion-1)+":"+Integer.valueOf(value));
        				lastlocation=i;
        				isFirst=false;
        			}else{
        				array[i]=("*"+257+":"+(postion-1)+":"+Integer.valueOf(value));
        				lastlocation=i;
        			}

                    
                    if (lastStr!=null&&!"".equals(lastStr)) {
                        // Adds the trailing text's length, since subtext holds the placeholder
                        // plus that text.
                        postion=postion+(subtext.length()-1);
                        lastStr="";
                    }
                   	 
                   	 strbuf.append(subtext);
                   	 subtext.delete(0, subtext.length());
        		}else{
        			if (i != 0) {
                        postion=postion+("&"+IMGSTART+array[i]).length();
                        strbuf.append("&"+IMGSTART+array[i]);
                        // Plain-text pieces move into strbuf with their "&<img>" prefix restored
                        // and are blanked in array, so only image entries remain there.
                        array[i]="";
                    } else {
                        postion+=array[i].length();
                    }
        		}
			}
          // The last entry closes the header with "<img>&".
          if (lastlocation!=-1) {
        	  array[lastlocation]+=IMGEND+"&";
		  }
	      array[0]+=strbuf.toString();
		 
			for (String text : array) {
				newBuf.append(text);
			}
	      msg=newBuf.toString()+FontFormat.getString();
		} catch (Exception e) {
        }
        return msg;
    }
    
    /**
     *判断是否是图片串
     *
     * @param str String
     * @return boolean
     */
    public boolean hasImgEnd(String str) {
        // True when the piece starts with digits followed by the closing image marker and "&".
        Pattern pattern = Pattern.compile("^\\d+"+IMGEND+"&");
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }
    
    /**
     * 得到消息通知显示内容
     *
     * @param im ImsMessage
     * @return String
     */
    public String getNotifyMsgContent(ImsMessage im){
        String notifyMsg;
        // Video, voice and type 200 get fixed labels, even though analyReceiveMessage parses type
        // 200 as text.
        if (im.getType() == 564) {
            notifyMsg = "[视频信息]";
        } else if (im.getType() == 20480) {
            notifyMsg = "[语音消息]";
        } else if (im.getType() == 200) {
            notifyMsg = "[购物消息]";
        } else {
        	try {
        	    
        	    String msg = im.getData();
        	    boolean has = false;
                if(!TextUtils.isEmpty(msg)){
                    // Share payloads are JSON after this prefix. Flag 1 or 2 returns a fixed
                    // label, and any other flag falls through to the normal text handling.
                    has = msg.startsWith("#99_share_info#");
                }
                if(has){//分享消息
                    msg = msg.substring("#99_share_info#".length());
                    // A JSON parse failure is a checked exception, caught by the last catch, so
                    // the result is an empty string.
                    JSONObject json = new JSONObject(msg);
                    int flag = 0;
                    if(json.has("flag")){
                        flag =json.getInt("flag");
                    }
                    switch (flag) {
                    case 1:
                        return "[购物消息]";
                    case 2:
                        return "[分享消息]";
                    default:
                        break;
                    }
                }
        	    
        		int countIndex=0;
    			int start=0;
    			String data=im.getText();
                if (data!=null&&data.length()!=0) {
                	if (data.lastIndexOf("\n")==data.length()-1) {
    					data=data.substring(0, data.length()-1);
    				}
    			}
    			
                List<ImageMessage> imgMsglist= im.getImagemsgList();
    			if (imgMsglist != null && imgMsglist.size() != 0) {
    				
    				for (ImageMessage imageMessage : imgMsglist) {
    					switch (imageMessage.getType()) {
    					case 257:
                            // Each smiley becomes its bracketed tip. A non-numeric image url
                            // throws NumberFormatException, which the catch turns into an empty
                            // result.
                            String content = getSmileyTip(Integer.valueOf(imageMessage.getImgurl()));
    						if (data == null || data.equals("")) {
    	    					data=content;
    	    				}else{
    	    					if(imageMessage.getPosition()+countIndex<data.length()){
    	    						data=data.substring(0,imageMessage.getPosition()+countIndex) + content + data.substring(imageMessage.getPosition() + countIndex);
    	    					}else if(imageMessage.getPosition()+countIndex==data.length()){
    	    						data=data.substring(0,imageMessage.getPosition()+countIndex)+content;
    	    					}
    	    				}
    	    				countIndex+= content.length();
    						break;
    					 case 256:
                         case 258:
                         case 259:
    	    				
    	    				// Picture types are shown as a fixed bracketed label inserted at their
    	    				// position.
    	    				String imgStr="[图片]";
    	    				if (data == null || data.equals("")) {
    	    					data=imgStr;
    	    				}else{
    	    					if(imageMessage.getPosition()+countIndex<data.length()){
    	    					    data=data.substring(0,imageMessage.getPosition()+countIndex)+imgStr+data.substring(imageMessage.getPosition()+countIndex);
    	    					}else if(imageMessage.getPosition()+countIndex==data.length()){
    	    					    data=data.substring(0,imageMessage.getPosition()+countIndex)+imgStr;
    	    					}
    	    				}
    	    				countIndex+=imgStr.length();
    						break;
    					default:
    						break;
    					}
    				}
    			}
    			
    			if (start!=data.length()) {
    			    data=data.replace("\ufffc", "");
    			}
    			notifyMsg = data;
			} catch (RuntimeException e) {
				e.printStackTrace();
				notifyMsg = "";
			} catch (Exception e) {
				notifyMsg = "";
			}
        }
        return notifyMsg;
    }
    
    public String getSmileyTip(int smileyId) {
        // If the smiley or its tip is missing, a generic label containing the id is returned, e.g.
        // id 7 gives the fallback ending "7]".
        Smiley smiley = Smileyhelper.getInstance().getSmiley(smileyId);
        if (smiley != null) {
            String tip = Smileyhelper.getInstance().getTip(smiley.getName());
            if(tip != null && !"".equals(tip)){
                return "[" + tip + "]";
            }
        }
        return "[表情" + smileyId + "]";
    }
    
    
    /**
     * 获取复制文本内容以及表情标识
     *
     * @param im ImsMessage
     * @return String
     */
    public String getCopyTextContent(ImsMessage im){
        String notifyMsg;
        // Like getNotifyMsgContent but without the type-200 and share handling.
        if (im.getType() == 564) {
            notifyMsg = "[视频信息]";
        } else if (im.getType() == 20480) {
            notifyMsg = "[语音消息]";
        } else {
            try {
                int countIndex=0;
                int start=0;
                String data=im.getText();
                if (data!=null&&data.length()!=0) {
                    if (data.lastIndexOf("\n")==data.length()-1) {
                        data=data.substring(0, data.length()-1);
                    }
                }
                
                List<ImageMessage> imgMsglist= im.getImagemsgList();
                if (imgMsglist != null && imgMsglist.size() != 0) {
                    
                    for (ImageMessage imageMessage : imgMsglist) {
                        switch (imageMessage.getType()) {
                        // Only smileys are expanded to tips. Pictures add nothing and their
                        // placeholders are stripped below.
                        case 257:
                            String content = getSmileyTip(Integer.valueOf(imageMessage.getImgurl()));
                            if (data == null || data.equals("")) {
                                data=content;
                            }else{
                                if(imageMessage.getPosition()+countIndex<data.length()){
                                    data=data.substring(0,imageMessage.getPosition()+countIndex) + content + data.substring(imageMessage.getPosition() + countIndex);
                                }else if(imageMessage.getPosition()+countIndex==data.length()){
                                    data=data.substring(0,imageMessage.getPosition()+countIndex)+content;
                                }
                            }
                            countIndex+= content.length();
                            break;
                        default:
                            break;
                        }
                    }
                }
                
                if (start!=data.length()) {
                    // replaceAll treats its argument as a regex, but U+FFFC has no special
                    // meaning, so this behaves like replace.
                    data=data.replaceAll("\ufffc", "");
                }
                notifyMsg = data;
            } catch (RuntimeException e) {
                e.printStackTrace();
                notifyMsg = "";
            } catch (Exception e) {
                notifyMsg = "";
            }
        }
        return notifyMsg;
    }

}
