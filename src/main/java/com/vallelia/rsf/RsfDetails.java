/*
 * Reads one shared record from the static RsfStore.selectedRsf rather than from the intent.
 * onCreate copies its fields into the layout's text views, joining some of them with separators.
 * It also wires the risk analysis button to start ConductRiskAnalysis for a result, with request
 * code 1 and the impact-analysis value as extra "Flag".
 */
package com.vallelia.rsf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.vallelia.proxy.entitytypes.GetPendingRSF;
import com.vallelia.tv18approvals.R;

import unnamed.RsfStore;
import unnamed.ViewHelper;

/**
 * Shows the RSF that ExpandableRSFList put in RsfStore; its Risk Analysis button opens the form.
 */
public class RsfDetails extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rsf_details);
		// Called after setContentView so that the content view it receives already holds the
		// inflated layout.
		ViewHelper.setup(this, findViewById(android.R.id.content));

		// No null check is made: RsfStore.selectedRsf must be set before this activity starts, or
		// the first getter throws NullPointerException. Joined fields read, for example, module
		// "A" and sub-module "B" as "A - B".
		GetPendingRSF rsf = RsfStore.selectedRsf;
		((TextView) findViewById(R.id.tv_rsfno)).setText("RSF " + rsf.getRsfid());
		((TextView) findViewById(R.id.tv_title)).setText(rsf.getTitle());
		((TextView) findViewById(R.id.tv_desc)).setText(rsf.getDetailedDesc());
		((TextView) findViewById(R.id.tv_type)).setText(rsf.getType());
		((TextView) findViewById(R.id.tv_priority)).setText(rsf.getPriority());
		((TextView) findViewById(R.id.tv_status)).setText(rsf.getStatusText());
		((TextView) findViewById(R.id.tv_createdBy)).setText(rsf.getCreatedBy());
		((TextView) findViewById(R.id.tv_createdOn)).setText(rsf.getCreatedOn());
		((TextView) findViewById(R.id.tv_businessGroup)).setText(rsf.getBusinessGroup());
		((TextView) findViewById(R.id.tv_landscape)).setText(rsf.getLandscape());
		((TextView) findViewById(R.id.tv_module)).setText(rsf.getModuleName() + " - " + rsf.getSubModule());
		((TextView) findViewById(R.id.tv_manager)).setText(rsf.getManagerName());
		((TextView) findViewById(R.id.tv_mobile)).setText(rsf.getMobileNo());
		((TextView) findViewById(R.id.tv_email)).setText(rsf.getEmail());
		((TextView) findViewById(R.id.tv_simsno)).setText(rsf.getSimsno() + " - " + rsf.getSimsShortDesc());
		((TextView) findViewById(R.id.tv_impact)).setText(rsf.getImpactAnalysisRequired());
		((TextView) findViewById(R.id.tv_scenario)).setText(rsf.getValueScenario() + " / "
				+ rsf.getBusinessScenario() + " / " + rsf.getProcessGroup());
		// The form shows its note when the RSF's impact analysis is "Mandatory".
		findViewById(R.id.btn_risk_analysis).setOnClickListener(v -> startActivityForResult(
				new Intent(this, ConductRiskAnalysis.class).putExtra("Flag", rsf.getImpactAnalysisRequired()), 1));
	}
}
