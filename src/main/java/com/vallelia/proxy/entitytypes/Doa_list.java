/*
 * Holds one Date and five strings behind getters and setters that store and return each value
 * unchanged, null included; with no formatter here, turning ActionDate into text is left to the
 * caller.
 */
package com.vallelia.proxy.entitytypes;

import java.util.Date;

public class Doa_list {

	/**
	 * getActionDate returns the stored Date itself, so changing it through the returned reference
	 * changes this record too.
	 */
	private Date ActionDate;
	private String Comments;
	private String EmpName;
	private String RoleAction;
	private String RoleFlag;
	private String UserId;

	public Date getActionDate() {
		return ActionDate;
	}

	public String getComments() {
		return Comments;
	}

	public String getEmpName() {
		return EmpName;
	}

	public String getRoleAction() {
		return RoleAction;
	}

	public String getRoleFlag() {
		return RoleFlag;
	}

	public String getUserId() {
		return UserId;
	}

	public void setActionDate(Date actionDate) {
		ActionDate = actionDate;
	}

	public void setComments(String comments) {
		Comments = comments;
	}

	public void setEmpName(String empName) {
		EmpName = empName;
	}

	public void setRoleAction(String roleAction) {
		RoleAction = roleAction;
	}

	public void setRoleFlag(String roleFlag) {
		RoleFlag = roleFlag;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}
}
