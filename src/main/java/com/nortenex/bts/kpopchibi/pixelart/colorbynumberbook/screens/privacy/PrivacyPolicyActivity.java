package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.privacy;

import android.view.View;
import android.webkit.WebView;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.R;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.ViewIds;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.base.BaseActivity;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.base.ScreenConfig;

/**
 * Shows the privacy policy page shipped in the assets; the back button leaves the screen.
 */
public final class PrivacyPolicyActivity extends BaseActivity {
    static final String POLICY_URL = "file:///android_asset/privacy_policy.html";

    @Override
    public ScreenConfig createConfig() {
        return new ScreenConfig(() -> R.layout.activity_privacy_policy);
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void initViews() {
        super.initViews();
        ((WebView) findViewById(ViewIds.web_view)).loadUrl(POLICY_URL);
        findViewById(ViewIds.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the override below, so the flag is cleared on this path too.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Cleared before leaving, as the other screens do, so the music keeps playing on the way
        // back.
        keepMusicOnStop = false;
        super.onBackPressed();
    }
}
