// Stand-in for the NIM SDK's bundled copy of the AWS SDK's JSON writer (com.amazonaws.util.json.AwsJsonWriter,
// shipped inside the NIM SDK as com.netease.nimlib.amazonaws.util.json.AwsJsonWriter): the streaming writer a
// request's JSON body is written through. Written from its caller in this tree (app.chat.api.LogUtil.writeJsonField,
// which writes one named string field), so only the field name and the string value are declared.
package com.netease.nimlib.amazonaws.util.json;

import java.io.IOException;

public interface AwsJsonWriter {
    /** Writes the name of the next field of the current object. */
    AwsJsonWriter name(String name) throws IOException;

    /** Writes a string value (for the field just named). */
    AwsJsonWriter value(String value) throws IOException;
}
