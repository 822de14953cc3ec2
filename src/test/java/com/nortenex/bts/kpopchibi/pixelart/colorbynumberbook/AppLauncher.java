/*
 * Launches MainActivity through TestHost and waits until the picture list has rows. It then
 * collects the title, each bottom tab and each visible picture row into one text report, and
 * prints that report with the path of a saved screenshot. Nothing is asserted, so the method fails
 * only if a lookup, a cast or a TestHost call throws.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would, with Robolectric as the host, and prints what the main screen
 * shows: mvn -B test -Dtest=AppLauncher (README). Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        MainActivity main = TestHost.launch().get();
        RecyclerView pictures = main.findViewById(ViewIds.rv_images);
        // The rows are read below, so the list must have bound them before this point.
        TestHost.waitForRows(pictures);
        StringBuilder out = new StringBuilder("\n== " + ((TextView) main.findViewById(ViewIds.tv_title)).getText() + " ==\n");
        ViewGroup tabs = main.findViewById(ViewIds.bottom_navigation);
        out.append("Tabs:");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            // Each tab is taken as a ViewGroup whose second child is its label TextView; the
            // selected tab gets " [current]".
            out.append(' ').append(((TextView) ((ViewGroup) tab).getChildAt(1)).getText()).append(tab.isSelected() ? " [current]" : "");
        }
        out.append("\nPictures:\n");
        // getChildCount counts only rows that are laid out, so pictures scrolled off screen are
        // not listed.
        for (int i = 0; i < pictures.getChildCount(); i++) {
            View row = pictures.getChildAt(i);
            // A lock with progress visible reads "locked", progress alone reads its text (for
            // example "15%"), and anything else reads "not started".
            String badge = row.findViewById(ViewIds.iv_lock).getVisibility() == View.VISIBLE
                    && row.findViewById(ViewIds.layout_progress).getVisibility() == View.VISIBLE ? "locked"
                    : row.findViewById(ViewIds.layout_progress).getVisibility() == View.VISIBLE
                    ? ((TextView) row.findViewById(ViewIds.tv_progress)).getText().toString() : "not started";
            out.append("  ").append(i + 1).append(". ").append(((TextView) row.findViewById(ViewIds.tv_level)).getText())
                    .append(" - ").append(badge).append('\n');
        }
        // TestHost saves the screenshot and the report prints only its file path.
        out.append("Screenshot: ").append(TestHost.screenshot(main, "main-screen").getPath()).append('\n');
        System.out.println(out);
    }
}
