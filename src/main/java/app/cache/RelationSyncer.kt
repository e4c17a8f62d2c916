package app.cache

import java.security.MessageDigest

/** Signs cached content by who it belongs to and where it came from. */
object RelationSyncer {

    /** The hex MD5 of the anchor id, the app id and the URL: the same three inputs give the same name. */
    @JvmStatic
    fun sign(anchorId: Int, appId: Int, url: String): String {
        val digest = MessageDigest.getInstance("MD5").digest("$anchorId:$appId:$url".toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }
}
