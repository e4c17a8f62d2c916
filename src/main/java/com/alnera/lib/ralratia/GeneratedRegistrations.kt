package com.alnera.lib.ralratia

/**
 * The table of service implementations that [ImplRegistry] reads: each service interface the
 * code looks up through RalraTia (RalraTia, ResourceHelper.requireService, Services) paired with
 * the class in this tree that implements it. Every lookup in the code uses [RalraTia.DEFAULT_NAME];
 * the table answers the same class under any name.
 *
 * The original build generated these registrations; this table stands in for them. Entries name
 * classes, not class literals, so a class that is left out of the build makes only its own lookup
 * fail. [ImplRegistry] loads an entry on the first lookup of its interface, so the application
 * needs no registration call of its own.
 */
object GeneratedRegistrations {
    /** Service interface -> implementation class, both fully qualified. */
    @JvmField
    val IMPLEMENTATIONS: Map<String, String> = mapOf(
        "app.net.NetClient" to "cyvaren.impl.NetManager",
        "crash.MonitorService" to "crash.AppMonitorService",
        "reporting.ReportService" to "reporting.LogReportService",
        "logimpl.FileLogWriter" to "logimpl.DailyFileLogWriter",
        "logimpl.ConsoleLogWriter" to "logimpl.LogcatConsoleWriter",
        "app.live3.LiveRoomController" to "app.live2.NavigationBridge",
        "app.api4.ApplicationProvider" to "app.bootstrap.AppProvider",
        "app.api4.Logger" to "app.log2.LoggerImpl",
        "app.live3.LiveSession" to "com.alnera.video.vibe.live.repository.ILiveServiceImpl",
        "profile2.ProfileDataSource" to "app.lobby.ApiUrls",
        "app.dialog6.DialogCallback" to "app.bootstrap.UserCardDialogHelper",
        "app.live3.WebDialogHost" to "app.live2.WebDialogController",
        "chat.navigation.ChatScreenRouter" to "app.call12.ScreenFactory",
        "app.pay4.PaymentService" to "app.live2.PayHelper",
        "app.session3.ActivityHandler" to "app.bootstrap.NotifyServiceStarter",
        "profile2.ProfileUpdater" to "app.lobby.ServerConfigProvider",
        "app.gift4.GiftSender" to "app.live2.GiftActionHandler",
        "app.event.NotifyListener" to "app.event.RouteKeyManagerImpl",
        "app.session3.AccountInfoProvider" to "app.lobby.ConfigStrings",
        "app.live3.BatchGiftHandler" to "app.liveroom.MicUserChecker",
        "app.live.api.RechargeRewardLauncher" to "app.live2.RechargeRewardPresenter",
        "app.service4.ResultPair" to "app.bootstrap2.ServerUriProvider",
        "app.api4.RequestFactory" to "app.context.SqlFactory",
        "app.control.StateCallbacks" to "app.listener.stub.EmptyListener",
        "app.attribution2.AppConfig" to "app.userinfo.UserInfoSource",
        "app.session3.RefreshableUserRepository" to "app.live2.LiveListViewModel",
        "app.predicate.Predicate" to "app.live2.LiveDialogChecker",
        "app.login6.LoginService" to "app.login.impl.LoginServiceImpl",
        "app.session3.UserStatusStore" to "app.bootstrap.UserStatusUpdater",
        "app.login6.AuthClient" to "app.bootstrap.LoginPresenter",
        "app.api4.KeyStore" to "app.session3.HexCharMap",
        "app.service.Transmitter" to "app.sort.TaskScheduler",
        "data.CameraController" to "app.analytics.EmptyEvent",
        "app.crash.model.CrashCallback" to "app.crash.NativeCrashHandler",
        "loader.ResourceLoader" to "app.live2.WebPageLauncher",
        "app.connection.HeaderProvider" to "app.bootstrap.UserSessionParams",
        "app.keepalive.RoomKeepAliveService" to "app.keepalive.RoomKeepAliveServiceImpl",
        "ralratia.api.JointService" to "app.channel4.ChannelInfoImpl",
        "ralratia.api.JointChannel" to "app.install.referrer.InstallReferrerHandler",
        "ralratia.api.JointHook" to "app.install.referrer.InstallReferrerFetcher",
        "ralratia.api.JointPlugin" to "app.adjust.AdjustTracker",
        "ralratia.api.JointTask" to "app.attribution3.AttributionTracker",
        "app.callback5.PackageVerifier" to "app.billing.BillingInitializer",
        "app.pay6.PayResultListener" to "app.pay7.PayStarter",
        "app.domain.DomainResolver" to "app.latency.BatchResolver",
        "app.resolver.ConfigResolver" to "app.global.DomainResolver",
        "app.resolver.ConfigProvider2" to "app.remoteconfig.RemoteConfigManager",
        "chat.navigation.CallController" to "chat.navigation.CallRepository",
        "app.api4.DeviceInfo2" to "app.api4.DeviceInfoImpl",
        "app.openconfig.OpenTimeConfig" to "app.openconfig.OpenTimeConfigImpl",
    )

    /**
     * The implementation class listed for [interfaceClass] ([name] is not used), loaded with the
     * interface's class loader; null when none is listed, it can't be loaded, or it doesn't
     * implement the interface.
     */
    fun implementationOf(interfaceClass: Class<*>, name: String): Class<*>? {
        val implName = IMPLEMENTATIONS[interfaceClass.name] ?: return null
        val implClass = try {
            Class.forName(implName, false, interfaceClass.classLoader ?: GeneratedRegistrations::class.java.classLoader)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            return null
        } catch (e: LinkageError) {
            e.printStackTrace()
            return null
        }
        return if (interfaceClass.isAssignableFrom(implClass)) implClass else null
    }
}
