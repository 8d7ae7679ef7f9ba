/*
 * Holds one record of string-valued detail fields and hands them out in a normalized form. Values
 * go in through the setters exactly as given and are kept raw in the fields. Cleaning happens only
 * on the way out, where each getter turns a null, a whitespace-only value or the text "null" (any
 * letter case) into an empty string. Callers can therefore print or concatenate any getter's
 * result without a null check, but the field itself may still hold null. No field depends on
 * another, so setters and getters can be called in any order.
 */
package com.vallelia.proxy.entitytypes;

/**
 * Every property is a String, so nothing here parses, validates or range-checks a value; any
 * numeric or date conversion, and the handling of its failures, belongs to the caller.
 */
public class GetLWFDetail {

	/**
	 * Fields start as null and stay null until their setter runs; the getters hide that by
	 * returning an empty string instead.
	 */
	private String Consigname;
	private String Dcpino;
	private String Dcpiqty;
	private String Deldayclaimed;
	private String Deldayinship;
	private String Deldaytoapp;
	private String Delreason;
	private String Destination;
	private String Detamtclaimed;
	private String Detamtinsys;
	private String Detdayapp;
	private String Detdayclaimed;
	private String Detdayinsys;
	private String Detreason;
	private String Firstappdate;
	private String Firstappid;
	private String Firstappremark;
	private String Grade;
	private String L1comment;
	private String L2comment;
	private String Lrdate;
	private String Lrno;
	private String Maingtextdate;
	private String Matfrigtgrp;
	private String Orderno;
	private String Orgtno;
	private String Product;
	private String Shipno;
	private String Source;
	private String Transname;
	private String Transreason;
	private String Trantno;
	private String Trukparkntdate;
	private String Weight;

	/**
	 * Three checks run left to right and short-circuit. The null test comes first so trim() is
	 * never called on null, then the trimmed value must not be empty, then the untrimmed value
	 * must not equal "null" ignoring case. Examples: null gives "", "   " gives "", "NULL" gives
	 * "", " abc " comes back as " abc " with its spaces, and "  null" comes back unchanged because
	 * only the blank test sees the trimmed text.
	 */
	public String getConsigname() {
		return Consigname != null && !Consigname.trim().equalsIgnoreCase("") && !Consigname.equalsIgnoreCase("null")
				? Consigname : "";
	}

	public String getDcpino() {
		// Same rule as getConsigname; only emptiness is tested, so a value is returned with no
		// format or length check.
		return Dcpino != null && !Dcpino.trim().equalsIgnoreCase("") && !Dcpino.equalsIgnoreCase("null") ? Dcpino : "";
	}

	public String getDcpiqty() {
		// A value of "0" is neither blank nor "null", so it is returned as "0" and stays distinct
		// from a missing value, which comes back as "".
		return Dcpiqty != null && !Dcpiqty.trim().equalsIgnoreCase("") && !Dcpiqty.equalsIgnoreCase("null") ? Dcpiqty
				: "";
	}

	public String getDeldayclaimed() {
		return Deldayclaimed != null && !Deldayclaimed.trim().equalsIgnoreCase("")
				&& !Deldayclaimed.equalsIgnoreCase("null") ? Deldayclaimed : "";
	}

	public String getDeldayinship() {
		return Deldayinship != null && !Deldayinship.trim().equalsIgnoreCase("")
				&& !Deldayinship.equalsIgnoreCase("null") ? Deldayinship : "";
	}

	public String getDeldaytoapp() {
		return Deldaytoapp != null && !Deldaytoapp.trim().equalsIgnoreCase("")
				&& !Deldaytoapp.equalsIgnoreCase("null") ? Deldaytoapp : "";
	}

	public String getDelreason() {
		return Delreason != null && !Delreason.trim().equalsIgnoreCase("") && !Delreason.equalsIgnoreCase("null")
				? Delreason : "";
	}

	public String getDestination() {
		return Destination != null && !Destination.trim().equalsIgnoreCase("") && !Destination.equalsIgnoreCase("null")
				? Destination : "";
	}

	public String getDetamtclaimed() {
		// Numeric-looking text such as "-5" or "12.50" passes through untouched, since nothing
		// here parses numbers; a caller that converts the result must handle the "" case first,
		// because parsing an empty string fails.
		return Detamtclaimed != null && !Detamtclaimed.trim().equalsIgnoreCase("")
				&& !Detamtclaimed.equalsIgnoreCase("null") ? Detamtclaimed : "";
	}

