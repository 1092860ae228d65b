/*
 * A reusable title bar that inflates a layout with a back button, a go button, a third button and
 * two title texts, the large one used by setupFullBar and the other by the remaining modes. Each
 * show method hides or shows some of these views, sets their texts, backgrounds and listeners, and
 * stores the activity. The back button gets the shared backClickListener only when a non-null
 * activity is passed; otherwise its earlier listener stays. Settings a mode does not touch, such
 * as back-button text or icon, carry over from earlier calls, so calling modes in sequence can mix
 * their looks.
 */
package com.nd.android.chat.ui.widge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.u.chat.R;

/*
 * 封装的标题栏控件
 */
public class TitleBar extends LinearLayout {
    private Context context;
    /**
     * 标题布局
     */
    private RelativeLayout titleLayout;
    /**
     * 返回上一级Activity按钮
     */
    private Button backButton;
    /**
     * 上方标题
     */
    private TextView titleText;
    /**
     * 中间大标题
     */
    private TextView titleText2;
    /**
     * 前往下一级Activity按钮
     */
    private Button goButton;

    private Button thirdButton;

    /**
     * Set by every show method, even to null.
     */
    Activity activity = null;

    boolean backToLogin = false;



    public TitleBar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * 加载界面
     */
    private void initViews() {
        // Inflated into this LinearLayout itself, so the lookups below find its children.
        View.inflate(context, R.layout.title_bar_layout, this);
        setOrientation(HORIZONTAL);
        titleLayout = (RelativeLayout) findViewById(R.id.rlTitle);
        backButton = (Button) findViewById(R.id.backBtn);
        goButton = (Button) findViewById(R.id.goToBtn);
        thirdButton = (Button) findViewById(R.id.thirdBtn);
        titleText = (TextView) findViewById(R.id.titleTxt);
        titleText2 = (TextView) findViewById(R.id.titleTxt2);
    }

    /**
     * Full bar: background resources for the layout, back button and both extra buttons, with the
     * large title in white. The back text is cleared so only its background shows.
     */
    public void setupFullBar(Activity activity, int layoutResId, int backBtnRes, String title,
                int thirImage, int goImage, OnClickListener thirdListener, OnClickListener goListener){
        this.activity = activity;
        titleLayout.setBackgroundResource(layoutResId);
        backButton.setBackgroundResource(backBtnRes);
        backButton.setText("");

        thirdButton.setVisibility(View.VISIBLE);
        thirdButton.setBackgroundResource(thirImage);
        thirdButton.setOnClickListener(thirdListener);

        goButton.setVisibility(View.VISIBLE);
        goButton.setBackgroundResource(goImage);
        goButton.setOnClickListener(goListener);
        titleText.setVisibility(View.GONE);
        titleText2.setVisibility(View.VISIBLE);

        titleText2.setText(title);
        titleText2.setTextColor(Color.parseColor("#FFFFFF"));

        if(activity != null){
            backButton.setOnClickListener(backClickListener);
        }
    }

    /**
     * 单标题
     * @param activity 当前rousource的Activity对象
     */
    public void showTitle(Activity activity, String title) {
        // Hides both extra buttons but leaves the back button's text, icon and visibility as
        // earlier calls set them.
        thirdButton.setVisibility(View.GONE);
        goButton.setVisibility(View.GONE);
        titleText2.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
        this.activity = activity;
        if(activity != null){
            backButton.setOnClickListener(backClickListener);
        }
    }

    /**
     * 单标题加图标
     * @param activity 当前rousource的Activity对象
     * @param leftImage 标题左边的图标
     */
    public void showTitleWithIcon(Activity activity, String title, int leftImage) {
        // Sets the same views and listener as showTitle.
        thirdButton.setVisibility(View.GONE);
        goButton.setVisibility(View.GONE);
        titleText2.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);

