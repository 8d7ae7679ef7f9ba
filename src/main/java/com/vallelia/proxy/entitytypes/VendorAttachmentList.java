package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class VendorAttachmentList {

    private String FileDesc;
    /**
     * FileId is an Integer, so it may be null; unboxing it to an int then throws
     * NullPointerException.
     */
    private Integer FileId;
    private String FileName;
    /**
     * 
     * The dateFormat
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * 
     * @return
     *     The dateFormat
     */
    public DateFormat getDateFormat() {
        // Returns the stored instance itself, so changes to it apply to this object. It must not
        // be shared across threads at once.
        return dateFormat;
    }

    /**
     * 
     * @param dateFormat
     *     The dateFormat
     */
    public void setDateFormat(DateFormat dateFormat) {
        // Replaces the format with no check; null is accepted and returned later.
        this.dateFormat = dateFormat;
    }

    /**
     * 
     * @return
     *     The FileDesc
     */
    public String getFileDesc() {
        return FileDesc;
    }

    /**
     * 
     * @param FileDesc
     *     The FileDesc
     */
    public void setFileDesc(String FileDesc) {
        this.FileDesc = FileDesc;
    }

    /**
     * 
     * @return
     *     The FileId
     */
    public Integer getFileId() {
        return FileId;
    }

    /**
     * 
     * @param FileId
     *     The FileId
     */
    public void setFileId(Integer FileId) {
        this.FileId = FileId;
    }

    /**
     * 
     * @return
     *     The FileName
     */
    public String getFileName() {
        return FileName;
    }

    /**
     * 
     * @param FileName
     *     The FileName
     */
    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

}
