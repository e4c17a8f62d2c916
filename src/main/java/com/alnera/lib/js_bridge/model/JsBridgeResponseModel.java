package com.alnera.lib.js_bridge.model;

import app.text.StringDecoder;

import java.io.Serializable;
import java.util.Map;

/**
 * One message between the page and JsBridge, read from and written as JSON: its id (matching a
 * reply to its request), its type (request or reply), the method name and the data.
 */
public final class JsBridgeResponseModel implements Serializable
{
    private String id;
    private String type;
    private String name;
    /**
     * Declared as the Kotlin form Map<String, Any> is seen by Gson, the type GsonUtils registers its
     * number-keeping adapter for, so whole numbers in a page's data arrive as Long, as the commands
     * read them.
     */
    private Map<String, ? extends Object> data;

    public final String getId()
    {
        return this.id;
    }

    public final void setId(String id)
    {
        this.id = id;
    }

    public final String getType()
    {
        return this.type;
    }

    public final void setType(String type)
    {
        this.type = type;
    }

    public final String getName()
    {
        return this.name;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final Map<String, Object> getData()
    {
        return (Map<String, Object>) this.data;
    }

    /** Takes any map, as ResponseFactory.toMap hands back a raw one. */
    public final void setData(Map data)
    {
        this.data = (Map<String, Object>) data;
    }

    /** Whether this is a reply: JsBridge.handleRequest marks its replies with this type. */
    public final boolean isResponse()
    {
        return StringDecoder.removeMarkers("res(p").equals(this.type);
    }
}
