// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/** A message attachment that is a file. */
public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String md5;
    protected String url;
    protected String displayName;
    protected String extension;
    /** The upload scene of the file (NosUploadManager keeps upload tokens per scene). */
    protected String nosTokenSceneKey = com.netease.nimlib.sdk.NosTokenSceneConfig.DEFAULT_SCENE;
    /** Upload even when a file of the same MD5 was uploaded before (no quick transfer). */
    protected boolean forceUpload;

    public FileAttachment() {
    }

    public FileAttachment(String attach) {
        fromJson(attach);
    }

    public String getNosTokenSceneKey() {
        return nosTokenSceneKey;
    }

    public void setNosTokenSceneKey(String nosTokenSceneKey) {
        this.nosTokenSceneKey = nosTokenSceneKey;
    }

    public boolean isForceUpload() {
        return forceUpload;
    }

    public void setForceUpload(boolean forceUpload) {
        this.forceUpload = forceUpload;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPathForSave() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFileName() {
        return displayName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    protected void save(JSONObject json) throws JSONException {
    }

    protected void load(JSONObject json) {
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            if (!send && path != null) {
                json.put("path", path);
            }
            json.put("size", size);
            json.putOpt("md5", md5);
            json.putOpt("url", url);
            json.putOpt("name", displayName);
            json.putOpt("ext", extension);
            save(json);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    protected void fromJson(String attach) {
        try {
            JSONObject json = new JSONObject(attach);
            path = json.optString("path", null);
            size = json.optLong("size");
            md5 = json.optString("md5", null);
            url = json.optString("url", null);
            displayName = json.optString("name", null);
            extension = json.optString("ext", null);
            load(json);
        } catch (JSONException ignored) {
        }
    }
}
