/*
 * Holds thirty-nine string fields and moves them between Android components through the Parcel
 * mechanism. The only constructor reads from a Parcel and is called by CREATOR, while
 * writeToParcel emits values in the same sequence, so the two lists must be edited together.
 * Setters store values as given, and every getter turns null into an empty string. Only part of
 * the fields cross a parcel: the Desc fields, Zzseza2 and Zzwaers are never written or read, so
 * they come back empty after a round trip.
 */
package com.vallelia.proxy.entitytypes;

import android.os.Parcel;
import android.os.Parcelable;

public class GtmContrDetSet implements Parcelable {

	/**
	 * All fields are strings, including the date and time fields, and nothing here parses or
	 * validates them. A null from a setter or from a parcel reads back as an empty string, so
	 * callers cannot tell an unset value from an empty one.
	 */
	private String Num;
	private String ContractType;
	private String ContTypeText;
	private String VendOwner;
	private String DateFrom;
	private String DateTo;
	private String VendorText;
	private String Reference;
	private String CreatedBy;
	private String CreatedOn;
	private String RecTime;
	private String ExtNum;
	private String CcCurr;
	private String Bukrs;
	private String BukrsText;
	private String ChName;
	private String ChDate;
	private String ChTime;
	private String IdtIndicator;
	private String Zzsecind;
	private String Ztxbas;
	private String Zrfnd;
	private String Zwithti;
	private String Zwithcdi;
	private String Y1itype;
	private String ZsertaxElg;
	private String YRecp;
	private String LocationText;
	private String ZsertaxPpr;
	private String Zzseza2;
	private String Zzwaers;

	/**
	 * These seven Desc fields are filled only through their setters and are never parceled. An
	 * object rebuilt by CREATOR therefore has them null, and their getters return an empty string.
	 */
	private String ZrfndDesc;
	private String ZwithtiDesc;
	private String ZwithcdiDesc;
	private String Y1itypeDesc;
	private String ZsertaxElgDesc;
	private String YRecpDesc;
	private String ZsertaxPprDesc;
	public String getZrfndDesc() {
		return ZrfndDesc == null ? "" : ZrfndDesc;
	}

	public void setZrfndDesc(String zrfndDesc) {
		ZrfndDesc = zrfndDesc;
	}

	public String getZwithtiDesc() {
		return ZwithtiDesc == null ? "" : ZwithtiDesc;
	}

	public void setZwithtiDesc(String zwithtiDesc) {
		ZwithtiDesc = zwithtiDesc;
	}

	public String getZwithcdiDesc() {
		return ZwithcdiDesc == null ? "" : ZwithcdiDesc;
	}

	public void setZwithcdiDesc(String zwithcdiDesc) {
		ZwithcdiDesc = zwithcdiDesc;
	}

	public String getY1itypeDesc() {
		return Y1itypeDesc == null ? "" : Y1itypeDesc;
	}

	public void setY1itypeDesc(String y1itypeDesc) {
		Y1itypeDesc = y1itypeDesc;
	}

	public String getZsertaxElgDesc() {
		return ZsertaxElgDesc == null ? "" : ZsertaxElgDesc;
	}

	public void setZsertaxElgDesc(String zsertaxElgDesc) {
		ZsertaxElgDesc = zsertaxElgDesc;
	}

	public String getYRecpDesc() {
		return YRecpDesc == null ? "" : YRecpDesc;
	}

	public void setYRecpDesc(String yRecpDesc) {
		YRecpDesc = yRecpDesc;
	}

	public String getZsertaxPprDesc() {
		return ZsertaxPprDesc == null ? "" : ZsertaxPprDesc;
	}

	public void setZsertaxPprDesc(String zsertaxPprDesc) {
		ZsertaxPprDesc = zsertaxPprDesc;
	}

