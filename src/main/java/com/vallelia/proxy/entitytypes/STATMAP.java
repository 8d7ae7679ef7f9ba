package com.vallelia.proxy.entitytypes;

/**
 * Holds a from and to status pair with an action and remarks as plain strings. Nothing checks that
 * the fields are set or that the two statuses differ, so each getter can return null.
 */
public class STATMAP {
    private String Action;
    private String Mandt;
    private String RequestRemarks;
    private String TktStatfrom;
    private String TktStatto;

    /**
     * 
     * @return
     *     The Action
     */
    public String getAction() {
        return Action;
    }

    /**
     * 
     * @param Action
     *     The Action
     */
    public void setAction(String Action) {
        this.Action = Action;
    }

    /**
     * 
     * @return
     *     The Mandt
     */
    public String getMandt() {
        return Mandt;
    }

    /**
     * 
     * @param Mandt
     *     The Mandt
     */
    public void setMandt(String Mandt) {
        this.Mandt = Mandt;
    }

    /**
     * 
     * @return
     *     The RequestRemarks
     */
    public String getRequestRemarks() {
        return RequestRemarks;
    }

    /**
     * 
     * @param RequestRemarks
     *     The RequestRemarks
     */
    public void setRequestRemarks(String RequestRemarks) {
        this.RequestRemarks = RequestRemarks;
    }

    /**
     * 
     * @return
     *     The TktStatfrom
     */
    public String getTktStatfrom() {
        return TktStatfrom;
    }

    /**
     * 
     * @param TktStatfrom
     *     The TktStatfrom
     */
    public void setTktStatfrom(String TktStatfrom) {
        this.TktStatfrom = TktStatfrom;
    }

    /**
     * 
     * @return
     *     The TktStatto
     */
    public String getTktStatto() {
        return TktStatto;
    }

    /**
     * 
     * @param TktStatto
     *     The TktStatto
     */
    public void setTktStatto(String TktStatto) {
        this.TktStatto = TktStatto;
    }

}
