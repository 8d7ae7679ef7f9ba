/*
 * Holds seven transaction strings that setters write raw and getters read back as "" whenever the
 * value is null, blank or the text "null". Amount and Qty stay strings and are never parsed, so an
 * absent number reaches callers as "" and not as zero. Each getter checks only its own field, so
 * related values such as Qty and QtyUnit can be present independently.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class WFComplain
{
	/**
	 * Created for each object and only returned by getDateFormat; this type has no date field.
	 */
	private final DateFormat	dateFormat		= new SimpleDateFormat(
														"yyyy-MM-dd'T'HH:mm:ss");
	private String				Amount;
	private String				Currency;
	private String				Material;
	private String				Qty;
	private String				QtyUnit;
	private String				SoldToParty;
	private String				TransactionNo;

	/**
	 * Returns the amount text as stored. For example, "12.50" comes back unchanged, " " becomes
	 * "", and a non-numeric value passes through because its content is not checked.
	 */
	public String getAmount()
	{
		String AmountB = "";
		// && stops at the null test, so trim() never runs on null.
		if (null != this.Amount && !this.Amount.trim().equalsIgnoreCase("") && !this.Amount.equalsIgnoreCase("null"))
		{
			AmountB = this.Amount;
		}
		return AmountB;
	}

	/**
	 * Checked separately from the amount, so a filled Amount can pair with a Currency of "".
	 */
	public String getCurrency()
	{
		String CurrencyB = "";
		if (null != this.Currency && !this.Currency.trim().equalsIgnoreCase("") && !this.Currency.equalsIgnoreCase("null"))
		{
			CurrencyB = this.Currency;
		}
		return CurrencyB;
	}

	public DateFormat getDateFormat()
	{
		return this.dateFormat;
	}

	public String getMaterial()
	{
		String MaterialB = "";
		if (null != this.Material && !this.Material.trim().equalsIgnoreCase("") && !this.Material.equalsIgnoreCase("null"))
		{
			MaterialB = this.Material;
		}
		return MaterialB;
	}

	/**
	 * Only emptiness and the "null" text are filtered, so "0" or "-3" is returned as is.
	 */
	public String getQty()
	{
		String QtyB = "";
		if (null != this.Qty && !this.Qty.trim().equalsIgnoreCase("") && !this.Qty.equalsIgnoreCase("null"))
		{
			QtyB = this.Qty;
		}
		return QtyB;
	}

	public String getQtyUnit()
	{
		String QtyUnitB = "";
		if (null != this.QtyUnit && !this.QtyUnit.trim().equalsIgnoreCase("") && !this.QtyUnit.equalsIgnoreCase("null"))
		{
			QtyUnitB = this.QtyUnit;
		}
		return QtyUnitB;
	}

	/**
	 * Same rule. The stored text is returned untrimmed, so surrounding spaces are kept.
	 */
	public String getSoldToParty()
	{
		String soldToPartyB = "";
		if (null != this.SoldToParty && !this.SoldToParty.trim().equalsIgnoreCase("") && !this.SoldToParty.equalsIgnoreCase("null"))
		{
			soldToPartyB = this.SoldToParty;
		}
		return soldToPartyB;
	}

	public String getTransactionNo()
	{
		String transactionNoB = "";
		if (null != this.TransactionNo && !this.TransactionNo.trim().equalsIgnoreCase("") && !this.TransactionNo.equalsIgnoreCase("null"))
		{
			transactionNoB = this.TransactionNo;
		}
		return transactionNoB;
	}

	/**
	 * Each setter stores its argument unchanged, including null; the matching getter applies the
	 * filter on every read.
	 */
	public void setAmount(final String amount)
	{
		this.Amount = amount;
	}

	public void setCurrency(final String currency)
	{
		this.Currency = currency;
	}

	public void setMaterial(final String material)
	{
		this.Material = material;
	}

	public void setQty(final String qty)
	{
		this.Qty = qty;
	}

	public void setQtyUnit(final String qtyUnit)
	{
		this.QtyUnit = qtyUnit;
	}

	public void setSoldToParty(final String soldToParty)
	{
		this.SoldToParty = soldToParty;
	}

	public void setTransactionNo(final String transactionNo)
	{
		this.TransactionNo = transactionNo;
	}

}