	/**
	 * Detailed data Parcelable Implemented
	 */
	public GtmContrDetSet(Parcel parcel) {
		// Parcel values are positional, so each read here must match the write at the same
		// position in writeToParcel. For example, dropping the RecTime read would load RecTime's
		// value into DateFrom and shift every later field by one.
		Num = parcel.readString();
		ContractType = parcel.readString();
		ContTypeText = parcel.readString();
		VendOwner = parcel.readString();
		DateFrom = parcel.readString();
		DateTo = parcel.readString();
		VendorText = parcel.readString();
		Reference = parcel.readString();
		CreatedBy = parcel.readString();
		CreatedOn = parcel.readString();
		RecTime = parcel.readString();
		// DateFrom and DateTo are read a second time to mirror the second pair of writes, and
		// these later reads overwrite the earlier ones with the same values. Removing them on one
		// side only would misalign every field after RecTime.
		DateFrom = parcel.readString();
		DateTo = parcel.readString();
		ExtNum = parcel.readString();
		CcCurr = parcel.readString();
		Bukrs = parcel.readString();
		BukrsText = parcel.readString();
		ChName = parcel.readString();
		ChDate = parcel.readString();
		ChTime = parcel.readString();
		IdtIndicator = parcel.readString();
		Zzsecind = parcel.readString();
		Ztxbas = parcel.readString();
		Zrfnd = parcel.readString();
		Zwithti = parcel.readString();
		Zwithcdi = parcel.readString();
		Y1itype = parcel.readString();
		ZsertaxElg = parcel.readString();
		YRecp = parcel.readString();
		LocationText = parcel.readString();
		ZsertaxPpr = parcel.readString();
		// The last value read is Zzseza2Text. Zzseza2 and Zzwaers are not read, so after a round
		// trip they stay null and their getters return an empty string.
		Zzseza2Text = parcel.readString();
	}

	public String getNum() {
		return Num == null ? "" : Num;
	}

	public void setNum(String num) {
		Num = num;
	}

	public String getContractType() {
		return ContractType == null ? "" : ContractType;
	}

	public void setContractType(String contractType) {
		ContractType = contractType;
	}

	public String getContTypeText() {
		return ContTypeText == null ? "" : ContTypeText;
	}

