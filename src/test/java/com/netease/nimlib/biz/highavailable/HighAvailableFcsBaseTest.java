package com.netease.nimlib.biz.highavailable;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.netease.nim.highavailable.FCSUploadCallback;
import com.netease.nim.highavailable.enums.HAvailableFCSDownloadType;
import com.netease.nim.highavailable.enums.HAvailableFCSUploadPluginTag;
import com.netease.nimlib.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A task cancelled while the enable query is pending is not uploaded when the query answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HighAvailableFcsBaseTest {

    @Test
    public void cancelledDeferredUploadDoesNotStart() {
        final List<ResultCallback<Boolean>> pending = new ArrayList<>();
        final int[] started = new int[1];
        HighAvailableFcsBase fcs = new HighAvailableFcsBase() {
            @Override
            public void startUpload(String filePath, String mimeType, String sceneKey, int timeoutInSeconds, String maduri, boolean forceUpload, FCSUploadCallback fcsUploadCallback, FcsUploadTask uploadTask) {
                started[0]++;
            }

            @Override
            public void stopUpload(FcsUploadTask uploadTask) {
            }

            @Override
            public void startDownload(HAvailableFCSDownloadType type, int width, int height, DownloadTask downloadRequest) {
            }

            @Override
            public void doDownload(DownloadTask request) {
            }

            @Override
            public HAvailableFCSUploadPluginTag getPluginTag() {
                return null;
            }

            @Override
            public void init() {
            }

            @Override
            public boolean isInitialized() {
                return false;
            }

            @Override
            public void stopTasks() {
            }

            @Override
            public void queryEnabled(ResultCallback<Boolean> resultCallback) {
                pending.add(resultCallback);
            }
        };

        fcs.uploadFile("/tmp/a.jpg", "image/jpeg", "scene", "maduri", "param", false, null).cancel();
        pending.get(0).onCallback(Boolean.TRUE);

        assertEquals(0, started[0]);
    }
}