        this.activity = activity;
        if(activity != null){
            backButton.setOnClickListener(backClickListener);
        }
    }

    public void showBackAndTitle(Activity activity, String backtitle, String title){
        // Like showTitle, plus text on the back button.
        thirdButton.setVisibility(View.GONE);
        goButton.setVisibility(View.GONE);
        titleText2.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);

        backButton.setText(backtitle);
        titleText.setText(title);


        this.activity = activity;
        if(activity != null){
            backButton.setOnClickListener(backClickListener);
        }
    }

    /**
     * 两个按钮，一个标题
     * @param activity 当前rousource的Activity对象
     * @param goLister 和前往按钮相应的监听器
     * @param thirdImg 第三个按钮的图标路径
     */
    public void showTwoButtons(Activity activity, String backTitle, String title, int goRes, int thirdImg, OnClickListener goLister, OnClickListener thirdLisenter) {
        // The third and go buttons are both made visible here.
        thirdButton.setVisibility(View.VISIBLE);
        thirdButton.setBackgroundResource(thirdImg);
        thirdButton.setOnClickListener(thirdLisenter);

        titleText2.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        goButton.setVisibility(View.VISIBLE);
        goButton.setOnClickListener(goLister);
        // The go button is styled here by a background resource and its text is not set, so any
        // earlier go text stays.
        goButton.setBackgroundResource(goRes);
        backButton.setText(backTitle);
        titleText.setText(title);

        this.activity = activity;
        if(activity != null){
            backButton.setOnClickListener(backClickListener);
        }
    }

    /**
     * 显示前往按钮的图标
     * @param activity 当前rousource的Activity对象
     * @param iconRes 图标id
     * @param onClickLitener 前往按钮的监听器
     */
    public void showGoIconButton(Activity activity,String title, String goButtonText,int iconRes, OnClickListener onClickLitener) {
        // The go button shows goButtonText as text, and the back button is forced visible.
        thirdButton.setVisibility(View.GONE);
        goButton.setVisibility(View.VISIBLE);
        goButton.setText(goButtonText);
        goButton.setOnClickListener(onClickLitener);
        titleText2.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        titleText.setText(title);

        this.activity = activity;
        if(activity != null){
            backButton.setOnClickListener(backClickListener);
        }
    }

    /**
     * 按钮和主标题
     * @param activity 当前rousource的Activity对象
     * @param goButtonText 前往按钮的文字
     * @param onClickListener 前往按钮的监听器
     */
    public void showGoTextButton(Activity activity,String title, String goButtonText, OnClickListener onClickListener) {
        // Sets go text and listener only; the back button's text, icon and visibility stay as they
        // were.
        thirdButton.setVisibility(View.GONE);
        goButton.setVisibility(View.VISIBLE);
        titleText2.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        goButton.setOnClickListener(onClickListener);
        goButton.setText(goButtonText);
        titleText.setText(title);

        this.activity = activity;
        if(activity != null){
            backButton.setOnClickListener(backClickListener);
        }
    }

    /**
     * 前后按钮
     * @param activity 当前rousource的Activity对象
     * @param backButtonText 返回按钮旁边的文字
     * @param title 大标题
     * @param goButtonText 前往按钮的文字
     * @param onClickListener 前往按钮的监听器
     */
    public void showBackGoButtons(Activity activity, String backButtonText, String title, String goButtonText, OnClickListener onClickListener) {
        // The mode that several aliases below lead to: back text, title and go text, with the
        // third button hidden.
        thirdButton.setVisibility(View.GONE);
        goButton.setVisibility(View.VISIBLE);
        titleText2.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        backButton.setText(backButtonText);
        goButton.setText(goButtonText);
        goButton.setOnClickListener(onClickListener);
        titleText.setText(title);

        this.activity = activity;
        if(activity != null){
            backButton.setOnClickListener(backClickListener);
        }
    }

    /**
     * 显示返回按钮的图标
     * @param activity 当前rousource的Activity对象
     * @param iconRes 返回按钮的图标id
     * @param onClickLitener 前往按钮的监听器
     */
    public void showBackIconButton(Activity activity,String back, String title, String goButtonText,int iconRes, OnClickListener onClickLitener) {
        thirdButton.setVisibility(View.GONE);
        goButton.setVisibility(View.VISIBLE);
        // The go button shows goButtonText as text. The icon goes to the left of the back text at the
        // drawable's own size.
        goButton.setText(goButtonText);
        goButton.setOnClickListener(onClickLitener);
        titleText2.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        backButton.setText(back);
        // No other method here removes this drawable, so later modes keep it.
        backButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(iconRes), null, null, null);
        titleText.setText(title);
        this.activity = activity;
        if(activity != null){
            backButton.setOnClickListener(backClickListener);
        }
    }


    public void setTitleText(String text){
        // Sets both title views so the visible one updates whichever mode is active.
        titleText.setText(text);
        titleText2.setText(text);
    }

    /**
     * 显示前往按钮的图标
     * @param activity 当前rousource的Activity对象
     * @param iconRes 图标id
     * @param onClickListenerListener 前往按钮的监听器
     */
    public void showBackIconBar(Activity activity,String back, String title, int iconRes, OnClickListener onClickListenerListener) {
        // Never sets the go button's visibility, so it shows only if an earlier call or the layout
        // made it visible.
        thirdButton.setVisibility(View.GONE);
        titleText2.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        goButton.setOnClickListener(onClickListenerListener);
        goButton.setBackgroundResource(iconRes);

        backButton.setText(back);
        titleText.setText(title);

        this.activity = activity;
        if(activity != null){
            backButton.setOnClickListener(backClickListener);
        }
    }



    /**
     * Callers' other names for the bars above: showTitleWithButton and setup are
     * showBackGoButtons, the four-argument showBackGoButtons is showGoTextButton and the
     * three-argument showBackIconBar is showBackAndTitle.
     */
    public void showTitleWithButton(Activity activity, String backButtonText, String title, String goButtonText, OnClickListener onClickListener) {
        showBackGoButtons(activity, backButtonText, title, goButtonText, onClickListener);
    }

    public void setup(Activity activity, String backButtonText, String title, String goButtonText, OnClickListener onClickListener) {
        showBackGoButtons(activity, backButtonText, title, goButtonText, onClickListener);
    }

    public void showBackGoButtons(Activity activity, String title, String goButtonText, OnClickListener onClickListener) {
        showGoTextButton(activity, title, goButtonText, onClickListener);
    }

    public void showBackIconBar(Activity activity, String back, String title) {
        showBackAndTitle(activity, back, title);
    }

    /**
     * Replaces the back listener only until the next show call with a non-null activity, which
     * puts backClickListener back.
     */
    public void setBackOnclickListener(OnClickListener onClick){
        backButton.setOnClickListener(onClick);
    }

    /**
     * A field initializer, so it runs before the constructor bodies call initViews and is ready
     * for every show method although declared last.
     */
    private OnClickListener backClickListener = new TitleBarBackListener(this);

    public void setBackToLogin(boolean backToLogin){
        this.backToLogin = backToLogin;
    }
}
