/*
 * Shows GRCDetails1.processors in a plain list, each row drawn by ProcessorListAdapter with the
 * processorlistadapter layout. The list is read once, when onCreate builds the adapter.
 */
package com.vallelia.grc;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.vallelia.tv18approvals.R;

import unnamed.ProcessorListAdapter;
import unnamed.ViewHelper;

public class Grcprocessorlist extends Activity
{
	

	public ListView processorList;
	public ProcessorListAdapter processorAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.processorlist);
		ViewHelper.setup(this, findViewById(android.R.id.content));
		getWindow().setBackgroundDrawableResource(R.drawable.cab_approval_bg);
		processorList = (ListView) findViewById(R.id.processorlistview);

		processorAdapter = new ProcessorListAdapter(this, R.layout.processorlistadapter,
				GRCDetails1.processors);
		processorList.setAdapter(processorAdapter);
	}

}
