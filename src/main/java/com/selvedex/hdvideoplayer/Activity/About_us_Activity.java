/*
 * Shows an about screen: it sets up a toolbar whose up arrow acts as the back key, tints the
 * status bar on newer devices, and fills a text view with the app's label and version from the
 * package manager. onCreate inflates the layout before init looks up views, and click must run
 * after init because it uses the toolbar that init assigns.
 */
package com.selvedex.hdvideoplayer.Activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvedex.hdvideoplayer.R;

public class About_us_Activity extends AppCompatActivity {
     Toolbar toolbar;
    ImageView logo;
    TextView version;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        init();
        click();

    }

    public void init() {
        toolbar = (Toolbar) findViewById(R.id.about_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("About us");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // setStatusBarColor exists only from Lollipop on, so older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
        }

        logo = (ImageView) findViewById(R.id.app_logo);
        version = (TextView) findViewById(R.id.version_name);
        try {
            // For a label of Player and a version name of 1.2, the text becomes Player (V 1.2). If
            // the package lookup throws, setText is skipped and the view keeps its layout text.
            String versionname = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

            String appname = getAppName(getApplicationContext(), getPackageName());
            Log.d(Listview_activity.TAG, "init: " + appname);
            version.setText(appname + " (V " + versionname + ")");


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the label the package manager holds for pkgName. If the package is not found, it
     * returns an empty string instead of throwing.
     */
    public static String getAppName(Context ctx, String pkgName) {
        String s = "";
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
            s = pm.getApplicationLabel(appInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {

        }
        return s;
    }


    public void click() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

    }


}
