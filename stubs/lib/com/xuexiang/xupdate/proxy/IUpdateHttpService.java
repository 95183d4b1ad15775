// Stand-in for the update library's network interface: the app supplies it (OkGoUpdateHttpService) for update checks.
package com.xuexiang.xupdate.proxy;

import java.util.Map;

public interface IUpdateHttpService {

    void asyncGet(String url, Map<String, Object> params, Callback callback);

    void asyncPost(String url, Map<String, Object> params, Callback callback);

    /** The answer of a request. */
    interface Callback {
        void onSuccess(String result);

        void onError(Throwable error);
    }
}
