// Stand-in for the OAID library (com.github.gzuliyujiang:oaid, not served from Maven Central): a JVM host
// has none of the vendors' OAID services, so, as the library does on such a device, it answers with an error.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceID {
    private DeviceID() {
    }

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("no OAID service on this device"));
    }
}
