/*
 * Collects the first page of a design request. Each button opens a dialog whose listener writes
 * the chosen value into a text view, and validate() later reads those views back. Dialogs are
 * built on first click and reused, so later opens keep their earlier state. The style picker needs
 * the KeyName style list, which may still be loading; once it arrives, StyleLoadHandler builds and
 * shows the picker. The two photo grids are fed by activity results: request 102 adds compressed
 * local pictures, and request 101 adds the first picture and guid of each chosen scheme.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.tq.home.R;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.application.BaseFragment;
import com.nd.tq.home.bean.KeyName;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.im.codec.DialogFactory;
import com.nd.tq.home.util.ImageCompressUtils;
import com.nd.tq.home.view.im.MultiGridView;
import com.nd.tq.home.widget.adapter.PhotoGridAdapter;
import com.nd.tq.home.widget.dialog.CharLimitInputDialog;
import com.nd.tq.home.widget.dialog.DecimalInputDialog;
import com.nd.tq.home.widget.dialog.ListPickerDialog;
import com.nd.tq.home.widget.dialog.ListSelectCallback;
import com.nd.tq.home.widget.dialog.QuantityInputDialog;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * First page of the design request: a chain of pickers and dialogs fill the text views, and
 * validate() copies them into seekingDesignActivity.requireScheme.
 */
public class HouseTypeFragment extends BaseFragment implements View.OnClickListener, Validatable {

    TextView peopleView;
    TextView budgetView;
    TextView requireView;

    /**
     * The budget parts live outside the views. fillViews loads them from requireScheme, the budget
     * dialog is first built with them, and validate stores them back along with their sum.
     */
    double softBudget;
    double hardBudget;

    TextView directionView;
    TextView useView;
    TextView decorateTypeView;
    TextView styleView;

    ListPickerDialog styleDialog;
    private ListPickerDialog useDialog;
    private ListPickerDialog directionDialog;
    private ListPickerDialog decorateTypeDialog;

    private CharLimitInputDialog requireDialog;

    private DecimalInputDialog budgetDialog;

    private QuantityInputDialog optionPickerDialog;

    /**
     * Holds the outcome of the last validate() call, which is also what validate returns.
     */
    private boolean canGoNext;
    PhotoGridAdapter shareAdapter;
    PhotoGridAdapter imageAdapter;
    // 图片的code
    private final int requestCodePhoto = 102, maxImages = 5;

    /**
     * Set in onCreateView by casting the host activity. Its requireScheme is the record this page
     * reads in fillViews and writes in validate.
     */
    SeekingDesignActivity seekingDesignActivity;

    /**
     * Starts the loading thread only when no style list is cached yet; otherwise it does nothing.
     */
    private void loadStyles(boolean isReload) {
        if (KeyName.getStyle() == null) {
            new ShowToastThread(this, isReload).start();
        }
    }

    /**
     * 选项的监听器
     */
    private ListSelectCallback optionListener = new DesignOptionListener(this);

    /**
     * Restores the views from requireScheme, the reverse of what validate does.
     */
    final void fillViews() {
        directionView.setText(seekingDesignActivity.requireScheme.getDirection());
        styleView.setText(seekingDesignActivity.requireScheme.getStyle());
        useView.setText(seekingDesignActivity.requireScheme.getUse());
        peopleView.setText(seekingDesignActivity.requireScheme.getNumOfPeople());

        // A budget of 0 (anything up to 0.005) leaves the field blank instead of showing "0.0". A
        // blank field makes validate report the budget as missing.
        if (seekingDesignActivity.requireScheme.getBudget() > 0.005) {
            budgetView.setText(seekingDesignActivity.requireScheme.getBudget() + "");
        }
        // These are copied even when the budget view stays blank, so validate can write back the
        // stored parts unchanged.
        hardBudget = seekingDesignActivity.requireScheme.getHardBudget();
        softBudget = seekingDesignActivity.requireScheme.getSoftBudget();

        requireView.setText(seekingDesignActivity.requireScheme.getDecorateRequire());
        decorateTypeView.setText(seekingDesignActivity.requireScheme.getDecorateType());

        // Null lists are skipped, so the adapters keep the empty state set in onCreateView. Guids
        // go in before URLs, the same order onActivityResult uses.
        if (seekingDesignActivity.requireScheme.getImages() != null) {
            imageAdapter.setPhotos(seekingDesignActivity.requireScheme.getImages());
        }

        if (seekingDesignActivity.requireScheme.getShareGuids() != null) {
            shareAdapter.addSelectedPhotos(seekingDesignActivity.requireScheme.getShareGuids());
        }

        if (seekingDesignActivity.requireScheme.getShareUrls() != null) {
            shareAdapter.addPhotos(seekingDesignActivity.requireScheme.getShareUrls());
        }
    }

