/*
 * Carries one file record as eleven text fields, such as name, MIME type, size and who added it,
 * with plain setters and getters and no validation. Even FileSize and AddedOn are strings, so any
 * numeric size or timestamp parsing happens outside this class. A per-instance formatter for the
 * yyyy-MM-dd'T'HH:mm:ss pattern is exposed through getDateFormat.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class doa_et_doc {
	
	private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");		
	public DateFormat getDateFormat() {
		return dateFormat;
	}
	
	private String 	Mandt;
	private String 	Intrn;
	private String 	Filno;
	private String 	FileName;
	private String 	MimeType;
	private String 	FileType;
	/**
	 * Kept as text, so a value such as "1024" is neither checked nor converted; a caller comparing
	 * sizes must parse them first.
	 */
	private String 	FileSize;
	private String 	AddedBy;
	/**
	 * Also text, not a Date, even though the class carries a date formatter; nothing here links
	 * the two.
	 */
	private String 	AddedOn;
	private String 	Submit;
	private String 	FDescr;
	
	
	public String getAddedBy() {
		return AddedBy;
	}
	public String getAddedOn() {
		return AddedOn;
	}
	public String getFDescr() {
		return FDescr;
	}
	public String getFileName() {
		return FileName;
	}
	public String getFileSize() {
		return FileSize;
	}
	public String getFileType() {
		return FileType;
	}
	public String getFilno() {
		return Filno;
	}
	public String getIntrn() {
		return Intrn;
	}
	public String getMandt() {
		return Mandt;
	}
	public String getMimeType() {
		return MimeType;
	}
	public String getSubmit() {
		return Submit;
	}
	public void setAddedBy(String AddedBy) {
		this.AddedBy = AddedBy;
	}
	public void setAddedOn(String AddedOn) {
		this.AddedOn = AddedOn;
	}
	public void setFDescr(String FDescr) {
		this.FDescr = FDescr;
	}
	public void setFileName(String FileName) {
		this.FileName = FileName;
	}
	public void setFileSize(String FileSize) {
		this.FileSize = FileSize;
	}
	public void setFileType(String FileType) {
		this.FileType = FileType;
	}
	public void setFilno(String Filno) {
		this.Filno = Filno;
	}
	public void setIntrn(String Intrn) {
		this.Intrn = Intrn;
	}
	public void setMandt(String Mandt) {
		this.Mandt = Mandt;
	}
	public void setMimeType(String MimeType) {
		this.MimeType = MimeType;
	}
	public void setSubmit(String Submit) {
		this.Submit = Submit;
	}
	
	
}
