/*
 * Holds the header details of an access request as a flat set of string fields, each with a getter
 * and a setter and no checks or defaults. Values go in and come out unchanged, so a field that was
 * never set reads as null. The only constructor takes no arguments, so instances are filled field
 * by field through setters. One seconds-precision date formatter is kept per instance, and no
 * accessor here applies it.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class GRC_Access_HDR_Dtl {

    /**
     * ReqId and Reqno are separate fields with no link between them; setting one leaves the other
     * untouched.
     */
    private String ReqId;
    private String Company;
    private String Department;
    private String EmpEmail;
    private String EmpposDec;
    private String EmporgDec;
    private String Emptype;
    private String Funcarea;
    private String InstanceId;
    private String Logsys;
    private String LogsysName;
    private String ManagerName;
    private String MobileNo;
    private String Priority;
    private String Reqno;
    private String Reqjustification;
    private String Reqtype;
    private String Risk;
    private String UserName;
    private String UserGroup;
    private String Userid;
    private String WiGroup;
    private String Bproc;
    /**
     * Each instance builds its own SimpleDateFormat, which keeps mutable parse state, so
     * concurrent use of one instance needs outside synchronization.
     */
    private final DateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss" );


    /**
     * Empty body: every field starts null except the formatter.
     */
    public GRC_Access_HDR_Dtl() {
    }

    /**
     * Getters return the stored string as it is, null or blank included, with no trimming and no
     * "0" default of the kind ExpValue applies.
     */
    public String getBproc() {
        return Bproc;
    }

    public String getCompany() {
        return Company;
    }

    /**
     * Returns this instance's own formatter rather than a copy, so a pattern or time zone change
     * made by one caller is seen by every later caller of this object.
     */
    public DateFormat getDateFormat() {
        return dateFormat;
    }

    public String getDepartment() {
        return Department;
    }

    /**
     * No format check is made on the email or mobile number; any string, including null, is
     * accepted and returned.
     */
    public String getEmpEmail() {
        return EmpEmail;
    }

    public String getEmporgDec() {
        return EmporgDec;
    }

    public String getEmpposDec() {
        return EmpposDec;
    }

    public String getEmptype() {
        return Emptype;
    }

    public String getFuncarea() {
        return Funcarea;
    }

    public String getInstanceId() {
        return InstanceId;
    }

    public String getLogsys() {
        return Logsys;
    }

    public String getLogsysName() {
        return LogsysName;
    }

    public String getManagerName() {
        return ManagerName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getPriority() {
        return Priority;
    }

    public String getReqId() {
        return ReqId;
    }

    public String getReqjustification() {
        return Reqjustification;
    }

    public String getReqno() {
        return Reqno;
    }

    public String getReqtype() {
        return Reqtype;
    }

    public String getRisk() {
        return Risk;
    }

    public String getUserGroup() {
        return UserGroup;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserid() {
        return Userid;
    }

    public String getWiGroup() {
        return WiGroup;
    }

    /**
     * Setters overwrite without validation; passing null clears the field.
     */
    public void setBproc(String bproc) {
        Bproc = bproc;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public void setEmpEmail(String empEmail) {
        EmpEmail = empEmail;
    }

    public void setEmporgDec(String emporgDec) {
        EmporgDec = emporgDec;
    }

    public void setEmpposDec(String empposDec) {
        EmpposDec = empposDec;
    }

    public void setEmptype(String emptype) {
        Emptype = emptype;
    }

    public void setFuncarea(String funcarea) {
        Funcarea = funcarea;
    }

    public void setInstanceId(String instanceId) {
        InstanceId = instanceId;
    }

    public void setLogsys(String logsys) {
        Logsys = logsys;
    }

    public void setLogsysName(String logsysName) {
        LogsysName = logsysName;
    }

    public void setManagerName(String managerName) {
        ManagerName = managerName;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setPriority(String priority) {
        Priority = priority;
    }

    public void setReqId(String reqId) {
        ReqId = reqId;
    }

    public void setReqjustification(String reqjustification) {
        Reqjustification = reqjustification;
    }

    public void setReqno(String reqno) {
        Reqno = reqno;
    }

    public void setReqtype(String reqtype) {
        Reqtype = reqtype;
    }

    public void setRisk(String risk) {
        Risk = risk;
    }

    public void setUserGroup(String userGroup) {
        UserGroup = userGroup;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setUserid(String userid) {
        Userid = userid;
    }

    public void setWiGroup(String wiGroup) {
        WiGroup = wiGroup;
    }
}
