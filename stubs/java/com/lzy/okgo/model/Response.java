// Stand-in for OkGo's Response (not served here): the answer body, with the HTTP code or the
// failure for the log.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final int code;
    private final Throwable exception;

    /** code is -1 when no answer came (exception says why). */
    public Response(T body, int code, Throwable exception) {
        this.body = body;
        this.code = code;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    @Override
    public String toString() {
        if (exception != null) {
            return "Response{failed: " + exception + "}";
        }
        return "Response{code=" + code + ", body=" + body + "}";
    }
}
