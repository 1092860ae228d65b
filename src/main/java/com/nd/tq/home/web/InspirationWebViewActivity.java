/*
 * Shows an inspiration page with a comment bar under a pull-to-refresh WebView. onCreate reads the
 * URL, TYPE and TITLE extras and parses the URL. It copies id and guid into static fields, fills
 * an InspirationBean, wires the client and bridge, sets the session cookie and chooses the initial
 * focus. It then loads params.toString(), starts InspirationLoadThread and creates the loading
 * dialog. Handlers split the work: webHandler serves the web client, scriptHandler the bridge,
 * resultHandler sendCodeMessage and loadingHandler showLoadingAndSend.
 */
package com.nd.tq.home.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.android.net.http.ApiClient;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.activity.search.MainActivity;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.im.codec.UrlParams;
import com.nd.tq.home.pulltorefresh.PullToRefreshWebView;

public class InspirationWebViewActivity extends BaseActivity {
    protected Context context;
    WebView webView;
    private WebViewClient webViewClient;
    String url;
    private int viewMode;
    private String title;
    private LoadingDialog loadingDialog;
    RelativeLayout commentBar = null;
    
    boolean needsRefresh = false;
    String commentText = "";
    
    EditText commentInput;
    TextView actionView;
    
    /**
     * These are static, so every instance shares them, and each onCreate overwrites them with the
     * id and guid of the URL it opens.
     */
    public static String itemId;
    public static String itemGuid;
    static private boolean initialized = false;
    int lastCode;
    InspirationBean bean;
    
    static public boolean autoPlay = false;
    
    private Handler webHandler = new InspirationRefreshHandler(this);
    
    /**
     * When C3DHomeShowActivity.bInit is false, the loading dialog is shown and code reaches
     * loadingHandler 1000 ms later. Otherwise it is posted at once. loadingDialog is created at
     * the end of onCreate, so this must not run earlier.
     */
    void showLoadingAndSend(final int code) {
    	if (!C3DHomeShowActivity.bInit) {
			loadingDialog.show();
			loadingHandler.sendEmptyMessageDelayed(code, 1000);
		} else {
			loadingHandler.sendEmptyMessage(code);
		}
    }
    
    /**
     * The code travels in the data Bundle under "CODE", apart from what. For example, what 2 with
     * code 5 arrives as msg.what 2 and getInt("CODE") 5.
     */
    void sendCodeMessage(int what, int code) {
		Message msg = new Message();
		msg.what = what;
		
		Bundle data = new Bundle();
		data.putInt("CODE", code);
		msg.setData(data);
		resultHandler.sendMessage(msg);
    }
    
    /**
     * Starts a StatusCheckThread for the page and image URLs, so the check runs off the UI thread.
     */
    private void startWorker(String url, String imgurl) {
		   StatusCheckThread worker = new StatusCheckThread(this, url, imgurl);
		   worker.start();
    }
    
    Handler scriptHandler = new RefreshHandler(this);
    
    @SuppressLint("SetJavaScriptEnabled")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	
        setContentView(R.layout.simple_web_layout_ex);
        this.context = this;
        
        commentBar = (RelativeLayout)findViewById(R.id.commentBar);
        actionView = (TextView)findViewById(R.id.actionView);
        actionView.setOnClickListener(new SubmitClickListener(this));
        
        commentInput = (EditText) findViewById(R.id.commentInput);

        // getExtras() must be non-null, so the launching intent needs extras. TYPE becomes
        // viewMode and reads as 0 when it is absent.
        this.url = getIntent().getExtras().getString("URL");
        this.viewMode = getIntent().getExtras().getInt("TYPE");
        this.title = getIntent().getExtras().getString("TITLE");
        UrlParams params = new UrlParams();
        params.parse(url);
        
        params.get("title");
        
        itemId = params.get("id");
        itemGuid = params.get("guid");
        
        // The bean mirrors the desc, id and img URL parameters. onPause reads it to decide whether
        // to cancel the loading dialog.
        bean = new InspirationBean();
        bean.setDescription(params.get("desc"));
		bean.setId(params.get("id"));
		bean.setCover(params.get("img"));

