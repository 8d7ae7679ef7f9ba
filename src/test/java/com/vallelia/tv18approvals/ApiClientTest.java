/*
 * Tests ApiClient.fetchResource against the test server from ServerTest. Each test makes its calls
 * through fetch, which blocks until the client raises AppState.dataReady. It then checks the
 * static results the client leaves behind: hasError, errorCode, AppState.responseData,
 * purchaseOrders and AppState.document.
 */
package com.vallelia.tv18approvals;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Base64;

import unnamed.ApiClient;
import unnamed.AppState;

public class ApiClientTest extends ServerTest {

    private void fetch(String path) throws Exception {
        // The flag is lowered before each call, so the wait cannot pass on a value left by an
        // earlier fetch.
        AppState.dataReady = false;
        new ApiClient().fetchResource(RuntimeEnvironment.getApplication(), path);
        waitFor(() -> AppState.dataReady);
    }

    @Test
    public void jsonReplyLandsInResponseDataAndEndsTheWait() throws Exception {
        signIn();
        fetch("PoHdrItemSet(Bname='')?$expand=PoHdrToInfo");
        assertFalse(ApiClient.hasError);
        assertEquals(3, new JSONObject(AppState.responseData).getJSONObject("d")
                .getJSONObject("PoHdrToInfo").getJSONArray("results").length());
    }

    @Test
    public void failedCallSetsHasErrorAndEndsTheWait() throws Exception {
        // No signIn here, so the server answers 401; the test expects the error fields set and
        // responseData left as "".
        fetch("PoHdrItemSet(Bname='')");
        assertTrue(ApiClient.hasError);
        assertEquals(401, ApiClient.errorCode);
        assertEquals("", AppState.responseData);
    }

    @Test
    public void countReplyAddsItsEntry() throws Exception {
        signIn();
        fetch("PoCountSet/$count");
        // A $count reply is added to purchaseOrders as a labelled entry, e.g. a count of 3 becomes
        // "PO :3".
        assertEquals("PO :3", ApiClient.purchaseOrders.get(0));
    }

    @Test
    public void documentBytesArriveIntact() throws Exception {
        signIn();
        fetch("document/PoPdfDisplaySet(IEbeln='4500000101',ISysid='ECC')/$value");
        // The server keeps document bytes Base64-encoded under "$value", so they are decoded
        // before being compared with what the client stored.
        String stored = server.entities("PoPdfDisplaySet").get(0).get("$value").getAsString();
        assertArrayEquals(Base64.getDecoder().decode(stored), AppState.document);
        // A second fetch for a missing document must clear the bytes kept from the first fetch as
        // well as set hasError.
        fetch("document/PoPdfDisplaySet(IEbeln='missing',ISysid='ECC')/$value");
        assertTrue(ApiClient.hasError);
        assertNull(AppState.document);
    }

    @Test
    public void attachmentWithoutFileNameHeaderStillEndsTheWait() throws Exception {
        signIn();
        // Removing "$filename" makes the server reply without a file name header, and the wait
        // must still end.
        server.entities("GetAttachmentSet").get(0).remove("$filename");
        fetch("document/GetAttachmentSet(IvTktno='0000001001',FDescr='Access%20form.pdf')/$value");
        assertFalse(ApiClient.hasError);
        assertNotNull(AppState.document);
    }
}
