/*
 * Serializable mutable holder of an int status, a String message and an untyped data object; each
 * setter stores its value as given, null included.
 */
package com.alnera.lib.js_bridge.model;

import app.text.AppHelper;

import kotlin.collections.MapsKt;

import java.io.Serializable;

/**
 * Until a setter runs, status is 200, message comes from AppHelper.removeMarkers and data is
 * MapsKt.emptyMap() rather than null.
 */
public class JsResponseBody implements Serializable
{
    private int status = 200;
    private String message = AppHelper.removeMarkers("");
    /**
     * data is typed Object, so any value can be set, and getData returns whatever was set last.
     */
    private Object data = MapsKt.emptyMap();

    public final String getMessage()
    {
        return this.message;
    }

    public final void setMessage(String message)
    {
        this.message = message;
    }

    public final int getStatus()
    {
        return this.status;
    }

    public final void setStatus(int status)
    {
        this.status = status;
    }

    public final Object getData()
    {
        return this.data;
    }

    public final void setData(Object data)
    {
        this.data = data;
    }
}
