/*
 * Reuses the shared web-view layout. It puts a back arrow and the title on its toolbar, hides the
 * app-center icon and loads the URL passed in by the caller.
 */
package com.sm.edgelight.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sm.edgelight.R;
import com.sm.edgelight.interfaces.ResultCallback;

/**
 * Shows the privacy policy page given in the "url" extra.
 */
public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_webview_all;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar tbMain = findViewById(R.id.tbMain);
        tbMain.setNavigationIcon(R.drawable.ic_back);
        // The toolbar's navigation arrow behaves the same as the system back.
        tbMain.setNavigationOnClickListener(view -> onBackPressed());
        ((TextView) findViewById(R.id.tvToolbarTitle)).setText(R.string.privacy_policy);
        // The shared layout includes the app-center icon, and it is hidden here so the toolbar
        // shows only back and title.
        findViewById(R.id.ivAppCenter).setVisibility(View.GONE);
        ((WebView) findViewById(R.id.wvAll)).loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Null, so a remove-ads purchase has nothing to refresh on this page.
     */
    @Override
    protected ResultCallback getAdListener() {
        return null;
    }
}
