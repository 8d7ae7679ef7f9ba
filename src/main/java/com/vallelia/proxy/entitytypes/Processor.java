package com.vallelia.proxy.entitytypes;

/**
 * Two plain string fields; both getters return what was set, null included.
 */
public class Processor {
    private String UNAME;
    private String NAME_TEXTC;

    /**
     * 
     * @return
     *     The UNAME
     */
    public String getUNAME() {
        return UNAME;
    }

    /**
     * 
     * @param UNAME
     *     The UNAME
     */
    public void setUNAME(String UNAME) {
        this.UNAME = UNAME;
    }


    /**
     * 
     * @return
     *     The NAME_TEXTC
     */
    public String getNAME_TEXTC() {
        return NAME_TEXTC;
    }

    /**
     * 
     * @param NAME_TEXTC
     *     The NAME_TEXTC
     */
    public void setNAME_TEXTC(String NAME_TEXTC) {
        this.NAME_TEXTC = NAME_TEXTC;
    }

}
