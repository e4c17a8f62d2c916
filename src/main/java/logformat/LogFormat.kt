package logformat

import app.text.StringDecoder

/** The log line this label, [value], [label] and [detail] make, built in [builder] (labels with their markers removed). */
fun String.appendDetail(builder: StringBuilder, value: Any?, label: String, detail: Any?): String =
    builder.append(StringDecoder.removeMarkers(this)).append(value)
        .append(StringDecoder.removeMarkers(label)).append(detail).toString()
