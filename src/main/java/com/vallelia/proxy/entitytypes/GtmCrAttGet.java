/*
 * Holds a file name, MIME type, category and an object key as strings, each getter returning an
 * empty string for null.
 */
package com.vallelia.proxy.entitytypes;

public class GtmCrAttGet {

	private String Filename;
	private String Mimetype;
	private String FileCategory;
	private String ObjKey;



	public String getObjKey() {
		return ObjKey == null ? "" : ObjKey;
	}

	/**
	 * The parameter has the field's name, so this. is required. Without it the parameter would be
	 * assigned to itself and the field would stay null.
	 */
	public void setObjKey(String ObjKey) {
		this.ObjKey = ObjKey;
	}



	public String getFilename() {
		return Filename == null ? "" : Filename;
	}

	public void setFilename(String filename) {
		Filename = filename;
	}

	public String getMimetype() {
		return Mimetype == null ? "" : Mimetype;
	}

	public void setMimetype(String mimetype) {
		Mimetype = mimetype;
	}

	public String getFileCategory() {
		return FileCategory == null ? "" : FileCategory;
	}

	public void setFileCategory(String fileCategory) {
		FileCategory = fileCategory;
	}

}
