package encoding

import android.util.Base64

/**
 * The bytes as one line of Base64 (Base64.NO_WRAP), the form NetLogger and PushDispatcher print
 * request, response and push bodies in ("base64data:"); null for no bytes, which a string
 * template prints as "null".
 */
fun ByteArray?.enc(): String? = this?.let { Base64.encodeToString(it, Base64.NO_WRAP) }
