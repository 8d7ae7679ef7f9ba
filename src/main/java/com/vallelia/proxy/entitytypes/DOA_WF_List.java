/*
 * Holds strings, one Date, one BigDecimal and a per-instance date formatter, each field behind a
 * getter and setter that store and return the value unchanged.
 */
package com.vallelia.proxy.entitytypes;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DOA_WF_List {

	private String Intrn;
	private String RName;
	private Date Rddat;
	private String RoleCode;
	private String Trtle;
	/**
	 * The accessors for Uom are named getUOM and setUOM, so JavaBeans introspection reports the
	 * property as UOM, not uom as in DOA_Hdr_N_Attachment; code that maps by property name must
	 * use UOM here.
	 */
	private String Uom;
	private BigDecimal Vaotr;
	private String WiId;
	private String WiTask;
	/**
	 * Rddat rendered through this formatter uses the pattern's fixed layout with no zone marker,
	 * in the default time zone.
	 */
	private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	public DateFormat getDateFormat() {
		return dateFormat;
	}

	public String getIntrn() {
		return Intrn;
	}

	public String getRName() {
		return RName;
	}

	public Date getRddat() {
		return Rddat;
	}

	public String getRoleCode() {
		return RoleCode;
	}

	public String getTrtle() {
		return Trtle;
	}

	public String getUOM() {
		return Uom;
	}

	public BigDecimal getVaotr() {
		return Vaotr;
	}

	public String getWiId() {
		return WiId;
	}

	public String getWiTask() {
		return WiTask;
	}

	public void setIntrn(String intrn) {
		Intrn = intrn;
	}

	public void setRName(String rName) {
		RName = rName;
	}

	public void setRddat(Date rddat) {
		Rddat = rddat;
	}

	public void setRoleCode(String roleCode) {
		RoleCode = roleCode;
	}

	public void setTrtle(String trtle) {
		Trtle = trtle;
	}

	public void setUOM(String uom) {
		Uom = uom;
	}

	public void setVaotr(BigDecimal vaotr) {
		Vaotr = vaotr;
	}

	public void setWiId(String wiId) {
		WiId = wiId;
	}

	public void setWiTask(String wiTask) {
		WiTask = wiTask;
	}

}
