// Stand-ins for the vendor mobile SDK's supportability types (not served as jars) that ClientLogManager
// and Supportability name: only the members they call.
package com.sap.smp.client.supportability;

import android.content.Context;

interface ClientLogger {}

interface ClientLogEntry {}

enum ClientLogDestination {}

/**
 * Has no constants, unlike the SDK's log level enum.
 */
enum ClientLogLevel {}

interface E2ETrace {}

interface E2ETraceManager {
    void init(Context context);
    E2ETrace getActiveTrace();
}

interface Uploader {}

interface UploadListener {}
