/*
 * Holds fourteen fields, thirteen strings and one Integer, plus a per-instance date formatter,
 * every field behind a getter and setter that pass the value through unchanged. Doa_return
 * declares the same fields and methods, so values can be copied across field by field.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class DoaNudgeRet {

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
	 * Row is a boxed Integer that starts as null, so unboxing getRow() to int before setRow has
	 * been called throws NullPointerException.
	 */
	private Integer Row;
	/**
	 * A field named System obscures java.lang.System inside this class, so an added call such as
	 * System.currentTimeMillis() here resolves to this String field and fails to compile; write
	 * java.lang.System instead.
	 */
	private String System;
	private String Type;
	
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
