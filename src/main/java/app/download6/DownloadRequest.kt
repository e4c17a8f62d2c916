/*
 * Holds a download's URL, optional uuid, headers and attachment URLs, with the Gson field names
 * set by @SerializedName, and gives it value equality over all four fields.
 */
package app.download6

import app.text.AppHelper
import com.google.gson.annotations.SerializedName

class DownloadRequest(
	@SerializedName("url")
	val url: String = AppHelper.decode(""),
	@SerializedName("uuid")
    val uuid: String? = null,
) {

	/**
	 * A val with no constructor parameter, so Kotlin code cannot set it; it is non-null only when
	 * filled in by deserialization under the "header" key.
	 */
	@SerializedName("header")
    val headers: Map<String, String>? = null
	@SerializedName("attachment_urls")
    var attachmentUrls: List<Attachment>? = null

	/**
	 * Two requests are equal when url, uuid, headers and attachmentUrls all match, with a null
	 * matching only another null.
	 */
	override fun equals(other: Any?): Boolean {
        if (this === other) {
			return true
		}
        return other is DownloadRequest &&
                url == other.url && uuid == other.uuid &&
                headers == other.headers &&
                attachmentUrls == other.attachmentUrls
    }

	/**
	 * Mixes the same four fields as equals, with factor 31 and null counting as 0, so equal
	 * requests share a hash. With uuid, headers and attachmentUrls all null, the result is
	 * 31·31·31 = 29791 times the url's hash, wrapping on Int overflow.
	 */
	override fun hashCode(): Int {
        var result = url?.hashCode() ?: 0
        result = 31 * result + (uuid?.hashCode() ?: 0)
        result = 31 * result + (headers?.hashCode() ?: 0)
        result = 31 * result + (attachmentUrls?.hashCode() ?: 0)
        return result
    }

	/**
	 * Lists all four fields in declaration order.
	 */
	override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(AppHelper.decode("Dow(nlo)adU*rl(+url,="))
        stringBuilder.append(url)
        stringBuilder.append(", u(uid)=")
        stringBuilder.append(uuid)
        stringBuilder.append(", r(equ)est*Hea+der,=")
        stringBuilder.append(headers)
        stringBuilder.append(AppHelper.decode(", a(tta)chm*ent+Url,s="))
        stringBuilder.append(attachmentUrls)
        stringBuilder.append(AppHelper.decode(")"))
        return stringBuilder.toString()
    }
}
