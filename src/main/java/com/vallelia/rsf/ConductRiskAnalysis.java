/*
 * Shows a form of three free-text fields and four yes/no radio pairs, then hands the entries back
 * to the activity that opened it. onCreate binds the views, hides the note unless the Flag extra
 * is Mandatory, and refills the form from the static formValues if an earlier pass saved it.
 * onClick turns each radio into a toggle that clears its partner, tracked through the paired
 * Boolean fields. Submit and back both call saveInputs, then return the array under the extra
 * Values with result code 2 and finish.
 */
package com.vallelia.rsf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.vallelia.tv18approvals.R;

public class ConductRiskAnalysis extends Activity implements View.OnClickListener {

	// Kept across openings: three text inputs, then "Yes"/"No" per radio button
	public static String[] formValues;

	public TextView noteView;
	/**
	 * Read from the Flag extra; any value other than Mandatory, ignoring case, hides the note.
	 */
	public String flag;

	public RadioButton rbYesBusiness;
	public RadioButton rbNoBusiness;
	public RadioButton rbYesModuleSub;
	public RadioButton rbNoModuleSub;
	public RadioButton rbYesTobeSys;
	public RadioButton rbNoTobeSys;
	public RadioButton rbYesChngBusiness;
	public RadioButton rbNoChngBusiness;

	/**
	 * Tracked states that the click handler tests instead of isChecked; they start with each Yes
	 * true and each No false, and they change only in onClick, not in restoreInputs.
	 */
	public Boolean yesBusinessSelected = true;
	public Boolean noBusinessSelected = false;
	public Boolean yesModuleSubSelected = true;
	public Boolean noModuleSubSelected = false;

	public Boolean yesTobeSysSelected = true;
	public Boolean noTobeSysSelected = false;
	public Boolean yesChngBusinessSelected = true;
	public Boolean noChngBusinessSelected = false;

	public EditText etImpactChange;
	public EditText etRiskMitigation;
	public EditText etBenefits;

	public Button btnSubmit;