        PullToRefreshWebView ptrwv = (PullToRefreshWebView)findViewById(R.id.webView);
        ptrwv.f();
        this.webView = (WebView) ptrwv.getRefreshableView();
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUserAgentString("99home_android");
        
        //根据类型调整布局
        switch(this.viewMode)
        {
        // TYPE 2 disables pull-to-refresh, saves form data and sets AlertChromeClient. Any other
        // TYPE only stops form-data saving.
        case 2:
        	ptrwv.setPullToRefreshEnabled(false);
        	webSettings.setSaveFormData(true);
        	webView.setWebChromeClient(new AlertChromeClient(context));
        	break;
        default:
        	webSettings.setSaveFormData(false);
        	break;
        }
        
        if (true) {
        	this.webViewClient = new InspirationWebViewClient(this, this);
            if (webViewClient instanceof BaseWebClient) {
	            BaseWebClient client = (BaseWebClient) webViewClient;
	            client.setHandler(webHandler);
	            client.setShowLoading(true);
	            client.setRefreshView(ptrwv);
	            JsBridge bridge = WebBridgeFactory.createBridge(viewMode, webView, client);
	            bridge.setC3Handler(scriptHandler);
	            // Registered before loadUrl so the first page can already call the bridge as
	            // "Android".
	            webView.addJavascriptInterface(bridge, "Android");
            }
        }
        
        this.webView.setWebViewClient(this.webViewClient);
        this.webView.setScrollBarStyle(33554432);
        
        CookieSyncManager.createInstance(this).sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The session id is attached to url as a PHPSESSID cookie before the page loads.
        cookieManager.setCookie(url, "PHPSESSID=" + ApiClient.getSessionId());
        CookieSyncManager.getInstance().sync();
        
        // A comment parameter moves focus to the input, e.g. "&comment=1" focuses commentInput.
        // With no comment parameter, focus is -1 and the WebView gets it.
        int focus = (params.containsKey("comment") ? params.getInt("comment", -1) : -1); 
        if (focus == -1) {
        	this.webView.requestFocus();
        } else {
        	commentInput.setFocusable(true);
        	commentInput.setFocusableInTouchMode(true);
        	commentInput.requestFocus();
        }
        
        this.webView.loadUrl(params.toString());
        
        
        // The loader thread starts before loadingDialog is assigned and runs alongside the rest of
        // onCreate.
        loadDataInBackground();
        loadingDialog = new LoadingDialog(this);
      	loadingDialog.setCancelable(true);
        
        
    }
    
    /**
     * Receives the messages built by sendCodeMessage.
     */
    Handler resultHandler = new InspirationMessageHandler(this);
    
    /**
     * Receives the codes from showLoadingAndSend, either at once or after the 1000 ms delay.
     */
    Handler loadingHandler = new C3DEnterHandler(this);
    
    @Override
	protected void onPause() {
		super.onPause();
		// Only 3D items cancel the loading dialog when the screen leaves the foreground.
		if (bean != null && bean.isIs3d()) {
			loadingDialog.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (bean != null) {
			bean.isIs3d();
		}
	}


	private TextWatcher commentWatcher = new CommentTextWatcher(this);
	
    /**
     * If the parent is a MainActivity, the parent handles back. Otherwise this screen finishes.
     */
    protected void exitToMain() {
        Activity parent = this.getParent();
        if(parent instanceof MainActivity) {
        	MainActivity home = (MainActivity)parent;
        	home.onBackPressed();
        } else {
        	this.finish();
        }
	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  
    	boolean ret = false;
    	
	  	if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	  		// On the first history entry or the error page, back leaves through exitToMain.
	  		// Otherwise it goes back one page.
	  		if (this.webView.canGoBack() && !this.webView.getUrl().equals("file:///android_asset/error.html")) {
	  			this.webView.goBack();
	  		} else {
	  			exitToMain();
	  		}
	  		ret = true;
	  	}
	  	
		return ret;	
	}
	
	
	final void loadDataInBackground() {
		InspirationLoadThread load = new InspirationLoadThread(this);
		load.start();
		
	}
	

}
