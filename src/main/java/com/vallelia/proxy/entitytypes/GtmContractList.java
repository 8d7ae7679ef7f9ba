/*
 * Holds a row of nine string fields plus a selection flag, and can travel between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel handle the same nine
 * strings in the same order, and the two must stay aligned. Getters map null strings to empty
 * ones.
 */
package com.vallelia.proxy.entitytypes;

import android.os.Parcel;
import android.os.Parcelable;

public class GtmContractList implements Parcelable {

	/**
	 * isSelected is not parceled, so a copy made by CREATOR always starts false, whatever the
	 * source held.
	 */
	private boolean isSelected;
	private String ContractType;
	private String Num;
	private String VendOwner;
	private String DateFrom;
	private String DateTo;
	private String ContTypeText;
	private String VendorText;
	private String Stat;
	private String StatTxt;

	/**
	 * Reads follow writeToParcel field for field; reordering one side alone would hand each later
	 * field its neighbour's value.
	 */
	public GtmContractList(Parcel in) {
		ContractType = in.readString();
		Num = in.readString();
		VendOwner = in.readString();
		DateFrom = in.readString();
		DateTo = in.readString();
		ContTypeText = in.readString();
		VendorText = in.readString();
		Stat = in.readString();
		StatTxt = in.readString();
	}

	/**
	 * Leaves every string field null and isSelected false, so all string getters return an empty
	 * string until a value is set.
	 */
	public GtmContractList() {
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public String getContractType() {
		return ContractType == null ? "" : ContractType;
	}

	public void setContractType(String contractType) {
		ContractType = contractType;
	}

	public String getNum() {
		return Num == null ? "" : Num;
	}

	public void setNum(String num) {
		Num = num;
	}

	public String getVendOwner() {
		return VendOwner == null ? "" : VendOwner;
	}

	public void setVendOwner(String vendOwner) {
		VendOwner = vendOwner;
	}

	public String getDateFrom() {
		return DateFrom == null ? "" : DateFrom;
	}

	public void setDateFrom(String dateFrom) {
		DateFrom = dateFrom;
	}

	public String getDateTo() {
		return DateTo == null ? "" : DateTo;
	}

	public void setDateTo(String dateTo) {
		DateTo = dateTo;
	}

	public String getContTypeText() {
		return ContTypeText == null ? "" : ContTypeText;
	}

	public void setContTypeText(String contTypeText) {
		ContTypeText = contTypeText;
	}

	public String getVendorText() {
		return VendorText == null ? "" : VendorText;
	}

	public void setVendorText(String vendorText) {
		VendorText = vendorText;
	}

	public String getStat() {
		return Stat == null ? "" : Stat;
	}

	public void setStat(String stat) {
		Stat = stat;
	}

	public String getStatTxt() {
		return StatTxt == null ? "" : StatTxt;
	}

	public void setStatTxt(String statTxt) {
		StatTxt = statTxt;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Uses the same order as the Parcel constructor. writeString accepts null, which reads
		// back as null and then as an empty string through the getters.
		dest.writeString(ContractType);
		dest.writeString(Num);
		dest.writeString(VendOwner);
		dest.writeString(DateFrom);
		dest.writeString(DateTo);
		dest.writeString(ContTypeText);
		dest.writeString(VendorText);
		dest.writeString(Stat);
		dest.writeString(StatTxt);
	}

	/**
	 * Android finds this field by name when unparceling. createFromParcel delegates to the Parcel
	 * constructor, and newArray returns a null-filled array.
	 */
	public static final Creator<GtmContractList> CREATOR = new Creator<GtmContractList>() {
		@Override
		public GtmContractList createFromParcel(Parcel in) {
			return new GtmContractList(in);
		}

		@Override
		public GtmContractList[] newArray(int size) {
			return new GtmContractList[size];
		}
	};

}
