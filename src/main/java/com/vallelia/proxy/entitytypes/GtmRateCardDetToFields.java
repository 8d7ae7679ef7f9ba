/*
 * Describes one field by name, text, offset, length and type, all held as strings. Offset and
 * length are not converted to numbers here, so any numeric use needs parsing by the caller, and
 * each getter returns an empty string for null.
 */
package com.vallelia.proxy.entitytypes;

public class GtmRateCardDetToFields {

	private String Fieldname;

	private String Fieldtext;

	private String Offset;

	private String Length;

	private String Type;

	public String getFieldname() {
		return Fieldname == null ? "" : Fieldname;
	}

	public void setFieldname(String fieldname) {
		Fieldname = fieldname;
	}

	public String getFieldtext() {
		return Fieldtext == null ? "" : Fieldtext;
	}

	public void setFieldtext(String fieldtext) {
		Fieldtext = fieldtext;
	}

	public String getOffset() {
		return Offset == null ? "" : Offset;
	}

	public void setOffset(String offset) {
		Offset = offset;
	}

	public String getLength() {
		return Length == null ? "" : Length;
	}

	public void setLength(String length) {
		Length = length;
	}

	public String getType() {
		return Type == null ? "" : Type;
	}

	public void setType(String type) {
		Type = type;
	}

}
