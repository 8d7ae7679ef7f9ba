package com.vallelia.proxy.entitytypes;

/**
 * Plain holder of strings. Unlike PendingVendor, no getter normalizes anything, so null, empty
 * text and the literal "null" come back unchanged.
 */
public class SubmitAppr {

    private String Bname;

    private String Code;

    private String CustomMessage;


    private String InClient;

    private String InEbeln;

    private String InFrgco;

    private String InSysid;


    private String LogMsgNo;

    private String LogNo;

    /**
     * Message and MessageV1 to MessageV4 are kept as separate fields; nothing in this class
     * combines them into one text.
     */
    private String Message;

    private String MessageV1;

    private String MessageV2;

    private String MessageV3;

    private String MessageV4;

    /**
     * Type is plain text with no fixed set of values enforced here.
     */
    private String Type;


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
     *     The Code
     */
    public String getCode() {
        return Code;
    }

    /**
     * 
     * @param Code
     *     The Code
     */
    public void setCode(String Code) {
        this.Code = Code;
    }

    /**
     * 
     * @return
     *     The CustomMessage
     */
    public String getCustomMessage() {
        return CustomMessage;
    }

    /**
     * 
     * @param CustomMessage
     *     The CustomMessage
     */
    public void setCustomMessage(String CustomMessage) {
        this.CustomMessage = CustomMessage;
    }

    /**
     * 
     * @return
     *     The InClient
     */
    public String getInClient() {
        return InClient;
    }

    /**
     * 
     * @param InClient
     *     The InClient
     */
    public void setInClient(String InClient) {
        this.InClient = InClient;
    }

    /**
     * 
     * @return
     *     The InEbeln
     */
    public String getInEbeln() {
        return InEbeln;
    }

    /**
     * 
     * @param InEbeln
     *     The InEbeln
     */
    public void setInEbeln(String InEbeln) {
        this.InEbeln = InEbeln;
    }

    /**
     * 
     * @return
     *     The InFrgco
     */
    public String getInFrgco() {
        return InFrgco;
    }

    /**
     * 
     * @param InFrgco
     *     The InFrgco
     */
    public void setInFrgco(String InFrgco) {
        this.InFrgco = InFrgco;
    }

    /**
     * 
     * @return
     *     The InSysid
     */
    public String getInSysid() {
        return InSysid;
    }

    /**
     * 
     * @param InSysid
     *     The InSysid
     */
    public void setInSysid(String InSysid) {
        this.InSysid = InSysid;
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
