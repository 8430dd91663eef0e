// Stand-in for the share service's UMShareAPI (a sign-in/share service, not here). A share
// would come back through onActivityResult from the platform's app; no such app is installed
// here, so no share is ever waiting for a result.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Results from a platform's app; none can arrive here, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
