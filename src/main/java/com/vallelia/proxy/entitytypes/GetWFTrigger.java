/*
 * Holds three string values and a list of WFTriggerNote entries, each set through a setter, plus
 * its own date formatter for yyyy-MM-dd'T'HH:mm:ss.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class GetWFTrigger {

	private String IvRequest;
	private String IvObjId;
	private String EtReturn;
	/**
	 * Null until setWFTriggerToNote runs; the setter keeps the caller's list reference, so later
	 * edits to that list show up here.
	 */
	private List<WFTriggerNote> wftriggertonote = null;

	private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	public DateFormat getDateFormat() {
		return dateFormat;
	}

	public String getEtReturn() {
		return EtReturn;
	}

	public String getIvObjId() {
		return IvObjId;
	}

	public String getIvRequest() {
		return IvRequest;
	}

	public void setEtReturn(String EtReturn) {
		this.EtReturn = EtReturn;
	}

	public void setIvObjId(String IvObjId) {
		this.IvObjId = IvObjId;
	}

	public void setIvRequest(String IvRequest) {
		this.IvRequest = IvRequest;
	}

	public void setWFTriggerToNote(List<WFTriggerNote> wftriggertonote) {
		this.wftriggertonote = wftriggertonote;
	}

}
