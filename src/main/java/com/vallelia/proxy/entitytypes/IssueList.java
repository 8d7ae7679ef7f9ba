/*
 * Carries one record as a mutable bean: 64 private fields, each with one getter that returns it
 * and one setter that replaces it, and no constructor, checks or derived values. Ten fields are
 * java.util.Date and the other 54 are String, and all of them keep exactly what the setter
 * received. The formatter field is built once per instance and no method here uses it;
 * getDateFormat only hands it out so callers can convert the Date fields to and from text. Nothing
 * is set at construction, so every getter returns null until its setter has run, and setters may
 * be called in any order.
 */
package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class IssueList {

    /**
     * The pattern has a literal T between date and time, whole seconds and no zone field, so
     * formatting and parsing with it follow the default time zone and locale of the running JVM.
     * The field is final, so the reference never changes, but the formatter object itself stays
     * mutable.
     */
    final private DateFormat  dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    /**
     * No field has an initialiser, so each one is null on a new instance and stays so until its
     * setter is called.
     */
    private String Cractiontim;
    private String Business;
    private String Actiontm;
    private String Crstatus;
    private String Process;
    /**
     * Date fields such as this one keep the very Date object passed to the setter; the class makes
     * no copy, so this object and the caller share one mutable value.
     */
    private Date Cractiondt;
    private String Rsfcreatedby;
    private String Simsreopen;
    private String Simsreopentim;
    private String Rsfstatus;
    private String Rsftitle;
    private String Simsescalationtim;
    private String Plantcode;
    private Date Simsescalationdt;
    private String Criticality;
    private Date Crcreatedt;
    private String Subtrack;
    private String Rsfdescrp;
    private String Tcode;
    private String Rsfactiontim;
    private Date Rsfcreationdt;
    private Date Simsreopendt;
    private Date Crcompletiondt;
    private String Category;
    private String Rca;
    private Date Rsfactiondt;
    private String Loggedby;
    private Date Actiondt;
    private String Allocatedtoname;
    private String Loggedontim;
    private String Loggebyname;
    private String Server;
    private String Track;
    private String Doctype;
    private String Simsescalation;
    private String Crdetail;
    private Date Loggedon;
    private String Crcreatedbyname;
    /**
     * Stored as a plain String with no trim, format check or non-null rule, like every String
     * field in the class.
     */
    private String Issueid;
    private String Crcreatedby;
    private String Rsfbusinessimpact;
    private String Simsescalationto;
    private String Rsfid;
    private String Simsinternalremark;
    private String Crcreatedbyextn;
    private String Crmgr;
    private String Crmgrname;
    private String Allocatedto;
    private String Issuetitle;
    private String Sys;
    private String Helpdesk;
    private String Crcreatetim;
    private String Issuedescrp;
    private String Crcreatedbymob;
    private String Crno;
    private String Rsfcreationtim;
    private String Crmandays;
    private String Crscopextn;
    private String Crtitle;
    private String Crtype;
    private String Rsfcreatedbyname;
    private String Crcreatedbyemail;
    private String Issuestatus;
    private Date Expcompldt;

    /**
     * String getters such as this one return the raw field, so null, blank text or the literal
     * text null reach the caller unchanged; the getters of Out_GetVenCreationConCommData, by
     * contrast, turn those into an empty string.
     */
    public String getCractiontim() {
        return Cractiontim;
    }

    public String getBusiness() {
        return Business;
    }

    public String getActiontm() {
        return Actiontm;
    }

    public String getCrstatus() {
        return Crstatus;
    }

    public String getProcess() {
        return Process;
    }

    /**
     * Returns the stored Date itself, not a copy, so calling setTime on the result changes the
     * value this object holds.
     */
    public Date getCractiondt() {
        return Cractiondt;
    }

    public String getRsfcreatedby() {
        return Rsfcreatedby;
    }

    public String getSimsreopen() {
        return Simsreopen;
    }

    public String getSimsreopentim() {
        return Simsreopentim;
    }

    public String getRsfstatus() {
        return Rsfstatus;
    }

    public String getRsftitle() {
        return Rsftitle;
    }

    public String getSimsescalationtim() {
        return Simsescalationtim;
    }

    public String getPlantcode() {
        return Plantcode;
    }

    /**
     * Null until setSimsescalationdt runs; format it with getDateFormat only after a null check,
     * because DateFormat.format throws on a null Date.
     */
    public Date getSimsescalationdt() {
        return Simsescalationdt;
    }

    public String getCriticality() {
        return Criticality;
    }

    public Date getCrcreatedt() {
        return Crcreatedt;
    }

    public String getSubtrack() {
        return Subtrack;
    }

    public String getRsfdescrp() {
        return Rsfdescrp;
    }

    public String getTcode() {
        return Tcode;
    }

    public String getRsfactiontim() {
        return Rsfactiontim;
    }

    /**
     * Follows the same rule as the other Date getters: it returns the held reference or null, with
     * no default such as the current time.
     */
    public Date getLoggedon() {
        return Loggedon;
    }

    public Date getRsfcreationdt() {
        return Rsfcreationdt;
    }

    public Date getSimsreopendt() {
        return Simsreopendt;
    }

    public Date getCrcompletiondt() {
        return Crcompletiondt;
    }

    public String getCategory() {
        return Category;
    }

    public String getRca() {
        return Rca;
    }

    public Date getRsfactiondt() {
        return Rsfactiondt;
    }

    public String getLoggedby() {
        return Loggedby;
    }

    /**
     * Does not fall back to another field when Actiondt is null; each getter reads only its own
     * field.
     */
    public Date getActiondt() {
        return Actiondt;
    }

    public String getAllocatedtoname() {
        return Allocatedtoname;
    }

    public String getLoggedontim() {
        return Loggedontim;
    }

    public String getLoggebyname() {
        return Loggebyname;
    }

    public String getServer() {
        return Server;
    }

    public String getTrack() {
        return Track;
    }

    public String getDoctype() {
        return Doctype;
    }

    public String getSimsescalation() {
        return Simsescalation;
    }

    public String getCrdetail() {
        return Crdetail;
    }

    public String getCrcreatedbyname() {
        return Crcreatedbyname;
    }

    public String getIssueid() {
        return Issueid;
    }

    public String getCrcreatedby() {
        return Crcreatedby;
    }

    public String getRsfbusinessimpact() {
        return Rsfbusinessimpact;
    }

    public String getSimsescalationto() {
        return Simsescalationto;
    }

    public String getRsfid() {
        return Rsfid;
    }

    public String getSimsinternalremark() {
        return Simsinternalremark;
    }

    public String getCrcreatedbyextn() {
        return Crcreatedbyextn;
    }

    public String getCrmgr() {
        return Crmgr;
    }

    public String getCrmgrname() {
        return Crmgrname;
    }

    public String getAllocatedto() {
        return Allocatedto;
    }

    public String getIssuetitle() {
        return Issuetitle;
    }

    public String getSys() {
        return Sys;
    }

    public String getHelpdesk() {
        return Helpdesk;
    }

    public String getCrcreatetim() {
        return Crcreatetim;
    }

    public String getIssuedescrp() {
        return Issuedescrp;
    }

    public String getCrcreatedbymob() {
        return Crcreatedbymob;
    }

    public String getCrno() {
        return Crno;
    }

    public String getRsfcreationtim() {
        return Rsfcreationtim;
    }

    public String getCrmandays() {
        return Crmandays;
    }

    public String getCrscopextn() {
        return Crscopextn;
    }

    public String getCrtitle() {
        return Crtitle;
    }

    public String getCrtype() {
        return Crtype;
    }

    public String getRsfcreatedbyname() {
        return Rsfcreatedbyname;
    }

    public String getCrcreatedbyemail() {
        return Crcreatedbyemail;
    }

    public String getIssuestatus() {
        return Issuestatus;
    }

    /**
     * Returns the Date last given to setExpcompldt; if that setter was never called the result is
     * null.
     */
    public Date getExpcompldt() {
        return Expcompldt;
    }

    /**
     * Each setter is a single assignment with no side effects, so calls can come in any order or
     * repeat, and the last value set wins.
     */
    public void setCractiontim(String cractiontim) {
        Cractiontim = cractiontim;
    }

    public void setBusiness(String business) {
        Business = business;
    }

    public void setActiontm(String actiontm) {
        Actiontm = actiontm;
    }

    public void setCrstatus(String crstatus) {
        Crstatus = crstatus;
    }

    public void setProcess(String process) {
        Process = process;
    }

    /**
     * Passing null clears the field; passing a Date that the caller later changes also changes
     * what getCractiondt returns, since only the reference is kept.
     */
    public void setCractiondt(Date cractiondt) {
        Cractiondt = cractiondt;
    }

    public void setRsfcreatedby(String rsfcreatedby) {
        Rsfcreatedby = rsfcreatedby;
    }

    public void setSimsreopen(String simsreopen) {
        Simsreopen = simsreopen;
    }

    public void setSimsreopentim(String simsreopentim) {
        Simsreopentim = simsreopentim;
    }

    public void setRsfstatus(String rsfstatus) {
        Rsfstatus = rsfstatus;
    }

    public void setRsftitle(String rsftitle) {
        Rsftitle = rsftitle;
    }

    public void setSimsescalationtim(String simsescalationtim) {
        Simsescalationtim = simsescalationtim;
    }

    public void setPlantcode(String plantcode) {
        Plantcode = plantcode;
    }

    public void setSimsescalationdt(Date simsescalationdt) {
        Simsescalationdt = simsescalationdt;
    }

    public void setCriticality(String criticality) {
        Criticality = criticality;
    }

    public void setCrcreatedt(Date crcreatedt) {
        Crcreatedt = crcreatedt;
    }

    public void setSubtrack(String subtrack) {
        Subtrack = subtrack;
    }

    public void setRsfdescrp(String rsfdescrp) {
        Rsfdescrp = rsfdescrp;
    }

    public void setTcode(String tcode) {
        Tcode = tcode;
    }

    public void setRsfactiontim(String rsfactiontim) {
        Rsfactiontim = rsfactiontim;
    }

    /**
     * Stores the reference without validation; nothing compares it with the other Date fields, so
     * no ordering between them is enforced.
     */
    public void setLoggedon(Date loggedon) {
        Loggedon = loggedon;
    }

    public void setRsfcreationdt(Date rsfcreationdt) {
        Rsfcreationdt = rsfcreationdt;
    }

    public void setSimsreopendt(Date simsreopendt) {
        Simsreopendt = simsreopendt;
    }

    public void setCrcompletiondt(Date crcompletiondt) {
        Crcompletiondt = crcompletiondt;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public void setRca(String rca) {
        Rca = rca;
    }

    public void setRsfactiondt(Date rsfactiondt) {
        Rsfactiondt = rsfactiondt;
    }

    public void setLoggedby(String loggedby) {
        Loggedby = loggedby;
    }

    public void setActiondt(Date actiondt) {
        Actiondt = actiondt;
    }

    public void setAllocatedtoname(String allocatedtoname) {
        Allocatedtoname = allocatedtoname;
    }

    /**
     * Takes any String; no parsing against the getDateFormat pattern happens, so malformed text is
     * accepted and later returned as given.
     */
    public void setLoggedontim(String loggedontim) {
        Loggedontim = loggedontim;
    }

    public void setLoggebyname(String loggebyname) {
        Loggebyname = loggebyname;
    }

    public void setServer(String server) {
        Server = server;
    }

    public void setTrack(String track) {
        Track = track;
    }

    public void setDoctype(String doctype) {
        Doctype = doctype;
    }

    public void setSimsescalation(String simsescalation) {
        Simsescalation = simsescalation;
    }

    public void setCrdetail(String crdetail) {
        Crdetail = crdetail;
    }

    public void setCrcreatedbyname(String crcreatedbyname) {
        Crcreatedbyname = crcreatedbyname;
    }

    /**
     * No check for null or duplicates; two instances may hold the same value, and equals is not
     * overridden, so the objects still compare by identity.
     */
    public void setIssueid(String issueid) {
        Issueid = issueid;
    }

    public void setCrcreatedby(String crcreatedby) {
        Crcreatedby = crcreatedby;
    }

    public void setRsfbusinessimpact(String rsfbusinessimpact) {
        Rsfbusinessimpact = rsfbusinessimpact;
    }

    public void setSimsescalationto(String simsescalationto) {
        Simsescalationto = simsescalationto;
    }

    public void setRsfid(String rsfid) {
        Rsfid = rsfid;
    }

    public void setSimsinternalremark(String simsinternalremark) {
        Simsinternalremark = simsinternalremark;
    }

    public void setCrcreatedbyextn(String crcreatedbyextn) {
        Crcreatedbyextn = crcreatedbyextn;
    }

    public void setCrmgr(String crmgr) {
        Crmgr = crmgr;
    }

    public void setCrmgrname(String crmgrname) {
        Crmgrname = crmgrname;
    }

    public void setAllocatedto(String allocatedto) {
        Allocatedto = allocatedto;
    }

    public void setIssuetitle(String issuetitle) {
        Issuetitle = issuetitle;
    }

    public void setSys(String sys) {
        Sys = sys;
    }

    public void setHelpdesk(String helpdesk) {
        Helpdesk = helpdesk;
    }

    public void setCrcreatetim(String crcreatetim) {
        Crcreatetim = crcreatetim;
    }

    public void setIssuedescrp(String issuedescrp) {
        Issuedescrp = issuedescrp;
    }

    public void setCrcreatedbymob(String crcreatedbymob) {
        Crcreatedbymob = crcreatedbymob;
    }

    public void setCrno(String crno) {
        Crno = crno;
    }

    public void setRsfcreationtim(String rsfcreationtim) {
        Rsfcreationtim = rsfcreationtim;
    }

    public void setCrmandays(String crmandays) {
        Crmandays = crmandays;
    }

    public void setCrscopextn(String crscopextn) {
        Crscopextn = crscopextn;
    }

    public void setCrtitle(String crtitle) {
        Crtitle = crtitle;
    }

    public void setCrtype(String crtype) {
        Crtype = crtype;
    }

    public void setRsfcreatedbyname(String rsfcreatedbyname) {
        Rsfcreatedbyname = rsfcreatedbyname;
    }

    public void setCrcreatedbyemail(String crcreatedbyemail) {
        Crcreatedbyemail = crcreatedbyemail;
    }

    public void setIssuestatus(String issuestatus) {
        Issuestatus = issuestatus;
    }

    /**
     * Accepts any Date, past or future; the class does not compare it with Loggedon or any other
     * field.
     */
    public void setExpcompldt(Date expcompldt) {
        Expcompldt = expcompldt;
    }

    /**
     * Returns the instance's own formatter rather than a fresh one, so a time zone or leniency a
     * caller sets on it persists for later callers of the same object. SimpleDateFormat keeps
     * working state during format and parse, so sharing one instance across threads needs outside
     * coordination.
     */
    public DateFormat getDateFormat() {
        return dateFormat;
    }
}
