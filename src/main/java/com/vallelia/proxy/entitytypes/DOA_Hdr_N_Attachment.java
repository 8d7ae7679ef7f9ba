/*
 * Holds a flat set of string fields, one Date and one BigDecimal, each exposed through a getter
 * and setter that pass the value through unchanged, null included. Unlike the types in this
 * package that declare a dateFormat field, this class carries no formatter, so any text form of
 * Rddat has to be produced by the caller.
 */
package com.vallelia.proxy.entitytypes;

import java.math.BigDecimal;
import java.util.Date;

public class DOA_Hdr_N_Attachment {

	private String DoaCode;
	private String DoaGroup;
	private String Intrn;
	private String MasterAuthorityTitle;
	private String PName;
	private String RName;
	private Date Rddat;
	private String Reference;
	private String Trtle;
	private String Uom;
	/**
	 * Vaotr is a BigDecimal, so 100.0 and 100.00 differ under equals but give 0 under compareTo.
	 */
	private BigDecimal Vaotr;
	public String getDoaCode() {
		return DoaCode;
	}
	public String getDoaGroup() {
		return DoaGroup;
	}
	public String getIntrn() {
		return Intrn;
	}
	public String getMasterAuthorityTitle() {
		return MasterAuthorityTitle;
	}
	public String getPName() {
		return PName;
	}
	public String getRName() {
		return RName;
	}
	public Date getRddat() {
		return Rddat;
	}
	public String getReference() {
		return Reference;
	}
	public String getTrtle() {
		return Trtle;
	}
	public String getUom() {
		return Uom;
	}
	public BigDecimal getVaotr() {
		return Vaotr;
	}
	public void setDoaCode(String doaCode) {
		DoaCode = doaCode;
	}
	public void setDoaGroup(String doaGroup) {
		DoaGroup = doaGroup;
	}
	public void setIntrn(String intrn) {
		Intrn = intrn;
	}
	public void setMasterAuthorityTitle(String masterAuthorityTitle) {
		MasterAuthorityTitle = masterAuthorityTitle;
	}
	public void setPName(String pName) {
		PName = pName;
	}
	public void setRName(String rName) {
		RName = rName;
	}
	public void setRddat(Date rddat) {
		Rddat = rddat;
	}
	public void setReference(String reference) {
		Reference = reference;
	}
	public void setTrtle(String trtle) {
		Trtle = trtle;
	}
	public void setUom(String uom) {
		Uom = uom;
	}
	public void setVaotr(BigDecimal vaotr) {
		Vaotr = vaotr;
	}
}
