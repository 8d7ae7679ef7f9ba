/*
 * Carries one header record as nineteen fields, each set and read through a paired setter and
 * getter with no checks or conversion. Every field is text except CreDate, which is a Date, while
 * the matching CreTime stays a string, so date and time are held apart. A per-instance formatter
 * for the yyyy-MM-dd'T'HH:mm:ss pattern is exposed through getDateFormat.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WorkList_Header {
	
	/**
	 * Created once per object and returned as the same instance on every call, so a caller that
	 * changes its settings changes them for later callers of this object too.
	 */
	private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");	
	public DateFormat getDateFormat() {
		return dateFormat;
	}
	
	/**
	 * Every field stays null until its setter is called; nothing here supplies defaults.
	 */
	private String 	Tktno;
	private String 	Logsys;
	private String 	LogsysName;
	private String 	Mandt;
	private String 	Reqtype;
	private String 	ReqtypeDescp;
	private String 	Descn;
	/**
	 * The only non-text field; the time of creation is held separately in CreTime.
	 */
	private Date 	CreDate;
	private String 	CreTime;
	private String 	Processor;
	private String 	TktStatus;
	private String 	Requestor;
	private String 	RequestorName;
	private String 	Priority;
	private String 	Track;
	private String 	ForwardedReq;
	private String 	GrcSysid;
	private String 	ManagerSapId;
	private String 	TktTitle;
	
	
	/**
	 * Returns the stored Date reference itself, so changing the returned object changes this
	 * header's value.
	 */
	public Date getCreDate() {
		return CreDate;
	}
	public String getCreTime() {
		return CreTime;
	}
	public String getDescn() {
		return Descn;
	}
	public String getForwardedReq() {
		return ForwardedReq;
	}
	public String getGrcSysid() {
		return GrcSysid;
	}
	public String getLogsys() {
		return Logsys;
	}
	public String getLogsysName() {
		return LogsysName;
	}
	public String getManagerSapId() {
		return ManagerSapId;
	}
	public String getMandt() {
		return Mandt;
	}
	public String getPriority() {
		return Priority;
	}
	public String getProcessor() {
		return Processor;
	}
	public String getReqtype() {
		return Reqtype;
	}
	public String getReqtypeDescp() {
		return ReqtypeDescp;
	}
	public String getRequestor() {
		return Requestor;
	}
	public String getRequestorName() {
		return RequestorName;
	}
	public String getTktStatus() {
		return TktStatus;
	}
	public String getTktTitle() {
		return TktTitle;
	}
	public String getTktno() {
		return Tktno;
	}
	public String getTrack() {
		return Track;
	}
	/**
	 * Keeps the caller's Date reference as given; null is accepted and later returned by
	 * getCreDate.
	 */
	public void setCreDate(Date CreDate) {
		this.CreDate = CreDate;
	}
	public void setCreTime(String CreTime) {
		this.CreTime = CreTime;
	}
	public void setDescn(String Descn) {
		this.Descn = Descn;
	}
	public void setForwardedReq(String ForwardedReq) {
		this.ForwardedReq = ForwardedReq;
	}
	public void setGrcSysid(String GrcSysid) {
		this.GrcSysid = GrcSysid;
	}
	public void setLogsys(String Logsys) {
		this.Logsys = Logsys;
	}
	public void setLogsysName(String LogsysName) {
		this.LogsysName = LogsysName;
	}
	public void setManagerSapId(String ManagerSapId) {
		this.ManagerSapId = ManagerSapId;
	}
	public void setMandt(String Mandt) {
		this.Mandt = Mandt;
	}
	public void setPriority(String Priority) {
		this.Priority = Priority;
	}
	public void setProcessor(String Processor) {
		this.Processor = Processor;
	}
	public void setReqtype(String Reqtype) {
		this.Reqtype = Reqtype;
	}
	public void setReqtypeDescp(String ReqtypeDescp) {
		this.ReqtypeDescp = ReqtypeDescp;
	}
	public void setRequestor(String Requestor) {
		this.Requestor = Requestor;
	}
	public void setRequestorName(String RequestorName) {
		this.RequestorName = RequestorName;
	}
	public void setTktStatus(String TktStatus) {
		this.TktStatus = TktStatus;
	}
	public void setTktTitle(String TktTitle) {
		this.TktTitle = TktTitle;
	}
	public void setTktno(String Tktno) {
		this.Tktno = Tktno;
	}
	public void setTrack(String Track) {
		this.Track = Track;
	}	
}
