/*
 * Holds campaign strings and two dates. The string getters turn null, blank or "null" text into
 * "", while the date getters return the stored Date objects themselves, which may be null. Setters
 * store their arguments unchanged, and the per-instance formatter is only handed out.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WFCampaign
{
	/**
	 * A new formatter for each object. StartDate and EndDate are not formatted here, so callers
	 * needing text must apply it themselves.
	 */
	private final DateFormat	dateFormat		= new SimpleDateFormat(
														"yyyy-MM-dd'T'HH:mm:ss");
	private String				CompaignId;
	private String				CompaignType;
	private String				Description;
	/**
	 * No check ties EndDate to StartDate; either can be null, and they can be set in any order.
	 */
	private Date				EndDate;
	private Date				StartDate;

	public String getCompaignId()
	{
		String CompaignIdB = "";
		// Null is tested first so trim() is never reached on null, and "null" in any case also
		// yields "".
		if (null != this.CompaignId && !this.CompaignId.trim().equalsIgnoreCase("") && !this.CompaignId.equalsIgnoreCase("null"))
		{
			CompaignIdB = this.CompaignId;
		}
		return CompaignIdB;
	}

	public String getCompaignType()
	{
		String CompaignTypeB = "";
		if (null != this.CompaignType && !this.CompaignType.trim().equalsIgnoreCase("") && !this.CompaignType.equalsIgnoreCase("null"))
		{
			CompaignTypeB = this.CompaignType;
		}
		return CompaignTypeB;
	}

	public DateFormat getDateFormat()
	{
		return this.dateFormat;
	}

	public String getDescription()
	{
		String DescriptionB = "";
		if (null != this.Description && !this.Description.trim().equalsIgnoreCase("") && !this.Description.equalsIgnoreCase("null"))
		{
			DescriptionB = this.Description;
		}
		return DescriptionB;
	}

	/**
	 * Returns the field's own Date instance, possibly null. Changes made through the returned
	 * object alter this campaign's EndDate.
	 */
	public Date getEndDate()
	{
		return this.EndDate;
	}

	public Date getStartDate()
	{
		return this.StartDate;
	}

	public void setCompaignId(final String compaignId)
	{
		this.CompaignId = compaignId;
	}

	public void setCompaignType(final String compaignType)
	{
		this.CompaignType = compaignType;
	}

	public void setDescription(final String description)
	{
		this.Description = description;
	}

	public void setEndDate(final Date endDate)
	{
		this.EndDate = endDate;
	}

	public void setStartDate(final Date startDate)
	{
		this.StartDate = startDate;
	}

}
