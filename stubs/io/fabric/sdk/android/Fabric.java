// Stand-in for Fabric, which starts crash-reporting kits: there is no server to send crashes to.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    /**
     * Ignores its arguments, unlike the SDK's Fabric.with, which starts each kit passed.
     */
    public static void with(Context context, Object... kits) {
    }
}
