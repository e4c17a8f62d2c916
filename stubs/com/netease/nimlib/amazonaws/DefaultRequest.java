// Stand-in for the NIM SDK's bundled copy of the AWS SDK (com.amazonaws.DefaultRequest, shipped
// inside the NIM SDK as com.netease.nimlib.amazonaws.DefaultRequest): the request being built for a
// storage call. Only the HTTP method and resource path that ButtonHelpers.configureRequest sets are
// kept.
package com.netease.nimlib.amazonaws;

import com.netease.nimlib.amazonaws.http.HttpMethodName;

public class DefaultRequest<T> {
    private HttpMethodName httpMethod = HttpMethodName.POST;
    private String resourcePath;

    public HttpMethodName getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(HttpMethodName httpMethod) {
        this.httpMethod = httpMethod;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }
}
