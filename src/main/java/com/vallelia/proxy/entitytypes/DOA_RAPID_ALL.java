/*
 * Holds five string identifiers, AId, DId, IId, PId and RId, behind plain getters and setters,
 * plus a per-instance date formatter.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class DOA_RAPID_ALL {

	/**
	 * All five fields start as null and stay null until their setter runs; no method derives one
	 * from another.
	 */
	private String AId;
	private String DId;
	private String IId;
	private String PId;
	private String RId;
	private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	public String getAId() {
		return AId;
	}

	public String getDId() {
		return DId;
	}

	public DateFormat getDateFormat() {
		return dateFormat;
	}

	public String getIId() {
		return IId;
	}

	public String getPId() {
		return PId;
	}

	public String getRId() {
		return RId;
	}

	public void setAId(String aId) {
		AId = aId;
	}

	public void setDId(String dId) {
		DId = dId;
	}

	public void setIId(String iId) {
		IId = iId;
	}

	public void setPId(String pId) {
		PId = pId;
	}

	public void setRId(String rId) {
		RId = rId;
	}

}
