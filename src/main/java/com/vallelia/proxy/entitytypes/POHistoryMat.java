/*
 * Holds one material history row as a mutable bean: twelve string fields, five BigDecimal amounts,
 * a Date and an Integer serial, each read and written through plain accessors with no checks or
 * conversion. Every field, the numbers included, starts as null rather than zero, so readers must
 * guard before doing arithmetic or unboxing.
 */
package com.vallelia.proxy.entitytypes;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class is used for POMatHistory Export Properties.
 **/
public class POHistoryMat {
	/**
	 * Each row builds its own formatter. No method here applies it to DocDate, so turning that
	 * Date into text is left to whoever calls getDateFormat.
	 */
	private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	private BigDecimal Netprice;
	private BigDecimal Netpricedc;
	private String BaseUom;
	private String CompCode;
	private String CompCodetx;
	/**
	 * Stored as a java.util.Date, which is mutable. The setter keeps the caller's object and the
	 * getter returns the same object, so changing it after setDocDate also changes this row.
	 */
	private Date DocDate;
	private String LocCurrcy;
	private String OrderCurr;
	private BigDecimal PoQty;
	private String Rapitstx;
	private String Rcplant;
	private String Rcplanttx;
	private String Rcponum;
	private BigDecimal Rpolamt;
	private BigDecimal Rppoamt;
	private String Rvendor;
	private String Rvendortx;
	private String Soursystem;
	/**
	 * Integer rather than int, so an unset serial reads back as null, and auto-unboxing it into an
	 * int throws NullPointerException.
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

	public String getLocCurrcy() {
		return LocCurrcy;
	}

	public BigDecimal getNetprice() {
		return Netprice;
	}

	public BigDecimal getNetpricedc() {
		return Netpricedc;
	}

	public String getOrderCurr() {
		return OrderCurr;
	}

	public BigDecimal getPoQty() {
		return PoQty;
	}

	public String getRapitstx() {
		return Rapitstx;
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

	public BigDecimal getRpolamt() {
		return Rpolamt;
	}

	public BigDecimal getRppoamt() {
		return Rppoamt;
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

	public void setLocCurrcy(final String locCurrcy) {
		LocCurrcy = locCurrcy;
	}

	public void setNetprice(final BigDecimal netprice) {
		Netprice = netprice;
	}

	public void setNetpricedc(final BigDecimal netpricedc) {
		Netpricedc = netpricedc;
	}

	public void setOrderCurr(final String orderCurr) {
		OrderCurr = orderCurr;
	}

	/**
	 * The quantity is kept exactly as given; no scale or unit conversion against BaseUom happens
	 * here.
	 */
	public void setPoQty(final BigDecimal poQty) {
		PoQty = poQty;
	}

	public void setRapitstx(final String rapitstx) {
		Rapitstx = rapitstx;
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

	public void setRpolamt(final BigDecimal rpolamt) {
		Rpolamt = rpolamt;
	}

	public void setRppoamt(final BigDecimal rppoamt) {
		Rppoamt = rppoamt;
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
