/*
 * Holds the current UserConfigData in a StateFlow, derives eagerly collected flows for the
 * part-open config and its flag, and answers each query by reading the current value at call time.
 * Setters write into the current config object in place, so later getters see the change but no
 * new value is emitted; only updateUserConfig publishes a value. For interviewees, the
 * customer-seat and trader lookups read AnchorConfigHelper.anchorConfig instead of the user
 * config.
 */
package app.audio2

import app.coroutine.intrinsics.CommonUtils
import app.coroutines.AppScopes
import app.text.StringDecoder
import app.ui4.AnchorConfigHelper
import com.alnera.video.vibe.lib_commons.model.PartOpenConfig
import com.alnera.video.vibe.lib_commons.model.UserConfigData
import com.alnera.video.vibe.lib_commons.model.pay.PayMethod
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * 用户全局配置
 * 
 * 职责：
 * - 存储和管理 UserConfigData
 * - 提供响应式状态流
 */
object UserConfigStore {
    
    /**
     * The derived flows below start eagerly in the app scope, so they track this value with no
     * collectors; partOpenFlag is false when the config or isPartOpen is null.
     */
    val userConfigState: MutableStateFlow<UserConfigData?> = MutableStateFlow(null)
    
    // 部分开放配置流（从 userConfigState 派生）
    val partOpenConfigFlow: StateFlow<PartOpenConfig?> =
        userConfigState
            .map { it?.partOpenConfig }
            .stateIn(AppScopes.appScope, SharingStarted.Eagerly, null)
    
    // isPartOpen 标志流
    val partOpenFlag: StateFlow<Boolean> =
        partOpenConfigFlow
            .map { it?.isPartOpen == true }
            .stateIn(AppScopes.appScope, SharingStarted.Eagerly, false)
    
    /**
     * 获取当前配置
     */
    @JvmStatic
    fun getUserConfig(): UserConfigData? = userConfigState.value

    /** Same as [getUserConfig]. */
    fun getConfig(): UserConfigData? = getUserConfig()

    /** Same as [getRechargeType], read as a property. */
    @get:JvmName("rechargeTypeValue")
    val rechargeType: Int
        get() = getRechargeType()
    
    /**
     * 更新配置
     */
    fun updateUserConfig(data: UserConfigData) {
        // 更新低付充值活动剩余时间
        data.activities?.lpfrAct?.updateSec()
        // updateSec runs before the value is published so that collectors see the refreshed
        // activity, and StateFlow skips the emission when data equals the current value.
        userConfigState.value = data
    }
    
    /**
     * 清理支付功能锁定状态
     */
    fun clearPayFunctionLock() {
        val config = getUserConfig()
        config?.clientPayConfig?.payFunctionLock = false
    }
    
    /**
     * 是否在低付付款方式列表中
     */
    fun isInLowPayMethods(payMethod: PayMethod): Boolean {
        val currentLPFR = getUserConfig()?.activities?.lpfrAct?.payMethods ?: return false
        for (method in currentLPFR) {
            // A method matches only when both its value and its type are equal.
            if (method.value == payMethod.value && method.type == payMethod.type) {
                return true
            }
        }
        return false
    }
    
    /**
     * 低付充值活动剩余秒数
     */
    fun getLowPayRemainingSec(): Int {
        val effectiveSec = getUserConfig()?.activities?.lpfrAct?.effectiveSec ?: 0L
        // effectiveSec is compared with currentTimeMillis, so it is read as an absolute time in
        // ms; for example, 90,500 ms ahead gives 90, because the division truncates.
        return if (effectiveSec > 0) {
            ((effectiveSec - System.currentTimeMillis()) / 1000).toInt()
        } else {
            0
        }
    }
    
    /**
     * 支付功能是否被锁定
     */
    @JvmStatic
    fun isPayFunctionLocked(): Boolean {
        return getUserConfig()?.clientPayConfig?.payFunctionLock == true
    }
    
    /**
     * 是否展示新游戏大厅入口
     */
    fun isNewGameLobbyShown(): Boolean? {
        // Returns null, not false, when any link in the chain is missing.
        return getUserConfig()?.tabConfig?.isShowNewGameLobby
    }
    
    /**
     * 充值活动 CD
     */
    fun getRechargeCd(): Int {
        // Gives 0 when the config, activities or rechargeAct is missing; setRechargeCd does
        // nothing in that case.
        return getUserConfig()?.activities?.rechargeAct?.rechargeActCd ?: 0
    }
    
    fun setRechargeCd(value: Int) {
        getUserConfig()?.activities?.rechargeAct?.rechargeActCd = value
    }
    
    /**
     * 充值活动类型
     */
    @JvmStatic
    fun getRechargeType(): Int {
        return getUserConfig()?.activities?.rechargeAct?.actType ?: 0
    }
    
    /**
     * 充值活动 UI
     */
    @JvmStatic
    fun getRechargeUi(): Int {
        return getUserConfig()?.activities?.rechargeAct?.rechargeActUi ?: 0
    }
    
    fun setRechargeUi(value: Int) {
        getUserConfig()?.activities?.rechargeAct?.rechargeActUi = value
    }
    
    /**
     * uid 是否在 customerSeatList 中
     */
    @JvmStatic
    fun isCustomerSeat(uid: String?): Boolean {
        if (uid == null) return false
        
        val customerList = if (CommonUtils.isInterviewee()) {
            AnchorConfigHelper.anchorConfig?.customerSeatList
        } else {
            getUserConfig()?.customerSeatList
        }
        
        // A uid matches only if it is in the list and is not empty, so an empty uid is always
        // false.
        return customerList?.firstOrNull { it == uid }?.isNotEmpty() == true
    }
    
    /**
     * 交易员是否展示
     */
    fun isTraderShown(): Boolean {
        val trader = if (CommonUtils.isInterviewee()) {
            AnchorConfigHelper.anchorConfig?.trader
        } else {
            getUserConfig()?.trader
        }
        return trader?.showTrader == true
    }
    
    /** The config state, for Java callers. */
    @JvmField
    val configFlow: MutableStateFlow<UserConfigData?> = userConfigState

    /** Whether uid is one of the customer-service seats (same as [isCustomerSeat]). */
    @JvmStatic
    fun isServiceAccount(uid: String?): Boolean = isCustomerSeat(uid)

    /** Same as [isTraderShown]. */
    @JvmStatic
    fun isTraderBadgeEnabled(): Boolean = isTraderShown()

    var configKey: String = StringDecoder.AppHelper.removeMarkers("")
}
