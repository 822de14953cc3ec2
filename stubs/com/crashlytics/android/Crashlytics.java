// Stand-in for Crashlytics (crash reporting, not served beside androidx): nothing is reported.
package com.crashlytics.android;

/**
 * The crash-reporting kit handed to Fabric.with; it sends nothing.
 */
public final class Crashlytics {
}
