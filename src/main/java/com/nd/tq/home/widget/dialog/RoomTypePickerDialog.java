/*
 * Three-wheel room type picker dialog. Callers supply the item lists, starting indexes and
 * listener through setters before the dialog is first shown, because setupWheels reads them only
 * from onCreate. onCreate inflates the layout, attaches the cancel, close and confirm handlers,
 * and then builds one adapter per wheel. The confirm handler reads the wheels and the callback
 * through package access and reports indexes, not item strings.
 */
package com.nd.tq.home.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.nd.tq.home.R;
import com.nd.tq.home.widget.wheel.WheelView;

import java.util.List;

public class RoomTypePickerDialog extends Dialog {

	/**
	 * These wheel fields are read directly by ConfirmRoomClickListener, so they must keep package
	 * visibility.
	 */
	WheelView provinceWheel;
	WheelView cityWheel;
	WheelView districtWheel;
	/**
	 * The confirm handler calls this without a null check, so it has to be set before the user can
	 * confirm.
	 */
	OnRoomTypeSelectedListener callback;
	Context context;
	private List provinceItems;
	private List cityItems;
	private List districtItems;
	private RoomWheelAdapter provinceAdapter;
	private RoomWheelAdapter cityAdapter;
	private RoomWheelAdapter districtAdapter;

	private int provinceIndex;
	private int cityIndex;
	private int districtIndex;

	public RoomTypePickerDialog(Context context ) {
		super(context, R.style.choice_dialog_style);
		this.context = context;
	}



	public void setupWheels() {
		provinceWheel = (WheelView) findViewById(R.id.province_wheel);
		cityWheel = (WheelView) findViewById(R.id.city_wheel);
		districtWheel = (WheelView) findViewById(R.id.district_wheel);
		// Each list is copied into a String array of its own size. If a list was never set, size()
		// throws NullPointerException; a non-String element makes toArray throw
		// ArrayStoreException.
		String[] pidx = new String[provinceItems.size()];
		pidx = (String[]) provinceItems.toArray(pidx);

		provinceAdapter = new RoomWheelAdapter(this, context, pidx, 0);
		String[] cityidx = new String[cityItems.size()];
		cityidx = (String[]) cityItems.toArray(cityidx);
		cityAdapter = new RoomWheelAdapter(this,context, cityidx, 0);
		String[] districtidx = new String[districtItems.size()];
		districtidx = (String[]) districtItems.toArray(districtidx);
		districtAdapter = new RoomWheelAdapter(this, context, districtidx, 0);

		provinceWheel.setViewAdapter(provinceAdapter);
		cityWheel.setViewAdapter(cityAdapter);
		districtWheel.setViewAdapter(districtAdapter);

		// The starting positions are applied after the adapters, so each wheel already has items;
		// they stay 0 if setCurrentIndexes was never called.
		provinceWheel.setCurrentItem(provinceIndex);
		cityWheel.setCurrentItem(cityIndex);
		districtWheel.setCurrentItem(districtIndex);
	}

	/**
	 * Only stores the indexes; to take effect, it must be called before onCreate runs setupWheels.
	 */
	public void setCurrentIndexes(int pidx, int cidx, int didx)
	{
		provinceIndex = pidx;
		cityIndex = cidx;
		districtIndex = didx;
	}

	public void setOnRoomTypeSelectedListener( OnRoomTypeSelectedListener l) {
		callback = l;
	}

	public void setProvinceItems(List provinceItems) {
		this.provinceItems = provinceItems;
	}

	public void setCityItems(List cityItems) {
		this.cityItems = cityItems;
	}

	public void setDistrictItems(List districtItems) {
		this.districtItems = districtItems;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_combine_2);
		findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(this));
		findViewById(R.id.btn_close).setOnClickListener(new DismissClickListener(this));
		findViewById(R.id.btn_ok).setOnClickListener(new ConfirmRoomClickListener(this));
		// This runs after setContentView so that findViewById can locate the three wheels in the
		// inflated layout.
		setupWheels();
	}
}
