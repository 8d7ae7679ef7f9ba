/*
 * Holds one record of string, Date, BigDecimal and Integer values in private fields, each read and
 * written by its own getter and setter pair. Setters store the argument as given, null included,
 * and getters return the stored reference, so the Date returned by getDatum is the same mutable
 * object the caller set. The class does no parsing itself; its date formatter is exposed through
 * getDateFormat for callers that turn Datum into text or back.
 */
package com.vallelia.proxy.entitytypes;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AttendenceReg3 {

	private String Actin;
	private String Actout;
	private String Counter;
	/**
	 * Datum is a java.util.Date, an instant with no zone of its own; when shown through dateFormat
	 * it is rendered in the default time zone.
	 */
	private Date Datum;
	/**
	 * Hrs and Msgnumber are BigDecimal, whose equals also compares scale: 8.0 and 8.00 are not
	 * equal, while compareTo returns 0, so compare these values with compareTo.
	 */
	private BigDecimal Hrs;
	private String Message;
	private String MessageV1;
	private String MessageV2;
	private String MessageV3;
	private String MessageV4;
	/**
	 * MsgIndex and RefIndx are boxed Integers that start as null; unboxing either to int before
	 * its setter has run throws NullPointerException.
	 */
	private Integer MsgIndex;
	private String Msgid;
	private BigDecimal Msgnumber;
	private String Msgtype;
	private String Pernr;
	private String Pname;
	private String Reason;
	private String RefColid;
	private Integer RefIndx;
	private String Regin;
	private String Regout;
	private String Relemp;
	private String Remarks;
	private String Shift;
	private String Srno;
	private String Status;
	/**
	 * The pattern gives a four-digit year, two-digit month and day, a literal T, then 24-hour
	 * hours, minutes and seconds, with no fraction and no zone; formatting and parsing use the
	 * default locale and time zone taken when the instance is built.
	 */
	private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");


	public String getActin() {
		return Actin;
	}

	public String getActout() {
		return Actout;
	}

	public String getCounter() {
		return Counter;
	}

	/**
	 * Returns the instance's own formatter object, not a copy, so a time zone or lenience change
	 * made by one caller stays in effect for every later call on this instance.
	 */
	public DateFormat getDateFormat() {
		return dateFormat;
	}

	public Date getDatum() {
		return Datum;
	}

	public BigDecimal getHrs() {
		return Hrs;
	}

	public String getMessage() {
		return Message;
	}

	public String getMessageV1() {
		return MessageV1;
	}

	public String getMessageV2() {
		return MessageV2;
	}

	public String getMessageV3() {
		return MessageV3;
	}

	public String getMessageV4() {
		return MessageV4;
	}

	public Integer getMsgIndex() {
		return MsgIndex;
	}

	public String getMsgid() {
		return Msgid;
	}

	public BigDecimal getMsgnumber() {
		return Msgnumber;
	}

	public String getMsgtype() {
		return Msgtype;
	}

	public String getPernr() {
		return Pernr;
	}

	public String getPname() {
		return Pname;
	}

	public String getReason() {
		return Reason;
	}

	public String getRefColid() {
		return RefColid;
	}

	public Integer getRefIndx() {
		return RefIndx;
	}

	public String getRegin() {
		return Regin;
	}

	public String getRegout() {
		return Regout;
	}

	public String getRelemp() {
		return Relemp;
	}

	public String getRemarks() {
		return Remarks;
	}

	public String getShift() {
		return Shift;
	}

	public String getSrno() {
		return Srno;
	}

	public String getStatus() {
		return Status;
	}

	public void setActin(String actin) {
		Actin = actin;
	}

	public void setActout(String actout) {
		Actout = actout;
	}

	public void setCounter(String counter) {
		Counter = counter;
	}

	public void setDatum(Date datum) {
		Datum = datum;
	}

	public void setHrs(BigDecimal hrs) {
		Hrs = hrs;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public void setMessageV1(String messageV1) {
		MessageV1 = messageV1;
	}

	public void setMessageV2(String messageV2) {
		MessageV2 = messageV2;
	}

	public void setMessageV3(String messageV3) {
		MessageV3 = messageV3;
	}

	public void setMessageV4(String messageV4) {
		MessageV4 = messageV4;
	}

	public void setMsgIndex(Integer msgIndex) {
		MsgIndex = msgIndex;
	}

	public void setMsgid(String msgid) {
		Msgid = msgid;
	}

	public void setMsgnumber(BigDecimal msgnumber) {
		Msgnumber = msgnumber;
	}

	public void setMsgtype(String msgtype) {
		Msgtype = msgtype;
	}

	public void setPernr(String pernr) {
		Pernr = pernr;
	}

	public void setPname(String pname) {
		Pname = pname;
	}

	public void setReason(String reason) {
		Reason = reason;
	}

	public void setRefColid(String refColid) {
		RefColid = refColid;
	}

	public void setRefIndx(Integer refIndx) {
		RefIndx = refIndx;
	}

	public void setRegin(String regin) {
		Regin = regin;
	}

	public void setRegout(String regout) {
		Regout = regout;
	}

	public void setRelemp(String relemp) {
		Relemp = relemp;
	}

	public void setRemarks(String remarks) {
		Remarks = remarks;
	}

	public void setShift(String shift) {
		Shift = shift;
	}

	public void setSrno(String srno) {
		Srno = srno;
	}

	public void setStatus(String status) {
		Status = status;
	}
}
