/*
 * Prepares start-up services: the log-reporting network config, a resolver for
 * DomainConfigProvider and the GlobalState config store. It also offers helpers for a report
 * dialog and a repeating pulse animation. initLogConfig fills a NetConfig.Builder, copies it into
 * a NetConfig and publishes that on DeviceInfoCollector. Report flushing, crash watching and a
 * delayed device-info collection then start, and they read that shared config, so it must be
 * assigned first. initDomainConfig swaps in a new resolver only when an AccountInfoProvider
 * service is found. It always replaces the GlobalState store.
 */
package app.upload3

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.FeedbackFragment
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.config17.AppInfoHolder
import app.config17.RemoteConfig2
import app.audio2.DialogFactory
import app.audio2.Logger
import app.report2.NetConfig
import app.context4.DomainConfigProvider
import app.crash.CrashWatcher
import app.deviceinfo.DeviceInfoCollector
import app.dns2.DohResolver
import app.dns2.DnsProviders as HttpDnsService
import app.dns2.UploadSettings as UploadConfig
import app.global.GlobalState
import hosts.ServiceHost as HostType
import hosts.HostConfig as ServerConfig
import app.http.ClientProvider as HttpClients
import app.locator.Services
import profile2.ProfileDataSource
import app.proxy.ProxyConfig
import app.report2.ReportCache
import app.report2.ReportConfig
import app.service4.ServiceHolder
import app.session3.AccountInfoProvider
import app.settings.store.AppSettings
import app.storage.ActivityUtils
import app.strings.StringUtils2
import app.text.AppHelper
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.alnera.lib.ralratia.RalraTia
import com.alnera.video.vibe.R
import com.alnera.video.vibe.repository.network.HttpUri
import data.ValueHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlin.random.Random

object LaunchHelper {

    /**
     * Shared ReportConfig that initLogConfig attaches to every NetConfig it builds; the URL filter
     * runs on each outgoing request.
     */
    val defaultConfig = ReportConfig().apply {
        enabled = true
        queueSize = 1
        // Requests to the log upload API pass only for about 2 in 101 calls; all others always pass.
        urlFilter = { url ->
            val isTargetLogApi = url.encodedPath == "/" + AppHelper.decrypt("api(/lo)g/a*ddl+ogs")
            val shouldSample = !isTargetLogApi || Random.nextInt(101) <= 1
            shouldSample
        }
        batchSize = 1
    }

    /**
     * Returns the built NetConfig. Throws NullPointerException when the report host or path is
     * empty, and IllegalArgumentException when the token is empty.
     */
    fun initLogConfig(isDebug: Boolean): NetConfig {
        try {
            // A minimum fetch interval of 0 lets remote config refetch on every fetch; any failure
            // while applying the settings is swallowed so logging setup goes on.
            val remoteConfigSettings = remoteConfigSettings {
                minimumFetchIntervalInSeconds = 0
            }
            Firebase.remoteConfig.setConfigSettingsAsync(remoteConfigSettings)
        } catch (e: Throwable) {
            // ignore
        }

        val commonParams = listOf(
            AppHelper.decrypt("uui(d"),
            AppHelper.decrypt("sig(n"),
            AppHelper.decrypt("net(wor)k_t*ype")
        )
        val reportHost = HostType.Statistics.host()
        val encrypt = AppSettings.isEncrypt()
        val appId = ServerConfig.appKey
        val builder = NetConfig.Builder()
        builder.token = AppHelper.decrypt("&PM(9Gi)kcE*Rfy+2yi,6f")
        val reportPath = AppHelper.decrypt("api(/lo)g/a*ddl+ogs")
        if (StringUtils2.isEmpty(reportHost) || StringUtils2.isEmpty(reportPath)) {
            throw NullPointerException(AppHelper.decrypt("The( lo)gRe*por+tHo,st -or .log/Rep0ort1Api2 ca3n't4 be5 nu6ll!"))
        }
        builder.enable = true
        builder.seconds = 30
        builder.maxSize = 40
        builder.reportHost = reportHost
        builder.reportPath = reportPath
        val proxyConfig = ProxyConfig()
        proxyConfig.host = AppHelper.decrypt("")
        builder.proxyConfig = proxyConfig
        builder.commonParams = commonParams
        builder.encrypt = encrypt
        builder.debug = isDebug
        builder.crash = true
        builder.reportConfig = defaultConfig

        // Each builder field is copied by hand into the NetConfig, so a field added to the builder
        // has no effect until it is copied here too.
        val netConfig = NetConfig()
        netConfig.appId = appId
        netConfig.token = builder.token
        netConfig.enable = builder.enable
        netConfig.encrypt = builder.encrypt
        netConfig.seconds = builder.seconds
        netConfig.maxSize = builder.maxSize
        netConfig.host = builder.reportHost
        netConfig.path = builder.reportPath
        netConfig.reportConfig = builder.reportConfig
        netConfig.proxyConfig = builder.proxyConfig
        netConfig.commonParams = builder.commonParams
        netConfig.debug = builder.debug
        netConfig.client = HttpClients().build()
        netConfig.crash = builder.crash
        // This token check runs after the copy, so a failure throws before anything is published
        // to DeviceInfoCollector.
        if (StringUtils2.isEmpty(builder.token)) {
            throw IllegalArgumentException(AppHelper.decrypt("Md5(Sig)nKe*y i+s r,equ-ire.d.P/lea0se 1set2 fi3rst4."))
        }

        DeviceInfoCollector.netConfig = netConfig
        DeviceInfoCollector.setAppContext()
        // This assigns the NetConfig object from app.config17, not the netConfig built above.
        AppInfoHolder.netConfig = app.config17.NetConfig

        // Start timer based on ReportCache settings
        if (!StringUtils2.isEmpty(ReportCache.stringData)) {
            val config = DeviceInfoCollector.netConfig
            if (config.enable) {
                // Flushing is only scheduled when cached report data exists; with seconds at 30
                // the delay is 30 * 1000 = 30000 ms.
                ReportCache.scheduleFlush(config.seconds * 1000L)
            }
        }

        // crash was set true on the builder, so the watcher starts here.
        if (DeviceInfoCollector.netConfig.crash) {
            CrashWatcher.start()
        }

        // Fill base params and schedule device info collection
        DeviceInfoCollector.fillBaseParams()
        val unit = TimeUnit.SECONDS
        // Collection runs in GlobalScope on the IO dispatcher after a 1000 ms delay. It is tied to
        // no lifecycle and finishes after this method has returned.
        GlobalScope.launch(Dispatchers.IO) {
            delay(unit.toMillis(1L))
            DeviceInfoCollector.collectDeviceInfo()
        }

        return netConfig
    }

