/*
 * Holds EmpName, EmpPosDescr and UserId like the other DOA_RAPID types, with setters that accept
 * null and getters that return whatever was last set.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class DOA_RAPID_R {

	private String EmpName;
	private String EmpPosDescr;
	private String UserId;
	/**
	 * The pattern has no zone or fraction, so a parsed text keeps only second precision and is
	 * read in the default time zone.
	 */
	private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	public DateFormat getDateFormat() {
		return dateFormat;
	}

	public String getEmpName() {
		return EmpName;
	}

	public String getEmpPosDescr() {
		return EmpPosDescr;
	}

	public String getUserId() {
		return UserId;
	}

	public void setEmpName(String empName) {
		EmpName = empName;
	}

	public void setEmpPosDescr(String empPosDescr) {
		EmpPosDescr = empPosDescr;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

}
