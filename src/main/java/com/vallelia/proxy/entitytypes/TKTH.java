package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Plain holder with no validation or normalization. Every getter returns what was set, null
 * included, and the mutable values are shared rather than copied.
 */
public class TKTH {

    private String CURRENT_STAGE;
    /**
     * CreDate is a Date while CreTime stays text. They are set separately and nothing keeps them
     * consistent.
     */
    private Date CreDate;
    private String CreTime;
    /**
     * 
     * The dateFormat
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private String Descn;
    private String ForwardedReq;
    private String GrcSysid;
    private String Logsys;
    private String LogsysName;
    private String ManagerName;
    private String ManagerSapId;
    private String Priority;
    private String Reqtype;	
    private String ReqtypeDescp;
    private String Requestor;
    private String  RequestorName;
    private String TktStatus;
    private String TktTitle;
    private String Tktno;
    /**
     * Starts as null, not an empty list, so callers must check it before iterating.
     */
    private List<Processor> tktnotoprocessor = null;
    private String Track;
    
    /**
     * 
     * @return
     *     The CURRENT_STAGE
     */
    public String getCURRENT_STAGE() {
        return CURRENT_STAGE;
    }

    /**
     * 
     * @param CURRENT_STAGE
     *     The CURRENT_STAGE
     */
    public void setCURRENT_STAGE(String CURRENT_STAGE) {
        this.CURRENT_STAGE = CURRENT_STAGE;
    }

    /**
     * 
     * @return
     *     The CreDate
     */
    public Date getCreDate() {
        // Returns the stored Date itself. Date is mutable, so calling setTime on the result
        // changes this ticket too.
        return CreDate;
    }

    /**
     * 
     * @param CreDate
     *     The CreDate
     */
    public void setCreDate(Date CreDate) {
        // Keeps the caller's Date reference, so later changes to that object show up here.
        this.CreDate = CreDate;
    }

    /**
     * 
     * @return
     *     The CreTime
     */
    public String getCreTime() {
        return CreTime;
    }

    /**
     * 
     * @param CreTime
     *     The CreTime
     */
    public void setCreTime(String CreTime) {
        this.CreTime = CreTime;
    }

    /**
     * 
     * @return
     *     The dateFormat
     */
    public DateFormat getDateFormat() {
        // Pattern is four-digit year, literal T, 24-hour time with seconds, and no zone, using the
        // default time zone. The instance is shared, and SimpleDateFormat must not be used from
        // several threads at once.
        return dateFormat;
    }

    /**
     * 
     * @param dateFormat
     *     The dateFormat
     */
    public void setDateFormat(DateFormat dateFormat) {
        // Replaces the format with no check; after passing null, getDateFormat returns null.
        this.dateFormat = dateFormat;
    }

    /**
     * 
     * @return
     *     The Descn
     */
    public String getDescn() {
        return Descn;
    }

    /**
     * 
     * @param Descn
     *     The Descn
     */
    public void setDescn(String Descn) {
        this.Descn = Descn;
    }

    /**
     * 
     * @return
     *     The ForwardedReq
     */
    public String getForwardedReq() {
        return ForwardedReq;
    }

    /**
     * 
     * @param ForwardedReq
     *     The ForwardedReq
     */
    public void setForwardedReq(String ForwardedReq) {
        this.ForwardedReq = ForwardedReq;
    }

    /**
     * 
     * @return
     *     The GrcSysid
     */
    public String getGrcSysid() {
        return GrcSysid;
    }

    /**
     * 
     * @param GrcSysid
     *     The GrcSysid
     */
    public void setGrcSysid(String GrcSysid) {
        this.GrcSysid = GrcSysid;
    }

    /**
     * 
     * @return
     *     The Logsys
     */
    public String getLogsys() {
        return Logsys;
    }

    /**
     * 
     * @param Logsys
     *     The Logsys
     */
    public void setLogsys(String Logsys) {
        this.Logsys = Logsys;
    }

    /**
     * 
     * @return
     *     The LogsysName
     */
    public String getLogsysName() {
        return LogsysName;
    }

