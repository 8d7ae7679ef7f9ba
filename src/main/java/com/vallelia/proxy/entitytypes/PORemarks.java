package com.vallelia.proxy.entitytypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Holds text header fields as plain strings. No field is parsed, checked or normalized, so every
 * getter returns exactly what was set, null included. Date-like fields such as Tdfdate and Tdldate
 * stay in whatever text form they were given.
 */
public class PORemarks {

    
    /**
     * The pattern gives a four-digit year, a literal T, a 24-hour clock and seconds, with no
     * fraction and no zone. This constructor uses the default locale and time zone.
     * SimpleDateFormat keeps state while formatting or parsing, so one instance must not be used
     * from several threads at once.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private String Bname; 
    private String ChangedBy;
    private String Ebeln;
    private String Logsys;
    private String Mandt;
    private String Sysid;
    private String Tdcompress;
    private String Tdfdate;
    private String Tdform;
    private String Tdfreles;
    private String Tdftime;
    private String Tdfuser;
    private String Tdhyphenat;
    private String Tdid;
    private String Tdldate;
    private String Tdlinesize;
    private String Tdlreles;
    private String Tdltime;
    private String Tdluser;
    private String Tdmacode1;
    private String Tdmacode2;
    private String Tdname;
    private String Tdobject;
    private String Tdoclass;
    private String Tdospras;
    private String Tdrefid;
    private String Tdrefname;
    private String Tdrefobj;
    private String Tdspras; 
    private String Tdstyle; 
    private String Tdtexttype; 
    private String Tdtitle; 
    private String Tdtranstat; 
    private String Tdtxtlines;
    private String Tdversion; 
    private String Xpdf;

    /**
     * 
     * @return
     *     The dateFormat
     */
    public DateFormat getDateFormat() {
        // Returns the stored instance itself, not a copy, so changing its settings changes them
        // for this object too.
        return dateFormat;
    }

