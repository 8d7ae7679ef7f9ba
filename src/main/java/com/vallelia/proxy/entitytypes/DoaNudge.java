/*
 * Holds three strings, IDeciderId, IIntrn and INudgeUserId, each stored and returned unchanged by
 * its setter and getter; unlike most types in this package it has no date formatter.
 */
package com.vallelia.proxy.entitytypes;

public class DoaNudge {

	private String IDeciderId;
	private String IIntrn;
	private String INudgeUserId;

	public String getIDeciderId() {
		return IDeciderId;
	}

	public String getIIntrn() {
		return IIntrn;
	}

	public String getINudgeUserId() {
		return INudgeUserId;
	}

	public void setIDeciderId(String iDeciderId) {
		IDeciderId = iDeciderId;
	}

	public void setIIntrn(String iIntrn) {
		IIntrn = iIntrn;
	}

	public void setINudgeUserId(String iNudgeUserId) {
		INudgeUserId = iNudgeUserId;
	}
}
