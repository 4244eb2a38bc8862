/*
 * Context and environment are fixed by the constructor, while clientId, locale and log can be set
 * afterwards.
 */
package com.garrovo.pgw.sdk.android.model.core;

import android.content.Context;

import com.garrovo.pgw.sdk.android.enums.APIEnvironment;

import java.lang.ref.WeakReference;

/**
 * The settings PGWSDK is initialized with; built by PGWSDKParamsBuilder.
 */
public class PGWSDKParams {

    /**
     * Held weakly so these settings do not keep the Context alive. It is null after the no-arg
     * constructor or a null context, and its get() returns null once the Context is collected, so
     * readers must check both.
     */
    private WeakReference<Context> context;
    private APIEnvironment apiEnvironment = APIEnvironment.Production;
    private String clientId;
    private String locale;
    private boolean log;

    public PGWSDKParams() {
    }

    public PGWSDKParams(Context context, APIEnvironment apiEnvironment) {
        this.context = context != null ? new WeakReference<>(context) : null;
        // A null environment falls back to Production, the same default the field has for the
        // no-arg constructor.
        this.apiEnvironment = apiEnvironment != null ? apiEnvironment : APIEnvironment.Production;
    }

    public WeakReference<Context> getContext() {
        return context;
    }

    public APIEnvironment getAPIEnvironment() {
        return apiEnvironment;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public boolean getLog() {
        return log;
    }

    public void setLog(boolean log) {
        this.log = log;
    }
}
