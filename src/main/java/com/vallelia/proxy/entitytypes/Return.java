package com.vallelia.proxy.entitytypes;

/**
 * Plain holder with no normalization; every getter may return null.
 */
public class Return {

    private String Field;
    private String Id;
   
    private String LogMsgNo;
    private String LogNo;
    private String Message;
    private String MessageV1;
    private String MessageV2;
    private String MessageV3;
    private String MessageV4;
    /**
     * Inside this class, the field name Number obscures java.lang.Number in expressions.
     */
    private String Number;
    private String Parameter;
    /**
     * Row is an Integer, so it may be null. Assigning getRow() to an int then throws
     * NullPointerException.
     */
    private Integer Row;
    /**
     * Inside this class, the field name System obscures java.lang.System. A call like
     * System.currentTimeMillis() here would not compile; write java.lang.System instead.
     */
    private String System;
    private String Type;

    /**
     * 
     * @return
     *     The Field
     */
    public String getField() {
        return Field;
    }

    /**
     * 
     * @param Field
     *     The Field
     */
    public void setField(String Field) {
        this.Field = Field;
    }

    /**
     * 
     * @return
     *     The Id
     */
    public String getId() {
        return Id;
    }

    /**
     * 
     * @param Id
     *     The Id
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    
    /**
     * 
     * @return
     *     The LogMsgNo
     */
    public String getLogMsgNo() {
        return LogMsgNo;
    }

    /**
     * 
     * @param LogMsgNo
     *     The LogMsgNo
     */
    public void setLogMsgNo(String LogMsgNo) {
        this.LogMsgNo = LogMsgNo;
    }

    /**
     * 
     * @return
     *     The LogNo
     */
    public String getLogNo() {
        return LogNo;
    }

    /**
     * 
     * @param LogNo
     *     The LogNo
     */
    public void setLogNo(String LogNo) {
        this.LogNo = LogNo;
    }

    /**
     * 
     * @return
     *     The Message
     */
    public String getMessage() {
        return Message;
    }

    /**
     * 
     * @param Message
     *     The Message
     */
    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * 
     * @return
     *     The MessageV1
     */
    public String getMessageV1() {
        return MessageV1;
    }

    /**
     * 
     * @param MessageV1
     *     The MessageV1
     */
    public void setMessageV1(String MessageV1) {
        this.MessageV1 = MessageV1;
    }

    /**
     * 
     * @return
     *     The MessageV2
     */
    public String getMessageV2() {
        return MessageV2;
    }

    /**
     * 
     * @param MessageV2
     *     The MessageV2
     */
    public void setMessageV2(String MessageV2) {
        this.MessageV2 = MessageV2;
    }

    /**
     * 
     * @return
     *     The MessageV3
     */
    public String getMessageV3() {
        return MessageV3;
    }

    /**
     * 
     * @param MessageV3
     *     The MessageV3
     */
    public void setMessageV3(String MessageV3) {
        this.MessageV3 = MessageV3;
    }

    /**
     * 
     * @return
     *     The MessageV4
     */
    public String getMessageV4() {
        return MessageV4;
    }

    /**
     * 
     * @param MessageV4
     *     The MessageV4
     */
    public void setMessageV4(String MessageV4) {
        this.MessageV4 = MessageV4;
    }

    /**
     * 
     * @return
     *     The Number
     */
    public String getNumber() {
        return Number;
    }

    /**
     * 
     * @param Number
     *     The Number
     */
    public void setNumber(String Number) {
        this.Number = Number;
    }

    /**
     * 
     * @return
     *     The Parameter
     */
    public String getParameter() {
        return Parameter;
    }

    /**
     * 
     * @param Parameter
     *     The Parameter
     */
    public void setParameter(String Parameter) {
        this.Parameter = Parameter;
    }

    /**
     * 
     * @return
     *     The Row
     */
    public Integer getRow() {
        // May return null if Row was never set or was set to null.
        return Row;
    }

    /**
     * 
     * @param Row
     *     The Row
     */
    public void setRow(Integer Row) {
        this.Row = Row;
    }

    /**
     * 
     * @return
     *     The System
     */
    public String getSystem() {
        return System;
    }

    /**
     * 
     * @param System
     *     The System
     */
    public void setSystem(String System) {
        this.System = System;
    }

    /**
     * 
     * @return
     *     The Type
     */
    public String getType() {
        return Type;
    }

    /**
     * 
     * @param Type
     *     The Type
     */
    public void setType(String Type) {
        this.Type = Type;
    }

}
