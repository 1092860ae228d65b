/*
 * Runs the landscape entry screen for the 3D DIY feature, with a slide-in panel and a menu that
 * share a touch strip. Each onStart decides whether a saved design exists, through a "diycontinue"
 * preference or a diy.s file in the DIY directory. It then sets the texts and strip background and
 * loads the saved C3DEnterParam from that file. The start button resumes that parameter when it is
 * present, otherwise it opens the fixed guid in DIY mode. Other entries open landscape single-room
 * creation or SchemeLandActivity, or finish the screen.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.u.chat.image.ChatFileCache;
import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.C3D.C3DJumpUtils;
import com.nd.tq.home.R;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.util.PreferenceUtils;

import java.io.File;

/**
 * 体验真实案例
 */
public class ExperienceCaseActivity extends BaseActivity implements View.OnClickListener {
    protected boolean panelOpen;
    private LinearLayout touchArea;
    private LinearLayout panelLayout;
    private LinearLayout menuLayout;

    int touchDownY;

    /**
     * Recomputed on every onStart. It picks the strip drawables, the texts and whether the start
     * button resumes.
     */
    private boolean hasSavedDesign;
    /**
     * Loaded from diy.s only when hasSavedDesign is true. The resume branch also requires it to be
     * non-null.
     */
    private C3DEnterParam enterParam;
    /**
     * The model id that startDiyHome always opens.
     */
    private final String guid = "F563851CE1315FF67AEF6372CA384E8B";

    private void slideInPanel(View v) {
        menuLayout.setVisibility(View.GONE);
        panelLayout.setVisibility(View.VISIBLE);
        // The view moves from one full height of itself below its place up to its place (y from 1
        // to 0) over 300 ms.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,
                0f);
        anim.setDuration(300);
        anim.setAnimationListener(new PanelAnimationListener(this));
        v.startAnimation(anim);
    }

    private void initViews() {
        touchArea = (LinearLayout) findViewById(R.id.iv_share);
        // The touch listener gets this activity.
        touchArea.setOnTouchListener(new ExperienceScrollTouchListener(this));
        panelLayout = (LinearLayout) findViewById(R.id.share_scroll);
        menuLayout = (LinearLayout) findViewById(R.id.ll_scroll_control);
    }

    private void bindClickListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_start_diy_btn).setOnClickListener(this);
        findViewById(R.id.ll_start_diy_menu).setOnClickListener(this);
        findViewById(R.id.ll_upload_shap).setOnClickListener(this);
        findViewById(R.id.ll_create_single).setOnClickListener(this);
        findViewById(R.id.ll_start_diy).setOnClickListener(this);
    }

    private void startDiyHome() {
        // Each call builds a fresh parameter set in DIY mode for the fixed guid. The calling class
        // and orientation 1 are passed as extras, as in the resume branch of onClick.
        Intent intent = new Intent(activity, C3DHomeShowActivity.class);
        intent.putExtra("GUID", guid);

        C3DEnterParam param = new C3DEnterParam();
        intent.putExtra("ACTIVITY", ExperienceCaseActivity.class);
        intent.putExtra("ORIENTATION", 1);

        param.type = "et.m.muse";
        param.guid = guid;
        param.isDiyMode = true;
        param.modelType = "house";

        intent.putExtra("enterdata", param);
        activity.startActivity(intent);
    }

    protected void togglePanel(boolean open) {
        // Opening hides the menu and slides the panel in. Closing swaps them back at once with no
        // animation. On both paths the strip drawable reflects hasSavedDesign, and the back icon
        // changes with the state.
        if (open) {
            slideInPanel(panelLayout);
            if (hasSavedDesign) {
                touchArea.setBackgroundResource(R.drawable.arrow_right_bg_selected);
            } else {
                touchArea.setBackgroundResource(R.drawable.arrow_right_bg_disabled);
            }
            ((ImageView) findViewById(R.id.iv_back)).setImageResource(R.drawable.arrow_left);

        } else {
            panelLayout.setVisibility(View.GONE);
            menuLayout.setVisibility(View.VISIBLE);
            if (hasSavedDesign) {
                touchArea.setBackgroundResource(R.drawable.arrow_left_bg_selected);
            } else {
                touchArea.setBackgroundResource(R.drawable.arrow_left_bg_disabled);
            }
            ((ImageView) findViewById(R.id.iv_back)).setImageResource(R.drawable.icon_dairy_return1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            finish();
            break;
        case R.id.ll_start_diy_menu:
            // The panel opens only when it is not already visible, so repeated taps do not restart
            // the animation.
            if (panelLayout.getVisibility() != View.VISIBLE) {
                togglePanel(true);
            }
            break;
        case R.id.ll_upload_shap:
            startActivity( new Intent(this, SchemeLandActivity.class) );
            break;
        case R.id.ll_create_single:
            Analytics.logAction("12200019000", "");
            startActivity( new Intent(this, CreateSingeRoomActivity1.class).putExtra("isLandscape", true));
            break;
        case R.id.ll_start_diy:
            startDiyHome();
            break;
        case R.id.ll_start_diy_btn:
            // Resuming needs both a saved design and a loaded parameter; otherwise a fresh DIY
            // session starts. isContinue carries the flag to the 3D screen.
            if (hasSavedDesign && enterParam != null) {
                Intent intent = new Intent(activity, C3DHomeShowActivity.class);
                intent.putExtra("GUID", enterParam.guid);
                intent.putExtra("ACTIVITY", ExperienceCaseActivity.class);
                intent.putExtra("ORIENTATION", 1);
                intent.putExtra("enterdata", enterParam);
                intent.putExtra("isContinue", hasSavedDesign);
                activity.startActivity(intent);
            } else {
                startDiyHome();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setContentView(R.layout.experience_case_activity);

        initViews();
        bindClickListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The saved-design path is the DIY directory with "diy.s" appended.
        String diyFile = ChatFileCache.getInstance().getDiyDir() + "diy.s";

        File file = new File(diyFile);
        // No saved design is assumed only when the preference is false and the file is missing.
        // Example: preference true with no file still counts as saved, and shows the resume entry.
        if (!PreferenceUtils.getBoolean(activity, "diycontinue", false) && !file.exists()) {
            hasSavedDesign = false;
            ((TextView) findViewById(R.id.tips)).setText(R.string.no_saved_design_title);
            ((TextView) findViewById(R.id.desc)).setText(R.string.no_saved_design_desc);
            ((TextView) findViewById(R.id.btn_start_diy_name)).setText(R.string.no_saved_design_diy);
            findViewById(R.id.ll_start_diy).setVisibility(View.GONE);
        } else {
            hasSavedDesign = true;
            ((TextView) findViewById(R.id.tips)).setText(R.string.has_saved_design_title);
            ((TextView) findViewById(R.id.desc)).setText(R.string.has_saved_design_desc);
            ((TextView) findViewById(R.id.btn_start_diy_name)).setText(R.string.has_saved_design_diy);
            findViewById(R.id.ll_start_diy).setVisibility(View.VISIBLE);
        }

        if (hasSavedDesign) {
            touchArea.setBackgroundResource(R.drawable.arrow_left_bg_selected);
        } else {
            touchArea.setBackgroundResource(R.drawable.arrow_left_bg_disabled);
        }

        // The parameter is reloaded on every start, so returning from the 3D screen picks up a
        // design saved there.
        if (hasSavedDesign) {
            String readParamFromBin = diyFile;
            enterParam = C3DJumpUtils.getLocalParam(readParamFromBin);
        }
    }
}