    /**
     * Shows the progress dialog before the thread starts. Nothing in this method dismisses it.
     */
    private void loadSchemeList() {
        activity.showProgressDialog();
        new ReloadThread(this).start();
    }

    /**
     * Precondition: KeyName.getStyle() must be non-null, or setItems fails. Both callers check
     * this first. The result goes into the shared field, so onClick and StyleLoadHandler reuse one
     * dialog.
     */
    final void createStyleDialog() {
        styleDialog = new ListPickerDialog(getActivity());
        styleDialog.setSelectedIndex(1);
        styleDialog.setTitleText(getString(R.string.seeking_design_style));
        styleDialog.setItems(KeyName.getStyle().getNames());
        styleDialog.setCallback(optionListener);
    }

    /**
     * Style-load results are handed to this handler, which opens the picker on the page.
     */
    Handler handler = new StyleLoadHandler(this);

    /**
     * 检查视图的输入
     */
    @Override
    public boolean validate() {

        // Each empty view adds a newline plus its label to error, so every missing field is listed
        // in one alert. For example, empty style and budget give "\n<style label>\n<budget
        // label>". Each filled view is saved into requireScheme right away, even if other fields
        // fail.
        String error = "";

        // 风格
        if (TextUtils.isEmpty(styleView.getText().toString())) {
            error += "\n" + getString(R.string.seeking_design_style);
        } else {
            seekingDesignActivity.requireScheme.setStyle(styleView.getText().toString());
        }

        if (TextUtils.isEmpty(directionView.getText().toString())) {
            error += "\n" + getString(R.string.seeking_design_direction);
        } else {
            seekingDesignActivity.requireScheme.setDirection(directionView.getText().toString());
        }

        if (TextUtils.isEmpty(decorateTypeView.getText().toString())) {
            error += "\n" + getString(R.string.seeking_design_decorate_type);
        } else {
            seekingDesignActivity.requireScheme.setDecorateType(decorateTypeView.getText().toString());
        }

        // 用途
        if (TextUtils.isEmpty(useView.getText().toString())) {
            error += "\n" + getString(R.string.seeking_design_use);
        } else {
            seekingDesignActivity.requireScheme.setUse(useView.getText().toString());
        }

        // 预算
        if (TextUtils.isEmpty(budgetView.getText().toString())) {
            // Only the emptiness of budgetView is checked. The stored values come from the two
            // fields, so hard 30000 and soft 20000 give a budget of 50000.
            error += "\n" + getString(R.string.seeking_design_budget);
        } else {
            seekingDesignActivity.requireScheme.setHardBudget(hardBudget);
            seekingDesignActivity.requireScheme.setSoftBudget(softBudget);
            seekingDesignActivity.requireScheme.setBudget(hardBudget + softBudget);
        }

        // 人数
        if (TextUtils.isEmpty(peopleView.getText().toString())) {
            error += "\n" + getString(R.string.seeking_design_more);
        } else {
            String numString = peopleView.getText().toString();
            seekingDesignActivity.requireScheme.setNumOfPeople(numString);
        }

        // 特别需求
        if (TextUtils.isEmpty(requireView.getText().toString())) {
            error += "\n" + getString(R.string.seeking_design_special);
        } else {
            seekingDesignActivity.requireScheme.setDecorateRequire(requireView.getText().toString());
        }

        // Photo lists are copied every time, whether or not validation passes.
        seekingDesignActivity.requireScheme.setImages(imageAdapter.getPhotos());
        seekingDesignActivity.requireScheme.setShareUrls(shareAdapter.getPhotos());
        seekingDesignActivity.requireScheme.setShareGuids(shareAdapter.getSelectedPhotos());

        // 根据校验值弹出alert框
        if (TextUtils.isEmpty(error)) {
            canGoNext = true;
        } else {
            // An alert that is already showing is kept rather than replaced, so repeated taps do
            // not stack dialogs.
            if (alertDialog == null || !alertDialog.isShowing())
                alertDialog = DialogFactory.showConfirmDialog(getActivity(), "",
                        "\u8bf7\u586b\u5199\u9700\u6c42\u4fe1\u606f:\n" + error, null, null);
            canGoNext = false;
        }

        return canGoNext;
    }

