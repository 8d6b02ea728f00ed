/*
 * Serializable bean for one address and car request, passed between screens as an intent extra; it
 * holds the address parts, contact data, call type and coordinates.
 */
package com.dz.coca.model;

import java.io.Serializable;

public final class AddressInfo implements Serializable {

	/**
	 * Starts as "-1" until setAddressId is called.
	 */
	private String addressId = "-1";	// 记录的id
	private String lane = "";			// 弄
	private String road = "";			// 路
	/**
	 * Has no initializer, so getDistrict returns null until it is set, unlike the other text
	 * fields, which start as "".
	 */
	private String district;			// 区
	private String name = "";			// 姓名
	private String building = "";		// 栋数
	private String crossing = "";		// 近路
	private String notes = "";			// 备注
	private String number = "";			// 号
	private String phone = "";			// 电话
	private String room = "";			// 户
	private String area = "";			// 区域
	/**
	 * There is no setter, so getCity returns the initial "" for beans built in code.
	 */
	private String city = "";			// 城市（表单不填，为空）
	private String landmark = "";		// 地标
	/**
	 * Starts at -1; getCallType boxes it into a Byte, so callers can call byteValue().
	 */
	private byte callType = -1;		// 用车类型
	private String lat = "";			// 车辆纬度
	private String lng = "";			// 车辆经度

	public final String getName() {
		return name;
	}

	public final void setCallType(byte callType) {
		this.callType = callType;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getBuilding() {
		return building;
	}

	public final void setBuilding(String building) {
		this.building = building;
	}

	public final String getCrossing() {
		return crossing;
	}

	public final void setCrossing(String crossing) {
		this.crossing = crossing;
	}

	public final String getLane() {
		return lane;
	}

	public final void setLane(String lane) {
		this.lane = lane;
	}

	public final String getNotes() {
		return notes;
	}

	public final void setNotes(String notes) {
		this.notes = notes;
	}

	public final String getNumber() {
		return number;
	}

	public final void setNumber(String number) {
		this.number = number;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getDistrict() {
		return district;
	}

	public final void setDistrict(String district) {
		this.district = district;
	}

	public final String getRoad() {
		return road;
	}

	public final void setRoad(String road) {
		this.road = road;
	}

	public final String getRoom() {
		return room;
	}

	public final void setRoom(String room) {
		this.room = room;
	}

	public final Byte getCallType() {
		return callType;
	}

	public final void setArea(String area) {
		this.area = area;
	}

	public final String getArea() {
		return area;
	}

	public final void setLandmark(String landmark) {
		this.landmark = landmark;
	}

	public final String getLandmark() {
		return landmark;
	}

	public final void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public final String getAddressId() {
		return addressId;
	}

	public final String getCity() {
		return city;
	}

	/**
	 * Stores into lat, which is read back through getLat, so the setter and getter names differ.
	 */
	public final void setLatitude(String lat) {
		this.lat = lat;
	}

	public final String getLat() {
		return lat;
	}

	public final void setLongitude(String lng) {
		this.lng = lng;
	}

	public final String getLng() {
		return lng;
	}
}
