package com.alnera.lib.gartatia.model;

/**
 * Gson model of an upload result: the URL of the uploaded file.
 */
public class UploadData {

    private String url;

    public String getUrl() {
        return url;
    }
}
