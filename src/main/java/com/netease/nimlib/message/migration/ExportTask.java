/*
 * Exports the local message database into a file and hands it on for migration. run counts all
 * messages, then exportMessages reads them 100 per page, drops unwanted ones and writes each kept
 * message as one JSON line to a temporary file. writeIndexedFile then copies those lines into
 * outputFile behind a count header. The processor zips and encrypts that file, NosUploadManager
 * uploads it, and the upload URL is sent with the processor's secret key in an ExportRequest whose
 * status code ends the task. Each stage checks the shared cancelled flag first, and each file
 * produced is added to createdFiles so cleanup can delete it.
 */
package com.netease.nimlib.message.migration;

import android.text.TextUtils;

import com.netease.nimlib.biz.TraceManager;
import com.netease.nimlib.biz.timeout.AsyncRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.event2.Invocation;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.message.MessageSerializer;
import com.netease.nimlib.message.info.ClientVersionInfo;
import com.netease.nimlib.message.request.ExportRequest;
import com.netease.nimlib.net.cache.NosUploadManager;
import com.netease.nimlib.net.cache.UploadCallback;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.sdk.migration.processor.IMsgExportProcessor;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.MsgDBHelper;

import app.text.AppHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ExportTask extends MigrationTask {

    private final String tag = AppHelper.decode("Mig(rat)ion*Exp+ort,Tas-k");

    /**
     * Passed unchanged into the final ExportRequest, together with exportName.
     */
    private HashMap<String, Object> params;

    private String exportName;

    /**
     * Held while the upload runs so cancel can stop it; null before the upload starts and after
     * cancel.
     */
    private NosUploadManager.UploadTask uploadTask;

    private IMsgExportProcessor processor;

    /**
     * The processor is also given to the superclass as the progress listener, so the superclass
     * picks the export file name prefix and sends progress to it.
     */
    public ExportTask(IMsgExportProcessor processor, Invocation invocation, HashMap<String, Object> params, String exportName, boolean cleanupOnFinish) {
        super(invocation, processor, AppHelper.decode("Mig(rat)ion*Exp+ort,Tas-k"), cleanupOnFinish);
        this.processor = processor;
        this.params = params;
        this.exportName = exportName;
    }

    private void exportMessages(int totalCount) throws Exception {
        // The raw JSON lines go to a sibling temp file first, because the header needs the final
        // written count and is placed before them; it is registered for cleanup.
        File tempFile = new File(outputFile.getParentFile(), outputFile.getName() + AppHelper.decode("_te(mp"));
        createdFiles.add(tempFile);
        try (FileOutputStream fos = new FileOutputStream(tempFile);
             OutputStreamWriter w = new OutputStreamWriter(fos, StandardCharsets.UTF_8);
             BufferedWriter writer = new BufferedWriter(w)) {
            startTime = System.currentTimeMillis();
            Logger.logDebug(tag, AppHelper.decode("sta(rt )pro*ces+s ,, fi-le .pat/h =0  ") + tempFile.getAbsolutePath() +
                    AppHelper.decode(" , (tot)al *cou+nt ,= ") + totalCount + AppHelper.decode(" , (sta)rtT*ime+ = ") + startTime);
            boolean finish = false;
            int size = 100;
            int offset = 0;
            int solveCount = 0;
            int reallyCount = 0;
            int progress = 0;
            // With 250 stored messages the pages hold 100, 100 and 50; the third is short, so
            // finish is set and the loop ends after it.
            while (!finish) {
                if (cancelled) return;
                ArrayList<IMMessage> sessionMessages = MsgDBHelper.queryMessageByPage(size, offset, true);
                offset += size;
                // a short page means the last page was read
                finish = sessionMessages.size() < size;
                // An empty page also ends the loop, since 0 < size has already set finish.
                if (CollectionUtils.isEmpty(sessionMessages)) continue;
                // solveCount counts messages read before filtering, so progress follows the
                // position in the database, not how many lines were written.
                solveCount += sessionMessages.size();
                ArrayList<IMMessage> filterMessages = filterMessages(sessionMessages);
                if (CollectionUtils.isEmpty(filterMessages)) continue;
                ArrayList<IMMessage> messageList = processor.filterMsg(filterMessages);
                if (CollectionUtils.isEmpty(messageList)) continue;
                reallyCount += writeMessages(messageList, writer);
                // With totalCount 1000, reading 100 messages gives p = 10, which is more than 5
                // above 0 and is reported; p = 14 later would not be. Pages whose messages are all
                // filtered out skip this step, so they report nothing.
                int p = solveCount * 100 / totalCount;
                if (p - progress > 5 || p >= 100) {
                    reportProgress(progress = p >= 100 ? 100 : p, 1, false);
                }
            }
            Logger.logDebug(tag, AppHelper.decode("aft(er )wri*te +all, ms-g t.o f/ile0 , 1coa2st 3tot4al 5tim6e  7=  ")
                    + (System.currentTimeMillis() - startTime) + AppHelper.decode(" , (rea)lly*Cou+nt ,= ") + reallyCount);

            writer.flush();
            // reallyCount counts only lines actually written; if none were, the task ends with
            // -105 before any header, zip or upload.
            if (reallyCount == 0) {
                finish(-105);
                return;
            }
            writeIndexedFile(reallyCount, tempFile, outputFile);
            File zipFile = zipFile(outputFile);
            // A null from zipFile or encryptFile means the task was cancelled; real failures throw
            // instead.
            if (zipFile == null) {
                return;
            }
            File encryptedFile = encryptFile(zipFile);
            if (encryptedFile == null) {
                return;
            }
            uploadFile(encryptedFile);
        } catch (Throwable e) {
            fail(e, AppHelper.decode("Mig(rat)ion*Exp+ort,Tas-kpr.oce/ss 0err"), -101);
        }
    }

    /**
     * Lets the processor encrypt the zip file; a cancelled task returns null, and a missing or
     * empty result is reported with -103 and rethrown.
     */
    private File encryptFile(File file) throws Exception {
        try {
            if (cancelled) return null;
            File encryptedFile = processor.encrypt(file);
            if (isInvalidFile(encryptedFile)) {
                throw new IllegalStateException(AppHelper.decode("enc(ryp)t f*ile+ er,r ,- fi.le /not0 ex1ist2 or3 le4n i5s 06 "));
            }
            Logger.logDebug(tag, AppHelper.decode("aft(er )enc*ryp+t ,, co-ast. to/tal0 ti1me 2 = 3 ") +
                    (System.currentTimeMillis() - startTime) + AppHelper.decode(", e(ncr)ypt* le+n =, ") + encryptedFile.length());
            createdFiles.add(encryptedFile);
            return encryptedFile;
        } catch (Exception e) {
            fail(e, AppHelper.decode("cus(tom) zi*p f+ile, er-r"), -103);
            throw e;
        }
    }

    private void uploadFile(File file) {
        if (cancelled) return;
        uploadTask = NosUploadManager.getManager().uploadFile(file.getAbsolutePath(), null, invocation, AppHelper.decode("nim(_sy)ste*m_n+os_,sce-ne"), true, new UploadCallback() {
            @Override
            public void onCanceled(Object task) {

            }

            @Override
            public void onProgress(Object task, long uploaded, long total) {
                // Stage 2 progress is capped at 95: uploaded 990 of total 1000 gives 99, reported
                // as 95, so this callback never reports completion.
                int progress = (int) (uploaded * 100 / total);
                if (progress >= 95) progress = 95;
                reportProgress(progress, 2, false);
            }

            @Override
            public void onSuccess(Object task, String url) {
                Logger.logDebug(tag, AppHelper.decode("aft(er )upl*oad+ fi,le - , .coa/st 0tot1al 2tim3e  4=  ")
                        + (System.currentTimeMillis() - startTime));
                // The uploaded object's URL becomes the object name in the final request.
                sendFinalRequest(url);
            }

            @Override
            public void onFailure(Object task, int code, String message) {
                finish(-104);
            }
        });
    }

    @Override
    public void run() {
        // A task the constructor already finished (no network or no space) has cancelled set and
        // does nothing here.
        if (cancelled) return;
        int totalCount = MsgDBHelper.countAllMessage();
        // An empty message database ends the task with -100 before any file is written.
        if (totalCount <= 0) {
            finish(-100);
            return;
        }

        try {
            exportMessages(totalCount);
        } catch (Exception e) {
            fail(e, AppHelper.decode("pro(ces)s u*n k+now,  e-rr"), -1);
        }
    }

    @Override
    public void cancel() {
        // The superclass sets cancelled and deletes created files first, then any running upload
        // is stopped.
        super.cancel();
        if (uploadTask != null) {
            NosUploadManager.getManager().cancelTask(uploadTask);
            uploadTask = null;
        }
    }


    /**
     * Serialises each message to one JSON line and returns how many lines were written; messages
     * whose JSON is empty are skipped and not counted. An IOException is reported with -101 and
     * rethrown.
     */
    private int writeMessages(ArrayList<IMMessage> messageList, BufferedWriter writer) throws IOException {
        try {
            int reallyWriteCount = 0;
            for (IMMessage message : messageList) {
                String json = MessageSerializer.toJson(message);
                if (TextUtils.isEmpty(json)) continue;
                writer.write(json);
                writer.newLine();
                reallyWriteCount++;
            }
            return reallyWriteCount;
        } catch (IOException e) {
            fail(e, AppHelper.decode("wri(te )mes*sag+e t,o f-ile. er/r"), -101);
            throw e;
        }
    }

    /**
     * Writes the ClientVersionInfo JSON built from reallyCount as the first line of outputFile,
     * then copies every line of the temp file after it; outputFile is overwritten.
     */
    private void writeIndexedFile(int reallyCount, File tempFile, File outputFile) throws Exception {
        String json = new ClientVersionInfo(reallyCount).toJson();
        try (FileInputStream fis = new FileInputStream(tempFile);
             InputStreamReader r = new InputStreamReader(fis, StandardCharsets.UTF_8);
             BufferedReader reader = new BufferedReader(r);
             FileOutputStream fos = new FileOutputStream(outputFile);
             OutputStreamWriter w = new OutputStreamWriter(fos, StandardCharsets.UTF_8);
             BufferedWriter writer = new BufferedWriter(w)) {
            writer.write(json);
            writer.newLine();
            String line;
            while ((line = reader.readLine()) != null) {
                writer.write(line);
                writer.newLine();
            }
            writer.flush();
            Logger.logDebug(tag, AppHelper.decode("aft(er )app*end+ in,dex- in.fo /, c0oas1t t2ota3l t4ime5  =6  ")
                    + (System.currentTimeMillis() - startTime) + AppHelper.decode(" , (ind)ex *inf+o =, ") + json);
        } catch (Exception e) {
            fail(e, AppHelper.decode("app(end) in*dex+ in,fo -err. "), -101);
            throw e;
        }
    }

    /**
     * Lets the processor compress the indexed file; a cancelled task returns null, and a missing
     * or empty result is reported with -102 and rethrown.
     */
    private File zipFile(File originFile) throws Exception {
        try {
            if (cancelled) return null;
            File zipFile = processor.zip(originFile);
            if (isInvalidFile(zipFile)) {
                throw new IllegalStateException(AppHelper.decode("zip( fi)le *err+ , , fi-le .not/ ex0ist1 or2 le3n i4s 05 "));
            }
            Logger.logDebug(tag, AppHelper.decode("aft(er )zip* , +coa,st -tot.al /tim0e  1=  ")
                    + (System.currentTimeMillis() - startTime) + AppHelper.decode(" , (ori)gin* le+n =, ") + originFile.length()
                    + AppHelper.decode(" , (zip) le*n =+ ") + zipFile.length());
            createdFiles.add(zipFile);
            return zipFile;
        } catch (Exception e) {
            fail(e, AppHelper.decode("cus(tom) zi*p f+ile, er-r"), -102);
            throw e;
        }
    }

    /**
     * Sends the processor's secret key, the upload URL, params and exportName to the server;
     * skipped if the task was cancelled while uploading.
     */
    private void sendFinalRequest(String objectName) {
        if (cancelled) return;
        ExportRequest exportRequest = new ExportRequest(
                processor.secretKey(), objectName, params, exportName);
        AsyncRequest asyncRequest = new AsyncRequest(exportRequest) {
            @Override
            public void onResponse(BaseResponse response) {
                Logger.logDebug(tag, AppHelper.decode("[fi(nal)] a*fte+r s,end- re.que/st 0 , 1coa2st 3tot4al 5tim6e  7=  ")
                        + (System.currentTimeMillis() - startTime) + AppHelper.decode(" , (res)ult* = ") + response.getStatusCode());
                // The server's status code is used directly as the task's result code.
                ExportTask.this.finish(response.getStatusCode());
            }
        };
        TraceManager.getInstance().send(asyncRequest);
    }

    /**
     * Removes unwanted messages from the given list in place and returns that same list; each
     * element must be an IMMessageImpl or the cast throws.
     */
    private ArrayList<IMMessage> filterMessages(ArrayList<IMMessage> sessionMessages) {
        for (Iterator<IMMessage> it = sessionMessages.iterator(); it.hasNext(); ) {
            IMMessageImpl message = (IMMessageImpl) it.next();
            int type = message.getMsgType().getValue();
            // keep only messages with success status and one of the exportable type values
            if (message.getStatus() != MsgStatusEnum.success ||
                    (type != 0 &&
                            type != 1 &&
                            type != 2 &&
                            type != 3 &&
                            type != 6 &&
                            type != 100)) {
                it.remove();
            }
        }
        return sessionMessages;
    }
}
