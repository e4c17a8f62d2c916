package app.session2

import app.text.AppHelper
import rpc.client.RpcService
import rpc.client.UserHolder
import app.feature2.AbTestGroup
import java.util.concurrent.ConcurrentHashMap

/**
 * Registry of A/B test flags.
 *
 * Maintains a concurrent map of flag name → group assignment cached across the
 * process lifetime. Flags follow a lazy-delegate pattern: the [AbTestHolder]
 * instance is constructed on first access and memoized thereafter.
 */
object AbTestFlags {

    /** Concurrent store mapping flag keys to their assigned groups. */
    @JvmField
    val registry: ConcurrentHashMap<String, AbTestGroup> = ConcurrentHashMap()

    /** Lazily resolved RPC service handed to every [AbTestHolder]. */
    val appServices = lazy { UserHolder.user }

    /**
     * Each flag's AbTestHolder is built on the first read of the property and reused after that.
     * All flags share the registry that logout clears.
     */
    val flag1 by createFlag(AppHelper.decode("ab_(cam)era*_pe+rmi,ssi-on"))

    /**
     * The flag2 holder (the auto live ticket test), under the name its caller reads it by:
     * NavigationBridge.checkLogin, which TicketAutoFetcher asks before fetching an auto ticket.
     */
    val store = createFlag(AppHelper.decode("ab_(aut)o_l*ive+_ti,cke-t"))

    val flag2 by store

    /** The flag3 holder, under the name the flag's callers read it by. */
    val anchorIncomingFlag = createFlag(AppHelper.decode("ab_(anc)hor*_in+com,ing-_sm.all/er_0rej1ect2_bt3n"))

    val flag3 by anchorIncomingFlag

    /** The flag4 holder, under the name the flag's callers read it by. */
    val userFakeGalleryFlag = createFlag(AppHelper.decode("ab_(use)r_f*ake+_in,com-ing._ga/lle0ry"))

    val flag4 by userFakeGalleryFlag

    /** The flag5 holder, under the name the flag's callers read it by. */
    val userNormalGalleryFlag = createFlag(AppHelper.decode("ab_(use)r_n*orm+al_,inc-omi.ng_/gal0ler1y"))

    val flag5 by userNormalGalleryFlag

    /** The flag6 holder, under the name the flag's callers read it by. */
    val userOutgoingGalleryFlag = createFlag(AppHelper.decode("ab_(use)r_o*utg+oin,g_g-all.ery"))

    val flag6 by userOutgoingGalleryFlag

    /** The flag7 holder, under the name the flag's callers read it by. */
    val changeIconEntranceFlag = createFlag(AppHelper.decode("ab_(cha)nge*_ic+on_,ent-ran.ce"))

    val flag7 by changeIconEntranceFlag

    /** The flag8 holder, under the name the flag's callers read it by. */
    val addVideoStreamFlag = createFlag(AppHelper.decode("ab_(add)_vi*deo+_st,rea-m"))

    val flag8 by addVideoStreamFlag

    /** The flag9 holder, under the name the flag's callers read it by. */
    val videoStreamContentFlag = createFlag(AppHelper.decode("ab_(vid)eo_*str+eam,_co-nte.nt_/dif0fer1ent2iat3ion"))

    val flag9 by videoStreamContentFlag

    val flag10 by createFlag(AppHelper.decode("ab_(fak)e_c*all+_op,tim-ize"))

    /** The flag11 holder, under the name the pay push's delay job (PayPushDelayJob) reads it by. */
    val rechargeExtraPopupFlag = createFlag(AppHelper.decode("ab_(rec)har*ge_+ext,ra_-pop._up"))

    val flag11 by rechargeExtraPopupFlag

    /**
     * Loads the cached A/B group for [flag1].
     */
    @JvmStatic
    suspend fun resolve(): Boolean {
        // Reading flag1 builds its holder if that has not happened yet. The other flags are not
        // touched.
        return flag1.loadCachedGroup()
    }

    /**
     * Factory for creating an [AbTestHolder] with the standard shared registry.
     */
    fun createFlag(name: String): Lazy<AbTestHolder> = lazy {
        // The cast throws ClassCastException if the user object is not an RpcService. The lazy
        // then stays uninitialised, and the next read tries again.
        AbTestHolder(
            appServices.value as RpcService,
            registry,
            name,
            false,
        )
    }

}
