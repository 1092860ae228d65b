package com.nd.tq.home.activity.search;

import android.os.Bundle;
import android.widget.ListView;

import com.nd.tq.home.R;

import java.util.List;

/**
 * Shown after a successful payment ("PayInfo" and the paid "Orders"): lists the orders, each
 * opening its detail, and leads back to the main menu.
 */
public class FinishPayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finish_pay_layout);

        List orders = (List) getIntent().getSerializableExtra("Orders");
        ListView listView = (ListView) findViewById(R.id.finish_pay_order_list);
        listView.setAdapter(new OrderListAdapter(this, orders));
        findViewById(R.id.finish_pay_home).setOnClickListener(new FinishPayHomeClickListener(this));
    }
}
