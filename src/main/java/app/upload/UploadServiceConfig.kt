/*
 * Holds an upload service's host and upload path plus a feedback path from a decoded constant,
 * with value equality over all three.
 */
package app.upload

import app.text.AppHelper

class UploadServiceConfig(val serviceHost: String, val uploadPath: String) {
    /**
     * Not a constructor parameter, so callers cannot set it per instance.
     */
    val feedbackPath = AppHelper.decode("/ap(i/f)eed*bac+k/f,eed-bac.k/a/dd_0fee1dba2ck")

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UploadServiceConfig) {
            return false
        }
        if (serviceHost != other.serviceHost) {
            return false
        }
        if (uploadPath != other.uploadPath) {
            return false
        }
        // feedbackPath is compared too, though both sides take it from the same decoded constant.
        if (feedbackPath != other.feedbackPath) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Uses the same three fields as equals, combined with multiplier 31, so equal configs get
        // equal hashes.
        var result = serviceHost.hashCode()
        result = 31 * result + uploadPath.hashCode()
        result = 31 * result + feedbackPath.hashCode()
        return result
    }

    override fun toString(): String {
        return "UploadServiceConfig(serviceHost=$serviceHost, uploadPath=$uploadPath, feedbackPath=$feedbackPath)"
    }
}
