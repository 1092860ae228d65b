/*
 * Holds one design-request record and parses it from server JSON in one of three ways. The public
 * JSONObject constructor reads flat fields, decodes two JSON-in-string arrays and folds the raw
 * status into a short set of codes. The two private parsers instead turn code fields into display
 * names through KeyName lookups and read nested result arrays; they also use a wider status table.
 * The RS-list parser also reads the request's log entries, the finished works and designer info.
 * Every parser writes the same fields, which the getters and setters then expose without checks or
 * copies.
 */
package com.nd.tq.home.bean;

import android.text.TextUtils;

import com.nd.tq.home.json2.ReflectJsonBeanFactory;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bean built with the no-arg constructor has every field null or zero until setters fill it; the
 * JSON constructor fills most fields but never QQ, title, schemeGuid or designCertificate.
 */
public class RequireSchemeBean implements Serializable {

	/**
	 * Fixed so that stored instances stay readable while the field layout stays compatible;
	 * serialization also needs each non-null object field and list element to be Serializable.
	 */
	private static final long serialVersionUID = 2372806335385748938L;

	private String id;
	/**
	 * No parser here fills this; only setQQ sets it.
	 */
	private String QQ;
	private String title;
	/**
	 * A normalized code, not the raw rd_status: each parser folds several raw codes into one value
	 * and uses -1 for any code it does not list.
	 */
	private int status;

	/**
	 * A fixed default text from the constructor and analyFromEdit; analyFromRSList sets it only
	 * for raw status 21 and otherwise leaves it null.
	 */
	private String failedReason;
	private String schemeGuid;

	/* 详细字段 start */
	private String direction;
	private String style;
	private String decorateType;
	private String use;
	
	private String userName;
	private String tel;
	private String education;

	/* 与预算息息相关的三个字段 */
	private double softBudget;
	private double hardBudget;
	private double budget;

	/**
	 * Display text built from two counts, e.g. 2 adults and 1 child give "2成人+1儿童".
	 */
	private String numOfPeople;
	private String decorateRequire;
	private String job;
	private float annualIncome;
	
	/**
	 * A yyyy-MM-dd date from a seconds timestamp, except in analyFromRSList, where it is the
	 * server's addtime_format text from the last log entry.
	 */
	private String addTime;

	private HomeShapeBean homeShape;

	private CertificateBean designCertificate;
	private RequireSchemeDesigner designer;

	/**
	 * Raw List of String entries; stays null when the source array is missing or its text fails to
	 * parse.
	 */
	private List images;

	/**
	 * shareGuids and shareUrls are parallel: index i in both comes from the same reference entry.
	 */
	private List shareGuids;
	private List shareUrls;

	private String shareTitle;
	private String sharePic;
	private String worksRemark;
	private String worksAddtime;
	private String shareGuid;

	public RequireSchemeBean() {
		super();
	}