    /**
     * 
     * @param LogsysName
     *     The LogsysName
     */
    public void setLogsysName(String LogsysName) {
        this.LogsysName = LogsysName;
    }

    /**
     * 
     * @return
     *     The ManagerName
     */
    public String getManagerName() {
        return ManagerName;
    }

    /**
     * 
     * @param ManagerName
     *     The ManagerName
     */
    public void setManagerName(String ManagerName) {
        this.ManagerName = ManagerName;
    }

    /**
     * 
     * @return
     *     The ManagerSapId
     */
    public String getManagerSapId() {
        return ManagerSapId;
    }

    /**
     * 
     * @param ManagerSapId
     *     The ManagerSapId
     */
    public void setManagerSapId(String ManagerSapId) {
        this.ManagerSapId = ManagerSapId;
    }

    /**
     * 
     * @return
     *     The Priority
     */
    public String getPriority() {
        return Priority;
    }

    /**
     * 
     * @param Priority
     *     The Priority
     */
    public void setPriority(String Priority) {
        this.Priority = Priority;
    }

    /**
     * 
     * @return
     *     The Reqtype
     */
    public String getReqtype() {
        return Reqtype;
    }

    /**
     * 
     * @param Reqtype
     *     The Reqtype
     */
    public void setReqtype(String Reqtype) {
        this.Reqtype = Reqtype;
    }

    /**
     * 
     * @return
     *     The ReqtypeDescp
     */
    public String getReqtypeDescp() {
        return ReqtypeDescp;
    }

    /**
     * 
     * @param ReqtypeDescp
     *     The ReqtypeDescp
     */
    public void setReqtypeDescp(String ReqtypeDescp) {
        this.ReqtypeDescp = ReqtypeDescp;
    }

    /**
     * 
     * @return
     *     The Requestor
     */
    public String getRequestor() {
        return Requestor;
    }

    /**
     * 
     * @param Requestor
     *     The Requestor
     */
    public void setRequestor(String Requestor) {
        this.Requestor = Requestor;
    }
    /**
     * 
     * @return
     *     The RequestorName
     */
    public String getRequestorName() {
        return RequestorName;
    }

    /**
     * 
     * @param RequestorName
     *     The RequestorName
     */
    public void setRequestorName(String RequestorName) {
        this.RequestorName = RequestorName;
    }

    /**
     * 
     * @return
     *     The TktStatus
     */
    public String getTktStatus() {
        return TktStatus;
    }

    /**
     * 
     * @param TktStatus
     *     The TktStatus
     */
    public void setTktStatus(String TktStatus) {
        this.TktStatus = TktStatus;
    }

    /**
     * 
     * @return
     *     The TktTitle
     */
    public String getTktTitle() {
        return TktTitle;
    }

    /**
     * 
     * @param TktTitle
     *     The TktTitle
     */
    public void setTktTitle(String TktTitle) {
        this.TktTitle = TktTitle;
    }

    /**
     * 
     * @return
     *     The Tktno
     */
    public String getTktno() {
        return Tktno;
    }

    /**
     * 
     * @param Tktno
     *     The Tktno
     */
    public void setTktno(String Tktno) {
        this.Tktno = Tktno;
    }

    /**
     * 
     * @return
     *     The tktnotoprocessor
     */
    public List<Processor> getTktnotoprocessor() {
        return tktnotoprocessor;
    }

    /**
     * 
     * @param tktnotoprocessor
     *     The Tktnotoprocessor
     */
    public void setTktnotoprocessor(List<Processor> tktnotoprocessor) {
        // Stores the given list itself, so later additions or removals on it show through
        // getTktnotoprocessor.
        this.tktnotoprocessor = tktnotoprocessor;
    }

    /**
     * 
     * @return
     *     The Track
     */
    public String getTrack() {
        return Track;
    }

    /**
     * 
     * @param Track
     *     The Track
     */
    public void setTrack(String Track) {
        this.Track = Track;
    }

}
