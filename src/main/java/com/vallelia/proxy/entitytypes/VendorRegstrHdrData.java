/*
 * Holds a flat record of thirty-five strings, thirty-one named with a leading E and four with a
 * leading I. Each setter writes its string raw, and each getter maps a missing value to an empty
 * string. No getter depends on another and no call order is needed: a field can be set, read and
 * overwritten at any time, and every read applies the check again. The class also owns a
 * "yyyy-MM-dd'T'HH:mm:ss" formatter that getDateFormat returns, while Eformdate itself is kept and
 * returned as plain text.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class VendorRegstrHdrData {

	/**
	 * Built once for each object. Nothing in this class formats or parses with it; it is only
	 * returned by getDateFormat.
	 */
	private final DateFormat	dateFormat					= new SimpleDateFormat(
																	"yyyy-MM-dd'T'HH:mm:ss");
	private String				Eaddress1;
	private String				Eaddress2;
	private String				Eaddress3;
	private String				Eallcategories;
	private String				Eauctionstatus;
	private String				Echarsavestatus;
	private String				Ecity;
	private String				Ecompanyname1;
	private String				Ecompanyname2;
	private String				Econtactinfo;
	private String				Econtacttype;
	private String				Ecountry;
	private String				Edeclname;
	private String				Edesignation;
	private String				Eexcisetaxindicator;
	private String				Efirstname;
	/**
	 * Kept as a String. No code here parses it, so any text layout is accepted and returned as
	 * given.
	 */
	private String				Eformdate;
	private String				Eindustrysegment;
	private String				Elastname;
	private String				Elocation;
	private String				Enatureofbusiness;
	private String				Eorderno;
	private String				Eownerinfo;
	private String				Epan;
	private String				Epinno;
	private String				Eregion;
	private String				Esaleperson;
	private String				Eservicetaxregistrationno;
	private String				Esrlno;
	private String				Etelephone;
	private String				Etitledesc;
	private String				Iimeino;
	private String				Ipassword;
	private String				Ipid;
	private String				Irequestid;

	public DateFormat getDateFormat() {
		return this.dateFormat;
	}

	/**
	 * Returns "" when the field is null, is blank after trim, or equals "null" ignoring case, and
	 * otherwise the stored text untrimmed. The result is never null, so callers can concatenate or
	 * call methods on it directly. Because blank, absent and "null" all become "", a caller cannot
	 * tell them apart.
	 */
	public String getEaddress1() {
		String address1E = "";
		// The null check has to come first: && stops there, so trim() is never called on null. For
		// example, "   " trims to "" and yields "", and "Null" matches the case-insensitive test
		// and also yields "".
		if (null != Eaddress1 && !Eaddress1.trim().equalsIgnoreCase("")
				&& !Eaddress1.equalsIgnoreCase("null")) {
			address1E = Eaddress1;
		}
		return address1E;
	}

	/**
	 * Each address line is checked on its own. An empty second line between filled first and third
	 * lines comes back as "" without affecting the others.
	 */
	public String getEaddress2() {
		String address2E = "";
		if (null != Eaddress2 && !Eaddress2.trim().equalsIgnoreCase("")
				&& !Eaddress2.equalsIgnoreCase("null")) {
			address2E = Eaddress2;
		}
		return address2E;
	}

	public String getEaddress3() {
		String address3E = "";
		if (null != Eaddress3 && !Eaddress3.trim().equalsIgnoreCase("")
				&& !Eaddress3.equalsIgnoreCase("null")) {
			address3E = Eaddress3;
		}
		return address3E;
	}

	/**
	 * Same rule as getEaddress1. The text is not split or checked, so a list held in one string
	 * passes through whole.
	 */
	public String getEallcategories() {
		String allcategoriesE = "";
		if (null != Eallcategories && !Eallcategories.trim().equalsIgnoreCase("")
				&& !Eallcategories.equalsIgnoreCase("null")) {
			allcategoriesE = Eallcategories;
		}
		return allcategoriesE;
	}

	public String getEauctionstatus() {
		String auctionstatusE = "";
		if (null != Eauctionstatus && !Eauctionstatus.trim().equalsIgnoreCase("")
				&& !Eauctionstatus.equalsIgnoreCase("null")) {
			auctionstatusE = Eauctionstatus;
		}
		return auctionstatusE;
	}

	public String getEcharsavestatus() {
		String charsavestatusE = "";
		if (null != Echarsavestatus && !Echarsavestatus.trim().equalsIgnoreCase("")
				&& !Echarsavestatus.equalsIgnoreCase("null")) {
			charsavestatusE = Echarsavestatus;
		}
		return charsavestatusE;
	}

	public String getEcity() {
		String cityE = "";
		// The whole test is on one line but works the same way: null, whitespace only, or "NULL"
		// give "".
		if (null != Ecity && !Ecity.trim().equalsIgnoreCase("") && !Ecity.equalsIgnoreCase("null")) {
			cityE = Ecity;
		}
		return cityE;
	}

	public String getEcompanyname1() {
		String companyname1E = "";
		if (null != Ecompanyname1 && !Ecompanyname1.trim().equalsIgnoreCase("")
				&& !Ecompanyname1.equalsIgnoreCase("null")) {
			companyname1E = Ecompanyname1;
		}
		return companyname1E;
	}

	public String getEcompanyname2() {
		String companyname2E = "";
		if (null != Ecompanyname2 && !Ecompanyname2.trim().equalsIgnoreCase("")
				&& !Ecompanyname2.equalsIgnoreCase("null")) {
			companyname2E = Ecompanyname2;
		}
		return companyname2E;
	}

	/**
	 * Same rule. Econtactinfo and Econtacttype are checked separately, so one can be "" while the
	 * other has a value.
	 */
	public String getEcontactinfo() {
		String contactinfoE = "";
		if (null != Econtactinfo && !Econtactinfo.trim().equalsIgnoreCase("")
				&& !Econtactinfo.equalsIgnoreCase("null")) {
			contactinfoE = Econtactinfo;
		}
		return contactinfoE;
	}

	public String getEcontacttype() {
		String contacttypeE = "";
		if (null != Econtacttype && !Econtacttype.trim().equalsIgnoreCase("")
				&& !Econtacttype.equalsIgnoreCase("null")) {
			contacttypeE = Econtacttype;
		}
		return contacttypeE;
	}

	public String getEcountry() {
		String countryE = "";
		if (null != Ecountry && !Ecountry.trim().equalsIgnoreCase("")
				&& !Ecountry.equalsIgnoreCase("null")) {
			countryE = Ecountry;
		}
		return countryE;
	}

	public String getEdeclname() {
		String declnameE = "";
		if (null != Edeclname && !Edeclname.trim().equalsIgnoreCase("")
				&& !Edeclname.equalsIgnoreCase("null")) {
			declnameE = Edeclname;
		}
		return declnameE;
	}

	public String getEdesignation() {
		String designationE = "";
		if (null != Edesignation && !Edesignation.trim().equalsIgnoreCase("")
				&& !Edesignation.equalsIgnoreCase("null")) {
			designationE = Edesignation;
		}
		return designationE;
	}

	public String getEexcisetaxindicator() {
		String excisetaxindicatorE = "";
		if (null != Eexcisetaxindicator && !Eexcisetaxindicator.trim().equalsIgnoreCase("")
				&& !Eexcisetaxindicator.equalsIgnoreCase("null")) {
			excisetaxindicatorE = Eexcisetaxindicator;
		}
		return excisetaxindicatorE;
	}

	/**
	 * Same rule. Whitespace inside or around the name is kept, because trim is used only for the
	 * emptiness test.
	 */
	public String getEfirstname() {
		String firstnameE = "";
		if (null != Efirstname && !Efirstname.trim().equalsIgnoreCase("")
				&& !Efirstname.equalsIgnoreCase("null")) {
			firstnameE = Efirstname;
		}
		return firstnameE;
	}

	/**
	 * Returns the stored text without any date handling. The instance's dateFormat is not applied,
	 * so a value in another layout passes through unchanged as long as it is not blank or "null".
	 */
	public String getEformdate() {
		String formdateE = "";
		if (null != Eformdate && !Eformdate.trim().equalsIgnoreCase("")
				&& !Eformdate.equalsIgnoreCase("null")) {
			formdateE = Eformdate;
		}
		return formdateE;
	}

	public String getEindustrysegment() {
		String industrysegmentE = "";
		if (null != Eindustrysegment && !Eindustrysegment.trim().equalsIgnoreCase("")
				&& !Eindustrysegment.equalsIgnoreCase("null")) {
			industrysegmentE = Eindustrysegment;
		}
		return industrysegmentE;
	}

	public String getElastname() {
		String lastnameE = "";
		if (null != Elastname && !Elastname.trim().equalsIgnoreCase("")
				&& !Elastname.equalsIgnoreCase("null")) {
			lastnameE = Elastname;
		}
		return lastnameE;
	}

	public String getElocation() {
		String locationE = "";
		if (null != Elocation && !Elocation.trim().equalsIgnoreCase("")
				&& !Elocation.equalsIgnoreCase("null")) {
			locationE = Elocation;
		}
		return locationE;
	}

	public String getEnatureofbusiness() {
		String natureofbusinessE = "";
		if (null != Enatureofbusiness && !Enatureofbusiness.trim().equalsIgnoreCase("")
				&& !Enatureofbusiness.equalsIgnoreCase("null")) {
			natureofbusinessE = Enatureofbusiness;
		}
		return natureofbusinessE;
	}

	public String getEorderno() {
		String ordernoE = "";
		if (null != Eorderno && !Eorderno.trim().equalsIgnoreCase("")
				&& !Eorderno.equalsIgnoreCase("null")) {
			ordernoE = Eorderno;
		}
		return ordernoE;
	}

	public String getEownerinfo() {
		String ownerinfoE = "";
		if (null != Eownerinfo && !Eownerinfo.trim().equalsIgnoreCase("")
				&& !Eownerinfo.equalsIgnoreCase("null")) {
			ownerinfoE = Eownerinfo;
		}
		return ownerinfoE;
	}

	/**
	 * Example of untrimmed output: "  AB12 " is not blank after trim and not "null", so it is
	 * returned with its outer spaces.
	 */
	public String getEpan() {
		String panE = "";
		if (null != Epan && !Epan.trim().equalsIgnoreCase("") && !Epan.equalsIgnoreCase("null")) {
			panE = Epan;
		}
		return panE;
	}

	/**
	 * Only emptiness and the "null" text are filtered, so "0" or any other short value is kept as
	 * is.
	 */
	public String getEpinno() {
		String pinnoE = "";
		// Content and length are not checked. A value of any size or character set is returned
		// unchanged.
		if (null != Epinno && !Epinno.trim().equalsIgnoreCase("") && !Epinno.equalsIgnoreCase("null")) {
			pinnoE = Epinno;
		}
		return pinnoE;
	}

	public String getEregion() {
		String regionE = "";
		if (null != Eregion && !Eregion.trim().equalsIgnoreCase("")
				&& !Eregion.equalsIgnoreCase("null")) {
			regionE = Eregion;
		}
		return regionE;
	}

	/**
	 * Same rule as the other E getters, with "" as the default.
	 */
	public String getEsaleperson() {
		String salepersonE = "";
		if (null != Esaleperson && !Esaleperson.trim().equalsIgnoreCase("")
				&& !Esaleperson.equalsIgnoreCase("null")) {
			salepersonE = Esaleperson;
		}
		return salepersonE;
	}

	/**
	 * Same rule. The value is not normalised, so letter case and inner spaces stay as set.
	 */
	public String getEservicetaxregistrationno() {
		String servicetaxregistrationnoE = "";
		if (null != Eservicetaxregistrationno && !Eservicetaxregistrationno.trim().equalsIgnoreCase("")
				&& !Eservicetaxregistrationno.equalsIgnoreCase("null")) {
			servicetaxregistrationnoE = Eservicetaxregistrationno;
		}
		return servicetaxregistrationnoE;
	}

	/**
	 * Same filter as the other getters. An unset serial value reads as "", whereas
	 * VendorCreCntDtl.getSrlno gives "-" for the same input.
	 */
	public String getEsrlno() {
		String srlnoE = "";
		if (null != Esrlno && !Esrlno.trim().equalsIgnoreCase("") && !Esrlno.equalsIgnoreCase("null")) {
			srlnoE = Esrlno;
		}
		return srlnoE;
	}

	public String getEtelephone() {
		String telephoneE = "";
		if (null != Etelephone && !Etelephone.trim().equalsIgnoreCase("")
				&& !Etelephone.equalsIgnoreCase("null")) {
			telephoneE = Etelephone;
		}
		return telephoneE;
	}

	public String getEtitledesc() {
		String titledescE = "";
		if (null != Etitledesc && !Etitledesc.trim().equalsIgnoreCase("")
				&& !Etitledesc.equalsIgnoreCase("null")) {
			titledescE = Etitledesc;
		}
		return titledescE;
	}

	/**
	 * The I-named getters use the same filter and the same "" default as the E-named ones.
	 */
	public String getIimeino() {
		String iimeinoI = "";
		if (null != Iimeino && !Iimeino.trim().equalsIgnoreCase("")
				&& !Iimeino.equalsIgnoreCase("null")) {
			iimeinoI = Iimeino;
		}
		return iimeinoI;
	}

	/**
	 * Same rule. Leading and trailing spaces count as part of the returned value, because only the
	 * emptiness test trims.
	 */
	public String getIpassword() {
		String ipasswordI = "";
		if (null != Ipassword && !Ipassword.trim().equalsIgnoreCase("")
				&& !Ipassword.equalsIgnoreCase("null")) {
			ipasswordI = Ipassword;
		}
		return ipasswordI;
	}

	public String getIpid() {
		String ipidI = "";
		// The literal test does not trim first, so " null " is neither blank nor equal to "null"
		// and is returned as stored.
		if (null != Ipid && !Ipid.trim().equalsIgnoreCase("") && !Ipid.equalsIgnoreCase("null")) {
			ipidI = Ipid;
		}
		return ipidI;
	}

	/**
	 * Same rule, so a request id that was never set reads as "" and not null.
	 */
	public String getIrequestid() {
		String requestidI = "";
		if (null != Irequestid && !Irequestid.trim().equalsIgnoreCase("")
				&& !Irequestid.equalsIgnoreCase("null")) {
			requestidI = Irequestid;
		}
		return requestidI;
	}

	/**
	 * Each setter stores its argument as given, including null or whitespace. All cleanup happens
	 * later, in the matching getter.
	 */
	public void setEaddress1(final String eaddress1) {
		Eaddress1 = eaddress1;
	}

	public void setEaddress2(final String eaddress2) {
		Eaddress2 = eaddress2;
	}

	public void setEaddress3(final String eaddress3) {
		Eaddress3 = eaddress3;
	}

	public void setEallcategories(final String eallcategories) {
		Eallcategories = eallcategories;
	}

	public void setEauctionstatus(final String eauctionstatus) {
		Eauctionstatus = eauctionstatus;
	}

	public void setEcharsavestatus(final String echarsavestatus) {
		Echarsavestatus = echarsavestatus;
	}

	public void setEcity(final String ecity) {
		Ecity = ecity;
	}

	public void setEcompanyname1(final String ecompanyname1) {
		Ecompanyname1 = ecompanyname1;
	}

	public void setEcompanyname2(final String ecompanyname2) {
		Ecompanyname2 = ecompanyname2;
	}

	public void setEcontactinfo(final String econtactinfo) {
		Econtactinfo = econtactinfo;
	}

	public void setEcontacttype(final String econtacttype) {
		Econtacttype = econtacttype;
	}

	public void setEcountry(final String ecountry) {
		Ecountry = ecountry;
	}

	public void setEdeclname(final String edeclname) {
		Edeclname = edeclname;
	}

	public void setEdesignation(final String edesignation) {
		Edesignation = edesignation;
	}

	public void setEexcisetaxindicator(final String eexcisetaxindicator) {
		Eexcisetaxindicator = eexcisetaxindicator;
	}

	public void setEfirstname(final String efirstname) {
		Efirstname = efirstname;
	}

	/**
	 * Stores the text only; nothing here checks it against the formatter pattern.
	 */
	public void setEformdate(final String eformdate) {
		Eformdate = eformdate;
	}

	public void setEindustrysegment(final String eindustrysegment) {
		Eindustrysegment = eindustrysegment;
	}

	public void setElastname(final String elastname) {
		Elastname = elastname;
	}

	public void setElocation(final String elocation) {
		Elocation = elocation;
	}

	public void setEnatureofbusiness(final String enatureofbusiness) {
		Enatureofbusiness = enatureofbusiness;
	}

	public void setEorderno(final String eorderno) {
		Eorderno = eorderno;
	}

	public void setEownerinfo(final String eownerinfo) {
		Eownerinfo = eownerinfo;
	}

	public void setEpan(final String epan) {
		Epan = epan;
	}

	public void setEpinno(final String epinno) {
		Epinno = epinno;
	}

	public void setEregion(final String eregion) {
		Eregion = eregion;
	}

	public void setEsaleperson(final String esaleperson) {
		Esaleperson = esaleperson;
	}

	public void setEservicetaxregistrationno(final String eservicetaxregistrationno) {
		Eservicetaxregistrationno = eservicetaxregistrationno;
	}

	public void setEsrlno(final String esrlno) {
		Esrlno = esrlno;
	}

	public void setEtelephone(final String etelephone) {
		Etelephone = etelephone;
	}

	public void setEtitledesc(final String etitledesc) {
		Etitledesc = etitledesc;
	}

	public void setIimeino(final String iimeino) {
		Iimeino = iimeino;
	}

	/**
	 * Stores the argument as given; getIpassword later maps null, blank or "null" to "".
	 */
	public void setIpassword(final String ipassword) {
		Ipassword = ipassword;
	}

	public void setIpid(final String ipid) {
		Ipid = ipid;
	}

	public void setIrequestid(final String irequestid) {
		Irequestid = irequestid;
	}

}
