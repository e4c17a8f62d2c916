package com.alnera.lib.js_bridge.biz.model;

import java.util.Map;

/**
 * The getToken command's response: the sign-in token and the extra values GetTokenCommand hands back to the page.
 */
public final class GetTokenResponse extends BaseCommandResponse
{
    private final String token;
    private final Map<String, Object> ext;

    public final String getToken()
    {
        return this.token;
    }

    public final Map<String, Object> getExt()
    {
        return this.ext;
    }

    public GetTokenResponse(String token, Map<String, ? extends Object> ext)
    {
        super();
        this.token = token;
        this.ext = (Map<String, Object>) ext;
    }
}
