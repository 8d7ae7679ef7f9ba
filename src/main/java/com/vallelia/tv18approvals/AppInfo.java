/*
 * Shows an application information screen without a title bar, built from the info layout and
 * passed to ViewHelper.setup like the pending RSF screen. That screen's satellite menu opens it
 * with a slide-up transition.
 */
package com.vallelia.tv18approvals;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import unnamed.ViewHelper;

public class AppInfo extends Activity {
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // It must be requested before setContentView or the call throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.info);
        ViewHelper.setup(this, this.findViewById(android.R.id.content));
        final TextView textView = (TextView)this.findViewById(R.id.appname);
        final TextView textView2 = (TextView)this.findViewById(R.id.ver);
        final TextView textView3 = (TextView)this.findViewById(R.id.pbDate);
        final TextView textView4 = (TextView)this.findViewById(R.id.abt);
        final TextView textView5 = (TextView)this.findViewById(R.id.info);
    }
}
