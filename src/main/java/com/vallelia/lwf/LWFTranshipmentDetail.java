/*
 * Shows one transhipment's details and posts the user's decision on it by reusing the transit
 * detail flow. The parent fills the common views first, and then populateViews overwrites three of
 * them with values from the first detail row. Approve skips the parent's handling and goes
 * straight to confirmation with result code "0001". buildPayloadJson then builds the JSON body
 * from the shipment, the first detail row and the typed comments.
 */
package com.vallelia.lwf;

import android.view.View;
import android.widget.TextView;

import com.vallelia.proxy.entitytypes.GetLWFDetail;
import com.vallelia.tv18approvals.R;

import org.json.JSONObject;

/**
 * Details of one transhipment (SFLAG "T"): LWFTransitDetail's screen on the transhipment layout.
 * Approve needs no days; approve and reject post the SOLI/TRANS shape that LWFTranshipment sends.
 */
public class LWFTranshipmentDetail extends LWFTransitDetail {

    {
        // Instance initializers run when the object is built, before any lifecycle method, so the
        // parent's screen setup already sees this layout.
        layout = R.layout.lwf_transhipment_details;
    }

    @Override
    protected void populateViews() {
        // The parent runs first, so the three setText calls below are the last to write to those
        // views.
        super.populateViews();
        // With no detail rows, the views keep whatever the parent put in them.
        if (details.size() > 0) {
            // The transhipment layout labels these views as the new truck, consignee and route.
            ((TextView) findViewById(R.id.tv_delay_days_vendor_value)).setText(details.get(0).getTrantno());
            ((TextView) findViewById(R.id.tv_delay_days_shipment_value)).setText(details.get(0).getConsigname());
            ((TextView) findViewById(R.id.tv_ta_process)).setText(details.get(0).getSource() + " - " + details.get(0).getDestination());
        }
    }

    @Override
    public void onClick(View v) {
        // Only approve is caught here; reject and every other view id go to the parent's handler.
        if (v.getId() == R.id.btn_approve) {
            confirmAction("Alert!", "Are you sure you want to Approve?", "0001");
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected String buildPayloadJson(String f_code) {
        // Needs at least one detail row, because get(0) throws IndexOutOfBoundsException on an
        // empty list.
        GetLWFDetail d = details.get(0);
        // Every variable value passes through JSONObject.quote, which escapes quotes and
        // backslashes. Level and f_code are written raw, so f_code must hold no quote characters.
        // Level is "1" when the workflow level contains "L1" and "2" otherwise: "L1" gives "1",
        // "L2" gives "2". Fields 5, 6, 8, 10, 13 and 14 are always sent empty.
        return "{\"Vkorg\": \"\",\"Bukrs\": \"*\",\"ProcessId\": \"SOLI\",\"SubProcId\": \"TRANS\","
                + "\"PmpgGrouping\": \"100\",\"PgdtgGrouping\": \"200\","
                + "\"ObjectId\": " + JSONObject.quote(shipment.getShipno()) + ","
                + "\"Level\": \"" + (shipment.getWflevel().contains("L1") ? "1" : "2") + "\","
                + "\"Result\": \"" + f_code + "\",\"External\": \"X\",\"LWFARejToImp\": {"
                + "\"Field1\":" + JSONObject.quote(d.getShipno()) + ","
                + "\"Field2\":" + JSONObject.quote(d.getLrno()) + ","
                + "\"Field3\":" + JSONObject.quote(d.getOrgtno()) + ","
                + "\"Field4\":" + JSONObject.quote(d.getTrantno()) + ","
                + "\"Field5\":\"\",\"Field6\":\"\","
                + "\"Field7\":" + JSONObject.quote(d.getTransname()) + ",\"Field8\":\"\","
                + "\"Field9\":" + JSONObject.quote(d.getTransreason()) + ",\"Field10\":\"\","
                + "\"Field11\":" + JSONObject.quote(d.getSource()) + ","
                + "\"Field12\":" + JSONObject.quote(d.getDestination()) + ",\"Field13\":\"\",\"Field14\":\"\","
                + "\"Field15\":" + JSONObject.quote(commentsInput.getText().toString())
                + "},\"LWFARejToExp\": []}";
    }
}
