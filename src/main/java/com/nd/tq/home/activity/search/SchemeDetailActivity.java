/*
 * Shows one scheme in detail: title, description, a cover image with a 3D badge, the author's
 * avatar and nickname, and the post time, plus a menu of save, collect, QR, 3D and upload actions.
 * onCreate reads the launch extras and relabels actions for a utm type. initViews then sets up the
 * title bar and menu for the entry path and starts loading: LoadSchemeThread when no Scheme extra
 * was given, otherwise SchemeLoadThread3 plus, for QR entries, the favorite check. bindScheme
 * renders whatever scheme holds, and runs again when onActivityResult or onNewIntent replaces it.
 * Offline actions report through ApiResponse.sendMessage to mainHandler; online ones show the one
 * reused loading dialog and then start a thread or an async SchemeManager call answering on
 * mainHandler.
 */
package com.nd.tq.home.activity.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.R;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.im.image.ImageViewLoader;
import com.nd.tq.home.util.ImageDisplayOptions;
import com.nd.tq.home.util.NetworkUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SchemeDetailActivity extends BaseActivity {
    //Header
    private TitleBar titleBar;

    /**
     * Shown in landscape and hidden in portrait or by the Back key.
     */
    RelativeLayout overlayLayout;
    Goods goods;

    List floorData;

    int position;
    /**
     * Stays null when no Scheme extra is passed, which makes initViews load through
     * LoadSchemeThread.
     */
    SchemeBean scheme = null;
    String schemeGuid;
    /**
     * Value 1 switches the menu to the favorite layout and marks a passed-in scheme as favorited;
     * it is 0 when the FROM extra is missing.
     */
    int fromType = 0;
    Context context;
    /**
     * Set after initViews to the opposite of the SAVE extra.
     */
    boolean canSave = false;
    /**
     * Position in SchemeManager.getSchemes() that is read again after request 1001 returns.
     */
    int index = 0;
    boolean isSave = false;
    private LoadingDialog loadingDialog;

    //Scheme detail UI
    private LinearLayout photoContainer;
    private TextView titleView;
    private TextView descView;
    private TextView nicknameView;
    private TextView timeView;
    private ImageView avatarView;
    LinearLayout bottomBar;
    RelativeLayout popupLayout;

    /**
     * It is -1 when UTH_TYPE is absent. Any other value gives a plain back title, relabels the QR
     * action and hides the 3D and upload actions.
     */
    int utmType;

    boolean fromQR = false;
    String scanUrl;
    boolean isCollected = false;
 
    Handler detailHandler = new SchemeDetailC3DHandler(this);
    
    private View.OnClickListener clickListener = new SchemeDetailClickListener(this);  

    Handler refreshHandler = new C3DLaunchHandler(this);
    
    /**
     * Receives sendResultMessage output, offline messages from ApiResponse.sendMessage, and
     * results of the async SchemeManager calls.
     */
    @SuppressLint("HandlerLeak") 
    Handler mainHandler = new SchemeDetailMessageHandler(this);

    @SuppressLint("SimpleDateFormat") 
    String formatTime(long time) {
        // Zero gives an empty string; any other value is formatted as month-day hour:minute.
        if (0l == time) {

            return "";
        }

        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
    }

    /**
     * Carries only CODE, with no error field, and goes to mainHandler.
     */
    final void sendResultMessage(int tag, int code) {
        Message msg = new Message();

        msg.what = tag;

        Bundle data = new Bundle();
        data.putInt("CODE", code);
        msg.setData(data);

        mainHandler.sendMessage(msg);
    }

    /**
     * The caller shows the loading dialog first, as initViews does.
     */
    void fetchScheme(SchemeBean tempscheme) {
        Thread loadThread = new SchemeLoadThread3(this, tempscheme);

        loadThread.start();
    }
    
    /**
     * Send request to add comment.
     */
    final void submitComment(String comment) {
        // Offline results use tag 5. Online, the comment is sent as given, newlines included, and
        // scheme must be non-null.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ApiResponse.sendMessage(5, 20000, mainHandler);
        } else {
            showLoading();

            SchemeManager.getInstance().addSchemeAsync(scheme.getGuid(), comment, 5, mainHandler);
        }
    }

    /**
     * Bind data.
     */
    @SuppressLint("SimpleDateFormat") 
    final void bindScheme() {
        // Does nothing while scheme is null, so the call at the end of initViews shows nothing
        // until a load supplies a scheme.
        if (scheme != null) {
            // The favorite button is wired only for QR or fromType 1 entries, the same cases in
            // which initViews makes it visible.
            if (fromQR||fromType == 1) {
                if (scheme.isFav()) {
                    ((ImageView)findViewById(R.id.btn_favorite)).setImageResource(R.drawable.favorite_enabled);
                } else {
                    ((ImageView)findViewById(R.id.btn_favorite)).setImageResource(R.drawable.favorite_disabled);
                }
                findViewById(R.id.btn_favorite).setOnClickListener(new FavoriteClickListener(this));
            }

            titleBar.setTitleText(scheme.getTitle());

            titleView.setText(scheme.getTitle());
            descView.setText(scheme.getDesc());

            View photoView = LayoutInflater.from(this).inflate(R.layout.animation_layout, null);
            // The container is cleared on every bind, so repeated calls leave exactly one inflated
            // photo view.
            photoContainer.removeAllViews();
            photoContainer.addView(photoView);
            ImageView animationView = (ImageView)photoView.findViewById(R.id.animation_cover);
            ImageView threed = (ImageView)photoView.findViewById(R.id.display_3d);
            // The badge is hidden by default and shown only when getIs_3d() returns exactly 1.
            threed.setVisibility(View.GONE);

            if(scheme.getIs_3d()==1){
                threed.setVisibility(View.VISIBLE);
            }
            photoContainer.setOnClickListener(new PhotoGalleryClickListener(this));
            overlayLayout.setOnClickListener(new PhotoGalleryHideListener(this));
            // A null or empty cover URL falls back to the bg1 drawable.
            if (!TextUtils.isEmpty(scheme.getCover())) {
                DisplayImageOptions options = ImageDisplayOptions.getOptions();
                ImageLoader.getInstance().displayImage(scheme.getCover(), animationView, options);
            } else {
                animationView.setImageResource(R.drawable.bg1);
            }

            nicknameView.setText(scheme.getNickname());
            ImageViewLoader.display(avatarView, scheme.getUid());

            // Addtime is read as seconds; the 1000L factor forces long arithmetic, so 90 becomes
            // 90000 ms without int overflow. Any exception leaves the time text unchanged.
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                String sb = sdf.format(new Date( scheme.getAddtime() * 1000L));
                timeView.setText(sb);
            } catch (Exception e) {

            }
        }
    }

    /**
     * One dialog instance is kept per activity. If it already exists, it is dismissed and shown
     * again rather than rebuilt.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog=new LoadingDialog(this);
        } else {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
    }

    /**
     * Keeps the instance so showLoading can reuse it.
     */
    final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    
    private void loadDetail() {
        showLoading();

        Thread loadThread = new LoadSchemeThread(this);

        loadThread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001) {
            // Index comes from the Index extra and must be inside the manager's list, or get
            // throws. resultCode is ignored.
            scheme = (SchemeBean) SchemeManager.getInstance().getSchemes().get(index);
            bindScheme();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Any other orientation value leaves the overlay as it was.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //Landscape mode
            overlayLayout.setVisibility(View.VISIBLE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //Portrait mode
            overlayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Offline results use tag 8, which removeFromMyScheme also uses. Online, it starts the same
     * thread class that loadFavStatus uses, after showing the dialog.
     */
    final void addToMyScheme() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ApiResponse.sendMessage(8, 20000, mainHandler);
        } else {
            showLoading();
            Thread loadSchemeThread = new SchemeFavoriteCheckThread(this);

            loadSchemeThread.start();
        }
    } 

    /**
     * Online, it starts SchemeDetailImageThread after showing the dialog.
     */
    final void removeFromMyScheme() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ApiResponse.sendMessage(8, 20000, mainHandler);
        } else {
            showLoading();
            Thread loadSchemeThread = new SchemeDetailImageThread(this);
            loadSchemeThread.start();
        }
    }
    
    final void collectScheme() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ApiResponse.sendMessage(4, 20000, mainHandler);
        } else {

            showLoading();
            SchemeManager.getInstance().checkSchemeAsync(scheme, 4, mainHandler);
        }
    }

    /**
     * Skipped when scheme is null, and it shows no loading dialog.
     */
    final void loadFavStatus() {
        if (scheme != null) {
            Thread loadThread = new SchemeFavoriteCheckThread(this);
            loadThread.start();
        }
    }
    
    protected void initViews() {
        //Header
        titleBar = (TitleBar)findViewById(R.id.titlebar);
        photoContainer = (LinearLayout)findViewById(R.id.photo_container);

        // A missing utm type (-1) gets a back icon plus an edit button handled by
        // PanelToggleClickListener.
        if(utmType != -1){
            titleBar.showTitleWithIcon(this, "", R.drawable.back);
        }else{
            titleBar.showBackIconButton(this, "", "", "编辑", R.drawable.back, new PanelToggleClickListener(this));
        }

        titleView = (TextView)findViewById(R.id.scheme_title);
        descView = (TextView)findViewById(R.id.scheme_desc);
        nicknameView = (TextView)findViewById(R.id.nickname);
        avatarView = (ImageView)findViewById(R.id.portrait_image);
        timeView = (TextView)findViewById(R.id.post_time);
        popupLayout = (RelativeLayout)findViewById(R.id.scheme_menu);

        bottomBar = (LinearLayout)findViewById(R.id.bottom_bar);

        overlayLayout = (RelativeLayout)findViewById(R.id.over_lay);

        TextView qrView = (TextView)findViewById(R.id.get_qr_view);
        qrView.setOnClickListener(clickListener);
        
        TextView Apply3D = (TextView)findViewById(R.id.apply_3d);
        Apply3D.setOnClickListener(clickListener);
        TextView Down3dCL = (TextView)findViewById(R.id.down_3d);
        Down3dCL.setOnClickListener(clickListener);
        
        TextView upload = (TextView)findViewById(R.id.upload_view);
        upload.setOnClickListener(clickListener);

        //Menu items
        ((TextView)findViewById(R.id.sava_scheme_mine)).setOnClickListener(clickListener);
        ((TextView)findViewById(R.id.sava_scheme)).setOnClickListener(clickListener);
        ((TextView)findViewById(R.id.collect_scheme)).setOnClickListener(clickListener);
        ((TextView)findViewById(R.id.goto_post)).setOnClickListener(clickListener);

        // fromType is checked before fromQR, so an entry with both takes this branch. The
        // sava_scheme label is set here and then hidden right after.
        if (fromType == 1) {
            ((TextView)findViewById(R.id.sava_scheme_mine)).setText("保存到我的方案");
            ((TextView)findViewById(R.id.sava_scheme)).setText("取消收藏");
            findViewById(R.id.sava_scheme).setVisibility(View.GONE);
            findViewById(R.id.collect_scheme_line).setVisibility(View.GONE);
            findViewById(R.id.collect_scheme_line1).setVisibility(View.GONE);
            findViewById(R.id.collect_scheme).setVisibility(View.GONE);
            findViewById(R.id.btn_favorite).setVisibility(View.VISIBLE);
            // scheme is null when loading by thread, so the favorite flag only marks a passed-in
            // scheme.
            if (scheme != null) {
                scheme.setFav(true);
            }
        } else if (fromQR) {
            ((TextView)findViewById(R.id.sava_scheme_mine)).setText("保存到我的方案");
            findViewById(R.id.sava_scheme).setVisibility(View.GONE);
            findViewById(R.id.collect_scheme_line).setVisibility(View.GONE);
            findViewById(R.id.collect_scheme_line1).setVisibility(View.GONE);
            findViewById(R.id.collect_scheme).setVisibility(View.GONE);
            findViewById(R.id.btn_favorite).setVisibility(View.VISIBLE);
        }
        
        // A null scheme means a full load. Otherwise the dialog opens and the given scheme is
        // refreshed, with a favorite check added for QR entries.
        if (scheme == null) {
            loadDetail();
        } else {
            showLoading();
            fetchScheme(scheme);

            if (fromQR) {
                loadFavStatus();
            }
        }
        
        // Binding right away lets a passed-in scheme show before the threads finish.
        bindScheme();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    setContentView(R.layout.scheme_detail_layout);
        context = this;

        // These extras are read before initViews, which depends on utmType, fromType, fromQR and
        // scheme.
        schemeGuid = getIntent().getStringExtra("GUID");
        isSave = getIntent().getBooleanExtra("SAVE",false);

        goods = (Goods) getIntent().getSerializableExtra("Data");
        floorData = (List) getIntent().getSerializableExtra("FloorData");
        utmType = getIntent().getIntExtra("UTH_TYPE",-1);
        position = getIntent().getIntExtra("Position",0);

        scheme = (SchemeBean) getIntent().getSerializableExtra("Scheme");

        fromType = getIntent().getIntExtra("FROM", 0);
        index = getIntent().getIntExtra("Index", 0);
        fromQR = getIntent().getBooleanExtra("fromQR", false);

        // scanUrl is read only for QR entries and stays null otherwise.
        if(fromQR){
            scanUrl = getIntent().getStringExtra("scanUrl");
        }

        // These lookups work here because setContentView has already run.
        if (utmType != -1){
            ((TextView)findViewById(R.id.get_qr_view)).setText("放入我家"); 
            ((TextView)findViewById(R.id.apply_3d)).setVisibility(View.GONE);
            ((TextView)findViewById(R.id.down_3d)).setVisibility(View.GONE);
            ((TextView)findViewById(R.id.upload_view)).setVisibility(View.GONE);
        }

        initViews();
        // Assigned after initViews, so canSave is still false while initViews runs; it ends up
        // equal to !isSave.
        canSave=!getIntent().getBooleanExtra("SAVE",false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the overlay first, then the popup, each taking one press without reaching
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) { 
            if (overlayLayout.getVisibility() == View.VISIBLE) {
                overlayLayout.setVisibility(View.GONE);

                return false;
            } else if (popupLayout.getVisibility() == View.VISIBLE) {
                popupLayout.setVisibility(View.GONE);

                return false; 
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent is not called, so getIntent() still returns the launch intent. scheme changes
        // only when a C3DEnterParam extra is present.
        C3DEnterParam param = (C3DEnterParam)intent.getSerializableExtra("C3DEnterParam");
        if (param != null) {
            scheme = param.getScheme();
            bindScheme();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is hidden on every pause, and the same instance stays for reuse.
        hideLoading();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // initChatSdk runs on every stop.
        HomeApplication.initChatSdk();
    }
}
