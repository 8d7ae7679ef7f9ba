/*
 * Holds three strings, EmpName, EmpPosDescr and UserId, with plain getters and setters, plus a
 * date formatter each instance builds for itself; DOA_RAPID_D, I, P and R declare the same
 * members.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class DOA_RAPID_A {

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
