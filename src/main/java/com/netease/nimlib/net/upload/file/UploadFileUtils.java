/*
 * Static helpers shared by the upload code. They read a string field from an HTTP response's JSON,
 * check upload arguments before a task is built, build log tags, and open a LocalFileReader on the
 * source file.
 */
package com.netease.nimlib.net.upload.file;

import android.content.Context;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.net.upload.model.HttpResponse;
import com.netease.nimlib.net.upload.model.UploadInfo;
import com.netease.nimlib.net.upload.model.UploadListener;
import com.netease.nimlib.net.upload.exception.UploadException;

import app.text.AppHelper;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

public class UploadFileUtils {

    private static final String TAG = getLogTag(UploadFileUtils.class);

    public static String getJsonString(HttpResponse response, String key) {
        // This initial value is returned whenever the response, its JSON or the key is absent, or
        // when getString throws.
        String result = AppHelper.removeMarkers("");

        if (response != null && response.getJson() != null && response.getJson().has(key)) {
            try {
                result = response.getJson().getString(key);
            } catch (JSONException e) {
                Logger.logErrorWithException(TAG, AppHelper.removeMarkers("get( re)sul*t s+tri,ng -par.se /jso0n f1ail2ed"), e);
            }
        }

        return result;
    }

    public static void validateParams(Context context, File source, Object tag,
                                      UploadInfo uploadInfo, UploadListener listener) throws UploadException {
        String host = uploadInfo.getToken();
        String bucket = uploadInfo.getBucket();
        String objectName = uploadInfo.getObjectName();

        // A single UploadException covers every case: any null argument, or a null value from any
        // of the three uploadInfo getters.
        if (context == null || source == null || tag == null || listener == null ||
                host == null || bucket == null || objectName == null) {
            throw new UploadException(AppHelper.removeMarkers("par(ame)ter*s c+oul,d n-ot .be /nul0l"));
        }
    }

    public static String getLogTag(Class clz) {
        // Every tag is a fixed prefix followed by the class's simple name, so all classes here log
        // under one family of tags.
        StringBuilder loggingTagBuilder = new StringBuilder(AppHelper.removeMarkers("NOS(_"));
        loggingTagBuilder.append(clz.getSimpleName());
        return loggingTagBuilder.toString();
    }

    public static LocalFileReader openFileReader(Context context, File source, String filename) throws IOException {
        // A null source yields null rather than an exception.
        if (source == null) {
            return null;
        }

        LocalFileReader localFileReader;
        try {
            localFileReader = new LocalFileReader(source, filename);
        } catch (IOException e) {
            source.delete();
            throw e;
        }

        return localFileReader;
    }
}
