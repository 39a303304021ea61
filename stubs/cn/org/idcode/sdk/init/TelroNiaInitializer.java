// Stand-in for the missing code SDK: authorises the SDK for one application.
package cn.org.idcode.sdk.init;

import android.content.Context;

public class TelroNiaInitializer {

    private static Context application;

    public static void initialize(Context context) {
        application = context.getApplicationContext();
    }

    static void checkAuthorized(Context context) throws AuthException {
        if (application != context.getApplicationContext()) {
            throw new AuthException();
        }
    }
}
