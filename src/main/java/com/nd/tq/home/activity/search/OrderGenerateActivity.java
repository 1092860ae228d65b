/*
 * Lets the user create or edit a delivery address (a receiver). onCreate reads the "flag" and
 * "setDefault" extras and then calls initViews. When flag is "update", initViews fills the form
 * and wires the title button to an update listener; otherwise it wires an add listener. It also
 * wires a region picker listener. These listeners receive this activity and can call
 * validateInput, saveReceiver or updateReceiver. saveReceiver and updateReceiver show one shared
 * loading dialog before starting a background thread, and dismissProgress closes that same dialog.
 */
package com.nd.tq.home.activity.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.CityBean;
import com.nd.tq.home.bean.Receiver;

public class OrderGenerateActivity extends Activity {

	/**
	 * Created lazily on the first showProgress and reused afterwards, so repeated saves show one
	 * dialog instead of stacking new ones.
	 */
	private LoadingDialog progressDialog;
	Handler handler = new Handler();
	EditText nameEdit;
	EditText phoneEdit;
	EditText zipEdit;
	TextView regionText;
	EditText addressEdit;
	CityBean province;
	CityBean city;
	CityBean district;

	private void initViews() {
		TitleBar commonTitle = (TitleBar) findViewById(R.id.common_title);
		nameEdit = (EditText) findViewById(R.id.et_name);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		zipEdit = (EditText) findViewById(R.id.et_zip);
		regionText = (TextView) findViewById(R.id.tv_region);
		addressEdit = (EditText) findViewById(R.id.et_address);
		nameEdit.setEnabled(true);
		// flag is read in onCreate before initViews runs; any other value, including a missing
		// extra (null), takes the add branch.
		if ("update".equals(flag)) {
			Receiver receiver = (Receiver) getIntent().getSerializableExtra(
					"receiver");
			if (receiver != null) {
				province = receiver.getProvince();
				city = receiver.getCity();
				district = receiver.getDistrict();
				nameEdit.setText(receiver.getRealName());
				phoneEdit.setText(receiver.getPhone1());
				zipEdit.setText(receiver.getZipCode());
				// In update mode all three region parts must be non-null; their names are joined
				// with single spaces, e.g. "A B C".
				regionText.setText(receiver.getProvince().name + " "
						+ receiver.getCity().name + " "
						+ receiver.getDistrict().name);
				addressEdit.setText(receiver.getAddress());

			}
			// The receiver is passed even when it is null, so the listener gets whatever the
			// intent carried.
			commonTitle.showTitleWithButton(
					this, "", "编辑收货地址", "完成",
					new UpdateReceiverClickListener(OrderGenerateActivity.this,
							receiver));
		} else {
			commonTitle.showTitleWithButton(
					this, "", "新增收货地址", "添加",
					new AddReceiverClickListener(OrderGenerateActivity.this));
		}
		findViewById(R.id.rl_region).setOnClickListener(
				new RegionPickerClickListener(OrderGenerateActivity.this));
	}

	/**
	 * The dialog is shown before the thread starts, so it is already visible while the background
	 * work runs.
	 */
	final void saveReceiver(Receiver receiver) {
		showProgress();
		new UpdateReceiverThread(OrderGenerateActivity.this, receiver).start();
	}

	private void showProgress() {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(OrderGenerateActivity.this);

		}
		progressDialog.show();
	}

	final void updateReceiver(final Receiver receiver) {

		showProgress();
		new AddReceiverThread(OrderGenerateActivity.this, receiver).start();
	}

	/**
	 * The null check lets this be called even when showProgress never ran.
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Checks the fields in a fixed order and stops at the first failure, so each call shows at
	 * most one toast. Returns true only when every field passes. Values are trimmed first, so a
	 * field holding only spaces counts as empty.
	 */
	final boolean validateInput() {
		String name = nameEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		String zip = zipEdit.getText().toString().trim();
		String region = regionText.getText().toString().trim();
		String address = addressEdit.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			ToastUtil.showToast(OrderGenerateActivity.this,
					R.string.common_validate_receiver_name);
		} else if (TextUtils.isEmpty(phone)) {
			ToastUtil.showToast(OrderGenerateActivity.this,
					R.string.common_validate_phone);
		} else if (phone.length() != 11 || !phone.startsWith("1")) {
			ToastUtil.showToast(OrderGenerateActivity.this, "手机号码输入不正确");
		} else if (TextUtils.isEmpty(zip)) {
			ToastUtil.showToast(OrderGenerateActivity.this, "邮政编码不能为空");
		} else if (TextUtils.isEmpty(region)) {
			ToastUtil.showToast(OrderGenerateActivity.this,
					R.string.common_validate_region);
		} else if (TextUtils.isEmpty(address)) {
			ToastUtil.showToast(OrderGenerateActivity.this,
					R.string.common_validate_address);
		} else {
			return true;
		}
		return false;
	}

	Context context;
	private String flag;
	boolean setDefault;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receiver_edit);
		context = this;
		// Must be read before initViews, which branches on it.
		flag = getIntent().getStringExtra("flag");
		// Defaults to false when the extra is absent.
		setDefault = getIntent().getBooleanExtra("setDefault", false);
		initViews();

	}

}