    /**
     * 
     * @param dateFormat
     *     The dateFormat
     */
    public void setDateFormat(DateFormat dateFormat) {
        // Replaces the format outright with no check; after passing null, getDateFormat returns
        // null.
        this.dateFormat = dateFormat;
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
    *     The ebeln
    */
   public String getEbeln() {
       return Ebeln;
   }

   /**
    *
    * @param ebeln
    *     The Ebeln
    */
   public void setEbeln(String ebeln) {
       // The parameter name is lower case, but it writes the same Ebeln field that getEbeln reads.
       this.Ebeln = ebeln;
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
    *     The Tdcompress
    */
   public String getTdcompress() {
       return Tdcompress;
   }

   /**
    *
    * @param Tdcompress
    *     The Tdcompress
    */
   public void setTdcompress(String Tdcompress) {
       this.Tdcompress = Tdcompress;
   } 
   /**
    *
    * @return
    *     The Tdfdate
    */
   public String getTdfdate() {
       return Tdfdate;
   }

   /**
    *
    * @param Tdfdate
    *     The Tdfdate
    */
   public void setTdfdate(String Tdfdate) {
       this.Tdfdate = Tdfdate;
   } 
   /**
    *
    * @return
    *     The Tdform
    */
   public String getTdform() {
       return Tdform;
   }

   /**
    *
    * @param Tdform
    *     The Tdform
    */
   public void setTdform(String Tdform) {
       this.Tdform = Tdform;
   } 
   /**
    *
    * @return
    *     The Tdfreles
    */
   public String getTdfreles() {
       return Tdfreles;
   }

   /**
    *
    * @param Tdfreles
    *     The Tdfreles
    */
   public void setTdfreles(String Tdfreles) {
       this.Tdfreles = Tdfreles;
   }
   /**
    *
    * @return
    *     The Tdftime
    */
   public String getTdftime() {
       return Tdftime;
   }

   /**
    *
    * @param Tdftime
    *     The Tdftime
    */
   public void setTdftime(String Tdftime) {
       this.Tdftime = Tdftime;
   } 
   /**
    *
    * @return
    *     The Tdfuser
    */
   public String getTdfuser() {
       return Tdfuser;
   }

   /**
    *
    * @param Tdfuser
    *     The Tdfuser
    */
   public void setTdfuser(String Tdfuser) {
       this.Tdfuser = Tdfuser;
   } 
   /**
    *
    * @return
    *     The Tdhyphenat
    */
   public String getTdhyphenat() {
       return Tdhyphenat;
   }

   /**
    *
    * @param Tdhyphenat
    *     The Tdhyphenat
    */
   public void setTdhyphenat(String Tdhyphenat) {
       this.Tdhyphenat = Tdhyphenat;
   } 
   /**
    *
    * @return
    *     The Tdid
    */
   public String getTdid() {
       return Tdid;
   }

   /**
    *
    * @param Tdid
    *     The Tdid
    */
   public void setTdid(String Tdid) {
       this.Tdid = Tdid;
   } 
   /**
    *
    * @return
    *     The Tdldate
    */
   public String getTdldate() {
       return Tdldate;
   }

   /**
    *
    * @param Tdldate
    *     The Tdldate
    */
   public void setTdldate(String Tdldate) {
       this.Tdldate = Tdldate;
   } 
   /**
    *
    * @return
    *     The Tdlinesize
    */
   public String getTdlinesize() {
       return Tdlinesize;
   }

   /**
    *
    * @param Tdlinesize
    *     The Tdlinesize
    */
   public void setTdlinesize(String Tdlinesize) {
       this.Tdlinesize = Tdlinesize;
   } 
   /**
    *
    * @return
    *     The Tdlreles
    */
   public String getTdlreles() {
       return Tdlreles;
   }

   /**
    *
    * @param Tdlreles
    *     The Tdlreles
    */
   public void setTdlreles(String Tdlreles) {
       this.Tdlreles = Tdlreles;
   }
   /**
    *
    * @return
    *     The Tdltime
    */
   public String getTdltime() {
       return Tdltime;
   }

   /**
    *
    * @param Tdltime
    *     The Tdltime
    */
   public void setTdltime(String Tdltime) {
       this.Tdltime = Tdltime;
   } 
   /**
    *
    * @return
    *     The Tdluser
    */
   public String getTdluser() {
       return Tdluser;
   }

   /**
    *
    * @param Tdluser
    *     The Tdluser
    */
   public void setTdluser(String Tdluser) {
       this.Tdluser = Tdluser;
   } 
   /**
    *
    * @return
    *     The Tdmacode1
    */
   public String getTdmacode1() {
       return Tdmacode1;
   }

   /**
    *
    * @param Tdmacode1
    *     The Tdmacode1
    */
   public void setTdmacode1(String Tdmacode1) {
       this.Tdmacode1 = Tdmacode1;
   } 
   /**
    *
    * @return
    *     The Tdmacode2
    */
   public String getTdmacode2() {
       return Tdmacode2;
   }

   /**
    *
    * @param Tdmacode2
    *     The Tdmacode2
    */
   public void setTdmacode2(String Tdmacode2) {
       this.Tdmacode2 = Tdmacode2;
   } 
   /**
    *
    * @return
    *     The Tdname
    */
   public String getTdname() {
       return Tdname;
   }

   /**
    *
    * @param Tdname
    *     The Tdname
    */
   public void setTdname(String Tdname) {
       this.Tdname = Tdname;
   } 
   /**
    *
    * @return
    *     The Tdobject
    */
   public String getTdobject() {
       return Tdobject;
   } 

   /**
    *
    * @param Tdobject
    *     The Tdobject
    */
   public void setTdobject(String Tdobject) {
       this.Tdobject = Tdobject;
   } 
   /**
    *
    * @return
    *     The Tdoclass
    */
   public String getTdoclass() {
       return Tdoclass;
   }

   /**
    *
    * @param Tdoclass
    *     The Tdoclass
    */
   public void setTdoclass(String Tdoclass) {
       this.Tdoclass = Tdoclass;
   }
   /**
    *
    * @return
    *     The Tdospras
    */
   public String getTdospras() {
       return Tdospras;
   }

   /**
    *
    * @param Tdospras
    *     The Tdospras
    */
   public void setTdospras(String Tdospras) {
       this.Tdospras = Tdospras;
   } 
   /**
    *
    * @return
    *     The Tdrefid
    */
   public String getTdrefid() {
       return Tdrefid;
   }

   /**
    *
    * @param Tdrefid
    *     The Tdrefid
    */
   public void setTdrefid(String Tdrefid) {
       this.Tdrefid = Tdrefid;
   } 
   /**
    *
    * @return
    *     The Tdrefname
    */
   public String getTdrefname() {
       return Tdrefname;
   }

   /**
    *
    * @param Tdrefname
    *     The Tdrefname
    */
   public void setTdrefname(String Tdrefname) {
       this.Tdrefname = Tdrefname;
   } 
   /**
    *
    * @return
    *     The Tdrefobj
    */
   public String getTdrefobj() {
       return Tdrefobj;
   }

   /**
    *
    * @param Tdrefobj
    *     The Tdrefobj
    */
   public void setTdrefobj(String Tdrefobj) {
       this.Tdrefobj = Tdrefobj;
   } 
   /**
    *
    * @return
    *     The Tdspras
    */
   public String getTdspras() {
       return Tdspras;
   }

   /**
    *
    * @param Tdspras
    *     The Tdspras
    */
   public void setTdspras(String Tdspras) {
       this.Tdspras = Tdspras;
   } 
   /**
    *
    * @return
    *     The Tdstyle
    */
   public String getTdstyle() {
       return Tdstyle;
   }

   /**
    *
    * @param Tdstyle
    *     The Tdstyle
    */
   public void setTdstyle(String Tdstyle) {
       this.Tdstyle = Tdstyle;
   } 
   /**
    *
    * @return
    *     The Tdtexttype
    */
   public String getTdtexttype() {
       return Tdtexttype;
   }

   /**
    *
    * @param Tdtexttype
    *     The Tdtexttype
    */
   public void setTdtexttype(String Tdtexttype) {
       this.Tdtexttype = Tdtexttype;
   } 
   /**
    *
    * @return
    *     The Tdtitle
    */
   public String getTdtitle() {
       return Tdtitle;
   }

   /**
    *
    * @param Tdtitle
    *     The Tdtitle
    */
   public void setTdtitle(String Tdtitle) {
       this.Tdtitle = Tdtitle;
   } 
   /**
    *
    * @return
    *     The Tdtranstat
    */
   public String getTdtranstat() {
       return Tdtranstat;
   }

   /**
    *
    * @param Tdtranstat
    *     The Tdtranstat
    */
   public void setTdtranstat(String Tdtranstat) {
       this.Tdtranstat = Tdtranstat;
   } 
   /**
    *
    * @return
    *     The Tdtxtlines
    */
   public String getTdtxtlines() {
       return Tdtxtlines;
   }

   /**
    *
    * @param Tdtxtlines
    *     The Tdtxtlines
    */
   public void setTdtxtlines(String Tdtxtlines) {
       this.Tdtxtlines = Tdtxtlines;
   } 
   /**
    *
    * @return
    *     The Tdversion
    */
   public String getTdversion() {
       return Tdversion;
   }

   /**
    *
    * @param Tdversion
    *     The Tdversion
    */
   public void setTdversion(String Tdversion) {
       this.Tdversion = Tdversion;
   } 
   /**
    *
    * @return
     *     The Xpdf
    */
   public String getXpdf() {
       return Xpdf;
   }

   /**
    *
    * @param Xpdf
    *     The Xpdf
    */
   public void setXpdf(String Xpdf) {
       this.Xpdf = Xpdf;
   } 

}
