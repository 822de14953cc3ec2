// Stand-in for Crashlytics Answers (analytics, not served beside androidx): nothing is sent.
package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Analytics: each custom event's name is written to the log instead of being sent.
 */
public final class Answers {
    private static final Answers INSTANCE = new Answers();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.eventName);
    }
}
