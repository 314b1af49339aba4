/*
 * Carries a product's image URL, name, price, unit, origin, description and barcode as strings.
 * They are read from a JSON object with lowercase keys such as goodsname and goodscode, and
 * toString writes them back to those keys; the getters and setters give plain field access.
 */
package com.obnovia.srv.cntim.qpyc.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
imgurl: 商品图片路径
 goodsname: 商品名称
 goodsprice：商品价格
 company：商品单位
 address：商品产地
 description：商品描述
 goodscode：商品条码
 *
 */
public class GoodsInfo {
	/**
	 * No initializers: every field is null until set, and stays null when built from JSON that
	 * lacks the key.
	 */
	private String imgUrl,goodsName,goodsPrice,company,address,description,goodsCode;

	public GoodsInfo() {
		super();
	}

	/**
	 * Keys that are absent or JSON null are skipped, and on malformed JSON the exception is
	 * printed and every field stays null. This constructor parses inline and the no-argument one
	 * sets nothing, so callers must expect null from any getter.
	 */
	public GoodsInfo(String jsonString) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			if (!jsonObject.isNull("imgurl")) {
				this.imgUrl=jsonObject.getString("imgurl");
			}
			if (!jsonObject.isNull("goodsname")) {
				this.goodsName=jsonObject.getString("goodsname");
			}
			if (!jsonObject.isNull("goodsprice")) {
				this.goodsPrice=jsonObject.getString("goodsprice");
			}
			if (!jsonObject.isNull("company")) {
				this.company=jsonObject.getString("company");
			}
			if (!jsonObject.isNull("address")) {
				this.address=jsonObject.getString("address");
			}
			if (!jsonObject.isNull("description")) {
				this.description=jsonObject.getString("description");
			}
			if (!jsonObject.isNull("goodscode")) {
				this.goodsCode=jsonObject.getString("goodscode");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	/**
	 * JSONObject.put with a null value removes the key, so fields still null are left out, e.g. an
	 * object with only goodsName set yields just the goodsname key.
	 */
	public String toString(){
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("imgurl", this.imgUrl);
			jsonObject.put("goodsname", this.goodsName);
			jsonObject.put("goodsprice", this.goodsPrice);
			jsonObject.put("company",this.company);
			jsonObject.put("address",this.address);
			jsonObject.put("description", this.description);
			jsonObject.put("goodscode", this.goodsCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
	

	
}
