/*
 * Shows a three-wheel province, city and district picker loaded from the city database and reports
 * the chosen entries to a listener. onCreate sets the layout and wires cancel and confirm, then
 * initWheelView fills all three wheels with a fixed starting selection. Scrolling the province
 * wheel reloads both lower wheels, and scrolling the city wheel reloads only the district wheel.
 * Each wheel's current item is used directly as an index into the matching CityBean list, so each
 * list is replaced together with its adapter.
 */
package com.nd.tq.home.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.CityBean;
import com.nd.tq.home.util.file.db.CityDBUtil;
import com.nd.tq.home.widget.wheel.OnWheelScrollListener;
import com.nd.tq.home.widget.wheel.WheelView;
import com.nd.tq.home.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class CityDialog1 extends Dialog {
    private Context context;
    private WheelView provinceWheelView;
    private WheelView cityWheelView;
    private ProviceCityAreaAdapter provinceAdapter;
    private ProviceCityAreaAdapter cityAdapter;
    private ProviceCityAreaAdapter districtAdapter;
    private List<CityBean> provinceList;
    private WheelView districtWheelView;
    private List<CityBean> cityList;
    private List<CityBean> districtList;

    /**
     * Must be set before confirm is tapped, because the confirm handler calls it without a null
     * check.
     */
    private OnCheckListener onCheckListener;

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    /**
     * Receives the selected beans; the city or the district is null when that level has no
     * entries.
     */
    public interface OnCheckListener {
        void onCheck(CityBean provinceBean, CityBean cityBean, CityBean districtBean);
    }

    public CityDialog1(Context context) {
        super(context, R.style.dialog_style_theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls here and in initWheelView, which
        // look up the buttons and wheels in it.
        setContentView(R.layout.citydialg);

        findViewById(R.id.citydialog_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.citydialog_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dialog closes first, then the bean under each wheel's current item is read.
                // An empty city or district list yields null for that level instead of being
                // indexed.
                onCheckListener.onCheck(provinceList.get(provinceWheelView.getCurrentItem()), cityList.isEmpty() ? null : cityList.get(cityWheelView.getCurrentItem()), districtList.isEmpty() ? null : districtList.get(districtWheelView.getCurrentItem()));
            }
        });

        initWheelView();
    }

    /**
     * Joins the province and city names with no separator, using the full database names rather
     * than the shortened wheel labels; it needs a non-empty city list.
     */
    public String getCity() {
        StringBuilder sb = new StringBuilder();
        return sb.append(provinceList.get(provinceWheelView.getCurrentItem()).name).append(cityList.get(cityWheelView.getCurrentItem()).name).toString();
    }

    public void initWheelView() {

        provinceWheelView = (WheelView) this.findViewById(R.id.provice);
        cityWheelView = (WheelView) this.findViewById(R.id.city);
        districtWheelView = (WheelView) this.findViewById(R.id.district);

        CityDBUtil cityDBUtil = new CityDBUtil(context);
        provinceList = cityDBUtil.getFirstCityList();
        // The labels are a separate array, so shortening them below leaves the beans in
        // provinceList and their indices unchanged.
        String[] stringArray = getCityNames(provinceList);

        // This is the province index used when no name starts with 福建省. The loop does not stop
        // early, so the last matching entry wins.
        int key = 4;
        for (int j = 0; j < stringArray.length; j++) {
            // A name beginning with one of these five prefixes is cut down to the prefix for
            // display, so any name starting with 西藏 is shown as just 西藏.
            if (stringArray[j].startsWith("内蒙古")) {
                stringArray[j] = "内蒙古";
            } else if (stringArray[j].startsWith("广西")) {
                stringArray[j] = "广西";
            } else if (stringArray[j].startsWith("西藏")) {
                stringArray[j] = "西藏";
            } else if (stringArray[j].startsWith("宁夏")) {
                stringArray[j] = "宁夏";
            } else if (stringArray[j].startsWith("新疆")) {
                stringArray[j] = "新疆";
            } else if (stringArray[j].startsWith("福建省")) {
                key = j;
            }
        }

        provinceAdapter = new ProviceCityAreaAdapter(context, stringArray, 0);
        provinceWheelView.setViewAdapter(provinceAdapter);
        provinceWheelView.setCurrentItem(key);
        provinceWheelView.addScrollingListener(privinceScrollListener);

        // Cities are loaded for the preselected province, and districts for the preselected city,
        // so all three wheels agree before any scrolling.
        cityList = cityDBUtil.getChildCityList(provinceList.get(key).id);
        String[] cityStringArray = getCityNames(cityList);
        int cityIndex = 0;
        for (int j = 0; j < cityStringArray.length; j++) {
            // This uses the same last-match rule; with no match, the first city stays selected.
            if (cityStringArray[j].startsWith("福州市")) {
                cityIndex = j;
            }
        }
        cityAdapter = new ProviceCityAreaAdapter(context, cityStringArray, 0);
        cityWheelView.setViewAdapter(cityAdapter);
        cityWheelView.setCurrentItem(cityIndex);
        cityWheelView.addScrollingListener(cityScrollListener);

        districtList = cityDBUtil.getChildCityList(cityList.get(cityIndex).id);
        String[] districtStringArray = getCityNames(districtList);
        districtAdapter = new ProviceCityAreaAdapter(context, districtStringArray, 0);
        int districtIndex = 0;
        for (int j = 0; j < districtStringArray.length; j++) {
            if (districtStringArray[j].startsWith("长乐市")) {
                districtIndex = j;
            }
        }
        districtWheelView.setViewAdapter(districtAdapter);
        districtWheelView.setCurrentItem(districtIndex);
    }

    /**
     * Runs only when a province-wheel scroll finishes, and rebuilds the city and district lists
     * and adapters from the database for the new province.
     */
    OnWheelScrollListener privinceScrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            int provinceSelecedID = wheel.getCurrentItem();

            CityDBUtil cityDBUtil = new CityDBUtil(context);
            int cityIndex = 0;
            cityList = cityDBUtil.getChildCityList(provinceList.get(provinceSelecedID).id);
            String[] cityStringArray = getCityNames(cityList);
            cityAdapter = new ProviceCityAreaAdapter(context, cityStringArray, 0);
            cityWheelView.setViewAdapter(cityAdapter);
            // Preselects the third entry when there are more than two, else the first. Five cities
            // give index 2 and two cities give index 0, and that index is then used to load the
            // districts.
            if (cityList.size() > 2) {
                cityWheelView.setCurrentItem(2);
                cityIndex = 2;
            } else {
                cityWheelView.setCurrentItem(0);
                cityIndex = 0;
            }
            // With no cities there is no parent id to query, so the district list is left empty,
            // which the confirm handler turns into a null district.
            districtList = cityList.isEmpty() ? new ArrayList<CityBean>() : cityDBUtil.getChildCityList(cityList.get(cityIndex).id);
            districtAdapter = new ProviceCityAreaAdapter(context, getCityNames(districtList), 0);

            districtWheelView.setViewAdapter(districtAdapter);
            if (districtList.size() > 2) {
                districtWheelView.setCurrentItem(2);
            } else {
                districtWheelView.setCurrentItem(0);
            }

        }
    };

    /**
     * Runs when a city-wheel scroll finishes. Only the districts depend on the city, so the
     * province wheel and the city list are left as they are.
     */
    OnWheelScrollListener cityScrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            int citySelecedID = wheel.getCurrentItem();
            CityDBUtil cityDBUtil = new CityDBUtil(context);
            districtList = cityDBUtil.getChildCityList(cityList.get(citySelecedID).id);
            districtAdapter = new ProviceCityAreaAdapter(context, getCityNames(districtList), 0);

            districtWheelView.setViewAdapter(districtAdapter);
            if (districtList.size() > 2) {
                districtWheelView.setCurrentItem(2);
            } else {
                districtWheelView.setCurrentItem(0);
            }

        }
    };

    /**
     * Builds the labels in list order, so label i always names bean i; an empty list gives an
     * empty array.
     */
    private String[] getCityNames(List<CityBean> cityBeans) {
        String[] ret = new String[cityBeans.size()];
        for (int i = 0; i < cityBeans.size(); i++) {
            ret[i] = cityBeans.get(i).name;
        }
        return ret;
    }

    /**
     * Wheel adapter used by all three wheels, drawing each label as black text of size 16.
     */
    public class ProviceCityAreaAdapter extends ArrayWheelAdapter<String> {

        public ProviceCityAreaAdapter(Context context, String[] items, int current) {
            super(context, items);
            this.setTextSize(16);
            this.setTextColor(Color.BLACK);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            // Runs after the superclass configures the view, so this sans-serif typeface is the
            // one that ends up applied.
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            View view = super.getItem(index, convertView, parent);
            return view;
        }
    }
}
