/*
 * Turns one JSON object from the server into a flat, serializable record of a catalog item in
 * init, covering its name, brand, category ids, business details and images. Only the JSON
 * constructor calls init. The no-arg constructor leaves every field at its default, and init
 * itself uses it to build small child records for specs, matches and similar items. Those children
 * carry only a guid plus a spec name or an image. Getters and setters expose each field, and the
 * two thumbnail getters derive their URLs from image through ImageNames.
 */
package com.nd.tq.home.bean;

import android.text.TextUtils;

import com.nd.tq.home.util.ImageNames;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Resource implements Serializable {
	/**
	 * Read only in init: while true, an img array that parses to no entries still gets one fixed
	 * URL, so images is never empty after an array is parsed.
	 */
	private static final boolean IS_FALSE_DATA = true;
	private static final long serialVersionUID = 1L;

	/** 资源id */
	public String guid;
	/** 资源名称 */
	public String name;
	/** 资源品牌 */
	public String brandName;
	/** 资源风格 */
	public String style;
	/** 资源颜色 */
	public String color;
	/** 资源材质 */
	public String texture;
	/** 规格选项 */
	public String size;
	/** 车削模型 */
	public String c3dFile;
	/** 价格范围 */
	public String priceRange;

	public String imageTextWeb;

	/**
	 * MatURL 添加多张图片的url
	 */
	public String matchURL;

	/**
	 * Private unlike most fields, so outside init it is reached only through getCid2Name and
	 * setCid2Name.
	 */
	private String cid2Name;
	public int storeNum;
	public int isFav;
	public long time;
	public int cid0;
	public int cid1;
	public int cid2;
	public boolean has3D;
	//花型
	public String pattern;
	//产地
	public String origin;
	//规格
	public String specName;
	public String businessId;
	public String businessName;
	//品牌区域
	public String businessArea;
	//品牌地址
	public String businessAddress;
	//品牌电话
	public String businessPhone;
	//品牌logo
	public String businessLogo;
	//品牌Id
	public String brandId;
	//品牌logo
	public String brandLogo;

	/** 缩略图链接 */
	public String image;
	/** 点击查看大图的url */
	public String fileUrl;
	/** 拖到客厅里显示的图片 */
	public String filePath;

	/**
	 * After JSON construction it is never null and holds at least one entry, and its last entry is
	 * also copied into image.
	 */
	public List<String> images;
	/** 用于是否是客厅返回的链接 */
	public boolean isMatchUrlPath;

	/**
	 * After JSON construction these three lists are non-null, possibly empty; records made with
	 * the no-arg constructor, including every child record, keep them null.
	 */
	public List<Resource> specList;
	public List<Resource> matchList;
	public List<Resource> similarList;

	public Resource() {
	}

	/**
	 * A null object skips init, so strings and lists stay null and numbers zero, unlike a parsed
	 * empty object, where optString gives empty strings and the lists are empty.
	 */
	public Resource(JSONObject jsonObject) {
		if (jsonObject != null) {
			init(jsonObject);
		}
	}

	public String getBrandId() {
		return brandId;
	}

	public String getBrandLogo() {
		return brandLogo;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getBusinessAddress() {
		return businessAddress;
	}

	public String getBusinessArea() {
		return businessArea;
	}

	public String getBusinessId() {
		return businessId;
	}

	public String getBusinessLogo() {
		return businessLogo;
	}

	public String getBusinessName() {
		return businessName;
	}

	public String getBusinessPhone() {
		return businessPhone;
	}

	public String getC3dFile() {
		return c3dFile;
	}

	public int getCid0() {
		return cid0;
	}

	public int getCid1() {
		return cid1;
	}

	public int getCid2() {
		return cid2;
	}

	public String getCid2Name() {
		return cid2Name;
	}

	public String getColor() {
		return color;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public String getGuid() {
		return guid;
	}

	public String getImage() {
		return image;
	}

	public String getImageTextWeb() {
		return imageTextWeb;
	}

	public List<String> getImages() {
		return images;
	}

	public int getIsFav() {
		return isFav;
	}

	public List<Resource> getMatchList() {
		return matchList;
	}

	public String getMatchURL() {
		return matchURL;
	}

	public String getName() {
		return name;
	}

	public String getOrigin() {
		return origin;
	}

	public String getPattern() {
		return pattern;
	}

	public String getPriceRange() {
		return priceRange;
	}

	public List<Resource> getSimilarList() {
		return similarList;
	}

	public String getSize() {
		return size;
	}

	public List<Resource> getSpecList() {
		return specList;
	}

	public String getSpecName() {
		return specName;
	}

	public int getStoreNum() {
		return storeNum;
	}

	public String getStyle() {
		return style;
	}

	public String getTexture() {
		return texture;
	}

	/**
	 * Both thumbnail getters pass the current image to ImageNames, so they follow whatever init or
	 * setImage last stored there.
	 */
	public String getThumbImageURL_128() {
		return ImageNames.toThumb128Name(image);
	}

	public String getThumbImageURL_256() {
		return ImageNames.toThumb256Name(image);
	}

	public long getTime() {
		return time;
	}
	
	protected void init(JSONObject resObj) {
		
		// optString returns an empty string for absent keys, so text fields read here are not null
		// after init even when the server omits them.
		guid = resObj.optString("guid");
		name = resObj.optString("name");

		
		// An empty name counts as missing, e.g. {"name":"","title":"Sofa"} yields name "Sofa".
		if (TextUtils.isEmpty(name))
			name = resObj.optString("title");
		brandName = resObj.optString("brand");
		style = resObj.optString("style");
		color = resObj.optString("color");
		texture = resObj.optString("texture");
		size = resObj.optString("size");
		c3dFile = resObj.optString("c3d_file");
		priceRange = resObj.optString("price");
		// brandLogo and businessLogo both come from business_logo, so they start out equal;
		// brandId is never read from JSON and stays null until setBrandId.
		brandLogo = resObj.optString("business_logo");
		imageTextWeb = resObj.optString("image_text_web");
		matchURL = resObj.optString("MatURL");
		cid2Name = resObj.optString("cid2_name");
		storeNum = resObj.optInt("store_num");
		isFav = resObj.optInt("is_fav");
		time = resObj.optLong("time");
		cid0 = resObj.optInt("cid0");
		cid1 = resObj.optInt("cid1");
		cid2 = resObj.optInt("cid2");

		// Only the integer 1 sets has3D; a missing key, 0, 2 or a non-numeric value all give
		// false.
		if (resObj.optInt("is_3d", 0) == 1) {
			has3D = true;
		} else {
			has3D = false;
		}
		pattern = resObj.optString("pattern");
		origin = resObj.optString("origin");
		businessId = resObj.optString("business_id");
		businessName = resObj.optString("business_name");
		businessArea = resObj.optString("business_area");
		businessAddress = resObj.optString("business_address");
		businessPhone = resObj.optString("business_phone");
		businessLogo = resObj.optString("business_logo");

		// img may be an array or a single string; optJSONArray returns null for the string form,
		// which selects the else branch.
		JSONArray imgArray = resObj.optJSONArray("img");
		images = new ArrayList();
		if (imgArray != null) {
			for (int i = 0; i < imgArray.length(); i++) {
				images.add(imgArray.optString(i));
			}
			if (images.size() < 1) {
				if (IS_FALSE_DATA)
					images
							.add("http://cdn.example/res/0/35/035de90710833e8253882fe1ad579730.jpg");
			}
			// The last element becomes the primary image, e.g. ["a.jpg","b.jpg"] gives "b.jpg";
			// the size check above keeps this index at 0 or more while IS_FALSE_DATA holds.
			image = images.get(images.size() - 1);
		} else {
			// String form: the value, or an empty string when img is absent, becomes both image
			// and the single entry of images.
			image = resObj.optString("img");
			images.add(image);
		}

		JSONArray specArray = resObj.optJSONArray("spec_list");
		specList = new ArrayList();
		if (specArray != null) {
			for (int i = 0; i < specArray.length(); i++) {
				// Each spec child keeps only guid and specName, and because of the has checks an
				// absent key leaves that field null rather than empty.
				Resource specArrayRes = new Resource();
				JSONObject specrObj = specArray.optJSONObject(i);

				if (specrObj.has("guid"))
					specArrayRes.guid = specrObj.optString("guid");
				if (specrObj.has("spec"))
					specArrayRes.specName = specrObj.optString("spec");

				specList.add(specArrayRes);
			}

			// The parent's specName mirrors the first spec, e.g. [{"spec":"1.8m"},{"spec":"2m"}]
			// gives "1.8m", or null if that entry lacks spec; an empty spec_list leaves specName
			// unchanged, and with no spec_list array the top-level spec key is used instead.
			if (specList.size() > 0) {
				Resource firstSpecArrayRes = (Resource) specList.get(0);
				this.specName = firstSpecArrayRes.getSpecName();
			}
		} else {
			specName = resObj.optString("spec");
		}

		// Match and similar entries are reduced to guid and image via optString, so missing keys
		// become empty strings; their own lists stay null.
		JSONArray matchArray = resObj.optJSONArray("match_list");
		matchList = new ArrayList();
		if (matchArray != null) {
			for (int i = 0; i < matchArray.length(); i++) {
				Resource matchArrayRes = new Resource();
				JSONObject matchObj = matchArray.optJSONObject(i);
				matchArrayRes.guid = matchObj.optString("guid");
				matchArrayRes.image = matchObj.optString("image");
				matchList.add(matchArrayRes);
			}
		}

		JSONArray similarArray = resObj.optJSONArray("similar_list");
		similarList = new ArrayList();
		if (similarArray != null) {
			for (int i = 0; i < similarArray.length(); i++) {
				Resource similarArrayRes = new Resource();
				JSONObject similarObj = similarArray.optJSONObject(i);
				similarArrayRes.guid = similarObj.optString("guid");
				similarArrayRes.image = similarObj.optString("image");
				similarList.add(similarArrayRes);
			}
		}

	}

	/**
	 * 是否有对应的3D模型
	 * 
	 * @return
	 */
	public boolean isHas3D() {
		return has3D;
	}

	public boolean isMatchUrlPath() {
		return isMatchUrlPath;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public void setBrandLogo(String brandLogo) {
		this.brandLogo = brandLogo;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setBusinessAddress(String businessAddress) {
		this.businessAddress = businessAddress;
	}

	public void setBusinessArea(String businessArea) {
		this.businessArea = businessArea;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public void setBusinessLogo(String businessLogo) {
		this.businessLogo = businessLogo;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public void setBusinessPhone(String businessPhone) {
		this.businessPhone = businessPhone;
	}

	public void setC3dFile(String c3dFile) {
		this.c3dFile = c3dFile;
	}

	public void setCid0(int cid0) {
		this.cid0 = cid0;
	}

	public void setCid1(int cid1) {
		this.cid1 = cid1;
	}

	public void setCid2(int cid2) {
		this.cid2 = cid2;
	}

	public void setCid2Name(String cid2Name) {
		this.cid2Name = cid2Name;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setHas3D(boolean has3d) {
		has3D = has3d;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setImageTextWeb(String imageTextWeb) {
		this.imageTextWeb = imageTextWeb;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public void setIsFav(int isFav) {
		this.isFav = isFav;
	}

	public void setMatchList(List<Resource> matchList) {
		this.matchList = matchList;
	}

	public void setMatchURL(String matchURL) {
		this.matchURL = matchURL;
	}

	public void setMatchUrlPath(boolean isMatchUrlPath) {
		this.isMatchUrlPath = isMatchUrlPath;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public void setPriceRange(String priceRange) {
		this.priceRange = priceRange;
	}

	public void setSimilarList(List<Resource> similarList) {
		this.similarList = similarList;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setSpecList(List<Resource> specList) {
		this.specList = specList;
	}

	public void setSpecName(String specName) {
		this.specName = specName;
	}

	public void setStoreNum(int storeNum) {
		this.storeNum = storeNum;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setTexture(String texture) {
		this.texture = texture;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