	@Override
	public void onClick(View v) {
		// Each case flips its button's tracked state: tapping a checked button unchecks it, and
		// checking one unchecks its partner. Example: with yesBusinessSelected true, a tap on Yes
		// leaves both business buttons unchecked; a second tap checks Yes and clears No.
		// setChecked overrides whatever state the tap itself left.
		switch (v.getId()) {
		case R.id.rb_y_business:
			if (yesBusinessSelected) {
				rbYesBusiness.setChecked(false);
				yesBusinessSelected = false;
			} else if (!yesBusinessSelected) {
				rbYesBusiness.setChecked(true);
				yesBusinessSelected = true;
				rbNoBusiness.setChecked(false);
				noBusinessSelected = false;
			}
			break;

		case R.id.rb_n_business:
			if (noBusinessSelected) {
				rbNoBusiness.setChecked(false);
				noBusinessSelected = false;
			} else if (!noBusinessSelected) {
				rbNoBusiness.setChecked(true);
				noBusinessSelected = true;
				rbYesBusiness.setChecked(false);
				yesBusinessSelected = false;
			}
			break;

		case R.id.rb_y_moduleSub:
			if (yesModuleSubSelected) {
				rbYesModuleSub.setChecked(false);
				yesModuleSubSelected = false;
			} else if (!yesModuleSubSelected) {
				rbYesModuleSub.setChecked(true);
				yesModuleSubSelected = true;
				rbNoModuleSub.setChecked(false);
				noModuleSubSelected = false;
			}
			break;

		case R.id.rb_n_moduleSub:
			if (noModuleSubSelected) {
				rbNoModuleSub.setChecked(false);
				noModuleSubSelected = false;
			} else if (!noModuleSubSelected) {
				rbNoModuleSub.setChecked(true);
				noModuleSubSelected = true;
				rbYesModuleSub.setChecked(false);
				yesModuleSubSelected = false;
			}
			break;

		case R.id.rb_y_tobe_sys:
			if (yesTobeSysSelected) {
				rbYesTobeSys.setChecked(false);
				yesTobeSysSelected = false;
			} else if (!yesTobeSysSelected) {
				rbYesTobeSys.setChecked(true);
				yesTobeSysSelected = true;
				rbNoTobeSys.setChecked(false);
				noTobeSysSelected = false;
			}
			break;

		case R.id.rb_n_tobe_sys:
			if (noTobeSysSelected) {
				rbNoTobeSys.setChecked(false);
				noTobeSysSelected = false;
			} else if (!noTobeSysSelected) {
				rbNoTobeSys.setChecked(true);
				noTobeSysSelected = true;
				rbYesTobeSys.setChecked(false);
				yesTobeSysSelected = false;
			}
			break;

		case R.id.rb_y_chng_business:
			if (yesChngBusinessSelected) {
				rbYesChngBusiness.setChecked(false);
				yesChngBusinessSelected = false;
			} else if (!yesChngBusinessSelected) {
				rbYesChngBusiness.setChecked(true);
				yesChngBusinessSelected = true;
				rbNoChngBusiness.setChecked(false);
				noChngBusinessSelected = false;
			}
			break;

		case R.id.rb_n_chng_business:
			if (noChngBusinessSelected) {
				rbNoChngBusiness.setChecked(false);
				noChngBusinessSelected = false;
			} else if (!noChngBusinessSelected) {
				rbNoChngBusiness.setChecked(true);
				noChngBusinessSelected = true;
				rbYesChngBusiness.setChecked(false);
				yesChngBusinessSelected = false;
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Saving before finishing means that leaving by back returns the same payload as Submit,
		// so typed entries are not lost.
		saveInputs();
		Intent i = new Intent();
		i.putExtra("Values", formValues);
		setResult(2, i);
		finish();
		// setResult has already run, so the default back handling finishes with that result.
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conduct_risk_analysis);

		flag = getIntent().getStringExtra("Flag");

		noteView = (TextView) findViewById(R.id.Note);

		rbYesBusiness = (RadioButton) findViewById(R.id.rb_y_business);
		rbNoBusiness = (RadioButton) findViewById(R.id.rb_n_business);
		rbYesModuleSub = (RadioButton) findViewById(R.id.rb_y_moduleSub);
		rbNoModuleSub = (RadioButton) findViewById(R.id.rb_n_moduleSub);

		rbYesTobeSys = (RadioButton) findViewById(R.id.rb_y_tobe_sys);
		rbNoTobeSys = (RadioButton) findViewById(R.id.rb_n_tobe_sys);
		rbYesChngBusiness = (RadioButton) findViewById(R.id.rb_y_chng_business);
		rbNoChngBusiness = (RadioButton) findViewById(R.id.rb_n_chng_business);

		etImpactChange = (EditText) findViewById(R.id.et_impact_change);
		etRiskMitigation = (EditText) findViewById(R.id.et_risk_mitigation);
		etBenefits = (EditText) findViewById(R.id.et_benefits);

		rbYesBusiness.setOnClickListener(this);
		rbNoBusiness.setOnClickListener(this);

		rbYesModuleSub.setOnClickListener(this);
		rbNoModuleSub.setOnClickListener(this);

		rbYesTobeSys.setOnClickListener(this);
		rbNoTobeSys.setOnClickListener(this);

		rbYesChngBusiness.setOnClickListener(this);
		rbNoChngBusiness.setOnClickListener(this);

		btnSubmit = (Button) findViewById(R.id.btn_submit);

		if (!flag.equalsIgnoreCase("Mandatory")) {
			noteView.setVisibility(View.GONE);
		}

		// formValues is static, so it survives closing this screen; only an earlier saveInputs in
		// this process fills it, so the first opening shows the layout's own defaults.
		if (formValues != null) {
			restoreInputs();
		}

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The save must come before putExtra, because the extra is read from formValues at
				// that moment.
				saveInputs();

				Intent i = new Intent();
				i.putExtra("Values", formValues);
				setResult(2, i);
				finish();
			}
		});
	}

	public final void saveInputs() {
		// A fresh array per call, so earlier contents never carry into a new save; indices 3 to 10
		// run Yes button then No button for each pair, in form order.
		formValues = new String[11];
		// Trimmed text, so input made only of spaces is stored as an empty string.
		formValues[0] = etImpactChange.getText().toString().trim();
		formValues[1] = etRiskMitigation.getText().toString().trim();
		formValues[2] = etBenefits.getText().toString().trim();

		// Each button is mapped on its own, so a pair with neither button checked stores No twice;
		// for example, only the business No button checked gives [3]=No and [4]=Yes.
		if (rbYesBusiness.isChecked()) {
			formValues[3] = "Yes";
		} else
			formValues[3] = "No";

		if (rbNoBusiness.isChecked()) {
			formValues[4] = "Yes";
		} else
			formValues[4] = "No";

		if (rbYesModuleSub.isChecked()) {
			formValues[5] = "Yes";
		} else
			formValues[5] = "No";

		if (rbNoModuleSub.isChecked()) {
			formValues[6] = "Yes";
		} else
			formValues[6] = "No";

		if (rbYesTobeSys.isChecked()) {
			formValues[7] = "Yes";
		} else
			formValues[7] = "No";

		if (rbNoTobeSys.isChecked()) {
			formValues[8] = "Yes";
		} else
			formValues[8] = "No";

		if (rbYesChngBusiness.isChecked()) {
			formValues[9] = "Yes";
		} else
			formValues[9] = "No";

		if (rbNoChngBusiness.isChecked()) {
			formValues[10] = "Yes";
		} else
			formValues[10] = "No";
	}

	public final void restoreInputs() {
		// Relies on the eleven-entry layout that saveInputs writes; a shorter array or a null
		// entry would throw here.
		etImpactChange.setText(formValues[0]);
		etRiskMitigation.setText(formValues[1]);
		etBenefits.setText(formValues[2]);

		// Uses contains rather than equals, so any entry with Yes inside it checks the button, and
		// every other entry unchecks it.
		rbYesBusiness.setChecked(formValues[3].contains("Yes") ? true : false);
		rbNoBusiness.setChecked(formValues[4].contains("Yes") ? true : false);

		rbYesModuleSub.setChecked(formValues[5].contains("Yes") ? true : false);
		rbNoModuleSub.setChecked(formValues[6].contains("Yes") ? true : false);

		rbYesTobeSys.setChecked(formValues[7].contains("Yes") ? true : false);
		rbNoTobeSys.setChecked(formValues[8].contains("Yes") ? true : false);

		rbYesChngBusiness.setChecked(formValues[9].contains("Yes") ? true
				: false);
		rbNoChngBusiness.setChecked(formValues[10].contains("Yes") ? true
				: false);
	}
}
