/*
 * Holds one comment entry as seven text fields, including its serial number and action date, each
 * set and read through plain accessors with no checks. The date stays a string, and the
 * per-instance yyyy-MM-dd'T'HH:mm:ss formatter from getDateFormat is left for callers to apply.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class doe_et_comments {
	
	private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	
	public DateFormat getDateFormat() {
		return dateFormat;
	}
	
	/**
	 * A string, so ordering entries by it compares text: "10" sorts before "9" unless it is parsed
	 * first.
	 */
	private String 	Sno;
	private String 	ActionDate;
	private String 	Comments;
	private String 	ActionBy;
	private String 	RoleFlag;
	private String 	UserId;
	private String 	RoleAction;
	
	public String getActionBy() {
		return ActionBy;
	}
	public String getActionDate() {
		return ActionDate;
	}
	public String getComments() {
		return Comments;
	}
	public String getRoleAction() {
		return RoleAction;
	}
	public String getRoleFlag() {
		return RoleFlag;
	}
	public String getSno() {
		return Sno;
	}
	public String getUserId() {
		return UserId;
	}
	public void setActionBy(String ActionBy) {
		this.ActionBy = ActionBy;
	}
	public void setActionDate(String ActionDate) {
		this.ActionDate = ActionDate;
	}
	public void setComments(String Comments) {
		this.Comments = Comments;
	}
	public void setRoleAction(String RoleAction) {
		this.RoleAction = RoleAction;
	}
	public void setRoleFlag(String RoleFlag) {
		this.RoleFlag = RoleFlag;
	}
	public void setSno(String Sno) {
		this.Sno = Sno;
	}
	public void setUserId(String UserId) {
		this.UserId = UserId;
	}
	
	
}
