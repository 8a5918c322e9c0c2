/*
 * Shows the about layout and fills its version label from the package manager.
 */
package com.garnevia.ptgapp.Login;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.garnevia.ptgapp.Base.DefaultBaseActivity;
import com.garnevia.ptgapp.R;

/**
 * The "about" page of the settings screen: the app's name and version.
 */
public class AboutActivity extends DefaultBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView version = (TextView) findViewById(R.id.tv_about_version);
        try {
            // The installed versionName gets a "V" prefix, so "1.2" shows as "V1.2". If the lookup
            // fails, the trace is printed and the label keeps the layout's own text.
            version.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
