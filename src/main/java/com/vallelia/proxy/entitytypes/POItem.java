/*
 * Holds one item line as a mutable bean: nineteen string fields, six BigDecimal amounts and a
 * replaceable date formatter, all moved through plain accessors. None of the stored amounts is
 * computed from the others, so each keeps whatever value was last set even after related amounts
 * change. DelivDate stays a String; the bean never parses it with its own formatter.
 */
package com.vallelia.proxy.entitytypes;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * This class is used for POItem Export Properties
 **/
public class POItem {
	/**
	 * Not final, unlike the formatters in the header and history beans, because setDateFormat can
	 * swap it. The default pattern reads and writes year-month-day, a literal T and 24-hour time
	 * to seconds.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	private String BaseUom;
	private String DeleteInd;
	/**
	 * Kept as text, not as a Date. Parsing it with getDateFormat throws ParseException when the
	 * string does not match the pattern, for example when it lacks the T and time part.
	 */
	private String DelivDate;
	private String Ebeln;
	private String ExtLine;
	private String LineNo;
	private String Maktx;
	private String Material;
	private String PckgNo;
	private String Plant;
	private String PoItem;
	private String PoNumber;
	private String Service;
	private String ShortText;
	private String T001wName1;
	private String T007sText1;
	private String TaxCode;
	private String Unit;
	private String Waers;
	private BigDecimal GrPrice;
	private BigDecimal GrosValue;
	private BigDecimal NetPrice;
	private BigDecimal NetValue;
	/**
	 * The bean keeps no relation among these amounts: setting Quantity to 10 leaves NetValue and
	 * GrosValue at whatever was set before, which is null by default.
	 */
	private BigDecimal PriceUnit;
	private BigDecimal Quantity;

	public String getBaseUom() {
		return BaseUom;
	}

	public DateFormat getDateFormat() {
		return dateFormat;
	}

	public String getDeleteInd() {
		return DeleteInd;
	}

	public String getDelivDate() {
		return DelivDate;
	}

	public String getEbeln() {
		return Ebeln;
	}

	public String getExtLine() {
		return ExtLine;
	}

	public BigDecimal getGrPrice() {
		return GrPrice;
	}

	public BigDecimal getGrosValue() {
		return GrosValue;
	}

	public String getLineNo() {
		return LineNo;
	}

	public String getMaktx() {
		return Maktx;
	}

	public String getMaterial() {
		return Material;
	}

	public BigDecimal getNetPrice() {
		return NetPrice;
	}

	public BigDecimal getNetValue() {
		return NetValue;
	}

	public String getPckgNo() {
		return PckgNo;
	}

	public String getPlant() {
		return Plant;
	}

	public String getPoItem() {
		return PoItem;
	}

	public String getPoNumber() {
		return PoNumber;
	}

	public BigDecimal getPriceUnit() {
		return PriceUnit;
	}

	public BigDecimal getQuantity() {
		return Quantity;
	}

	public String getService() {
		return Service;
	}

	public String getShortText() {
		return ShortText;
	}

	public String getT001wName1() {
		return T001wName1;
	}

	public String getT007sText1() {
		return T007sText1;
	}

	public String getTaxCode() {
		return TaxCode;
	}

	public String getUnit() {
		return Unit;
	}

	public String getWaers() {
		return Waers;
	}

	public void setBaseUom(final String baseUom) {
		BaseUom = baseUom;
	}

	/**
	 * Replaces the formatter for this item only and accepts null, after which getDateFormat
	 * returns null. The given formatter is stored by reference, so later changes the caller makes
	 * to its pattern or time zone affect this item.
	 */
	public void setDateFormat(final DateFormat dateFormat) {
		this.dateFormat = dateFormat;
	}

	public void setDeleteInd(final String deleteInd) {
		DeleteInd = deleteInd;
	}

	public void setDelivDate(final String delivDate) {
		DelivDate = delivDate;
	}

	public void setEbeln(final String ebeln) {
		Ebeln = ebeln;
	}

	public void setExtLine(final String extLine) {
		ExtLine = extLine;
	}

	public void setGrPrice(final BigDecimal grPrice) {
		GrPrice = grPrice;
	}

	public void setGrosValue(final BigDecimal grosValue) {
		GrosValue = grosValue;
	}

	public void setLineNo(final String lineNo) {
		LineNo = lineNo;
	}

	public void setMaktx(final String maktx) {
		Maktx = maktx;
	}

	public void setMaterial(final String material) {
		Material = material;
	}

	public void setNetPrice(final BigDecimal netPrice) {
		NetPrice = netPrice;
	}

	public void setNetValue(final BigDecimal netValue) {
		NetValue = netValue;
	}

	public void setPckgNo(final String pckgNo) {
		PckgNo = pckgNo;
	}

	public void setPlant(final String plant) {
		Plant = plant;
	}

	public void setPoItem(final String poItem) {
		PoItem = poItem;
	}

	public void setPoNumber(final String poNumber) {
		PoNumber = poNumber;
	}

	public void setPriceUnit(final BigDecimal priceUnit) {
		PriceUnit = priceUnit;
	}

	public void setQuantity(final BigDecimal quantity) {
		Quantity = quantity;
	}

	public void setService(final String service) {
		Service = service;
	}

	public void setShortText(final String shortText) {
		ShortText = shortText;
	}

	public void setT001wName1(final String t001wName1) {
		T001wName1 = t001wName1;
	}

	public void setT007sText1(final String t007sText1) {
		T007sText1 = t007sText1;
	}

	public void setTaxCode(final String taxCode) {
		TaxCode = taxCode;
	}

	public void setUnit(final String unit) {
		Unit = unit;
	}

	public void setWaers(final String waers) {
		Waers = waers;
	}

}
