/*
 * Holds one service history row as a mutable bean whose fields pass through plain accessors
 * untouched, each starting as null. It shares twelve field names and types with POHistoryMat,
 * among them DocDate and Srno, and adds Rcsernum, Rcsernumtx, Rposeqty and Rposeval. Neither class
 * extends the other or shares an interface, so code that handles both kinds of row must read each
 * one separately.
 */
package com.vallelia.proxy.entitytypes;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class is used for POServiceHistory Export Properties.
 **/
public class POHistorySer {
	private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	private String BaseUom;
	private String CompCode;
	private String CompCodetx;
	/**
	 * The setter keeps the caller's mutable Date object rather than a copy, so later changes to
	 * that object show up here.
	 */
	private Date DocDate;
	private String OrderCurr;
	private String Rcplant;
	private String Rcplanttx;
	private String Rcponum;
	private String Rcsernum;
	private String Rcsernumtx;
	/**
	 * The bean never relates Rposeqty to Rposeval, so a caller deriving a per-unit figure must
	 * divide itself and handle zero and non-terminating results. For example, BigDecimal 10
	 * divided by 3 without a MathContext throws ArithmeticException.
	 */
	private BigDecimal Rposeqty;
	private BigDecimal Rposeval;
	private String Rvendor;
	private String Rvendortx;
	private String Soursystem;
	/**
	 * As an Integer this is null when unset, and unboxing that null throws NullPointerException.
	 */
	private Integer Srno;

	public String getBaseUom() {
		return BaseUom;
	}

	public String getCompCode() {
		return CompCode;
	}

	public String getCompCodetx() {
		return CompCodetx;
	}

	public DateFormat getDateFormat() {
		return dateFormat;
	}

	public Date getDocDate() {
		return DocDate;
	}

	public String getOrderCurr() {
		return OrderCurr;
	}

	public String getRcplant() {
		return Rcplant;
	}

	public String getRcplanttx() {
		return Rcplanttx;
	}

	public String getRcponum() {
		return Rcponum;
	}

	public String getRcsernum() {
		return Rcsernum;
	}

	public String getRcsernumtx() {
		return Rcsernumtx;
	}

	public BigDecimal getRposeqty() {
		return Rposeqty;
	}

	public BigDecimal getRposeval() {
		return Rposeval;
	}

	public String getRvendor() {
		return Rvendor;
	}

	public String getRvendortx() {
		return Rvendortx;
	}

	public String getSoursystem() {
		return Soursystem;
	}

	public Integer getSrno() {
		return Srno;
	}

	public void setBaseUom(final String baseUom) {
		BaseUom = baseUom;
	}

	public void setCompCode(final String compCode) {
		CompCode = compCode;
	}

	public void setCompCodetx(final String compCodetx) {
		CompCodetx = compCodetx;
	}

	public void setDocDate(final Date docDate) {
		DocDate = docDate;
	}

	public void setOrderCurr(final String orderCurr) {
		OrderCurr = orderCurr;
	}

	public void setRcplant(final String rcplant) {
		Rcplant = rcplant;
	}

	public void setRcplanttx(final String rcplanttx) {
		Rcplanttx = rcplanttx;
	}

	public void setRcponum(final String rcponum) {
		Rcponum = rcponum;
	}

	public void setRcsernum(final String rcsernum) {
		Rcsernum = rcsernum;
	}

	public void setRcsernumtx(final String rcsernumtx) {
		Rcsernumtx = rcsernumtx;
	}

	public void setRposeqty(final BigDecimal rposeqty) {
		Rposeqty = rposeqty;
	}

	public void setRposeval(final BigDecimal rposeval) {
		Rposeval = rposeval;
	}

	public void setRvendor(final String rvendor) {
		Rvendor = rvendor;
	}

	public void setRvendortx(final String rvendortx) {
		Rvendortx = rvendortx;
	}

	public void setSoursystem(final String soursystem) {
		Soursystem = soursystem;
	}

	public void setSrno(final Integer srno) {
		Srno = srno;
	}

}
