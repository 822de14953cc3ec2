/*
 * Drives the Settings actions on MainActivity and checks the intents they start, the tutorial
 * dialog, the rate prompt's rules and the privacy screen. Started activities are taken from the
 * Robolectric shadow one at a time, so each nextStarted call reads the intent from the click just
 * before it. The rate prompt's state is kept in the default shared preferences, which the tests
 * read and rewrite to move between its cases.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.RatePromptHelper;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.privacy.PrivacyPolicyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private ActivityController<MainActivity> home;
    private MainActivity main;
    private SharedPreferences settings;

    @Before
    public void setUp() throws Exception {
        home = TestHost.launch();
        main = home.get();
        settings = PreferenceManager.getDefaultSharedPreferences(main);
    }

    /**
     * Takes the oldest intent not yet taken from the shadow's queue, or null when none remains.
     */
    private Intent nextStarted() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void settingsActionsOpenTheirScreensAndStorePages() {
        String pkg = main.getPackageName();
        // Rating opens the store page for this package and also writes false to the rate library's
        // show-dialog flag.
        main.findViewById(ViewIds.btn_rate_app).performClick();
        assertEquals("market://details?id=" + pkg, nextStarted().getDataString());
        assertFalse(main.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                .getBoolean("android_rate_is_agree_show_dialog", true));

        main.findViewById(ViewIds.btn_share_app).performClick();
        // Sharing wraps an ACTION_SEND intent in a chooser; the inner intent sits in EXTRA_INTENT
        // and its text carries the store address for this package.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + pkg));

        main.findViewById(ViewIds.btn_more_app).performClick();
        assertEquals("market://dev?id=YOUR_DEVELOPER_ID", nextStarted().getDataString());

        // The install button opens the store page of another package, and the ad layout is
        // visible.
        main.findViewById(ViewIds.btn_install).performClick();
        assertEquals("market://details?id=com.nortenex.color.by.number.pixelart.coloringbook", nextStarted().getDataString());
        assertEquals(View.VISIBLE, main.findViewById(ViewIds.adLayout).getVisibility());
    }

    @Test
    public void tutorialGoesThroughItsPagesAndClosesOnTheLast() {
        main.findViewById(ViewIds.btn_tutorial).performClick();
        TestHost.idleFor(0);
        // The tutorial is a DialogFragment found by its tag; its pager and button are looked up in
        // the dialog's own view, not in the activity.
        DialogFragment tutorial = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("tutorial");
        View content = tutorial.getView();
        ViewPager pages = content.findViewById(ViewIds.view_pager);
        TextView button = content.findViewById(ViewIds.btn_done);
        assertEquals(3, pages.getAdapter().getCount());
        // One button does it all: the first press moves to page 1 showing Next, the second to page
        // 2 showing Done, and the third dismisses the dialog so its tag is gone.
        button.performClick();
        TestHost.idleFor(500);
        assertEquals(1, pages.getCurrentItem());
        assertEquals(main.getString(R.string.next), button.getText().toString());
        button.performClick();
        TestHost.idleFor(500);
        assertEquals(2, pages.getCurrentItem());
        assertEquals(main.getString(R.string.done), button.getText().toString());
        button.performClick();
        TestHost.idleFor(0);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("tutorial"));
    }

    /**
     * Calls showRatePrompt and reports whether a rate dialog exists afterwards. Each call is
     * itself a showing attempt, so it changes what the next call returns.
     */
    private boolean ratePromptShows() {
        FragmentManager fragments = main.getSupportFragmentManager();
        RatePromptHelper.showRatePrompt(fragments, main);
        TestHost.idleFor(0);
        DialogFragment prompt = (DialogFragment) fragments.findFragmentByTag("rate");
        return prompt != null;
    }

    private void pressInRatePrompt(int button) {
        DialogFragment prompt = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("rate");
        prompt.getView().findViewById(button).performClick();
        TestHost.idleFor(0);
    }

    @Test
    public void ratePromptShowsFromTheSecondTimeAndKeepsEachAnswer() {
        // The first attempt shows nothing and the second shows the prompt.
        assertFalse(ratePromptShows());
        assertTrue(ratePromptShows());
        // Later stores the current time, and within the wait the prompt stays hidden. Moving the
        // stored time 10,000,001 ms into the past lets it show again.
        pressInRatePrompt(ViewIds.btn_later);
        assertTrue(settings.getLong("rate_last_time", 0) > 0);
        assertFalse(ratePromptShows());
        settings.edit().putLong("rate_last_time", System.currentTimeMillis() - 10_000_001L).apply();
        assertTrue(ratePromptShows());
        // After Close the next attempt shows the prompt again.
        pressInRatePrompt(ViewIds.btn_close);
        assertTrue(ratePromptShows());

        // Five stars marks the app rated, opens this package's store page and stops further
        // prompts.
        pressInRatePrompt(ViewIds.btn_five_stars);
        assertTrue(settings.getBoolean("rate_rated", false));
        assertEquals("market://details?id=" + main.getPackageName(), nextStarted().getDataString());
        assertFalse(ratePromptShows());

        // Clearing rated and later brings the prompt back; No then writes rate_agree false, which
        // also stops it.
        settings.edit().putBoolean("rate_rated", false).putBoolean("rate_later", false).apply();
        assertTrue(ratePromptShows());
        pressInRatePrompt(ViewIds.btn_no);
        assertFalse(settings.getBoolean("rate_agree", true));
        assertFalse(ratePromptShows());
    }

    @Test
    public void privacyScreenShowsThePolicyPageAndGoesBack() {
        main.findViewById(ViewIds.btn_privacy_policy).performClick();
        // The privacy screen loads the policy page from the app's assets into its WebView, and its
        // back button finishes the activity.
        PrivacyPolicyActivity privacy = TestHost.leave(home, PrivacyPolicyActivity.class).get();
        WebView page = privacy.findViewById(ViewIds.web_view);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        privacy.findViewById(ViewIds.btn_back).performClick();
        assertTrue(privacy.isFinishing());
    }
}
