/*
 * Holds an applicant count for one live session, identified by liveId and read from JSON through
 * Gson field names; equals and hashCode both use the count and the id.
 */
package app.live.model

import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

/**
 * 申请人数数据
 */
class LiveApplicantCount {
    
    // 人数
    @SerializedName("applicant_cnt")
    val applicantCount: Int = 0
    
    // 直播ID
    @SerializedName("live_id")
    val liveId: String? = StringDecoder.decode("")
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveApplicantCount) return false
        
        if (applicantCount != other.applicantCount) return false
        if (liveId != other.liveId) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        // The Int count seeds the hash directly, and liveId is folded in after it, with null
        // counting as 0.
        var result = applicantCount
        result = 31 * result + (liveId?.hashCode() ?: 0)
        return result
    }
    
    override fun toString(): String {
        return StringDecoder.decode("App(lyM)icR*edD+ot(,app-lic.ant/Cou0nt=") + "$applicantCount, l(ive)Id=$liveId)"
    }
}
