/*
 * Keeps the strings EmpName, EmpPosDescr and UserId behind plain accessors, mirroring DOA_RAPID_A.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class DOA_RAPID_P {

	private String EmpName;
	private String EmpPosDescr;
	private String UserId;
	private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	/**
	 * Hands out the formatter object itself, so a setTimeZone or setLenient call by one caller
	 * applies to later formatting through this instance.
	 */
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