	public void setContTypeText(String contTypeText) {
		ContTypeText = contTypeText;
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

	public String getVendorText() {
		return VendorText == null ? "" : VendorText;
	}

	public void setVendorText(String vendorText) {
		VendorText = vendorText;
	}

	public String getReference() {
		return Reference == null ? "" : Reference;
	}

	public void setReference(String reference) {
		Reference = reference;
	}

	public String getCreatedBy() {
		return CreatedBy == null ? "" : CreatedBy;
	}

	public void setCreatedBy(String createdBy) {
		CreatedBy = createdBy;
	}

	public String getCreatedOn() {
		return CreatedOn == null ? "" : CreatedOn;
	}

	public void setCreatedOn(String createdOn) {
		CreatedOn = createdOn;
	}

	public String getRecTime() {
		return RecTime == null ? "" : RecTime;
	}

	public void setRecTime(String recTime) {
		RecTime = recTime;
	}

	public String getExtNum() {
		return ExtNum == null ? "" : ExtNum;
	}

	public void setExtNum(String extNum) {
		ExtNum = extNum;
	}

	public String getCcCurr() {
		return CcCurr == null ? "" : CcCurr;
	}

	public void setCcCurr(String ccCurr) {
		CcCurr = ccCurr;
	}

	public String getBukrs() {
		return Bukrs == null ? "" : Bukrs;
	}

	public void setBukrs(String bukrs) {
		Bukrs = bukrs;
	}

	public String getBukrsText() {
		return BukrsText == null ? "" : BukrsText;
	}

	public void setBukrsText(String bukrsText) {
		BukrsText = bukrsText;
	}

	public String getChName() {
		return ChName == null ? "" : ChName;
	}

	public void setChName(String chName) {
		ChName = chName;
	}

	public String getChDate() {
		return ChDate == null ? "" : ChDate;
	}

	public void setChDate(String chDate) {
		ChDate = chDate;
	}

	public String getChTime() {
		return ChTime == null ? "" : ChTime;
	}

	public void setChTime(String chTime) {
		ChTime = chTime;
	}

	public String getIdtIndicator() {
		return IdtIndicator == null ? "" : IdtIndicator;
	}

	public void setIdtIndicator(String idtIndicator) {
		IdtIndicator = idtIndicator;
	}

	public String getZzsecind() {
		return Zzsecind == null ? "" : Zzsecind;
	}

	public void setZzsecind(String zzsecind) {
		Zzsecind = zzsecind;
	}

	public String getZtxbas() {
		return Ztxbas == null ? "" : Ztxbas;
	}

	public void setZtxbas(String ztxbas) {
		Ztxbas = ztxbas;
	}

	public String getZrfnd() {
		return Zrfnd == null ? "" : Zrfnd;
	}

	public void setZrfnd(String zrfnd) {
		Zrfnd = zrfnd;
	}

	public String getZwithti() {
		return Zwithti == null ? "" : Zwithti;
	}

	public void setZwithti(String zwithti) {
		Zwithti = zwithti;
	}

	public String getZwithcdi() {
		return Zwithcdi == null ? "" : Zwithcdi;
	}

	public void setZwithcdi(String zwithcdi) {
		Zwithcdi = zwithcdi;
	}

	public String getY1itype() {
		return Y1itype == null ? "" : Y1itype;
	}

	public void setY1itype(String y1itype) {
		Y1itype = y1itype;
	}

	public String getZsertaxElg() {
		return ZsertaxElg == null ? "" : ZsertaxElg;
	}

	public void setZsertaxElg(String zsertaxElg) {
		ZsertaxElg = zsertaxElg;
	}

	public String getYRecp() {
		return YRecp == null ? "" : YRecp;
	}

	public void setYRecp(String yRecp) {
		YRecp = yRecp;
	}

	public String getLocationText() {
		return LocationText == null ? "" : LocationText;
	}

	public void setLocationText(String locationText) {
		LocationText = locationText;
	}

	public String getZsertaxPpr() {
		return ZsertaxPpr == null ? "" : ZsertaxPpr;
	}

	public void setZsertaxPpr(String zsertaxPpr) {
		ZsertaxPpr = zsertaxPpr;
	}

	public String getZzseza2() {
		return Zzseza2 == null ? "" : Zzseza2;
	}

	public void setZzseza2(String zzseza2) {
		Zzseza2 = zzseza2;
	}

	/**
	 * Of this pair, Zzseza2Text is the field that travels through a parcel; Zzseza2 does not.
	 */
	public String getZzseza2Text() {
		return Zzseza2Text == null ? "" : Zzseza2Text;
	}

	public void setZzseza2Text(String zzseza2Text) {
		Zzseza2Text = zzseza2Text;
	}

	/**
	 * This field is declared after its accessors, which Java allows anywhere in the class body, so
	 * its position has no effect.
	 */
	private String Zzseza2Text;

	public String getZzwaers() {
		return Zzwaers == null ? "" : Zzwaers;
	}

	public void setZzwaers(String zzwaers) {
		Zzwaers = zzwaers;
	}

	@Override
	public int describeContents() {
		// Zero means the flattened content holds no file descriptors, which fits because only
		// strings are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes 32 strings in the order the Parcel constructor reads them, and flags is not
		// consulted. writeString accepts null and readString gives null back, so unset fields
		// survive as null.
		dest.writeString(Num);
		dest.writeString(ContractType);
		dest.writeString(ContTypeText);
		dest.writeString(VendOwner);
		dest.writeString(DateFrom);
		dest.writeString(DateTo);
		dest.writeString(VendorText);
		dest.writeString(Reference);
		dest.writeString(CreatedBy);
		dest.writeString(CreatedOn);
		dest.writeString(RecTime);
		// These are the second writes of DateFrom and DateTo, matched by the second pair of reads
		// in the constructor.
		dest.writeString(DateFrom);
		dest.writeString(DateTo);
		dest.writeString(ExtNum);
		dest.writeString(CcCurr);
		dest.writeString(Bukrs);
		dest.writeString(BukrsText);
		dest.writeString(ChName);
		dest.writeString(ChDate);
		dest.writeString(ChTime);
		dest.writeString(IdtIndicator);
		dest.writeString(Zzsecind);
		dest.writeString(Ztxbas);
		dest.writeString(Zrfnd);
		dest.writeString(Zwithti);
		dest.writeString(Zwithcdi);
		dest.writeString(Y1itype);
		dest.writeString(ZsertaxElg);
		dest.writeString(YRecp);
		dest.writeString(LocationText);
		dest.writeString(ZsertaxPpr);
		dest.writeString(Zzseza2Text);
	}

	/**
	 * Android looks up this public static final field by name when unparceling. It must keep the
	 * name CREATOR and this class as its type argument.
	 */
	public static final Creator<GtmContrDetSet> CREATOR = new Creator<GtmContrDetSet>() {

		@Override
		public GtmContrDetSet createFromParcel(Parcel in) {
			// Delegates to the Parcel constructor, so the read order there decides which value
			// lands in which field.
			return new GtmContrDetSet(in);
		}

		@Override
		public GtmContrDetSet[] newArray(int size) {
			// Returns an array of the given size with every slot null; Android uses it to unparcel
			// arrays of this type.
			return new GtmContrDetSet[size];
		}
	};

}
