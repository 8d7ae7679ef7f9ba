/*
 * Holds one record of text fields plus one boxed numeric field, set and read through plain
 * accessors with no checks or defaults. Each getter returns the stored field exactly, so an unset
 * field reads as null and callers must handle that. A date formatter created with each instance is
 * exposed for callers to format or parse values such as the creation time, which is itself kept as
 * a String. Fields are independent, so accessor calls need no particular order.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class GetPendingRSF {

	/**
	 * Every field starts as null and nothing in this class fills a default, so a record built by
	 * setting only some fields returns null for the rest.
	 */
	private String Vs;
	private String Landscape;
	private String ProcessGroup;
	private String Pg;
	private String BusinessScenario;
	private String Type;
	private String Title;
	private String DetailedDesc;
	private String Priority;
	private String BusinessGroup;
	private String ValueScenario;
	private String SubModule;
	private String MobileNo;
	private String OhessId;
	private String OhessName;

	private String ManagerName;
	private String Email;
	private String CreatedById;
	private String CreatedBy;
	/**
	 * Kept as text rather than a date; converting it means going through a formatter such as the
	 * one from getDateFormat, whose pattern expects a literal T between date and time and carries
	 * no zone.
	 */
	private String CreatedOn;
	private String ModuleName;
	/**
	 * The only boxed number here: it may be null, and unboxing a null result from getSimsno into
	 * an int throws NullPointerException.
	 */
	private Integer Simsno;
	private String SimsShortDesc;
	private String ImpactAnalysisRequired;
	private String StatusCode;
	private String StatusText;
	private String BPID;
	private String PGID;
	private String VSID;
	private String Bs;

	private String Rsfid;
	private String CurrentId;
	private String Flag;
	private String Roleid;

	/**
	 * Built once per instance with the pattern yyyy-MM-dd'T'HH:mm:ss; text missing the T or the
	 * seconds fails to parse with a ParseException.
	 */
	private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	public String getBPID() {
		return BPID;
	}

	public String getBs() {
		return Bs;
	}

	public String getBusinessGroup() {
		return BusinessGroup;
	}

	public String getBusinessScenario() {
		return BusinessScenario;
	}

	public String getCreatedBy() {
		return CreatedBy;
	}

	public String getCreatedById() {
		return CreatedById;
	}

	public String getCreatedOn() {
		return CreatedOn;
	}

	public String getCurrentId() {
		return CurrentId;
	}

	/**
	 * Returns the instance's own formatter, not a copy, so changes a caller makes to it, such as
	 * its time zone or leniency, also affect every later caller on the same record.
	 */
	public DateFormat getDateFormat() {
		return dateFormat;
	}

	public String getDetailedDesc() {
		return DetailedDesc;
	}

	public String getEmail() {
		return Email;
	}

	public String getFlag() {
		return Flag;
	}

	public String getImpactAnalysisRequired() {
		return ImpactAnalysisRequired;
	}

	public String getLandscape() {
		return Landscape;
	}

	public String getManagerName() {
		return ManagerName;
	}

	public String getMobileNo() {
		return MobileNo;
	}

	public String getModuleName() {
		return ModuleName;
	}

	public String getOhessId() {
		return OhessId;
	}

	public String getOhessName() {
		return OhessName;
	}

	public String getPGID() {
		return PGID;
	}

	public String getPg() {
		return Pg;
	}

	public String getPriority() {
		return Priority;
	}

	public String getProcessGroup() {
		return ProcessGroup;
	}

	public String getRoleid() {
		return Roleid;
	}

	public String getRsfid() {
		return Rsfid;
	}

	public String getSimsShortDesc() {
		return SimsShortDesc;
	}

	public Integer getSimsno() {
		return Simsno;
	}

	public String getStatusCode() {
		return StatusCode;
	}

	public String getStatusText() {
		return StatusText;
	}

	public String getSubModule() {
		return SubModule;
	}

	public String getTitle() {
		return Title;
	}

	public String getType() {
		return Type;
	}

	public String getVSID() {
		return VSID;
	}

	public String getValueScenario() {
		return ValueScenario;
	}

	public String getVs() {
		return Vs;
	}

	/**
	 * Setters assign the argument unchanged, null included; calling one twice keeps only the last
	 * value.
	 */
	public void setBPID(String bPID) {
		this.BPID = bPID;
	}

	public void setBs(String bs) {
		this.Bs = bs;
	}

	public void setBusinessGroup(String businessGroup) {
		this.BusinessGroup = businessGroup;
	}

	public void setBusinessScenario(String businessScenario) {
		this.BusinessScenario = businessScenario;
	}

	public void setCreatedBy(String createdBy) {
		this.CreatedBy = createdBy;
	}

	public void setCreatedById(String createdById) {
		this.CreatedById = createdById;
	}

	public void setCreatedOn(String createdOn) {
		this.CreatedOn = createdOn;
	}

	public void setCurrentId(String currentId) {
		this.CurrentId = currentId;
	}

	public void setDetailedDesc(String detailedDesc) {
		this.DetailedDesc = detailedDesc;
	}

	public void setEmail(String email) {
		this.Email = email;
	}

	public void setFlag(String flag) {
		this.Flag = flag;
	}

	public void setImpactAnalysisRequired(String impactAnalysisRequired) {
		this.ImpactAnalysisRequired = impactAnalysisRequired;
	}

	public void setLandscape(String landscape) {
		this.Landscape = landscape;
	}

	public void setManagerName(String managerName) {
		this.ManagerName = managerName;
	}

	public void setMobileNo(String mobileNo) {
		this.MobileNo = mobileNo;
	}

	public void setModuleName(String moduleName) {
		this.ModuleName = moduleName;
	}

	public void setOhessId(String ohessId) {
		this.OhessId = ohessId;
	}

	public void setOhessName(String ohessName) {
		this.OhessName = ohessName;
	}

	public void setPGID(String pGID) {
		this.PGID = pGID;
	}

	public void setPg(String pg) {
		this.Pg = pg;
	}

	public void setPriority(String priority) {
		this.Priority = priority;
	}

	public void setProcessGroup(String processGroup) {
		this.ProcessGroup = processGroup;
	}

	public void setRoleid(String roleid) {
		this.Roleid = roleid;
	}

	public void setRsfid(String rsfid) {
		this.Rsfid = rsfid;
	}

	public void setSimsShortDesc(String simsShortDesc) {
		this.SimsShortDesc = simsShortDesc;
	}

	/**
	 * Accepts null, which clears the number; a primitive int argument is boxed automatically on
	 * the way in.
	 */
	public void setSimsno(Integer simsno) {
		this.Simsno = simsno;
	}

	public void setStatusCode(String statusCode) {
		this.StatusCode = statusCode;
	}

	public void setStatusText(String statusText) {
		this.StatusText = statusText;
	}

	public void setSubModule(String subModule) {
		this.SubModule = subModule;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

	public void setType(String type) {
		this.Type = type;
	}

	public void setVSID(String vSID) {
		this.VSID = vSID;
	}

	public void setValueScenario(String valueScenario) {
		this.ValueScenario = valueScenario;
	}

	public void setVs(String vs) {
		this.Vs = vs;
	}

}
