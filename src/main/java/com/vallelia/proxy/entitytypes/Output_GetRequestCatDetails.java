/*
 * Holds one category request record as a mutable bean: eleven string fields read and written
 * through plain accessors, plus an approve flag, a reject flag and an integer position that no
 * category field depends on. Nothing here validates or converts values, so every field stays null,
 * false or zero until a caller sets it, and each setter simply overwrites the previous value.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * This class is used for get the details of <b>Category</b>
 **/
public class Output_GetRequestCatDetails {

	private String Category;
	private String Categorytype;
	private String Categorymanager;
	private String Catid;
	private String Pqqid;
	private String Status;
	private String Psm;
	private String Commentstatus;
	private String Discipline;
	private String Srno;
	private String Numid;

	// Local Variable.
	private boolean isApproveSelected;
	/**
	 * Both flags default to false and are stored independently, so a caller that treats approve
	 * and reject as exclusive must clear one itself when setting the other.
	 */
	private boolean isRejectSelected;
	private int position;

	/**
	 * The pattern reads and writes a four-digit year, two-digit month and day, a literal T, then
	 * 24-hour hours, minutes and seconds, with no fraction or zone. SimpleDateFormat keeps mutable
	 * parsing state, so one instance must not be used from several threads at once without
	 * locking.
	 */
	private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	public String getCategory() {
		return Category;
	}

	public String getCategorymanager() {
		return Categorymanager;
	}

	public String getCategorytype() {
		return Categorytype;
	}

	public String getCatid() {
		return Catid;
	}

	public String getCommentstatus() {
		return Commentstatus;
	}

	public DateFormat getDateFormat() {
		return dateFormat;
	}

	public String getDiscipline() {
		return Discipline;
	}

	public String getNumid() {
		return Numid;
	}

	/**
	 * Returns zero until setPosition is called, because int fields start at zero.
	 */
	public int getPosition() {
		return position;
	}

	public String getPqqid() {
		return Pqqid;
	}

	public String getPsm() {
		return Psm;
	}

	public String getSrno() {
		return Srno;
	}

	public String getStatus() {
		return Status;
	}

	public boolean isApproveSelected() {
		return isApproveSelected;
	}

	public boolean isRejectSelected() {
		return isRejectSelected;
	}

	public void setApproveSelected(boolean isApproveSelected) {
		this.isApproveSelected = isApproveSelected;
	}

	public void setCategory(String category) {
		Category = category;
	}

	public void setCategorymanager(String categorymanager) {
		Categorymanager = categorymanager;
	}

	public void setCategorytype(String categorytype) {
		Categorytype = categorytype;
	}

	public void setCatid(String catid) {
		Catid = catid;
	}

	public void setCommentstatus(String commentstatus) {
		Commentstatus = commentstatus;
	}

	public void setDiscipline(String discipline) {
		Discipline = discipline;
	}

	public void setNumid(String numid) {
		Numid = numid;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setPqqid(String pqqid) {
		Pqqid = pqqid;
	}

	public void setPsm(String psm) {
		Psm = psm;
	}

	public void setRejectSelected(boolean isRejectSelected) {
		this.isRejectSelected = isRejectSelected;
	}

	public void setSrno(String srno) {
		Srno = srno;
	}

	public void setStatus(String status) {
		Status = status;
	}
	
}
