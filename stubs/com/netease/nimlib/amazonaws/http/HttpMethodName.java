// Stand-in for the NIM SDK's bundled copy of the AWS SDK (com.amazonaws.http.HttpMethodName,
// shipped inside the NIM SDK as com.netease.nimlib.amazonaws.http.HttpMethodName): the HTTP method
// a request is sent with. The constants are the AWS SDK's own.
package com.netease.nimlib.amazonaws.http;

public enum HttpMethodName {
    GET,
    POST,
    PUT,
    DELETE,
    HEAD,
    PATCH
}