	public String getDetamtinsys() {
		return Detamtinsys != null && !Detamtinsys.trim().equalsIgnoreCase("") && !Detamtinsys.equalsIgnoreCase("null")
				? Detamtinsys : "";
	}

	public String getDetdayapp() {
		return Detdayapp != null && !Detdayapp.trim().equalsIgnoreCase("") && !Detdayapp.equalsIgnoreCase("null")
				? Detdayapp : "";
	}

	public String getDetdayclaimed() {
		return Detdayclaimed != null && !Detdayclaimed.trim().equalsIgnoreCase("")
				&& !Detdayclaimed.equalsIgnoreCase("null") ? Detdayclaimed : "";
	}

	public String getDetdayinsys() {
		return Detdayinsys != null && !Detdayinsys.trim().equalsIgnoreCase("") && !Detdayinsys.equalsIgnoreCase("null")
				? Detdayinsys : "";
	}

	public String getDetreason() {
		return Detreason != null && !Detreason.trim().equalsIgnoreCase("") && !Detreason.equalsIgnoreCase("null")
				? Detreason : "";
	}

	public String getFirstappdate() {
		// Date values are returned in whatever text form the setter received; no pattern is
		// applied or checked, so "" here means only that nothing usable was stored.
		return Firstappdate != null && !Firstappdate.trim().equalsIgnoreCase("")
				&& !Firstappdate.equalsIgnoreCase("null") ? Firstappdate : "";
	}

	public String getFirstappid() {
		return Firstappid != null && !Firstappid.trim().equalsIgnoreCase("") && !Firstappid.equalsIgnoreCase("null")
				? Firstappid : "";
	}

	public String getFirstappremark() {
		return Firstappremark != null && !Firstappremark.trim().equalsIgnoreCase("")
				&& !Firstappremark.equalsIgnoreCase("null") ? Firstappremark : "";
	}

	public String getGrade() {
		return Grade != null && !Grade.trim().equalsIgnoreCase("") && !Grade.equalsIgnoreCase("null") ? Grade : "";
	}

	public String getL1comment() {
		// Free text is returned as stored, keeping inner and outer spaces; the trim call only
		// decides whether the value counts as blank and never changes the result.
		return L1comment != null && !L1comment.trim().equalsIgnoreCase("") && !L1comment.equalsIgnoreCase("null")
				? L1comment : "";
	}

	public String getL2comment() {
		return L2comment != null && !L2comment.trim().equalsIgnoreCase("") && !L2comment.equalsIgnoreCase("null")
				? L2comment : "";
	}

	public String getLrdate() {
		return Lrdate != null && !Lrdate.trim().equalsIgnoreCase("") && !Lrdate.equalsIgnoreCase("null") ? Lrdate : "";
	}

	public String getLrno() {
		return Lrno != null && !Lrno.trim().equalsIgnoreCase("") && !Lrno.equalsIgnoreCase("null") ? Lrno : "";
	}

	public String getMaingtextdate() {
		return Maingtextdate != null && !Maingtextdate.trim().equalsIgnoreCase("")
				&& !Maingtextdate.equalsIgnoreCase("null") ? Maingtextdate : "";
	}

	public String getMatfrigtgrp() {
		return Matfrigtgrp != null && !Matfrigtgrp.trim().equalsIgnoreCase("") && !Matfrigtgrp.equalsIgnoreCase("null")
				? Matfrigtgrp : "";
	}

	public String getOrderno() {
		return Orderno != null && !Orderno.trim().equalsIgnoreCase("") && !Orderno.equalsIgnoreCase("null") ? Orderno
				: "";
	}

	public String getOrgtno() {
		return Orgtno != null && !Orgtno.trim().equalsIgnoreCase("") && !Orgtno.equalsIgnoreCase("null") ? Orgtno : "";
	}

	public String getProduct() {
		return Product != null && !Product.trim().equalsIgnoreCase("") && !Product.equalsIgnoreCase("null") ? Product
				: "";
	}

	public String getShipno() {
		return Shipno != null && !Shipno.trim().equalsIgnoreCase("") && !Shipno.equalsIgnoreCase("null") ? Shipno : "";
	}

	public String getSource() {
		return Source != null && !Source.trim().equalsIgnoreCase("") && !Source.equalsIgnoreCase("null") ? Source : "";
	}

