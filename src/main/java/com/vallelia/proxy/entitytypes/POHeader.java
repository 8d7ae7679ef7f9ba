/*
 * Carries one header record as a mutable bean: twenty-seven string fields, one BigDecimal, and
 * four nested parts (a PORemarks, a list of POUserDetails, a POPdfDisplay and a SubmitAppr), each
 * set and read through plain accessors. No method converts, validates or links these values. The
 * nested parts start as null and stay null until their setters run, so readers must check before
 * walking into them. Each instance also builds its own date formatter, exposed through
 * getDateFormat, but none of the bean's own methods apply it to the string fields.
 */
package com.vallelia.proxy.entitytypes;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * This class is used for POHeader Export Properties.
 **/
public class POHeader {
	/**
	 * Final, so each header keeps the formatter it was built with. It uses the year-month-day,
	 * literal T, 24-hour-to-seconds pattern and the JVM default time zone when parsing or
	 * formatting.
	 */
	private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	private String Amddt;
	private String Amdno;
	private String Bedat;
	private String Bname;
	private String Bukrs;
	private String Butxt;
	private String Buyername;
	/**
	 * Held as BigDecimal rather than text, so arithmetic on it keeps exact decimal digits. It is
	 * null until setOrdval runs.
	 */
	private BigDecimal Ordval;
	private String Client;
	private String Ebeln;
	private String Ekgrp;
	private String Eknam;
	private String Frgco;
	private String IconD;
	private String IconRelease;
	private String IconReleaseT;
	private String IconT;
	private String Kdate;
	private String Inco1;
	private String Inco2;
	private String Kdatb;
	private String Lifnr;
	private String Name1;
	private String Pstyp;
	private String Sysid;
	private String Termt;
	private String Waers;
	private String Zterm;
	/**
	 * These explicit null initializers match the defaults Java applies anyway, so
	 * getHeaderremarks, getPopdf and getSubmitapproval return null until their setters are called.
	 */
	private PORemarks headerremarks = null;
	/**
	 * The list is stored by reference: setHeaderdms keeps the caller's list and getHeaderdms hands
	 * back that same object, so adding to or clearing it from either side changes what the header
	 * holds.
	 */
	private List<POUserDetails> headerdms = null;
	private POPdfDisplay popdf = null;
	private SubmitAppr submitapproval = null;

	public String getAmddt() {
		return Amddt;
	}

	public String getAmdno() {
		return Amdno;
	}

	public String getBedat() {
		return Bedat;
	}

	public String getBname() {
		return Bname;
	}

	public String getBukrs() {
		return Bukrs;
	}

	public String getButxt() {
		return Butxt;
	}

	public String getBuyername() {
		return Buyername;
	}

	public String getClient() {
		return Client;
	}

	public DateFormat getDateFormat() {
		return dateFormat;
	}

	public String getEbeln() {
		return Ebeln;
	}

	public String getEkgrp() {
		return Ekgrp;
	}

	public String getEknam() {
		return Eknam;
	}

	public String getFrgco() {
		return Frgco;
	}

	public List<POUserDetails> getHeaderdms() {
		return headerdms;
	}

	public PORemarks getHeaderremarks() {
		return headerremarks;
	}

	public String getIconD() {
		return IconD;
	}

	public String getIconRelease() {
		return IconRelease;
	}

	public String getIconReleaseT() {
		return IconReleaseT;
	}

	public String getIconT() {
		return IconT;
	}

	public String getInco1() {
		return Inco1;
	}

	public String getInco2() {
		return Inco2;
	}

	public String getKdatb() {
		return Kdatb;
	}

	public String getKdate() {
		return Kdate;
	}

	public String getLifnr() {
		return Lifnr;
	}

	public String getName1() {
		return Name1;
	}

	public BigDecimal getOrdval() {
		return Ordval;
	}

	public POPdfDisplay getPopdf() {
		return popdf;
	}

	public String getPstyp() {
		return Pstyp;
	}

	public SubmitAppr getSubmitapproval() {
		return submitapproval;
	}

	public String getSysid() {
		return Sysid;
	}

	public String getTermt() {
		return Termt;
	}

	public String getWaers() {
		return Waers;
	}

	public String getZterm() {
		return Zterm;
	}

	public void setAmddt(final String amddt) {
		Amddt = amddt;
	}

	public void setAmdno(final String amdno) {
		Amdno = amdno;
	}

	public void setBedat(final String bedat) {
		Bedat = bedat;
	}

	public void setBname(final String bname) {
		Bname = bname;
	}

	public void setBukrs(final String bukrs) {
		Bukrs = bukrs;
	}

	public void setButxt(final String butxt) {
		Butxt = butxt;
	}

	public void setBuyername(final String buyername) {
		Buyername = buyername;
	}

	public void setClient(final String client) {
		Client = client;
	}

	public void setEbeln(final String ebeln) {
		Ebeln = ebeln;
	}

	public void setEkgrp(final String ekgrp) {
		Ekgrp = ekgrp;
	}

	public void setEknam(final String eknam) {
		Eknam = eknam;
	}

	public void setFrgco(final String frgco) {
		Frgco = frgco;
	}

	/**
	 * Performs no copy and no null check; passing null makes getHeaderdms return null again.
	 */
	public void setHeaderdms(final List<POUserDetails> headerdms) {
		this.headerdms = headerdms;
	}

	public void setHeaderremarks(final PORemarks headerremarks) {
		this.headerremarks = headerremarks;
	}

	public void setIconD(final String iconD) {
		IconD = iconD;
	}

	public void setIconRelease(final String iconRelease) {
		IconRelease = iconRelease;
	}

	public void setIconReleaseT(final String iconReleaseT) {
		IconReleaseT = iconReleaseT;
	}

	public void setIconT(final String iconT) {
		IconT = iconT;
	}

	public void setInco1(final String inco1) {
		Inco1 = inco1;
	}

	public void setInco2(final String inco2) {
		Inco2 = inco2;
	}

	public void setKdatb(final String kdatb) {
		Kdatb = kdatb;
	}

	public void setKdate(final String kdate) {
		Kdate = kdate;
	}

	public void setLifnr(final String lifnr) {
		Lifnr = lifnr;
	}

	public void setName1(final String name1) {
		Name1 = name1;
	}

	/**
	 * Accepts any scale, any sign, or null, and applies no rounding.
	 */
	public void setOrdval(final BigDecimal ordval) {
		Ordval = ordval;
	}

	public void setPopdf(final POPdfDisplay popdf) {
		this.popdf = popdf;
	}

	public void setPstyp(final String pstyp) {
		Pstyp = pstyp;
	}

	public void setSubmitapproval(final SubmitAppr submitapproval) {
		this.submitapproval = submitapproval;
	}

	public void setSysid(final String sysid) {
		Sysid = sysid;
	}

	public void setTermt(final String termt) {
		Termt = termt;
	}

	public void setWaers(final String waers) {
		Waers = waers;
	}

	public void setZterm(final String zterm) {
		Zterm = zterm;
	}

}
