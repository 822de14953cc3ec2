// Stand-in for Fabric (host of the crash and analytics kits, not served beside androidx).
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the kits it is started with; no kit sends anything.
 */
public final class Fabric {
    private static List<Object> kits = Collections.emptyList();

    private Fabric() {
    }

    public static void with(Context context, Object... kits) {
        Fabric.kits = Arrays.asList(kits);
    }
}
