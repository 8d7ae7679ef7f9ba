/*
 * Holds EmpName, EmpPosDescr and UserId as strings with pass-through getters and setters, the same
 * shape as DOA_RAPID_A, and builds its own date formatter on construction.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class DOA_RAPID_D {

	/**
	 * No constructor is declared, so all three strings start as null.
	 */
	private String EmpName;
	private String EmpPosDescr;
	private String UserId;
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
