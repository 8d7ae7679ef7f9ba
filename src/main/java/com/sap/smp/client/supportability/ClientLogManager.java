package com.sap.smp.client.supportability;

import android.content.Context;

import java.util.EnumSet;
import java.util.List;

/**
 *  This interface is used to configure the client-side logging facility and to retrieve the collected log entries.
 */
public interface ClientLogManager {
    /**
     * Returns the client logger for a particular component/tag.
     * @param tag String containing SAP Client component/tag.
     * @return instance of {@link ClientLogger}.
     */
    ClientLogger getLogger(String tag);

    /**
     * Sets the condition of log entries (destination log entry) that are committed to the server
     * or added to the log buffer.
     * @param destination {@link ClientLogDestination} that filters the log entries.
     */
    void setLogDestination(EnumSet<ClientLogDestination> destination);

    /**
     * Sets the condition of log entries (destination log entry) that are committed to the server
     * or added to the log buffer of particular subsystem.
     * @param destination {@link ClientLogDestination} that filters the log entries.
     * @param tag         String containing SAP Client component/tag.
     */
    void setLogDestination(EnumSet<ClientLogDestination> destination, String tag);

    /**
     * Sets the condition of log entries (log level) that are committed to the server
     * or added to the log buffer.
     * @param level {@link ClientLogLevel} that filters the log entries.
     */
    void setLogLevel(ClientLogLevel level);

    /**
     * Sets the condition of log entries (log level) that are committed to the server
     * or added to the log buffer of particular subsystem.
     * @param level {@link ClientLogLevel} that filters the log entries.
     * @param tag   String containing SAP Client component/tag.
     */
    void setLogLevel(ClientLogLevel level, String tag);

    /**
     * Returns an ID of the log session if communication with SMP server is established,
     * or an error code otherwise.
     * @return String containing log session ID.
     */
    String getSMPCorrelationId();

    /**
     * Sets ID of the root context controlled by SAP backend, e.g., Mobile service.
     * @param rootContextId String containing root context ID.
     */
    void setRootContextId(String rootContextId);
    /**
     * Returns internal collected log entries according to {@link ClientLogLevel} starting from the last upload.
     * If no filter is given, returns all log entries.
     * @param level   null or {@link ClientLogLevel}.
     * @return A list of {@link ClientLogEntry} that have been collected.
     * @deprecated Use {@link #uploadClientLogs(com.sap.smp.client.supportability.Uploader, com.sap.smp.client.supportability.UploadListener)} instead.
     */
    @Deprecated
    List<ClientLogEntry> getLogEntries(ClientLogLevel level);

    /**
     * Returns internal collected log entries specified by component/tag filtered according to {@link ClientLogLevel} starting from the last upload.
     * If no filter is given, returns all log entries.
     * @param component a String containing SAP Client component/tag or <code>null</code> to filter by level only.
     * @param level   null or {@link ClientLogLevel}.
     * @return A list of {@link ClientLogEntry} that have been collected.
     * @deprecated Use {@link #uploadClientLogs(com.sap.smp.client.supportability.Uploader, com.sap.smp.client.supportability.UploadListener)} instead.
     */
    @Deprecated
    List<ClientLogEntry> getLogEntriesForLogger(String component, ClientLogLevel level);

    /**
     * Returns an array of bytes including raw log data as log entries.
     * @return the client logs data as a byte array.
     * @deprecated Use {@link #uploadClientLogs(com.sap.smp.client.supportability.Uploader, com.sap.smp.client.supportability.UploadListener)} instead.
     */
    @Deprecated
    byte[] getRawLogData();

    /**
     * Given {@link com.sap.smp.client.supportability.Uploader}, uploads all collected logs to the server.
     * @param uploader {@link com.sap.smp.client.supportability.Uploader} is responsible for actual upload.
     * @param listener {@link com.sap.smp.client.supportability.UploadListener} is a listener of upload asynchronous operation.
     */
    void uploadClientLogs(Uploader uploader, UploadListener listener);


    /**
     * Initializes the manager with the application context.
     * @param context the application context.
     */
    void init(Context context);
}
