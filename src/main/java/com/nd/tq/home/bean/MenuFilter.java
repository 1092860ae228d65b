/*
 * Serializable holder of goods filter criteria, filled through setters and read back through
 * getters. The defaults are zero for the three category ids, null for the text filters, -1 for
 * both price bounds, page 1 and 20 items per page. The setters store values exactly as given:
 * nothing checks that min_price is below max_price or that page and size are positive.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;

/**
 * 商品筛选条件：分类 cid0-2、品牌、用途、颜色、材质、风格、价格区间 (-1 为不限)、关键字、分页
 */
public class MenuFilter implements Serializable {
	private static final long serialVersionUID = 1L;

	private int cid0;
	private int cid1;
	private int cid2;
	private String brand;
	private String use;
	private String color;
	private String texture;
	private String style;
	private String keyword;
	/**
	 * Both bounds start at -1, so a fresh filter has no price range until a setter changes one.
	 */
	private int min_price = -1;
	private int max_price = -1;
	private int page = 1;
	private int size = 20;

	public int getCid0() { return cid0; }
	public void setCid0(int cid0) { this.cid0 = cid0; }
	public int getCid1() { return cid1; }
	public void setCid1(int cid1) { this.cid1 = cid1; }
	public int getCid2() { return cid2; }
	public void setCid2(int cid2) { this.cid2 = cid2; }
	public String getBrand() { return brand; }
	public void setBrand(String brand) { this.brand = brand; }
	public String getUse() { return use; }
	public void setUse(String use) { this.use = use; }
	public String getColor() { return color; }
	public void setColor(String color) { this.color = color; }
	public String getTexture() { return texture; }
	public void setTexture(String texture) { this.texture = texture; }
	public String getStyle() { return style; }
	public void setStyle(String style) { this.style = style; }
	public String getKeyword() { return keyword; }
	public void setKeyword(String keyword) { this.keyword = keyword; }
	public int getMin_price() { return min_price; }
	public void setMin_price(int min_price) { this.min_price = min_price; }
	public int getMax_price() { return max_price; }
	public void setMax_price(int max_price) { this.max_price = max_price; }
	public int getPage() { return page; }
	public void setPage(int page) { this.page = page; }
	public int getSize() { return size; }
	public void setSize(int size) { this.size = size; }
}