    /**
     * Shows a report dialog that outside taps cannot dismiss; an empty subtitle keeps whatever
     * text the layout gives tvMsg.
     */
    fun showReportDialog(activity: Activity, title: String, subtitle: String) {
        val view = activity.layoutInflater.inflate(R.layout.d9f, null)
        val dialog = DialogFactory.createCustomDialog(activity, view)
        dialog.setCanceledOnTouchOutside(false)
        val tvReason: TextView = view.findViewById(R.id.goc)
        val tvMsg: TextView = view.findViewById(R.id.gbe)
        val closeBtn: AppCompatImageView = view.findViewById(R.id.g_m)
        val openTaxBtn: TextView = view.findViewById(R.id.gcn)
        // Each button turns off its own clicks for 600 ms after a tap, so a quick double tap
        // cannot dismiss twice or open the feedback screen twice.
        closeBtn.setOnClickListener {
            closeBtn.isClickable = false
            dialog.dismiss()
            closeBtn.postDelayed({ closeBtn.isClickable = true }, 600L)
        }
        tvReason.text = title
        if (subtitle.isNotEmpty()) {
            tvMsg.text = subtitle
        }
        openTaxBtn.setOnClickListener {
            openTaxBtn.isClickable = false
            FeedbackFragment.Launcher.launch(activity, AppHelper.decrypt("anc(hor)_pu*nis+h"))
            dialog.dismiss()
            openTaxBtn.postDelayed({ openTaxBtn.isClickable = true }, 600L)
        }
        // The dialog is only shown while the activity is not destroyed; otherwise it is built but
        // never shown.
        if (!ActivityUtils.isDestroyed(activity)) {
            dialog.show()
        }
    }

    /**
     * If no AccountInfoProvider service is found, DomainConfigProvider keeps its current provider,
     * but the store is still replaced and the timing is still logged.
     */
    fun initDomainConfig() {
        val startTime = System.currentTimeMillis()

        val accountService = RalraTia.getService(AccountInfoProvider::class.java)
        val authKey = Services.get(ProfileDataSource::class.java).getLiveUrl()
        if (accountService != null) {
            val uploadConfig = UploadConfig(
                accountService.getAppName(),
                (ServiceHolder.service.second.connectionUri as HttpUri).toString(),
                setOf(
                    accountService.getAppKey(),
                    accountService.getAppSecret(),
                    AppHelper.decrypt("res(.") + authKey,
                    AppHelper.decrypt("l.") + authKey
                )
            )
            val dnsService = HttpDnsService(uploadConfig)
            val resolver = DohResolver(dnsService)
            val resolverHolder = ValueHolder<DohResolver>(resolver)
            // The cached provider is cleared at the same point the new resolver holder is
            // installed.
            DomainConfigProvider.cachedProvider = null
            DomainConfigProvider.provider = resolverHolder
        }

        GlobalState.store = RemoteConfig2(repoConfig = RemoteConfig2.ConfigUrl(AppHelper.decrypt("")))

        // Logs the elapsed milliseconds since startTime, covering both the resolver and the store
        // setup.
        Logger.info(
            AppHelper.decrypt("dom(ain)Opt*imi+zat,ion-Ini.t"),
            AppHelper.decrypt("ini(t d)ura*tio+n=") + (System.currentTimeMillis() - startTime)
        )
    }

    /**
     * Starts a pulse on the caller's AnimatorSet: width scales 1 to 1.07, height scales 1 to 1.26,
     * and alpha drops from 1 to 0.6. Every child repeats forever, so the set never ends on its own
     * and the caller must cancel it.
     */
    fun playPulseAnimation(view: View, animatorSet: AnimatorSet) {
        val scalePropertyW = ObjectAnimator.ofFloat(view, AppHelper.decrypt("sca(leX"), 1f, 1.07f)
        val scalePropertyH = ObjectAnimator.ofFloat(view, AppHelper.decrypt("sca(leY"), 1f, 1.26f)
        scalePropertyW.repeatCount = ValueAnimator.INFINITE
        scalePropertyH.repeatCount = ValueAnimator.INFINITE
        val alphaAnimator = ObjectAnimator.ofFloat(view, AppHelper.decrypt("alp(ha"), 1f, 0.6f).apply {
            interpolator = LinearInterpolator()
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
        }
        animatorSet.playTogether(alphaAnimator, scalePropertyW, scalePropertyH)
        animatorSet.interpolator = LinearInterpolator()
        // The set's 1000 ms duration is applied to every child, including both scale animators.
        animatorSet.duration = 1000
        animatorSet.start()
    }

    /**
     * Unlike String.startsWith, an empty prefix gives false.
     */
    fun startsWithPrefix(text: String, prefix: String): Boolean {
        return prefix.isNotEmpty() && text.startsWith(prefix)
    }
}
