/*
 * Fills the About screen once in onCreate: the back button finishes the activity, and the name,
 * the company and a version line come from AppConfigInfo and the string resources, the version
 * line formatted from the installed versionName and AppConfigInfo.VERSION_CODE.
 */
package com.zaltabex.libbasecoreui.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltabex.libbasecoreui.R;
import com.zaltabex.libbasecoreui.constants.AppConfigInfo;

/** About the app: its icon, name, version and company. */
public class AboutUsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_about_us);
        findViewById(R.id.baseBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.baseTitle)).setText(R.string.base_about_title);
        ((TextView) findViewById(R.id.baseAboutName)).setText(AppConfigInfo.APP_NAME);
        String versionName;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package should not fail, but if it does the version line
            // still shows, with an empty name beside the code.
            versionName = "";
        }
        ((TextView) findViewById(R.id.baseAboutVersion)).setText(getString(R.string.base_about_version, versionName, AppConfigInfo.VERSION_CODE));
        ((TextView) findViewById(R.id.baseAboutCompany)).setText(AppConfigInfo.APP_COMPANY);
    }
}
