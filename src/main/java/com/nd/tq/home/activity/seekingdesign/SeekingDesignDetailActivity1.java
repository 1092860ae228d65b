/*
 * Detail screen for one design request: it takes a RequireSchemeBean from the intent and fills
 * status, house, requirement and owner fields, collapsible sections and two photo grids from it.
 * When the request has status 59 or 69 and a share guid, it starts a background load of the shared
 * scheme, and showScheme fills the scheme card once scheme is set. onClick routes taps to option,
 * share, call, chat and confirm dialogs, to refresh, submit and confirm threads, and to a delayed
 * handler for 3D viewing. Listener, handler and thread helpers are built with this activity, which
 * exposes package-visible members such as scheme, optionDialog and the bind and submit methods.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.android.u.chat.ChatLauncher;
import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.activity.search.SchemeGoodsListActivity1;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.RequireSchemeBean;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.util.ImageDisplayOptions;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.codec.DialogFactory;
import com.nd.tq.home.im.image.ImageViewLoader;
import com.nd.tq.home.share.ShareType;
import com.nd.tq.home.share.ShareUtils;
import com.nd.tq.home.view.im.InnerScrollView;
import com.nd.tq.home.view.im.MultiGridView;
import com.nd.tq.home.widget.adapter.PhotoGridAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SeekingDesignDetailActivity1 extends BaseActivity implements View.OnClickListener {

    private Dialog        callDialog;

    private final int     limit      = 3;
    /**
     * Flipped by each tap on the decoration-requirement text; true resets the inner view's
     * overscroll, false scrolls back to the tapped text.
     */
    private boolean       expanded   = false;
    /**
     * Set from the intent in onCreate and read by most click cases, so those cases assume it is
     * non-null.
     */
    public RequireSchemeBean requireScheme;

    /**
     * Adapters for house photos and shared-image URLs; bindScheme creates both anew each time it
     * runs with a request.
     */
    PhotoGridAdapter imageAdapter, shareUrlAdapter;
    private ScrollView     scrollView;
    private InnerScrollView innerScrollView;
    Dialog       optionDialog;
    /**
     * Holds the loaded design scheme; showScheme, submitScheme and the goods, 3D and share buttons
     * all read it.
     */
    SchemeBean   scheme;

    /**
     * Receives the add-scheme outcome from submitScheme, both the async call's result and the
     * offline message.
     */
    private Handler resultHandler = new CopyResultHandler(this);
    /**
     * Receives message 1, posted 300 ms after the 3D button shows its progress dialog.
     */
    private Handler delayHandler = new ViewInC3DHandler(this);

    /**
     * Zero means no time and yields an empty string; other values format as two-digit month and
     * day, then 24-hour hours and minutes.
     */
    private String formatTime(long timeMillis) {
        if (0 == timeMillis) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(new Date(timeMillis));
    }

    /**
     * Maps the request's status code onto the status icon, text, colour and visible sections, then
     * fills every detail field and sets up the grids. A null request leaves everything except the
     * hidden reason untouched; codes not listed keep the layout's default status views.
     */
    void bindScheme(RequireSchemeBean data) {
        // The failure reason is hidden first so that only status 21 shows it again.
        TextView v = (TextView) findViewById(R.id.desc_reason);
        v.setVisibility(View.GONE);
        if (data != null) {
            // Cases 39, 61 and 69 show part2 without rollback, 59 shows part2 with rollback, 19
            // and 21 show the evaluate layout instead, and 28 hides both; 19, 21 and 28 leave
            // rollback as it was.
            switch (data.getStatus()) {
                case 39:
                    ((ImageView) findViewById(R.id.status_iv)).setImageResource(R.drawable.folder16);
                    ((TextView) findViewById(R.id.status_tv)).setText("任务已被设计师接受");
                    ((TextView) findViewById(R.id.status_tv)).setTextColor(0xff606060);
                    findViewById(R.id.layout_evaluate1).setVisibility(View.GONE);
                    findViewById(R.id.part2).setVisibility(View.VISIBLE);
                    findViewById(R.id.rollback).setVisibility(View.GONE);
                    break;
                case 19:
                    ((ImageView) findViewById(R.id.status_iv)).setImageResource(R.drawable.folder13);
                    ((TextView) findViewById(R.id.status_tv)).setText("任务待审核");
                    ((TextView) findViewById(R.id.status_tv)).setTextColor(0xff606060);
                    findViewById(R.id.layout_evaluate1).setVisibility(View.VISIBLE);
                    findViewById(R.id.part2).setVisibility(View.GONE);
                    break;
                case 28:
                    ((ImageView) findViewById(R.id.status_iv)).setImageResource(R.drawable.folder4);
                    ((TextView) findViewById(R.id.status_tv)).setText("正在分配设计师");
                    ((TextView) findViewById(R.id.status_tv)).setTextColor(0xff606060);
                    findViewById(R.id.layout_evaluate1).setVisibility(View.GONE);
                    findViewById(R.id.part2).setVisibility(View.GONE);
                    break;
                // Only this status uses the orange-red colour and reveals the failure reason after
                // a label.
                case 21:
                    ((ImageView) findViewById(R.id.status_iv)).setImageResource(R.drawable.folder11);
                    ((TextView) findViewById(R.id.status_tv)).setText("任务未通过平台审核");
                    ((TextView) findViewById(R.id.status_tv)).setTextColor(0xffff4300);
                    findViewById(R.id.layout_evaluate1).setVisibility(View.VISIBLE);
                    findViewById(R.id.part2).setVisibility(View.GONE);

                    v = (TextView) findViewById(R.id.desc_reason);
                    v.setVisibility(View.VISIBLE);
                    v.setText("原因：" + data.getFailedReason());

                    break;
                case 59:
                    ((ImageView) findViewById(R.id.status_iv)).setImageResource(R.drawable.folder5);
                    ((TextView) findViewById(R.id.status_tv)).setText("请确认设计方案");
                    ((TextView) findViewById(R.id.status_tv)).setTextColor(0xff606060);
                    findViewById(R.id.layout_evaluate1).setVisibility(View.GONE);
                    findViewById(R.id.part2).setVisibility(View.VISIBLE);
                    findViewById(R.id.rollback).setVisibility(View.VISIBLE);
                    break;
                case 61:
                    ((ImageView) findViewById(R.id.status_iv)).setImageResource(R.drawable.folder18);
                    ((TextView) findViewById(R.id.status_tv)).setText("设计师修改中");
                    ((TextView) findViewById(R.id.status_tv)).setTextColor(0xff606060);
                    findViewById(R.id.layout_evaluate1).setVisibility(View.GONE);
                    findViewById(R.id.part2).setVisibility(View.VISIBLE);
                    findViewById(R.id.rollback).setVisibility(View.GONE);
                    break;
                // The completed status is the only one shown in green.
                case 69:
                    ((ImageView) findViewById(R.id.status_iv)).setImageResource(R.drawable.folder7);
                    ((TextView) findViewById(R.id.status_tv)).setText("任务已完成");
                    ((TextView) findViewById(R.id.status_tv)).setTextColor(0xff7acc51);
                    findViewById(R.id.layout_evaluate1).setVisibility(View.GONE);
                    findViewById(R.id.part2).setVisibility(View.VISIBLE);
                    findViewById(R.id.rollback).setVisibility(View.GONE);
                    break;
            }
            // House fields are filled only when a home shape exists; a shape with 3 rooms, 2
            // parlours and 1 toilet reads 3室2厅1卫.
            if (data.getHomeShape() != null) {
                ((TextView) findViewById(R.id.tv_loupan)).setText(data.getHomeShape().getLoupan()); // 楼盘
                ((TextView) findViewById(R.id.tv_layout)).setText(data.getHomeShape().getRoom() + "室" + data.getHomeShape().getParlour() + "厅"
                        + data.getHomeShape().getToilet() + "卫"); // 户型
                ((TextView) findViewById(R.id.tv_area)).setText(data.getHomeShape().getArea() + "㎡"); // 面积
            }

            ((TextView)findViewById(R.id.tv_decoration_style)).setText(data.getStyle());
            ((TextView)findViewById(R.id.tv_number_of_people)).setText(data.getNumOfPeople());
            ((TextView)findViewById(R.id.tv_budget)).setText(data.getBudget()+getString(R.string.currency));
            ((TextView)findViewById(R.id.tv_decorate_requirement)).setText(data.getDecorateRequire());
            ((TextView)findViewById(R.id.tv_house_direction)).setText(data.getDirection());
            ((TextView)findViewById(R.id.tv_use_of_house)).setText(data.getUse());
            ((TextView)findViewById(R.id.tv_service_provided)).setText(data.getDecorateType());

            ((TextView)findViewById(R.id.tv_decorate_requirement)).setOnClickListener(this);

            // Links the inner house scroll view to the outer page scroll view through its
            // parentScrollView field.
            scrollView = (ScrollView) findViewById(R.id.scroll_view);
            innerScrollView = (InnerScrollView)findViewById(R.id.house);
            innerScrollView.parentScrollView = scrollView;

            ((TextView) findViewById(R.id.uname_tv)).setText(data.getUserName()); // 姓名
            ((TextView) findViewById(R.id.job_tv)).setText(data.getJob()); // 职业
            // A zero or negative annual income leaves the field blank rather than showing 0 with
            // the currency.
            if (data.getAnnualIncome() <= 0) {
                ((TextView) findViewById(R.id.month_income_tv)).setText(null);
            } else {
                ((TextView) findViewById(R.id.month_income_tv)).setText(data.getAnnualIncome() + getString(R.string.currency)); // 年收入
            }
            ((TextView) findViewById(R.id.phone_tv)).setText(data.getTel() + ""); // 手机号
            ((TextView) findViewById(R.id.education_tv)).setText(data.getEducation()); // 学历

            // These section headers expand and collapse their panels in onClick.
            findViewById(R.id.sourceMaterial).setOnClickListener(this);
            findViewById(R.id.houseImages).setOnClickListener(this);
            findViewById(R.id.uploadMaterial).setOnClickListener(this);

            // Both grids use three columns and a transparent selector; house-photo taps go to
            // AddPhotoClickListener, shared-image taps to AddItemClickListener.
            MultiGridView houseImagesGv = (MultiGridView) findViewById(R.id.house_images_gv);
            imageAdapter = new PhotoGridAdapter(this, false);
            imageAdapter.setColumnCount(3);
            imageAdapter.setPhotos(data.getImages());
            houseImagesGv.setAdapter(imageAdapter);
            houseImagesGv.setSelector(new ColorDrawable(0));
            houseImagesGv.setOnItemClickListener(new AddPhotoClickListener(this));

            MultiGridView sharedImages = (MultiGridView) findViewById(R.id.shared_image_gv);
            shareUrlAdapter = new PhotoGridAdapter(this, false);
            shareUrlAdapter.setColumnCount(3);
            shareUrlAdapter.setPhotos(data.getShareUrls());
            sharedImages.setAdapter(shareUrlAdapter);
            sharedImages.setSelector(new ColorDrawable(0));
            sharedImages.setOnItemClickListener(new AddItemClickListener(this));

        }
    }

    /**
     * Shows the progress dialog, then hands the reason and the calling dialog to ModifyThread on a
     * new thread.
     */
    final void submitReason(String reason, Dialog dialog) {
        activity.showProgressDialog();
        new ModifyThread(this, reason, dialog).start();
    }

    /**
     * An empty or null guid returns at once, so no progress dialog is opened without a load behind
     * it.
     */
    private void loadShareScheme(String shareGuid) {
        if (!TextUtils.isEmpty(shareGuid)) {
            activity.showProgressDialog();
            new LoadSchemeDetailThread(this, shareGuid).start();
        }
    }

    /**
     * Offline, sends a message built from 5 and 20000 to the same handler the async call reports
     * to, so both paths end in CopyResultHandler. Online, it adds the current scheme under the
     * given title, so scheme must be loaded first.
     */
    final void submitScheme(String title) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ApiResponse.sendMessage(5, 20000, resultHandler);
        } else {
            showProgressDialog();
            SchemeManager.getInstance().addSchemeAsync(scheme.getGuid(), title, 5, resultHandler);
        }
    }

    /**
     * 拨打设计师电话确认框
     */
    private void showCallConfirm(String tel) {
        // requestWindowFeature is called before show, as Android requires; the custom content is
        // set after show, and the title and divider are hidden so only the call prompt and number
        // remain.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.show();
        dialog.getWindow().setFormat(1);
        dialog.getWindow().setContentView(R.layout.dialog_call_confirm);
        dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
        dialog.findViewById(R.id.dialog_divider).setVisibility(View.GONE);
        TextView messageTv = (TextView) dialog.findViewById(R.id.dialog_message);
        messageTv.setText("呼叫\n" + tel);
        messageTv.setTextColor(0xff888888);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) messageTv.getLayoutParams();
        // 70 px margins above and below pad the single message line.
        lp.topMargin = 70;
        lp.bottomMargin = 70;
        messageTv.setLayoutParams(lp);
        // OK goes to CallPhoneClickListener with the dialog and number; cancel goes to
        // AlertDismissListener with the dialog.
        dialog.findViewById(R.id.dialog_ok).setOnClickListener(new CallPhoneClickListener(this, dialog, tel));
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new AlertDismissListener(this, dialog));
    }

    /**
     * Shows progress and starts LoadSchemeThread2 on a new thread.
     */
    final void loadScheme() {
        showProgressDialog();
        new LoadSchemeThread2(this).start();
    }

    /**
     * Does nothing until scheme is set; otherwise it shows the scheme card and wires the goods, 3D
     * and share buttons, which all read scheme.
     */
    final void showScheme() {
        if (scheme != null) {
            findViewById(R.id.scheme_layout).setVisibility(View.VISIBLE);
            ImageView coverIv = (ImageView) findViewById(R.id.scheme_cover_iv);
            coverIv.setOnClickListener(new OpenSchemeDetailListener(this));
            // With no cover URL the bundled default cover is used; otherwise ImageSizeListener
            // receives the loading callbacks for the cover view.
            if (!TextUtils.isEmpty(scheme.getCover())) {
                DisplayImageOptions options = ImageDisplayOptions.getDefaultOptions();
                ImageLoader.getInstance().displayImage(scheme.getCover(), coverIv, options, new ImageSizeListener(this, coverIv));
            } else {
                coverIv.setImageResource(R.drawable.scheme_default_cover);
            }
            ImageViewLoader.display((ImageView) findViewById(R.id.designer_avatar_iv), scheme.getUid());
            ((TextView) findViewById(R.id.designer_name_tv)).setText(scheme.getNickname());
            ((TextView) findViewById(R.id.scheme_title_tv)).setText(scheme.getTitle());
            try {
                // Addtime is in seconds, so it is multiplied to milliseconds, e.g. 1500 becomes
                // 1500000 ms; any exception leaves the time view unchanged.
                String time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(scheme.getAddtime() * 1000L));
                ((TextView) findViewById(R.id.scheme_time_tv)).setText(time);
            } catch (Exception e) {
                // the time is optional, leave it empty
            }
            findViewById(R.id.goods_list).setOnClickListener(this);
            findViewById(R.id.view_in_3d).setOnClickListener(this);
            findViewById(R.id.share).setOnClickListener(this);
        }
    }

    /**
     * Shows progress and reloads the request on RefreshRequireThread.
     */
    private void refreshRequire() {
        showProgressDialog();
        new RefreshRequireThread(this).start();
    }

    /**
     * Path for the confirm button: shows progress through activity and runs SubmitThread.
     */
    private void submitConfirm() {
        activity.showProgressDialog();
        new SubmitThread(this).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seeking_design_detail1);


        // The request comes from the RESULT extra and may be null; bindScheme then fills nothing.
        requireScheme = (RequireSchemeBean) getIntent().getSerializableExtra("RESULT");
        TitleBar titileBar = (TitleBar) findViewById(R.id.titlebar);
        // Back button and title, with the right-hand action sent to ActionClickListener.
        titileBar.showBackGoButtons(this, "", "我的求设计", "修改", new ActionClickListener(this));
        findViewById(R.id.net_work_error_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.designer_layout).setVisibility(View.VISIBLE);

        // The share options view gets its listener but starts hidden, as does the scheme card
        // below.
        findViewById(R.id.share_view).setOnClickListener(this);
        findViewById(R.id.share_view).setVisibility(View.GONE);
        findViewById(R.id.im_designer).setOnClickListener(this);
        findViewById(R.id.call_designer).setOnClickListener(this);
        findViewById(R.id.confirm_designer).setOnClickListener(this);
        findViewById(R.id.confirm_ok).setOnClickListener(this);
        findViewById(R.id.scheme_layout).setVisibility(View.GONE);
        bindScheme(requireScheme);

        // Only status 69 or 59 with a non-empty share guid loads the shared scheme; status 61 with
        // a guid, for example, loads nothing and the scheme card stays hidden.
        if (requireScheme != null
                && !TextUtils.isEmpty(requireScheme.getShareGuid())
                && (69 == requireScheme.getStatus()
                || 59 == requireScheme.getStatus())){
            loadShareScheme(requireScheme.getShareGuid());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Re-initialises the chat SDK every time the screen stops.
        HomeApplication.initChatSdk();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_decorate_requirement:
				// true resets the inner view's overscroll; false scrolls it back to the tapped
				// text after a delay.
				expanded = !expanded;
				InnerScrollView houseSv = (InnerScrollView) findViewById(R.id.house);
				if (expanded == true) {
					houseSv.resetOverScroll();
				} else {
					houseSv.scrollToViewDelayed(v);
				}
				break;
			case R.id.share_view:
				// Option sheet: a full-width dialog pinned to the bottom with content set after
				// show; its share and refresh buttons come back into this onClick.
				optionDialog = new AlertDialog.Builder(this).create();
				optionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				optionDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
														WindowManager.LayoutParams.FLAG_FULLSCREEN);
				optionDialog.show();
				Window mWindow = optionDialog.getWindow();
				mWindow.setGravity(Gravity.BOTTOM);
				WindowManager.LayoutParams lp = mWindow.getAttributes();
				lp.width =getWindowManager().getDefaultDisplay().getWidth();
				mWindow.setAttributes(lp);

				optionDialog.getWindow().setFormat(1);
				optionDialog.getWindow().setContentView(R.layout.seekingdesign_option);

				optionDialog.findViewById(R.id.seekingdesign_cancel).setOnClickListener(new DismissClickListener(this));
				optionDialog.findViewById(R.id.seekingdesign_share).setOnClickListener(this);
				optionDialog.findViewById(R.id.seekingdesign_refresh).setOnClickListener(this);
				break;
			case R.id.confirm_designer:
				showDesignerDialog();
				break;
			case R.id.confirm_ok:
				submitConfirm();
				break;

			case R.id.seekingdesign_share:
				if (optionDialog != null)
					optionDialog.dismiss();
				// The default share name is the scheme title followed by the current month-day and
				// time, or empty with no scheme; TitleInputCallback receives the entered text.
				String name = "";
				if (scheme != null) {
					name = scheme.getTitle() + formatTime(System.currentTimeMillis());
				}
				DialogFactory.showInputDialog(activity, getResources().getString(R.string.share), getResources().getString(R.string.share), name,
													new TitleInputCallback(this), null);
				break;
			case R.id.seekingdesign_refresh:
				if (optionDialog != null)
					optionDialog.dismiss();
				refreshRequire();
				break;
			// The goods, 3D and share buttons are wired only inside showScheme after its null
			// check, so scheme was set when they were attached.
			case R.id.goods_list:
				Intent intent = new Intent(activity, SchemeGoodsListActivity1.class);
				intent.putExtra("GUID", scheme.getGuid());
				startActivity(intent);
				break;
			case R.id.view_in_3d:
				HomeApplication.showProgressDialog(activity, getResources().getString(R.string.connecting_to_3d_service));
				// The rest of the 3D step runs in delayHandler on message 1, 300 ms later.
				delayHandler.sendEmptyMessageDelayed(1, 300);
				break;
			case R.id.share:
				ShareUtils.share(v.getContext(), ShareType.Scheme, scheme, false, null, null);
				break;
			// Any open call dialog is dismissed first; with no designer assigned the tap does
			// nothing.
			case R.id.call_designer:
				if (callDialog != null){
					callDialog.dismiss();
				}
				if (requireScheme.getDesigner() != null) {
					showCallConfirm(requireScheme.getDesigner().getTel());
				}
				break;
			case R.id.im_designer:
				if (requireScheme.getDesigner() != null) {
					try {
						// The designer uid must parse as a long; a parse failure is caught and
						// only logged. Chatting with oneself is refused by comparing the uid
						// string with the current user's uid.
						Long uid = Long.parseLong(requireScheme.getDesigner().getUid());
						if (requireScheme.getDesigner().getUid().equals(GlobalVariable.getInstance().getCurrentUser().getUid() + "")) {
							ToastUtil.showToast(activity, "不能和自己聊天！");
							return;
						}
						ChatLauncher.openChatWithNickname(uid, activity, requireScheme.getDesigner().getName());
					} catch (Exception er) {
						er.printStackTrace();
					}
				}
				break;
			// Same chat flow as im_designer, but keyed on the designer's id rather than uid, after
			// dismissing any call dialog.
			case R.id.avatar_iv:
				if (callDialog != null) {
					callDialog.dismiss();
				}
				if (requireScheme.getDesigner() != null) {
					try {
						Long uid = Long.parseLong(requireScheme.getDesigner().getId());
						if (requireScheme.getDesigner().getId().equals(GlobalVariable.getInstance().getCurrentUser().getUid() + "")) {
							ToastUtil.showToast(activity, "不能和自己聊天！");
							return;
						}
						ChatLauncher.openChatWithNickname(uid, activity, requireScheme.getDesigner().getName());
					} catch (Exception er) {
						er.printStackTrace();
					}
				}
				break;
			// Each of the three section headers toggles its panel: a visible panel becomes gone
			// with arrow0, otherwise it becomes visible with arrow1.
			case R.id.sourceMaterial:
				ImageView materialArrow = (ImageView) findViewById(R.id.sourceMaterial_iv);
				View materialSection = findViewById(R.id.sourceMaterial_ll);
				if (materialSection.getVisibility() == View.VISIBLE) {
					materialSection.setVisibility(View.GONE);
					materialArrow.setImageResource(R.drawable.arrow0);
				} else {
					materialSection.setVisibility(View.VISIBLE);
					materialArrow.setImageResource(R.drawable.arrow1);
				}
				break;
			case R.id.houseImages:
				ImageView imagesArrow = (ImageView) findViewById(R.id.houseImages_iv);
				View imagesSection = findViewById(R.id.houseImages_ll);
				if (imagesSection.getVisibility() == View.VISIBLE) {
					imagesSection.setVisibility(View.GONE);
					imagesArrow.setImageResource(R.drawable.arrow0);
				} else {
					imagesSection.setVisibility(View.VISIBLE);
					imagesArrow.setImageResource(R.drawable.arrow1);
				}
				break;
			case R.id.uploadMaterial:
				ImageView uploadArrow = (ImageView) findViewById(R.id.uploadMaterial_iv);
				View uploadSection = findViewById(R.id.uploadMaterial_ll);
				if (uploadSection.getVisibility() == View.VISIBLE) {
					uploadSection.setVisibility(View.GONE);
					uploadArrow.setImageResource(R.drawable.arrow0);
				} else {
					uploadSection.setVisibility(View.VISIBLE);
					uploadArrow.setImageResource(R.drawable.arrow1);
				}
				break;
		}
	}

    @SuppressWarnings("deprecation")
    public String getStoragePath() {
        // Returns the external storage directory path when external storage is mounted.
        File sdcardDir = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? Environment.getExternalStorageDirectory() : null;
        return sdcardDir.toString();
    }

    /**
     * 确认设计师
     */
    private void showDesignerDialog() {
        // Confirm-designer dialog with a titleless, transparent window; its title shows the
        // request's building, so the home shape must be present. Cancel goes to
        // DialogDismissListener and the record button to ModifyConfirmClickListener, each with
        // this dialog.
        Dialog mDialog = new Dialog(activity);

        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mDialog.show();

        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        mDialog.setContentView(R.layout.dialog_confirm_designer);
        ((TextView) mDialog.findViewById(R.id.seekingdesign_title)).setText(requireScheme.getHomeShape().getLoupan());
        mDialog.findViewById(R.id.btn_cancel).setOnClickListener(new DialogDismissListener(this, mDialog));
        mDialog.findViewById(R.id.btn_record).setOnClickListener(new ModifyConfirmClickListener(this, mDialog));
    }

}
