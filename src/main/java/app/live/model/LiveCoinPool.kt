package app.live.model

import app.room.model.RoomUser
import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

/**
 * 直播间积分池信息
 * 
 * 该数据类承载特定直播间的积分池信息，包括奖池金额、参与费用等数据，
 * 此外还包含了参与用户列表。
 *
 * @property liveId 直播间的唯一标识符
 * @property coinsPool 积分池的总金币数量
 * @property coinsCost 加入积分池所需消耗的金币数量
 * @property coinsJoin 已加入积分池的数量
 * @property joinUserList 已加入积分池的用户列表
 */
class LiveCoinPool {
    /**
     * Gson fills these read-only fields through reflection. Any key missing from the JSON keeps
     * its initial value here.
     */
    @SerializedName("live_id")
    val liveId: String? = null
    
    @SerializedName("coins_pool")
    val coinsPool: Int = 0
    
    @SerializedName("coins_cost")
    val coinsCost: Int = 0
    
    @SerializedName("coins_join")
    val coinsJoin: Int = 0
    
    /**
     * Starts as an empty list. An explicit JSON null replaces it with null, so callers must handle
     * both null and empty.
     */
    @SerializedName("join_user_list")
    val joinUserList: MutableList<RoomUser>? = mutableListOf()

    /**
     * 比较两个 LiveCoinPool 实例是否相等
     * 
     * 比较所有属性，包括积分池金额、参与人数和用户列表。
     * 如果两个实例的所有属性都相同，则认为它们相等。
     * 
     * @param other 要比较的对象
     * @return 如果所有属性相同返回 true
     */
    override fun equals(other: Any?): Boolean {
        // 如果引用相同，直接返回 true
        if (this === other) return true
        // 如果对象类型不匹配，返回 false
        if (other !is LiveCoinPool) return false
        
        // 逐个比较所有属性，如果都相同则对象相等
        if (liveId != other.liveId) return false
        if (coinsPool != other.coinsPool) return false
        if (coinsCost != other.coinsCost) return false
        if (coinsJoin != other.coinsJoin) return false
        // List equality compares users one by one, in order, using each RoomUser's own equals. The
        // same users in a different order make the pools unequal.
        if (joinUserList != other.joinUserList) return false
        
        return true
    }

    /**
     * 计算哈希码
     * 
     * 基于所有属性计算哈希码，确保相同内容的对象具有相同的哈希码。
     * 
     * @return 对象的哈希码
     */
    override fun hashCode(): Int {
        // Hashes exactly the fields equals compares, so equal pools hash alike. A null field adds
        // 0.
        var result = liveId?.hashCode() ?: 0
        result = 31 * result + coinsPool
        result = 31 * result + coinsCost
        result = 31 * result + coinsJoin
        result = 31 * result + (joinUserList?.hashCode() ?: 0)
        return result
    }

    /**
     * 对象转字符串
     * 
     * @return 包含所有属性的字符串表示
     */
    override fun toString(): String {
        return StringDecoder.decode("Sup(erW)inP*ool+Sig,nal-(li.veI/d=") + "$liveId, c(oin)sPo*ol=$coinsPool, " +
                "c(oin)sCo*st=$coinsCost, j(oin)Num*=$coinsJoin, " +
                "j(oin)Use*rLi+st=$joinUserList)"
    }
}
