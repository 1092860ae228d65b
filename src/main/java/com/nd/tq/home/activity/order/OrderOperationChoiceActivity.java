/*
 * Shows a service-choice screen for one refundable order item. It reads the RefundableBean passed
 * in the intent under "refundableBean" and gives that same bean to both button listeners:
 * RefundDetailClickListener on back and ChoiceGoodsClickListener on confirm.
 */
package com.nd.tq.home.activity.order;

import android.os.Bundle;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.bean.RefundableBean;

public class OrderOperationChoiceActivity extends BaseActivity
{ 
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderoperation_choice);
        final TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.showTitle(this, "服务选择");
        RefundableBean refundableBean = (RefundableBean)getIntent().getSerializableExtra("refundableBean");
        findViewById(R.id.btn_back).setOnClickListener(new RefundDetailClickListener(this,refundableBean));
        findViewById(R.id.btn_sure).setOnClickListener(new ChoiceGoodsClickListener(this,refundableBean));
    }
    

}
