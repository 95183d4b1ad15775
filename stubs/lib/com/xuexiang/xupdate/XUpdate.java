// Stand-in for the update library's global set-up: keeps the settings and the network service every update check uses.
package com.xuexiang.xupdate;

import android.app.Application;

import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.listener.impl.DefaultUpdateFailureListener;
import com.xuexiang.xupdate.logs.UpdateLog;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.HashMap;
import java.util.Map;

public final class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();

    private final Map<String, Object> params = new HashMap<>();
    OnUpdateFailureListener failureListener = new DefaultUpdateFailureListener();
    private IUpdateHttpService httpService;
    private Application context;
    private boolean wifiOnly;
    private boolean get;
    private boolean autoMode;

    private XUpdate() {
    }

    public static XUpdate get() {
        return INSTANCE;
    }

    /** Whether the library logs. */
    public XUpdate debug(boolean debug) {
        UpdateLog.debug(debug);
        return this;
    }

    /** Whether checks run only on Wi-Fi. */
    public XUpdate isWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    /** Whether checks use GET (else POST). */
    public XUpdate isGet(boolean get) {
        this.get = get;
        return this;
    }

    /** Whether a found update installs without asking. */
    public XUpdate isAutoMode(boolean autoMode) {
        this.autoMode = autoMode;
        return this;
    }

    /** A parameter every update check sends. */
    public XUpdate param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        failureListener = listener;
        return this;
    }

    /** The network service update checks go through. */
    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        httpService = service;
        return this;
    }

    /**
     * Only the application is kept; nothing in this stub reads the Wi-Fi, GET, auto-mode or
     * parameter settings, whereas XUpdate applies them to its update checks.
     */
    public void init(Application application) {
        context = application;
    }
}