    /**
     * 校验失败的提示框
     */
    private Dialog alertDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The photo picker returns its chosen paths under "Data". A cancelled or empty result is
        // ignored.
        if (requestCode == requestCodePhoto && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            String[] paths = data.getStringArrayExtra("Data");
            if (paths != null) {
                List<String> imageUrls = new ArrayList<String>();
                for (String path : paths) {

                    // 获取根地址
                    String rootPath = StorageUtils.getOwnCacheDirectory(
                            activity.getApplicationContext(), "91homecache/Cache").getPath();

                    // 存入cache
                    String savePath = rootPath + "/HouseTypeFragment_".concat(
                            String.valueOf(new Date().getTime())).concat(".jpg");
                    String fileName = ImageCompressUtils.compress(path, savePath);

                    imageUrls.add("file://" + fileName);
                }
                imageAdapter.addPhotos(imageUrls);
            }
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // The extras are indices into SchemeManager's scheme list, so that list must not have
            // changed since the selection. Each chosen scheme adds its first picture (it needs at
            // least one) and its guid, at the same position in both lists.
            ArrayList<Integer> selectSchemes = data.getIntegerArrayListExtra("data");
            List<SchemeBean> schemeBeans = SchemeManager.getInstance().getSchemes();
            List<String> imageUrl = new ArrayList<String>();
            List<String> guids = new ArrayList<String>();
            for (int i = 0; i < selectSchemes.size(); i++) {
                imageUrl.add((String) schemeBeans.get(selectSchemes.get(i)).getPicList().get(0));
                guids.add(schemeBeans.get(selectSchemes.get(i)).getGuid());
            }

            // Guids before URLs, the same order fillViews uses.
            shareAdapter.addSelectedPhotos(guids);
            shareAdapter.addPhotos(imageUrl);


        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {

        // Each dialog is created on its first click and reused afterwards, so values entered
        // earlier stay in it.
        switch (view.getId()) {

            case R.id.bt_style:
                // If the style list has not arrived, this shows a toast, asks for a reload and
                // returns. StyleLoadHandler opens the picker once the data is in.
                if (styleDialog == null) {
                    // 如果数据未加载完成,不允许点击
                    if (KeyName.getStyle() == null) {
                        Toast.makeText(getActivity(), "\u6b63\u5728\u83b7\u53d6\u98ce\u683c\u5217\u8868...", Toast.LENGTH_LONG).show();
                        loadStyles(true);
                        return;
                    }

                    createStyleDialog();
                }
                styleDialog.show();
                break;

            case R.id.bt_direction:
                if (directionDialog == null) {

                    directionDialog = new ListPickerDialog(getActivity());
                    // 6 matches the direction case in DesignOptionListener. The other pickers
                    // likewise use 3 for decorate type, 2 for use and 1 for style.
                    directionDialog.setSelectedIndex(6);
                    directionDialog.setTitleText(getString(R.string.seeking_design_direction));
                    List<String> direction = new ArrayList<String>();
                    Collections.addAll(direction, getResources().getStringArray(R.array.direction));
                    directionDialog.setItems(direction);
                    directionDialog.setCallback(optionListener);
                }
                directionDialog.show();
                break;

            case R.id.bt_decorate_type:
                if (decorateTypeDialog == null) {

                    decorateTypeDialog = new ListPickerDialog(getActivity());
                    decorateTypeDialog.setSelectedIndex(3);
                    decorateTypeDialog.setTitleText(getString(R.string.seeking_design_decorate_type));
                    List<String> type = new ArrayList<String>();
                    Collections.addAll(type, getResources().getStringArray(R.array.decorate_type));
                    decorateTypeDialog.setItems(type);
                    decorateTypeDialog.setCallback(optionListener);
                }
                decorateTypeDialog.show();
                break;

            case R.id.bt_use:
                if (useDialog == null) {

                    useDialog = new ListPickerDialog(getActivity());
                    useDialog.setSelectedIndex(2);
                    useDialog.setTitleText(getString(R.string.seeking_design_use));
                    List<String> useValues = new ArrayList<String>();
                    Collections.addAll(useValues, getResources().getStringArray(R.array.house_uses));
                    useDialog.setItems(useValues);
                    useDialog.setCallback(optionListener);
                }
                useDialog.show();
                break;
            case R.id.bt_people:
                if (optionPickerDialog == null) {

                    optionPickerDialog = new QuantityInputDialog(getActivity());
                    // The chosen count comes back through OptionSelectListener, not through
                    // optionListener.
                    optionPickerDialog.setCallback(new OptionSelectListener(this));
                }

                optionPickerDialog.show();

                break;
            case R.id.bt_require:
                if (requireDialog == null) {
                    // The starting text is read only when the dialog is first built. Later changes
                    // to requireView are not pushed into the reused dialog.
                    requireDialog = new CharLimitInputDialog(getActivity(),
                            requireView.getText().toString());
                    requireDialog.setOnConfirmListener(new ValueSelectListener(this));

                }

                requireDialog.show();

                break;
            case R.id.bt_budget:
                if (budgetDialog == null) {
                    // Likewise, hardBudget and softBudget are passed in only when the dialog is
                    // first built.
                    budgetDialog = new DecimalInputDialog(getActivity(), hardBudget, softBudget);

                    budgetDialog.setCallback(new PriceRangeListener(this));

                }

                budgetDialog.show();

                break;

            case R.id.bt_seeking_compression:
                canGoNext = !canGoNext;
                ((TextView) view).setText(canGoNext ? "\u53ef\u4ee5\u5230\u4e0b\u4e00\u9875" : "\u4e0d\u53ef\u4ee5\u5230\u4e0b\u4e00\u9875");
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the page and wires every button to onClick.
        View view = inflater.inflate(R.layout.fragment_seeking_design_first, null);

        // The host must be a SeekingDesignActivity, or this cast throws ClassCastException.
        seekingDesignActivity = (SeekingDesignActivity) activity;

        directionView = (TextView) view.findViewById(R.id.tv_direction);
        styleView = (TextView) view.findViewById(R.id.tv_style);
        useView = (TextView) view.findViewById(R.id.tv_use);
        peopleView = (TextView) view.findViewById(R.id.tv_people);
        // The text view itself does not react to taps; bt_people opens the count dialog.
        peopleView.setClickable(false);
        budgetView = (TextView) view.findViewById(R.id.tv_budget);
        requireView = (TextView) view.findViewById(R.id.tv_require);
        decorateTypeView = (TextView) view.findViewById(R.id.tv_decorate_type);

        view.findViewById(R.id.bt_direction).setOnClickListener(this);
        view.findViewById(R.id.bt_style).setOnClickListener(this);
        view.findViewById(R.id.bt_budget).setOnClickListener(this);
        view.findViewById(R.id.bt_people).setOnClickListener(this);
        view.findViewById(R.id.bt_use).setOnClickListener(this);
        view.findViewById(R.id.bt_require).setOnClickListener(this);
        view.findViewById(R.id.bt_decorate_type).setOnClickListener(this);

        List<String> photos = new ArrayList<String>();
        MultiGridView imageGridView = (MultiGridView) view.findViewById(R.id.main_gv_images);
        imageAdapter = new PhotoGridAdapter(getActivity(), true);
        // Both grids share the maxImages cap.
        imageAdapter.setMaxCount(maxImages);

        // Both grids start empty; fillViews and activity results fill them later.
        imageAdapter.setPhotos((List<String>) null);

        imageGridView.setAdapter(imageAdapter);
        imageGridView.setSelector(new ColorDrawable(0));

        // 点击事件
        imageGridView.setOnItemClickListener(new ImageGridClickListener(this));

        // The same local variable is reused for the share grid.
        imageGridView = (MultiGridView) view.findViewById(R.id.main_gv_share);
        shareAdapter = new PhotoGridAdapter(getActivity(), true);
        shareAdapter.setMaxCount(maxImages);

        shareAdapter.setPhotos((List<String>) null);
        shareAdapter.setSyncSelected(true);

        imageGridView.setAdapter(shareAdapter);
        imageGridView.setSelector(new ColorDrawable(0));

        // 点击事件
        imageGridView.setOnItemClickListener(new SchemeItemClickListener(this));

        // Loading of the scheme list starts as soon as the view is built, behind a progress
        // dialog.
        loadSchemeList();

        return view;
    }
}
