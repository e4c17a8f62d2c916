// Stand-in for the NetEase IM SDK's com.netease.nimlib.net.upload.model.UploadInfo (vendored SDK; no registry serves
// it); written from NosUploadManager (which fills one from an upload token), UploadDispatcher, UploadFileUtils and
// FileUploadTask (which read it).
package com.netease.nimlib.net.upload.model;

import java.util.Map;

/** What one NOS upload writes: bucket, object name and upload token, with the file's MD5, type and metadata. */
public class UploadInfo {
    private final String bucket;
    private final String objectName;
    private final String token;
    private String md5;
    private final String mimeType;
    private String fileName;
    private Map<String, String> metaData;

    public UploadInfo(String bucket, String objectName, String token, String md5, String mimeType) {
        this.bucket = bucket;
        this.objectName = objectName;
        this.token = token;
        this.md5 = md5;
        this.mimeType = mimeType;
    }

    public String getBucket() {
        return bucket;
    }

    public String getObjectName() {
        return objectName;
    }

    /** The upload token, sent as the x-nos-token header. */
    public String getToken() {
        return token;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /** The Content-Type to upload with, or null. */
    public String getMimeType() {
        return mimeType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** Extra headers to upload with, or null. */
    public Map<String, String> getMetaData() {
        return metaData;
    }

    public void setMetaData(Map<String, String> metaData) {
        this.metaData = metaData;
    }
}
