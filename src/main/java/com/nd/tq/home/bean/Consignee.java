package com.nd.tq.home.bean;

import java.io.Serializable;

/**
 * 购物车 收货人信息
 */
public class Consignee implements Serializable {
    public String username; // 收货人姓名
    public String address; // 详细地址
    public String cityname; // 城市名称
    public String citycode; // 城市编码
    public String zipcode; // 邮编
    public String phone; // 手机电话
}
