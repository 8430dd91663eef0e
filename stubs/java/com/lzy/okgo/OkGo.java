// Stand-in for the OkGo HTTP client (not served here): builds on OkHttp 3, runs each call
// asynchronously, answers on the main looper and keeps the calls by tag so they can be cancelled.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient client = new OkHttpClient();
    /** Calls whose answer has not been handed to their callback yet, with their tag (may be null). */
    private final Map<Call, Object> pending = new LinkedHashMap<>();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** Cancels every pending call made with this tag; their callbacks are not called. */
    public void cancelTag(Object tag) {
        List<Call> calls = new ArrayList<>();
        synchronized (pending) {
            for (Map.Entry<Call, Object> entry : pending.entrySet()) {
                if (tag != null && tag.equals(entry.getValue())) {
                    calls.add(entry.getKey());
                }
            }
            for (Call call : calls) {
                pending.remove(call);
            }
        }
        for (Call call : calls) {
            call.cancel();
        }
    }

    /** Cancels every pending call; their callbacks are not called. */
    public void cancelAll() {
        List<Call> calls;
        synchronized (pending) {
            calls = new ArrayList<>(pending.keySet());
            pending.clear();
        }
        for (Call call : calls) {
            call.cancel();
        }
    }

    /** Used by the request classes: sends the request and answers the callback on the main looper. */
    public void enqueue(okhttp3.Request request, Object tag, final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Call call = client.newCall(request);
        synchronized (pending) {
            pending.put(call, tag);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, call, callback, false, new Response<String>(null, -1, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response answer) {
                String body;
                try (ResponseBody content = answer.body()) {
                    body = content == null ? "" : content.string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                deliver(main, call, callback, answer.isSuccessful(),
                        new Response<>(body, answer.code(), null));
            }
        });
    }

    private void deliver(Handler main, final Call call, final StringCallback callback,
            final boolean success, final Response<String> response) {
        main.post(new Runnable() {
            @Override
            public void run() {
                synchronized (pending) {
                    if (!pending.containsKey(call)) {
                        return; // cancelled meanwhile
                    }
                    pending.remove(call);
                }
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
