/*
 * Holds one sales record: ten strings and one Date. The string getters return "" for null, blank
 * or "null" text and otherwise the stored value untrimmed. The PafDate getter returns the stored
 * Date object itself, which may be null. Setters store their arguments unchanged, and prices,
 * quantities and amounts are never parsed, so numeric checks fall to callers.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WFSales
{
	/**
	 * A new formatter for each object, returned by getDateFormat. PafDate is kept as a Date and is
	 * not formatted here.
	 */
	private final DateFormat	dateFormat		= new SimpleDateFormat(
														"yyyy-MM-dd'T'HH:mm:ss");
	private String				BasePrice;
	private String				Contribution;
	private String				Country;
	private String				Currency;
	private String				CustomerName;
	private String				Fob;
	/**
	 * The only non-String field. It stays null until setPafDate is called, unlike the string
	 * fields, whose getters never return null.
	 */
	private Date				PafDate;
	private String				PafNo;
	private String				Product;
	private String				QtyUnit;
	private String				Quantity;

	/**
	 * Returns the price text as stored. "100.00" comes back unchanged, "   " and "NULL" both
	 * become "", and "abc" passes because the content is not checked.
	 */
	public String getBasePrice()
	{
		String BasePriceB = "";
		// The null test must come first so that trim() is never called on null.
		if (null != this.BasePrice && !this.BasePrice.trim().equalsIgnoreCase("") && !this.BasePrice.equalsIgnoreCase("null"))
		{
			BasePriceB = this.BasePrice;
		}
		return BasePriceB;
	}

	/**
	 * Only emptiness and the "null" text are filtered, so a negative or zero value such as "-5" or
	 * "0" is returned as is.
	 */
	public String getContribution()
	{
		String ContributionB = "";
		if (null != this.Contribution && !this.Contribution.trim().equalsIgnoreCase("") && !this.Contribution.equalsIgnoreCase("null"))
		{
			ContributionB = this.Contribution;
		}
		return ContributionB;
	}

	public String getCountry()
	{
		String CountryB = "";
		if (null != this.Country && !this.Country.trim().equalsIgnoreCase("") && !this.Country.equalsIgnoreCase("null"))
		{
			CountryB = this.Country;
		}
		return CountryB;
	}

	public String getCurrency()
	{
		String CurrencyB = "";
		if (null != this.Currency && !this.Currency.trim().equalsIgnoreCase("") && !this.Currency.equalsIgnoreCase("null"))
		{
			CurrencyB = this.Currency;
		}
		return CurrencyB;
	}

	public String getCustomerName()
	{
		String CustomerNameB = "";
		if (null != this.CustomerName && !this.CustomerName.trim().equalsIgnoreCase("") && !this.CustomerName.equalsIgnoreCase("null"))
		{
			CustomerNameB = this.CustomerName;
		}
		return CustomerNameB;
	}

	public DateFormat getDateFormat()
	{
		return this.dateFormat;
	}

	/**
	 * Same rule as getBasePrice, with "" as the default.
	 */
	public String getFob()
	{
		String FobB = "";
		if (null != this.Fob && !this.Fob.trim().equalsIgnoreCase("") && !this.Fob.equalsIgnoreCase("null"))
		{
			FobB = this.Fob;
		}
		return FobB;
	}

	/**
	 * Returns the stored Date reference without a copy. Changing that object also changes this
	 * record's PafDate, and an unset date gives null rather than "".
	 */
	public Date getPafDate()
	{
		return this.PafDate;
	}

	/**
	 * Checked separately from PafDate, so a PafNo can be present while the date is null, or the
	 * reverse.
	 */
	public String getPafNo()
	{
		String PafNoB = "";
		if (null != this.PafNo && !this.PafNo.trim().equalsIgnoreCase("") && !this.PafNo.equalsIgnoreCase("null"))
		{
			PafNoB = this.PafNo;
		}
		return PafNoB;
	}

	public String getProduct()
	{
		String ProductB = "";
		if (null != this.Product && !this.Product.trim().equalsIgnoreCase("") && !this.Product.equalsIgnoreCase("null"))
		{
			ProductB = this.Product;
		}
		return ProductB;
	}

	/**
	 * Unit and quantity are checked separately, so Quantity "5" can come with QtyUnit "".
	 */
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
	 * Returned as text. A value such as "1,000" passes unchanged because no number parsing takes
	 * place.
	 */
	public String getQuantity()
	{
		String QuantityB = "";
		if (null != this.Quantity && !this.Quantity.trim().equalsIgnoreCase("") && !this.Quantity.equalsIgnoreCase("null"))
		{
			QuantityB = this.Quantity;
		}
		return QuantityB;
	}

	/**
	 * Stores the argument as given; getBasePrice applies the null, blank and "null" filter on each
	 * read.
	 */
	public void setBasePrice(final String basePrice)
	{
		this.BasePrice = basePrice;
	}

	public void setContribution(final String contribution)
	{
		this.Contribution = contribution;
	}

	public void setCountry(final String country)
	{
		this.Country = country;
	}

	public void setCurrency(final String currency)
	{
		this.Currency = currency;
	}

	public void setCustomerName(final String customerName)
	{
		this.CustomerName = customerName;
	}

	public void setFob(final String fob)
	{
		this.Fob = fob;
	}

	/**
	 * Keeps the caller's Date object itself, so later changes the caller makes to it show up in
	 * getPafDate.
	 */
	public void setPafDate(final Date pafDate)
	{
		this.PafDate = pafDate;
	}

	public void setPafNo(final String pafNo)
	{
		this.PafNo = pafNo;
	}

	public void setProduct(final String product)
	{
		this.Product = product;
	}

	public void setQtyUnit(final String qtyUnit)
	{
		this.QtyUnit = qtyUnit;
	}

	public void setQuantity(final String quantity)
	{
		this.Quantity = quantity;
	}

}
