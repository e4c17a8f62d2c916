package pairformat

import app.text.StringDecoder

/** The text this label, [first], [label] and [second] make, built in [builder] (labels with their markers removed). */
fun String.appendPair(builder: StringBuilder, first: Int, label: String, second: Int): String =
    builder.append(StringDecoder.removeMarkers(this)).append(first)
        .append(StringDecoder.removeMarkers(label)).append(second).toString()
