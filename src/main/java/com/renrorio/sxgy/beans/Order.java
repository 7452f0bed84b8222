/*
 * Serves as two kinds of record. One is a shop's order: e_uid, name, address, tel, totalPrice and
 * freight, with its goods in orderList. The other is a goods line of that order: gid, goodsName,
 * count, price and its own freight. Every amount is a String, and ShopcarSqliteHelper reads,
 * writes and adds them as text, as ShopcarSqliteHelperTest shows when merged totals come back as
 * "42.5". The bean is a plain holder: no setter checks or converts, and only orderList has a
 * starting value.
 */
package com.renrorio.sxgy.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * A shop's order in the cart, or one goods line of it (ShopcarSqliteHelper). A shop's goods are
 * in orderList, which starts empty.
 */
public class Order {

	private String name;
	private String time;
	private String e_uid;
	private String tel;
	private String address;
	private String orderNum;
	/**
	 * Set on both levels; when the cart merges a repeated goods line it adds the line freights, so
	 * "4.0" and "6.0" read back as "10.0".
	 */
	private String freight;
	private String pay;
	/**
	 * Decimal text; adding the same shop twice for one user and type sums it, "30.5" plus "12"
	 * giving "42.5", and changeOrder returns -1 when it is empty.
	 */
	private String totalPrice;
	private String uid;
	/**
	 * Names a goods line within a shop; changeOrderItem returns -1 when it is empty.
	 */
	private String gid;
	private String id;
	private String comment;
	private String goodsName;
	/**
	 * Whole-number text; merging the same goods line adds counts, so "2" and "3" read back as "5".
	 */
	private String count;
	private String state;
	private String infoId;
	private String icon;
	private String nature;
	private String price;
	private String className;
	/**
	 * Starts as an empty ArrayList, so a new bean's getOrderList is never null; setOrderList
	 * stores the reference it is given, so later changes to that list show through this bean.
	 */
	private List<Order> orderList = new ArrayList<Order>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getE_uid() {
		return e_uid;
	}

	public void setE_uid(String e_uid) {
		this.e_uid = e_uid;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getPay() {
		return pay;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getNature() {
		return nature;
	}

	public void setNature(String nature) {
		this.nature = nature;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public List<Order> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<Order> orderList) {
		this.orderList = orderList;
	}
}
