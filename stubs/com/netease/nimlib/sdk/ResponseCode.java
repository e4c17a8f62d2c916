// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk;

/** Result codes of IM requests. */
public interface ResponseCode {
    int RES_SUCCESS = 200;
    int RES_EXCEPTION = 1000;
    int RES_INVALID = 414;
    int RES_ENONEXIST = 404;
    int RES_EUIDPASS = 302;
    int RES_FORBIDDEN = 403;
    int RES_ETIMEOUT = 408;
    int RES_ABORTED = 999;
}
