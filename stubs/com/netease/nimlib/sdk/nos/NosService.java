// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.InvocationFuture;

/** File storage helpers. */
public interface NosService {
    InvocationFuture<String> upload(java.io.File file, String mimeType);

    /** The original url of a short url, handed to the future's callback. */
    InvocationFuture<String> getOriginUrlFromShortUrl(String shortUrl);
}
