package com.nd.android.u.uap.bean;

import java.io.Serializable;

/**
 * A shop as the collection, shop list and shop card screens show it: id, name, area, address,
 * phone, description, logo, a price, a map link and whether the user has it in favourites.
 */
public class BusinessInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String bid;
    private String name;
    private String area;
    private String address;
    private String phone;
    private String desc;
    private String logo;
    private int price;
    private String locationUrl;
    private int favorite;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getLocationUrl() {
        return locationUrl;
    }

    public void setLocationUrl(String locationUrl) {
        this.locationUrl = locationUrl;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }
}
