/*
 * Same three string fields and accessors as DOA_RAPID_D, each value stored and returned unchanged.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class DOA_RAPID_I {

	private String EmpName;
	private String EmpPosDescr;
	private String UserId;
	/**
	 * Each instance creates its own SimpleDateFormat with the fixed pattern, default locale and
	 * default time zone, so two instances do not share one formatter object.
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
