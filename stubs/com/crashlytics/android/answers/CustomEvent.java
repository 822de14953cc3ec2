// Stand-in for Crashlytics Answers (analytics, not served beside androidx): nothing is sent.
package com.crashlytics.android.answers;

public final class CustomEvent {
    final String eventName;

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }
}
