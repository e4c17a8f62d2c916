/*
 * Holds a map of user data as a response; the constructor casts the wildcard map to Map<String,
 * Object> and stores that same reference.
 */
package com.alnera.lib.js_bridge.biz.model;

import java.util.Map;

/**
 * 获取用户信息响应
 */

public final class GetUserInfoResponse extends BaseCommandResponse
{
    private final Map<String, Object> data;

    public final Map<String, Object> getData()
    {
        return this.data;
    }

    public GetUserInfoResponse(Map<String, ? extends Object> data)
    {
        super();
        this.data = (Map<String, Object>) data;
    }
}
