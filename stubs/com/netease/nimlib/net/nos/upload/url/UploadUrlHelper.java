// Stand-in for the NetEase IM SDK's NOS upload settings com.netease.nimlib.net.nos.upload.url.UploadUrlHelper (vendored
// SDK; no registry serves it). Written from its callers: net.cache.NosUploadManager hands out one instance (getHelper)
// and builds an uploaded file's URL with DEFAULT_HOST as buildNosUrl's https flag; net.cache.lbs.FileUploadTask and
// NosAddressManager read the block size of an upload, the HTTP connect and read timeouts (ms) and how many times an
// offset query and a block put are tried ("user set the retry times"). The defaults are our own numbers (nothing in the
// tree gives them); the setters let the app change them.
package com.netease.nimlib.net.nos.upload.url;

/** The NOS upload's block size, timeouts and retry counts. */
public class UploadUrlHelper {
    /** The https flag of an uploaded file's URL: HTTPS, as ServerAddresses.nosSupportHttps is by default. */
    public static final boolean DEFAULT_HOST = true;

    private volatile int blockSize = 128 * 1024;
    private volatile int connectTimeout = 30 * 1000;
    private volatile int readTimeout = 30 * 1000;
    private volatile int queryRetryCount = 2;
    private volatile int putRetryCount = 2;

    public int getBlockSize() {
        return blockSize;
    }

    public void setBlockSize(int blockSize) {
        this.blockSize = blockSize;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getQueryRetryCount() {
        return queryRetryCount;
    }

    public void setQueryRetryCount(int queryRetryCount) {
        this.queryRetryCount = queryRetryCount;
    }

    public int getPutRetryCount() {
        return putRetryCount;
    }

    public void setPutRetryCount(int putRetryCount) {
        this.putRetryCount = putRetryCount;
    }
}
