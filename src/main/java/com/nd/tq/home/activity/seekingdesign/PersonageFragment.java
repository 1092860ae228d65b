/*
 * Collects the user's personal details for the seeking-design flow and hands them to the host
 * activity's requireScheme. onCreateView inflates the form and caches the host activity. When the
 * host asks to advance, nextPage copies every non-empty field into requireScheme and gathers the
 * labels of any missing required fields. Name and phone are required; work, education and income
 * are optional. Education is picked from a list dialog whose shared callback writes the chosen
 * title back into the matching TextView by flag.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.u.uap.ui.dialog.DialogUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.application.BaseFragment;
import com.nd.tq.home.widget.dialog.StyleSimpleDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 个人信息
 * 
 */
public class PersonageFragment extends BaseFragment implements
		NextPageListener, View.OnClickListener {

	private EditText editMyName, editMyPhone;

	private TextView tvMyWork, tvMyEducation, tvMyInCome;
	private SeekingDesignActivity seekingDesignActivity;

	private StyleSimpleDialog incomeDialog, workDialog, educationDialog;

	/**
	 * Tags set on each dialog and echoed back to itemChecked, so one callback can route a choice
	 * to the right TextView.
	 */
	private static final int FLAG_WORK = 1, FLAG_INCOME = 2,
			FLAG_EDUCATION = 3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.personage_layout, null);
		// The host must be a SeekingDesignActivity, because nextPage writes into its
		// requireScheme; any other host makes this cast throw ClassCastException.
		seekingDesignActivity = (SeekingDesignActivity) getActivity();

		editMyName = (EditText) contentView.findViewById(R.id.editMyName);
		editMyPhone = (EditText) contentView.findViewById(R.id.editMyPhone);

		tvMyWork = (TextView) contentView.findViewById(R.id.tvMyWork);
		tvMyEducation = (TextView) contentView.findViewById(R.id.tvMyEducation);
		tvMyInCome = (TextView) contentView.findViewById(R.id.tvMyIncome);
		tvMyEducation.setOnClickListener(this);
		return contentView;
	}

	/**
	 * Holds the outcome of the most recent nextPage check.
	 */
	private boolean cannext;

	@Override
	public boolean nextPage() {
		// notify stays null while both required fields are filled. Each missing field appends its
		// label, so an empty name and an empty phone give the two labels separated by a newline.
		String notify = null;
		if (TextUtils.isEmpty(editMyName.getText().toString())) {
			notify = getString(R.string.myName);
		} else {
			seekingDesignActivity.requireScheme.setUserName(editMyName
					.getText().toString());
		}
		if (TextUtils.isEmpty(editMyPhone.getText().toString())) {
			notify = notify == null ? getString(R.string.myphone)
					: notify + "\n" + getString(R.string.myphone);
		} else {
			seekingDesignActivity.requireScheme.setTel(editMyPhone
					.getText().toString());
		}
		// Optional fields are copied only when non-empty, so clearing one does not clear a value
		// already stored in requireScheme.
		if (!TextUtils.isEmpty(tvMyWork.getText().toString())) {
			seekingDesignActivity.requireScheme.setJob(tvMyWork.getText()
					.toString());
		}
		if (!TextUtils.isEmpty(tvMyEducation.getText().toString())) {
			seekingDesignActivity.requireScheme.setEducation(tvMyEducation
					.getText().toString());
		}
		if (!TextUtils.isEmpty(tvMyInCome.getText().toString())) {
			// Income text is parsed as a float, so "5.5" is stored as 5.5f.
			seekingDesignActivity.requireScheme.setAnnualIncome(Float
					.parseFloat(tvMyInCome.getText().toString()));
		}

		// The page advances only when nothing is missing; otherwise a dialog lists the missing
		// labels and the user stays on this page.
		if (TextUtils.isEmpty(notify)) {
			cannext = true;
		} else {
			cannext = false;
			DialogUtil.showSimpleDialog1(getActivity(), "", "请填写个人信息:\n"
					+ notify, null, null);
		}
		return cannext;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 我的受教育程度
		case R.id.tvMyEducation:
			// The dialog is built on the first tap and then reused, so its items, flag and
			// listener are set only once.
			if (educationDialog == null) {
				educationDialog = new StyleSimpleDialog(getActivity());
				educationDialog.setFlag(FLAG_EDUCATION);
				educationDialog.setTitleStr(getString(R.string.myEducation));
				List<String> styleList = new ArrayList<String>();
				String[] styleArr = getResources().getStringArray(
						R.array.edicationArr);
				Collections.addAll(styleList, styleArr);

				educationDialog.setDataList(styleList);
				educationDialog.setItemCheckedListener(itemChecked);
			}
			educationDialog.show();

			break;

		default:
			break;
		}
	}

	/**
	 * Shared by every dialog; the flag alone picks which TextView shows the selected title.
	 */
	private StyleSimpleDialog.IntemCheckListener itemChecked = new StyleSimpleDialog.IntemCheckListener() {

		@Override
		public void itemChecked(int position, String itemTitle, int flag) {
			switch (flag) {
			case FLAG_INCOME:
				tvMyInCome.setText(itemTitle);
				break;
			case FLAG_WORK:
				tvMyWork.setText(itemTitle);
				break;
			case FLAG_EDUCATION:
				tvMyEducation.setText(itemTitle);
				break;
			default:
				break;
			}
		}
	};
}