	public RequireSchemeBean(JSONObject json) {
		super();

		id = json.optString("rd_guid");
		direction = json.optString("rd_hx_direction");
		// optDouble gives NaN for a missing key; the float cast keeps NaN but drops precision
		// before the value is stored in a double field.
		softBudget = (float) json.optDouble("rd_budget_rz");
		hardBudget = (float) json.optDouble("rd_budget_yz");
		budget = (float) json.optDouble("rd_budget");
		decorateType = json.optString("rd_room_zxfs");
		style = json.optString("rd_room_likestyle");
		use = json.optString("rd_room_function");

		// optInt gives 0 for a missing key, so an absent count shows as "0成人+0儿童".
		int numOfAdults = json.optInt("rd_room_czcr");
		int numOfChildren = json.optInt("rd_room_czet");
		numOfPeople = numOfAdults + "成人+" + numOfChildren + "儿童";
		decorateRequire = json.optString("rd_other_require");
		userName = json.optString("rd_name");
		tel = json.optString("rd_phone");
		job = json.optString("rd_occupation");
		annualIncome = (float) json.optDouble("rd_income");
		education = json.optString("rd_edu_bg");
		// This is a fixed message, not read from the JSON.
		failedReason = "原因:填写的资料不符合平台要求";

		// optString may return the literal text "null" for a JSON null, so both that and an empty
		// value become "未知".
		if (TextUtils.isEmpty(education) || "null".equals(education)) {
			education = "未知";
		}

		// Narrow table: e.g. raw 49 becomes 39, raw 59 becomes 69, and raw 29 or any unlisted code
		// becomes -1.
		int _status = json.optInt("rd_status");
		switch (_status) {
		case 19:
		case 29:
		case 31:
			status = -1;
			break;
		case 21:
			status = 21;
			break;
		case 39:
		case 49:
		case 51:
			status = 39;
			break;
		case 59:
			status = 69;
			break;
		default:
			status = -1;
			break;
		}

		// The server value is in seconds, so it is multiplied by 1000 for Date; a missing key
		// gives 0, the epoch date in the device's time zone.
		long addtime_ts = json.optLong("rd_task_addtime");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		addTime = sdf.format(new Date(addtime_ts * 1000));

		// HomeShapeBean reads its own fields from the same JSON record.
		homeShape = new HomeShapeBean();
		homeShape.fromRequireScheme(json);

		// The field is a string holding JSON array text; empty or malformed text throws
		// JSONException, which is caught, so images stays null.
		String cktp = json.optString("rd_room_cktp");
		try {
			JSONArray imagesArray = new JSONArray(cktp);
			if (imagesArray != null) {
				images = new ArrayList();
				for (int i = 0; i < imagesArray.length(); i++) {
					String image = imagesArray.optString(i);
					images.add(image);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Each entry is an object with guid and cover, appended in step so the two lists stay
		// index-aligned.
		String ckfa = json.optString("rd_room_ckfa");
		try {
			JSONArray cktpArray = new JSONArray(ckfa);
			if (cktpArray != null) {
				shareGuids = new ArrayList();
				shareUrls = new ArrayList();
				for (int i = 0; i < cktpArray.length(); i++) {
					JSONObject schemeJson = cktpArray.optJSONObject(i);
					String schemeGuid = schemeJson.optString("guid");
					String cover = schemeJson.optString("cover");

					shareGuids.add(schemeGuid);
					shareUrls.add(cover);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Unlike the constructor, stores display names looked up through KeyName instead of raw codes,
	 * and reads images and references from nested arrays rather than from JSON-in-string fields.
	 */
	private void analyFromEdit(JSONObject json) {
		id = json.optString("rd_guid");

		/* 下面的几个是要改成汉字 */
		String dir = json.optString("rd_hx_direction");
		// If a KeyName table is null, the field keeps its previous value, null on a fresh bean.
		KeyName direction = KeyName.getDirection();
		if (direction != null)
			this.direction = direction.getNameById(dir);

		dir = json.optString("rd_room_likestyle");
		direction = KeyName.getStyle();
		if (direction != null)
			this.style = direction.getNameById(dir);

		dir = json.optString("rd_room_zxfs");
		direction = KeyName.getDecoration();
		if (direction != null)
			this.decorateType = direction.getNameById(dir);

		dir = json.optString("rd_room_function");
		direction = KeyName.getUse();
		if (direction != null)
			this.use = direction.getNameById(dir);

		dir = json.optString("rd_edu_bg");
		direction = KeyName.getEducation();
		if (direction != null)
			this.education = direction.getNameById(dir);

		// No float cast here, so full double precision is kept.
		softBudget = json.optDouble("rd_budget_rz");
		hardBudget = json.optDouble("rd_budget_yz");
		budget = json.optDouble("rd_budget");

		int numOfAdults = json.optInt("rd_room_czcr");
		int numOfChildren = json.optInt("rd_room_czet");
		numOfPeople = numOfAdults + "成人+" + numOfChildren + "儿童";
		decorateRequire = json.optString("rd_other_require");
		userName = json.optString("rd_name");
		tel = json.optString("rd_phone");
		job = json.optString("rd_occupation");
		annualIncome = (float) json.optDouble("rd_income");
		failedReason = "原因:填写的资料不符合平台要求";

		// education may be null when the KeyName lookup was skipped; TextUtils.isEmpty treats null
		// as empty, so it becomes "未知".
		if (TextUtils.isEmpty(education) || "null".equals(education)) {
			education = "未知";
		}

		// Wider table than the constructor: 28, 29, 31 and 32 fold to 28, 79 and 81 to 61, 89 to
		// 69, and 59 stays 59 rather than becoming 69.
		int _status = json.optInt("rd_status");
		switch (_status) {
		case 19:
			status = 19;
			break;
		case 21:
			status = 21;
			break;
		case 28:
		case 32:
		case 31:
		case 29:
			status = 28;
			break;
		case 39:
		case 49:
		case 51:
			status = 39;
			break;
		case 59:
			status = 59;
			break;
		case 61:
		case 79:
		case 81:
			status = 61;
			break;
		case 69:
		case 89:
			status = 69;
			break;
		default:
			status = -1;
			break;
		}

		long addtime_ts = json.optLong("rd_task_addtime");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		addTime = sdf.format(new Date(addtime_ts * 1000));

		// The factory receives the record, the target class and a method name; its result is cast,
		// so anything other than a HomeShapeBean or null throws ClassCastException.
		homeShape = (HomeShapeBean) ReflectJsonBeanFactory.getInstance()
				.newFromMethod(json, HomeShapeBean.class,
						"analyFromEditRequireScheme");

		/* 处理效果图 */
		JSONArray imagesArray = json.optJSONArray("rd_room_cktp_rs");
		// Entries that are not objects are skipped, so images holds only each object's img value.
		if (imagesArray != null) {
			images = new ArrayList();
			for (int i = 0; i < imagesArray.length(); i++) {
				JSONObject imageJSON = imagesArray.optJSONObject(i);
				if (imageJSON != null) {
					String image = imageJSON.optString("img");
					images.add(image);
				}
			}
		}

		/* 处理参考方案 */
		JSONArray cktpArray = json.optJSONArray("rd_room_ckfa_rs");
		// Non-object entries are skipped for both lists together, keeping guids and covers
		// index-aligned.
		if (cktpArray != null) {
			shareGuids = new ArrayList();
			shareUrls = new ArrayList();
			for (int i = 0; i < cktpArray.length(); i++) {
				JSONObject schemeJson = cktpArray.optJSONObject(i);
				if (schemeJson != null) {
					String schemeGuid = schemeJson.optString("s_guid");
					String cover = schemeJson.optString("s_pics_1");

					shareGuids.add(schemeGuid);
					shareUrls.add(cover);
				}
			}
		}

	}

	/**
	 * Same name lookups and status table as analyFromEdit, plus the log-derived date and failure
	 * reason, the finished works, and designer info.
	 */
	private void analyFromRSList(JSONObject json) {

		id = json.optString("rd_guid");
		String dir = json.optString("rd_hx_direction");
		KeyName direction = KeyName.getDirection();
		if (direction != null)
			this.direction = direction.getNameById(dir);

		dir = json.optString("rd_room_likestyle");
		direction = KeyName.getStyle();
		if (direction != null)
			this.style = direction.getNameById(dir);

		dir = json.optString("rd_room_zxfs");
		direction = KeyName.getDecoration();
		if (direction != null)
			this.decorateType = direction.getNameById(dir);

		dir = json.optString("rd_room_function");
		direction = KeyName.getUse();
		if (direction != null)
			this.use = direction.getNameById(dir);

		dir = json.optString("rd_edu_bg");
		direction = KeyName.getEducation();
		if (direction != null)
			this.education = direction.getNameById(dir);

		softBudget = json.optDouble("rd_budget_rz");
		hardBudget = json.optDouble("rd_budget_yz");
		// Only the total budget is narrowed through float here; the soft and hard budgets keep
		// double precision.
		budget = (float) json.optDouble("rd_budget");

		int numOfAdults = json.optInt("rd_room_czcr");
		int numOfChildren = json.optInt("rd_room_czet");
		numOfPeople = numOfAdults + "成人+" + numOfChildren + "儿童";
		decorateRequire = json.optString("rd_other_require");
		userName = json.optString("rd_name");
		tel = json.optString("rd_phone");
		job = json.optString("rd_occupation");
		annualIncome = (float) json.optDouble("rd_income");

		if (TextUtils.isEmpty(education) || "null".equals(education)) {
			education = "未知";
		}

		int _status = json.optInt("rd_status");
		// Only the last log entry is read; with no logs, addTime stays null because this parser
		// never formats rd_task_addtime.
		JSONArray logJSON = json.optJSONArray("rd_logs");
		if (logJSON != null && logJSON.length() > 0) {
			// 拿最后一个节点
			JSONObject currLogJSON = logJSON.optJSONObject(logJSON.length() - 1);
			addTime = currLogJSON.optString("addtime_format");
			
			// The raw status is checked before the switch; since 21 maps to itself, this matches
			// the normalized value. The fallback text lacks the "原因:" prefix used elsewhere.
			if (_status == 21) {
				failedReason = currLogJSON.optString("remark");
				if(TextUtils.isEmpty(failedReason)) {
					failedReason = "填写的资料不符合平台要求";
				}
			}
		}

		switch (_status) {
		case 19:
			status = 19;
			break;
		case 21:
			status = 21;
			break;
		case 28:
		case 32:
		case 31:
		case 29:
			status = 28;
			break;
		case 39:
		case 49:
		case 51:
			status = 39;
			break;
		case 59:
			status = 59;
			break;
		case 61:
		case 79:
		case 81:
			status = 61;
			break;
		case 69:
		case 89:
			status = 69;
			break;
		default:
			status = -1;
			break;
		}
		
		// Same seconds-to-milliseconds step as addTime; a missing rd_works_addtime gives the epoch
		// date.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long worksAddTimeTS = json.optLong("rd_works_addtime");
		worksAddtime = sdf.format(new Date(worksAddTimeTS * 1000));
		// A single guid for the finished works, separate from the shareGuids list of references.
		shareGuid = json.optString("rd_designed_home");
		worksRemark = json.optString("rd_works_remark");

		homeShape = new HomeShapeBean();
		homeShape.fromRequireScheme(json);

		// Images here come from the JSON-in-string field, as in the constructor, while references
		// come from the nested array.
		String cktp = json.optString("rd_room_cktp");
		try {
			JSONArray imagesArray = new JSONArray(cktp);
			if (imagesArray != null) {
				images = new ArrayList();
				for (int i = 0; i < imagesArray.length(); i++) {
					String image = imagesArray.optString(i);
					images.add(image);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONArray cktpArray = json.optJSONArray("rd_room_ckfa_rs");
		if (cktpArray != null) {
			shareGuids = new ArrayList();
			shareUrls = new ArrayList();
			for (int i = 0; i < cktpArray.length(); i++) {
				JSONObject schemeJson = cktpArray.optJSONObject(i);
				if (schemeJson != null) {
					String schemeGuid = schemeJson.optString("s_guid");
					String cover = schemeJson.optString("s_pics_1");

					shareGuids.add(schemeGuid);
					shareUrls.add(cover);
				}
			}
		}

		// sharePic and shareTitle stay null when the works-info object is absent.
		JSONObject scheme = json.optJSONObject("rd_designed_home_info");
		if (scheme != null) {
			sharePic = scheme.optString("s_pics_1");
			shareTitle = scheme.optString("s_title");
		}

		// Same cast rule as the homeShape factory call: a result of another type throws
		// ClassCastException.
		designer = (RequireSchemeDesigner) ReflectJsonBeanFactory.getInstance()
				.newFromMethod(json, RequireSchemeDesigner.class,
						"analyFromRSList");
	}

	public String getAddTime() {
		return addTime;
	}

	public float getAnnualIncome() {
		return annualIncome;
	}

	public double getBudget() {
		return budget;
	}

	public String getDecorateRequire() {
		return decorateRequire;
	}

	public String getDecorateType() {
		return decorateType;
	}

	public CertificateBean getDesignCertificate() {
		return designCertificate;
	}

	public RequireSchemeDesigner getDesigner() {
		return designer;
	}

	public String getDirection() {
		return direction;
	}

	public String getEducation() {
		return education;
	}

	public String getFailedReason() {
		return failedReason;
	}

	public double getHardBudget() {
		return hardBudget;
	}

	public HomeShapeBean getHomeShape() {
		return homeShape;
	}

	public String getId() {
		return id;
	}

	/**
	 * Returns the internal list itself, or null, so a caller's changes alter this bean.
	 */
	public List getImages() {
		return images;
	}

	public String getJob() {
		return job;
	}

	public String getNumOfPeople() {
		return numOfPeople;
	}

	public String getQQ() {
		return QQ;
	}

	public String getSchemeGuid() {
		return schemeGuid;
	}

	public String getShareGuid() {
		return shareGuid;
	}

	public List getShareGuids() {
		return shareGuids;
	}

	public String getSharePic() {
		return sharePic;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public List getShareUrls() {
		return shareUrls;
	}

	public double getSoftBudget() {
		return softBudget;
	}

	public int getStatus() {
		return status;
	}

	public String getStatusName() {
		return null;
	}

	public String getStyle() {
		return style;
	}

	public String getTel() {
		return tel;
	}

	public String getTitle() {
		return title;
	}

	public String getUse() {
		return use;
	}

	public String getUserName() {
		return userName;
	}

	public String getWorksAddtime() {
		return worksAddtime;
	}

	public String getWorksRemark() {
		return worksRemark;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setAnnualIncome(float annualIncome) {
		this.annualIncome = annualIncome;
	}

	public void setBudget(double budget) {
		this.budget = budget;
	}

	public void setDecorateRequire(String decorateRequire) {
		this.decorateRequire = decorateRequire;
	}

	public void setDecorateType(String decorateType) {
		this.decorateType = decorateType;
	}

	public void setDesignCertificate(CertificateBean designCertificate) {
		this.designCertificate = designCertificate;
	}

	public void setDesigner(RequireSchemeDesigner designer) {
		this.designer = designer;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public void setFailedReason(String failedReason) {
		this.failedReason = failedReason;
	}

	public void setHardBudget(double hardBudget) {
		this.hardBudget = hardBudget;
	}

	public void setHomeShape(HomeShapeBean homeShape) {
		this.homeShape = homeShape;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Stores the caller's list reference; later changes to that list show through getImages.
	 */
	public void setImages(List images) {
		this.images = images;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public void setNumOfPeople(String numOfPeople) {
		this.numOfPeople = numOfPeople;
	}

	/**
	 * The parameter differs from the field QQ only in case, so the assignment needs no this
	 * prefix.
	 */
	public void setQQ(String qQ) {
		QQ = qQ;
	}

	public void setSchemeGuid(String schemeGuid) {
		this.schemeGuid = schemeGuid;
	}

	public void setShareGuid(String shareGuid) {
		this.shareGuid = shareGuid;
	}

	public void setShareGuids(List shareGuids) {
		this.shareGuids = shareGuids;
	}

	public void setSharePic(String sharePic) {
		this.sharePic = sharePic;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public void setShareUrls(List shareUrls) {
		this.shareUrls = shareUrls;
	}

	public void setSoftBudget(double softBudget) {
		this.softBudget = softBudget;
	}

	/**
	 * Stores any int unchecked, without the code folding the parsers apply.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUse(String use) {
		this.use = use;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setWorksAddtime(String worksAddtime) {
		this.worksAddtime = worksAddtime;
	}

	public void setWorksRemark(String worksRemark) {
		this.worksRemark = worksRemark;
	}
}
