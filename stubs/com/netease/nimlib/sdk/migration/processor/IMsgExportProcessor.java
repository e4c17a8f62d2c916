// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.migration.processor.IMsgExportProcessor (vendored SDK API;
// no registry serves it); written from its callers: message.migration.ExportTask hands it each page of messages to
// keep, has it zip and then encrypt the written file, and sends the key it gives with the export request;
// MigrationTask takes it as the export's progress listener (an export names its file after that).
package com.netease.nimlib.sdk.migration.processor;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;

/** The app's part of a message export: which messages go out and how the file is packed. */
public interface IMsgExportProcessor extends IMsgMigrationProgress {
    /** The messages of the page that are exported (empty or null: none). */
    ArrayList<IMMessage> filterMsg(ArrayList<IMMessage> messages);

    /** The packed form of the written file. */
    File zip(File file);

    /** The encrypted form of the packed file. */
    File encrypt(File file);

    /** The key the encrypted file opens with, sent with the export. */
    String secretKey();
}
