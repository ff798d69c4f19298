/*
 * Maps a record with brand, model, gas, mileage, make date and price fields to and from JSON with
 * Gson. Each @SerializedName annotation gives the JSON key that its field is read from and written
 * to. All values, including the numbers and the is_* markers, are kept as strings, so callers must
 * parse them themselves. The nested Icon holds an image reference with its width and height, also
 * as strings.
 */
package com.lanvavio.car8891.optimization.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ZGBean {
	/**
	 * The Java field names carry an m prefix, so Gson needs these annotations to match the JSON
	 * keys. Without an annotation, that field would stay null after parsing.
	 */
	@SerializedName("brand")
	private String mBrand;
	@SerializedName("brand_en")
	private String mBrandEn;
	@SerializedName("gas")
	private String mGas;
	@SerializedName("icon")
	private Icon mIcon;
	@SerializedName("id")
	private String mId;
	@SerializedName("image")
	private String mImage;
	@SerializedName("is_audi")
	private String mIsAudi;
	@SerializedName("is_audit")
	private String mIsAudit;
	@SerializedName("is_check")
	private String mIsCheck;
	@SerializedName("is_report")
	private String mIsReport;
	@SerializedName("is_top")
	private String mIsTop;
	@SerializedName("is_topdealer")
	private String mIsTopdealer;
	@SerializedName("kind")
	private String mKind;
	@SerializedName("make_date")
	private String mMakeDate;
	@SerializedName("mile")
	private String mMile;
	@SerializedName("model")
	private String mModel;
	/**
	 * organization is read from a JSON array of strings. When the key is missing, the list is left
	 * null rather than empty.
	 */
	@SerializedName("organization")
	private List<String> mOrganization;
	@SerializedName("price")
	private String mPrice;

	public String getBrand() {
		return mBrand;
	}

	public void setBrand(String brand) {
		mBrand = brand;
	}

	public String getBrandEn() {
		return mBrandEn;
	}

	public void setBrandEn(String brandEn) {
		mBrandEn = brandEn;
	}

	public String getGas() {
		return mGas;
	}

	public void setGas(String gas) {
		mGas = gas;
	}

	public Icon getIcon() {
		return mIcon;
	}

	public void setIcon(Icon icon) {
		mIcon = icon;
	}

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		mId = id;
	}

	public String getImage() {
		return mImage;
	}

	public void setImage(String image) {
		mImage = image;
	}

	public String getIsAudi() {
		return mIsAudi;
	}

	public void setIsAudi(String isAudi) {
		mIsAudi = isAudi;
	}

	public String getIsAudit() {
		return mIsAudit;
	}

	public void setIsAudit(String isAudit) {
		mIsAudit = isAudit;
	}

	public String getIsCheck() {
		return mIsCheck;
	}

	public void setIsCheck(String isCheck) {
		mIsCheck = isCheck;
	}

	public String getIsReport() {
		return mIsReport;
	}

	public void setIsReport(String isReport) {
		mIsReport = isReport;
	}

	public String getIsTop() {
		return mIsTop;
	}

	public void setIsTop(String isTop) {
		mIsTop = isTop;
	}

	public String getIsTopdealer() {
		return mIsTopdealer;
	}

	public void setIsTopdealer(String isTopdealer) {
		mIsTopdealer = isTopdealer;
	}

	public String getKind() {
		return mKind;
	}

	public void setKind(String kind) {
		mKind = kind;
	}

	public String getMakeDate() {
		return mMakeDate;
	}

	public void setMakeDate(String makeDate) {
		mMakeDate = makeDate;
	}

	public String getMile() {
		return mMile;
	}

	public void setMile(String mile) {
		mMile = mile;
	}

	public String getModel() {
		return mModel;
	}

	public void setModel(String model) {
		mModel = model;
	}

	public List<String> getOrganization() {
		return mOrganization;
	}

	public void setOrganization(List<String> organization) {
		mOrganization = organization;
	}

	public String getPrice() {
		return mPrice;
	}

	public void setPrice(String price) {
		mPrice = price;
	}


	/**
	 * Icon declares only a three-argument constructor, which Gson does not call when parsing. Gson
	 * instead sets the fields directly from the JSON keys image, width and height, which match the
	 * field names without needing annotations.
	 */
	public static class Icon {

		private String image;
		private String width;
		private String height;

		public Icon(String image, String width, String height) {
			this.image = image;
			this.width = width;
			this.height = height;
		}

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public String getWidth() {
			return width;
		}

		public void setWidth(String width) {
			this.width = width;
		}

		public String getHeight() {
			return height;
		}

		public void setHeight(String height) {
			this.height = height;
		}
	}
}
