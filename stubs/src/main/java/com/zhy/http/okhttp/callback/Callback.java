// Stand-in (stubs/) for the okhttputils library's Callback: parseNetworkResponse runs on the okhttp thread,
// onError/onResponse on the main thread; id is the one given to the request builder.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
