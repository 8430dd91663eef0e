// Stand-in for OkGo's StringCallback (not served here): receives the answer body as text on the
// main looper.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {
    /** Called for a 2xx answer. */
    public abstract void onSuccess(Response<String> response);

    /** Called for any other answer or an I/O failure; does nothing unless overridden. */
    public void onError(Response<String> response) {
    }
}
