/*
 * Routes GET and POST calls either to the real HTTP client or to canned debug replies, chosen by
 * URL from a table loaded from the debug-http.xml asset. loadDatas must run first to fill the
 * static map; until then every call goes straight to the network. A URL entry with a release
 * attribute still makes the real request, but may pass the body text through a static
 * String-to-String method named in formator. An entry without a release attribute answers from
 * regex-matched param texts. PUT and DELETE always bypass the table, and a static session id
 * shared by all instances is handed to the client for requests that reach it.
 */
package com.nd.android.u.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class HttpCom {
    /**
     * Entry for one debug URL, in one of two modes. The release constructor leaves patterns null,
     * so getData returns null. The fake-data constructor leaves releaseUrl null, which callers use
     * to pick the canned reply path.
     */
    private static class FakeData {
        private String datas[] = null;
        private String patterns[] = null;
        
        private String releaseUrl = null;
        private Method formator = null;
        
        public FakeData(String release, String method) {
            releaseUrl = release;
            // method is a fully qualified "package.Class.method" string split at its last dot. The
            // target must be a public method taking one String, and it is later invoked with no
            // receiver, so it has to be static. A lookup failure is only printed, which leaves
            // formator null and the raw response is returned.
            int mid = method == null ? -1 : method.lastIndexOf('.');
            if(mid >= 0) {
                try {
                    Class<?> clazz = Class.forName(method.substring(0, mid));
                    formator = clazz.getMethod(method.substring(mid+1), String.class);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
        }
        
        /**
         * datas[i] is the reply for patterns[i]; both arrays come from the same param elements and
         * have equal length.
         */
        public FakeData(String ds[], String ps[]) {
            datas = ds;
            patterns = ps;
        }
        
        public String getData(String params) {
            String data = null;
            if (null == patterns) {
                return null;
            }
            // The first match wins, and the whole params string must match because Pattern.matches
            // anchors both ends: the pattern id=\d+ matches "id=7" but not "id=7&x=1". No match
            // gives null, which MyResponse turns into an empty body.
            for (int i=0; i<patterns.length; ++i) {
                if (Pattern.matches(patterns[i], params)) {
                    return datas[i];
                }
            }
            Log.w("debug-http", "unmatch  params:" + params);
            return data;
        }
        
        public String getReleaseUrl() {
            return releaseUrl;
        }
        
        public Method getFormator() {
            return formator;
        }
    };
    
    private static HttpCom instance = new HttpCom();
    /**
     * Keyed by the debug attribute of each url element; shared by all instances and filled only by
     * loadDatas.
     */
    private static Map<String, FakeData> datas = new HashMap<String, FakeData>();
    // session id
    protected static String sid = null;

    /**
     * Per-instance client, given the static sid through setSid before each request that is not
     * answered from the table.
     */
    protected HttpBaseClient httpclient = new HttpClient();
    
    private static String getNodeAttr(Node node, String name) {
        Node item = node.getAttributes().getNamedItem(name);
        if (item == null) {
            return null;
        }
        return item.getNodeValue();
    }

    @SuppressLint("NewApi")
    public static void loadDatas(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open("debug-http.xml");
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(in);
            Element rootElement = doc.getDocumentElement();
            // getElementsByTagName searches all descendants, so nested url elements are collected
            // too. A repeated debug value overwrites the earlier entry.
            NodeList urls = rootElement.getElementsByTagName("url");
            for (int i = 0; i < urls.getLength(); i++) {
                Node node = urls.item(i);
                String formator;
                String debugUrl = getNodeAttr(node, "debug");
                String releaseUrl = getNodeAttr(node, "release");
                formator = getNodeAttr(node, "formator");
                
                // With no release attribute, the entry is fake data: each child param element
                // supplies a regex attribute, and its text is the reply.
                if (null == releaseUrl) {
                    Element elem = (Element) node;
                    NodeList urldatas = elem.getElementsByTagName("param");
                    String fakeDatas[] = new String[urldatas.getLength()];
                    String patterns[] = new String[urldatas.getLength()];
                    for (int j = 0; j < urldatas.getLength(); j++) {
                        patterns[j] = getNodeAttr(urldatas.item(j), "regex");
                        fakeDatas[j] = ((Element)urldatas.item(j)).getTextContent();
                    }
                    datas.put(debugUrl, new FakeData(fakeDatas, patterns));
                    
                } else {
                    datas.put(debugUrl, new FakeData(releaseUrl, formator));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Response holding fixed text and built with no HttpResponse. asString ignores the requested
     * encoding and returns the text, and null text becomes an empty string.
     */
    public static class MyResponse extends Response {
        private String dataStr = "";
        public MyResponse(String text) {
            super(null);
            dataStr = text == null ? "" : text;
        }
        
        @Override
        public String asString() throws ResponseException {
            return dataStr;
        }
        @Override
        public String asString(String encode) throws ResponseException {
            return dataStr;
        }
    }
    
    /**
     * The table is keyed by the full URL as given, query string included. With a release entry,
     * the real request still goes to url itself rather than to releaseUrl, and it goes without
     * setSid or formatUrl.
     */
    public Response post(String url, JSONObject json)  throws HttpAuthException, HttpServerException, HttpException {
        Response res;
        FakeData fData = datas.get(url);
        if(fData != null) {
            String releaseUrl = fData.getReleaseUrl();
            if (releaseUrl != null) {
                res = httpclient.httpRequest(url, json, "POST");
                Method formator = fData.getFormator();
                if(formator != null) {
                    try {
                        // formator is called statically on the body text. Any reflection failure,
                        // including an exception thrown inside the method, replaces the reply with
                        // an empty body.
                        String formatted = (String)formator.invoke(null, res.asString());
                        res = new MyResponse(formatted);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        res = new MyResponse("");
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        res = new MyResponse("");
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                        res = new MyResponse("");
                    }
                }
            } else {
                // Fake replies match against the JSON body's text, so the patterns for POST
                // entries are written against that serialised JSON.
                res = new MyResponse(fData.getData(json.toString()));
            }
        } else {
            httpclient.setSid(sid);
            res = httpclient.httpRequest(url, json, "POST");
        }
        return res;
    }

    public Response get(String url) throws HttpAuthException, HttpServerException, HttpException {
        Response res;
        String baseurl = url;
        String param = "";
        int pos = url.indexOf('?');
        if(pos >= 0) {
            baseurl = url.substring(0,pos);
            param = url.substring(pos+1);
        }
        FakeData fData = datas.get(baseurl);
        if(fData != null) {
            String releaseUrl = fData.getReleaseUrl();
            if (releaseUrl != null) {
                res = httpclient.httpRequest(formatUrl(url), null, "GET");
                Method formator = fData.getFormator();
                if(formator != null) {
                    try {
                        String formatted = (String)formator.invoke(null, res.asString());
                        res = new MyResponse(formatted);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        res = new MyResponse("");
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        res = new MyResponse("");
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                        res = new MyResponse("");
                    }
                }
            } else {
                res = new MyResponse(fData.getData(param));
            }
        } else {
            httpclient.setSid(sid);
            res = httpclient.httpRequest(formatUrl(url), null, "GET");
        }
        return res;
    }

    public Response put(String url, JSONObject json)  throws HttpAuthException, HttpServerException, HttpException {
        Response res;
        httpclient.setSid(sid);
        res = httpclient.httpRequest(formatUrl(url), json, "PUT");
        return res;
    }
    
    public Response delete(String url)  throws HttpAuthException, HttpServerException, HttpException {
        Response res;
        httpclient.setSid(sid);
        res = httpclient.httpRequest(formatUrl(url), null, "DELETE");
        return res;
    }
    
    /**
     * Sets the static id used by every HttpCom instance from the next request on.
     */
    public static void setSessionId(String sessionId) {
        sid = sessionId;
    }
    
    public static String getSessionId(){
        return sid;
    }
    
    protected String formatUrl(String url) {
        String urltemp = url;
        if (sid != null && !"".equals(sid) && url != null) {
            if (url.contains("sid") || url.contains(sid)) {
            } else {
                if (url.contains("?")) {
                    urltemp = urltemp + "&sid=" + sid;
                } else {
                    urltemp = urltemp + "?sid=" + sid;
                }
            }
        }
        return urltemp;
    }
    
}
