/*
 * Form fragment that edits the personal fields of the hosting SeekingDesignActivity's
 * requireScheme. onCreateView finds the fields and fills them from that scheme, and validate
 * writes them back, with name and phone required. The education field opens a list picker whose
 * choice comes back through UserInfoPickListener into the text views. The host must be a
 * SeekingDesignActivity, because onCreateView casts the fragment's activity to it.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.tq.home.R;
import com.nd.tq.home.application.BaseFragment;
import com.nd.tq.home.im.codec.DialogFactory;
import com.nd.tq.home.widget.dialog.ListPickerDialog;
import com.nd.tq.home.widget.dialog.ListSelectCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class UserInfoFragment extends BaseFragment implements View.OnClickListener,
        Validatable {

    private EditText nameEdit;
    private EditText telEdit;
    TextView jobView;
    TextView educationView;
    TextView incomeView;
    private Dialog dialog;
    private boolean valid;
    private ListPickerDialog picker;
    /**
     * Routes picker choices by column into jobView, incomeView or educationView.
     */
    private ListSelectCallback pickerListener = new UserInfoPickListener(this);
    private SeekingDesignActivity seekingDesignActivity;

    private void showUserInfo() {
        nameEdit.setText(seekingDesignActivity.requireScheme.getUserName());
        telEdit.setText(seekingDesignActivity.requireScheme.getTel());
        jobView.setText(seekingDesignActivity.requireScheme.getJob());
        educationView.setText(seekingDesignActivity.requireScheme.getEducation());
        // Income is shown only when it is above 0.005, so a stored 0 leaves the field empty, and
        // validate then turns the empty field back into 0.
        if(seekingDesignActivity.requireScheme.getAnnualIncome() > 0.005){
            incomeView.setText(""+ seekingDesignActivity.requireScheme.getAnnualIncome());
        }
    }

    @Override
    public boolean validate() {
        String info = "";
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            info = getString(R.string.seeking_design_user_info_name_blank);
        } else {
            seekingDesignActivity.requireScheme.setUserName(nameEdit.getText().toString());
        }
        if (TextUtils.isEmpty(telEdit.getText().toString())) {
            info += "\n"
                    + getString(R.string.seeking_design_user_info_tel_blank);
        } else {
            //正则判断手机号码
         	String pattern = "(^0?[1][3-9][0-9]{9}$)";
         	boolean isMatch = Pattern.matches(pattern, telEdit.getText().toString());
         	if(!isMatch){
         		 Toast.makeText(getActivity(), "电话号码格式错误!",
                         Toast.LENGTH_SHORT).show();
         		return false;
         	}
            seekingDesignActivity.requireScheme.setTel(telEdit.getText().toString());
        }
        // A blank job or education is stored as null rather than as an empty string.
        if (!TextUtils.isEmpty(jobView.getText().toString())) {
            seekingDesignActivity.requireScheme.setJob(jobView.getText().toString());
        }else{
            seekingDesignActivity.requireScheme.setJob(null);
        }
        if (!TextUtils.isEmpty(educationView.getText().toString())) {
            seekingDesignActivity.requireScheme.setEducation(educationView.getText().toString());
        }else{
            seekingDesignActivity.requireScheme.setEducation(null);
        }
        // Float.parseFloat throws NumberFormatException if the income text is not numeric.
        if (!TextUtils.isEmpty(incomeView.getText().toString())) {
            seekingDesignActivity.requireScheme.setAnnualIncome(Float.parseFloat(incomeView.getText().toString()));
        }else{
            seekingDesignActivity.requireScheme.setAnnualIncome(0);
        }

        if (TextUtils.isEmpty(info)) {
            valid = true;
        } else {
            // A dialog that is already showing is kept rather than stacked with a second one.
            if (dialog == null || !dialog.isShowing()) {
                dialog = DialogFactory.showConfirmDialog(
                        this.getActivity(),
                        "",
                        "请填写个人信息:\n" + info,
                        null, null);
            }
            valid = false;
        }
        return valid;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.seeking_design_user_info_education_value:
                // The picker is created on the first tap and reused afterwards, keeping its
                // preselected index, items and callback.
                if (picker == null) {
                    picker = new ListPickerDialog(this.getActivity());
                    picker.setSelectedIndex(3);
                    picker.setTitleText(getString(R.string.seeking_design_user_info_education));
                    List<String> items = new ArrayList<String>();
                    Collections.addAll(items, getResources().getStringArray(R.array.seeking_design_user_info_education_values));
                    picker.setItems(items);
                    picker.setCallback(pickerListener);
                }
                picker.show();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.seeking_design_user_info_layout, null);
        seekingDesignActivity = (SeekingDesignActivity)activity;
        nameEdit = (EditText) rootView.findViewById(R.id.seeking_design_user_info_name_value);
        telEdit = (EditText) rootView.findViewById(R.id.seeking_design_user_info_tel_value);
        jobView = (TextView) rootView.findViewById(R.id.seeking_design_user_info_job_value);
        educationView = (TextView) rootView.findViewById(R.id.seeking_design_user_info_education_value);
        incomeView = (TextView) rootView.findViewById(R.id.seeking_design_user_info_income_value);
        educationView.setOnClickListener(this);
        showUserInfo();
        return rootView;
    }
}
