package joinformat

import app.text.StringDecoder

/** Appends this label, [value] and [label] to [builder] (labels with their markers removed) and returns the builder. */
fun String.appendParts(builder: StringBuilder, value: Any?, label: String): StringBuilder =
    builder.append(StringDecoder.removeMarkers(this)).append(value).append(StringDecoder.removeMarkers(label))