	public String getTransname() {
		return Transname != null && !Transname.trim().equalsIgnoreCase("") && !Transname.equalsIgnoreCase("null")
				? Transname : "";
	}

	public String getTransreason() {
		return Transreason != null && !Transreason.trim().equalsIgnoreCase("") && !Transreason.equalsIgnoreCase("null")
				? Transreason : "";
	}

	public String getTrantno() {
		return Trantno != null && !Trantno.trim().equalsIgnoreCase("") && !Trantno.equalsIgnoreCase("null") ? Trantno
				: "";
	}

	public String getTrukparkntdate() {
		return Trukparkntdate != null && !Trukparkntdate.trim().equalsIgnoreCase("")
				&& !Trukparkntdate.equalsIgnoreCase("null") ? Trukparkntdate : "";
	}

	public String getWeight() {
		// Each getter carries its own inline copy of the three-step test, so changing the rule
		// means editing every one of them alike.
		return Weight != null && !Weight.trim().equalsIgnoreCase("") && !Weight.equalsIgnoreCase("null") ? Weight : "";
	}

	/**
	 * Setters store the argument as is, null and "null" included, with no trimming; a later getter
	 * call decides what the caller sees, so setting "  " and then reading gives "".
	 */
	public void setConsigname(String consigname) {
		this.Consigname = consigname;
	}

	public void setDcpino(String dcpino) {
		this.Dcpino = dcpino;
	}

	public void setDcpiqty(String dcpiqty) {
		this.Dcpiqty = dcpiqty;
	}

	public void setDeldayclaimed(String deldayclaimed) {
		this.Deldayclaimed = deldayclaimed;
	}

	public void setDeldayinship(String deldayinship) {
		this.Deldayinship = deldayinship;
	}

	public void setDeldaytoapp(String deldaytoapp) {
		this.Deldaytoapp = deldaytoapp;
	}

	public void setDelreason(String delreason) {
		this.Delreason = delreason;
	}

	public void setDestination(String destination) {
		this.Destination = destination;
	}

	public void setDetamtclaimed(String detamtclaimed) {
		this.Detamtclaimed = detamtclaimed;
	}

	public void setDetamtinsys(String detamtinsys) {
		this.Detamtinsys = detamtinsys;
	}

	public void setDetdayapp(String detdayapp) {
		this.Detdayapp = detdayapp;
	}

	public void setDetdayclaimed(String detdayclaimed) {
		this.Detdayclaimed = detdayclaimed;
	}

	public void setDetdayinsys(String detdayinsys) {
		this.Detdayinsys = detdayinsys;
	}

	public void setDetreason(String detreason) {
		this.Detreason = detreason;
	}

	public void setFirstappdate(String firstappdate) {
		this.Firstappdate = firstappdate;
	}

	public void setFirstappid(String firstappid) {
		this.Firstappid = firstappid;
	}

	public void setFirstappremark(String firstappremark) {
		this.Firstappremark = firstappremark;
	}

	public void setGrade(String grade) {
		this.Grade = grade;
	}

	public void setL1comment(String l1comment) {
		this.L1comment = l1comment;
	}

	public void setL2comment(String l2comment) {
		this.L2comment = l2comment;
	}

	public void setLrdate(String lrdate) {
		this.Lrdate = lrdate;
	}

	public void setLrno(String lrno) {
		this.Lrno = lrno;
	}

	public void setMaingtextdate(String maingtextdate) {
		this.Maingtextdate = maingtextdate;
	}

	public void setMatfrigtgrp(String matfrigtgrp) {
		this.Matfrigtgrp = matfrigtgrp;
	}

	public void setOrderno(String orderno) {
		this.Orderno = orderno;
	}

	public void setOrgtno(String orgtno) {
		this.Orgtno = orgtno;
	}

	public void setProduct(String product) {
		this.Product = product;
	}

	public void setShipno(String shipno) {
		this.Shipno = shipno;
	}

	public void setSource(String source) {
		this.Source = source;
	}

	public void setTransname(String transname) {
		this.Transname = transname;
	}

	public void setTransreason(String transreason) {
		this.Transreason = transreason;
	}

	public void setTrantno(String trantno) {
		this.Trantno = trantno;
	}

	public void setTrukparkntdate(String trukparkntdate) {
		this.Trukparkntdate = trukparkntdate;
	}

	/**
	 * Storing a new value replaces the old one outright; passing null clears it, after which
	 * getWeight returns "".
	 */
	public void setWeight(String weight) {
		this.Weight = weight;
	}

}
