/*
 * Holds state shared between screens in static fields: the all, service and material order lists,
 * the list currently chosen for display, the last sync time, and several selection strings. The
 * fields are public and static, so they can be changed directly or through the static setters. The
 * setters store the reference they are given; they do not copy it.
 */
package com.vallelia.tv18approvals;

import android.app.Application;

import com.vallelia.proxy.entitytypes.POHeader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class POListGlobal extends Application {
    public static final String TAG = POListGlobal.class
            .getSimpleName();

    /**
     * Set in onCreate, so it stays null until the application object has been created.
     */
    public static POListGlobal instance;

    /**
     * Start as empty lists, so size() calls such as those in POList.onResume work before the first
     * download.
     */
    public static List<POHeader> allPOs = new ArrayList<>();
    public static List<POHeader> servicePOs = new ArrayList<>();
    public static List<POHeader> materialPOs = new ArrayList<>();
    public static String headerType, poNumber, clientNo,clientName, sourceSystem;


    public static String getClientName() {
        return clientName;
    }

    public static void setClientName(String clientName) {
        POListGlobal.clientName = clientName;
    }


    public static String getClientNo() {
        return clientNo;
    }

    public static void setClientNo(String clientNo) {
        POListGlobal.clientNo = clientNo;
    }



    public static List<POHeader> getDisplayedPOs() {
        return displayedPOs;
    }

    /**
     * POList's layout handlers point this at one of the category lists, so both names then refer
     * to the same object.
     */
    public static void setDisplayedPOs(List<POHeader> displayedPOs) {
        POListGlobal.displayedPOs = displayedPOs;
    }

    public static List<POHeader> displayedPOs = new ArrayList<>();
    /**
     * Stays null until POList gets its first successful response.
     */
    public static Date lastSyncTime;
    public static String vendor;

    public static String getVendor() {
        return vendor;
    }

    public static void setVendor(String vendor) {
        POListGlobal.vendor = vendor;
    }

    public static List<POHeader> getMaterialPOs() {
        return materialPOs;
    }

    public static void setMaterialPOs(List<POHeader> materialPOs) {
        POListGlobal.materialPOs = materialPOs;
    }

    public static List<POHeader> getAllPOs() {
        return allPOs;
    }

    public static void setAllPOs(List<POHeader> allPOs) {
        POListGlobal.allPOs = allPOs;
    }

    public static String getPoNumber() {
        return poNumber;
    }

    public static void setPoNumber(String poNumber) {
        POListGlobal.poNumber = poNumber;
    }

    public static String getHeaderType() {
        return headerType;
    }

    public static void setHeaderType(String headerType) {
        POListGlobal.headerType = headerType;
    }

    public static List<POHeader> getServicePOs() {
        return servicePOs;
    }

    public static void setServicePOs(List<POHeader> servicePOs) {
        POListGlobal.servicePOs = servicePOs;
    }

    public static Date getLastSyncTime() {
        return lastSyncTime;
    }

    public static void setLastSyncTime(Date lastSyncTime) {
        POListGlobal.lastSyncTime = lastSyncTime;
    }

    public static String getSourceSystem() {
        return sourceSystem;
    }

    public static void setSourceSystem(String sourceSystem) {
        POListGlobal.sourceSystem = sourceSystem;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
