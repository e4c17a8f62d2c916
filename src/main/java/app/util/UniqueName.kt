package app.util

import java.util.UUID

/**
 * A name that starts with this text and is unique to this call: the text, an underscore and a
 * random UUID. GiftSender keys each gift send (and each new combo batch) this way, so two sends to
 * the same targets or channel still get different keys.
 */
fun String.uniqueName(): String = this + "_" + UUID.randomUUID()
