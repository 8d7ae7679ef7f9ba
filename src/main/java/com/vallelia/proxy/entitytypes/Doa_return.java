/*
 * Holds thirteen string fields, one Integer row number and a date formatter, each field exposed by
 * a getter and setter that do no conversion or checking. Its members match DoaNudgeRet one for
 * one, but the two types share no supertype, so code handling both must treat them separately.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class Doa_return {

	private String Field;
	private String Id;
	private String LogMsgNo;
	private String LogNo;
	private String Message;
	private String MessageV1;
	private String MessageV2;
	private String MessageV3;
	private String MessageV4;
	private String Number;
	private String Parameter;
	/**
	 * getRow returns null until setRow is called; auto-unboxing it to int at that point throws
	 * NullPointerException.
	 */
	private Integer Row;
	/**
	 * Inside this class the simple name System denotes this String field, not java.lang.System, so
	 * any code added here that needs the platform class must qualify it fully.
	 */
	private String System;
	private String Type;

	/**
	 * Formats with the same fixed pattern and default time zone as the other types in this
	 * package.
	 */
	private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	public DateFormat getDateFormat() {
		return dateFormat;
	}

	public String getField() {
		return Field;
	}

	public String getId() {
		return Id;
	}

	public String getLogMsgNo() {
		return LogMsgNo;
	}

	public String getLogNo() {
		return LogNo;
	}

	public String getMessage() {
		return Message;
	}

	public String getMessageV1() {
		return MessageV1;
	}

	public String getMessageV2() {
		return MessageV2;
	}

	public String getMessageV3() {
		return MessageV3;
	}

	public String getMessageV4() {
		return MessageV4;
	}

	public String getNumber() {
		return Number;
	}

	public String getParameter() {
		return Parameter;
	}

	public Integer getRow() {
		return Row;
	}

	public String getSystem() {
		return System;
	}

	public String getType() {
		return Type;
	}

	public void setField(String field) {
		Field = field;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setLogMsgNo(String logMsgNo) {
		LogMsgNo = logMsgNo;
	}

	public void setLogNo(String logNo) {
		LogNo = logNo;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public void setMessageV1(String messageV1) {
		MessageV1 = messageV1;
	}

	public void setMessageV2(String messageV2) {
		MessageV2 = messageV2;
	}

	public void setMessageV3(String messageV3) {
		MessageV3 = messageV3;
	}

	public void setMessageV4(String messageV4) {
		MessageV4 = messageV4;
	}

	public void setNumber(String number) {
		Number = number;
	}

	public void setParameter(String parameter) {
		Parameter = parameter;
	}

	public void setRow(Integer row) {
		Row = row;
	}

	public void setSystem(String system) {
		System = system;
	}

	public void setType(String type) {
		Type = type;
	}
}
