package com.vallelia.proxy.entitytypes;

/**
 * Plain holder of strings with no validation. Each getter returns exactly what was set, null
 * included, and the order in which setters are called does not matter.
 */
public class POUserDetails {
    private String Bname;
    private String Adatum;
    private String ChangedBy;
    private String Clntid;
    private String Component;
    private String Ebeln;
    private String Srno;
    private String Sysid;
    private String Url;

    /**
     * 
     * @return
     *     The Adatum
     */
    public String getAdatum() {
        return Adatum;
    }

    /**
     * 
     * @param Adatum
     *     The Adatum
     */
    public void setAdatum(String Adatum) {
        this.Adatum = Adatum;
    }

    /**
     * 
     * @return
     *     The Bname
     */
    public String getBname() {
        return Bname;
    }

    /**
     * 
     * @param Bname
     *     The Bname
     */
    public void setBname(String Bname) {
        this.Bname = Bname;
    }

    /**
     * 
     * @return
     *     The ChangedBy
     */
    public String getChangedBy() {
        return ChangedBy;
    }

    /**
     * 
     * @param ChangedBy
     *     The ChangedBy
     */
    public void setChangedBy(String ChangedBy) {
        this.ChangedBy = ChangedBy;
    }

    /**
     * 
     * @return
     *     The Clntid
     */
    public String getClntid() {
        return Clntid;
    }

    /**
     * 
     * @param Clntid
     *     The Clntid
     */
    public void setClntid(String Clntid) {
        this.Clntid = Clntid;
    }

    /**
     * 
     * @return
     *     The Component
     */
    public String getComponent() {
        return Component;
    }

    /**
     * 
     * @param Component
     *     The Component
     */
    public void setComponent(String Component) {
        this.Component = Component;
    }

    /**
     * 
     * @return
     *     The Ebeln
     */
    public String getEbeln() {
        return Ebeln;
    }

    /**
     * 
     * @param Ebeln
     *     The Ebeln
     */
    public void setEbeln(String Ebeln) {
        this.Ebeln = Ebeln;
    }

    /**
     * 
     * @return
     *     The Srno
     */
    public String getSrno() {
        return Srno;
    }

    /**
     * 
     * @param Srno
     *     The Srno
     */
    public void setSrno(String Srno) {
        this.Srno = Srno;
    }

    /**
     * 
     * @return
     *     The Sysid
     */
    public String getSysid() {
        return Sysid;
    }

    /**
     * 
     * @param Sysid
     *     The Sysid
     */
    public void setSysid(String Sysid) {
        this.Sysid = Sysid;
    }

    /**
     * 
     * @return
     *     The Url
     */
    public String getUrl() {
        return Url;
    }

    /**
     * 
     * @param Url
     *     The Url
     */
    public void setUrl(String Url) {
        // Stored as given; nothing checks that the text is a well-formed address.
        this.Url = Url;
    }

}
