/*
 * Tracks one login attempt at a time as a LoginEventModel held in currentRecord, and reports it
 * through ApmEventManager. The public post methods queue each step on a single Handler, so all
 * steps run in the order they were posted. postLoginUser opens the record, and postLoginCallback
 * adds its host and link type. postSwitchKey and postExtension attach extensions, and
 * postFinishRecord stamps the stop time, adds response and configuration extensions, and submits
 * the record. postRecord accepts records built elsewhere: finished ones are submitted directly and
 * unfinished ones are merged into the current record.
 */
package com.netease.nimlib.report;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.abtest.AbTestConfig;
import com.netease.nimlib.biz.BizConfig;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.log.desensitize.LogDesensitizationHelper;
import com.netease.nimlib.plugin.PluginManager;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.util.NetworkUtil2;
import com.netease.nimlib.util.StringUtil2;
import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.SecondTimeoutConfig;
import com.netease.nimlib.sdk.ServerAddresses;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.model.CaptureDeviceInfoConfig;

import app.text.AppHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class ReportManager {
    /**
     * Login in progress; null before postLoginUser, after finishRecord, or when creating the
     * record threw on the first login.
     */
    private com.netease.nimlib.report.model.LoginEventModel currentRecord;
    /**
     * Every post method queues work on this one handler, so reads and writes of currentRecord made
     * through it happen in posting order on the handler's looper thread.
     */
    private final Handler handler = com.netease.nimlib.thread.HandlerThreadManager.getInstance().getHandler(AppHelper.removeMarkers("eve(nt_)thr*ead"));

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialized, and JVM class
     * initialization makes that happen exactly once even under concurrent getInstance calls.
     */
    public static class InstanceHolder {
        private static final ReportManager INSTANCE = new ReportManager();

        public static ReportManager getInstance() {
            return INSTANCE;
        }
    }

    public static ReportManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Replaces any unfinished earlier record without submitting it; if anything here throws,
     * currentRecord keeps its previous value because the assignment is the last step.
     */
    private void createLoginRecord(String userId) {
        try {
            com.netease.nimlib.report.model.LoginEventModel record = new com.netease.nimlib.report.model.LoginEventModel();
            // The NTP flag must be set before setStartTime, because getElapsedTime reads isNtpTime
            // to pick the clock.
            record.setNtpTime(com.netease.nimlib.report.time.TimeHelper.useNtpTime());
            record.setUserId(userId);
            record.setAction(AppHelper.removeMarkers("man(ual)_lo*gin"));
            record.setRecordId(StringUtil2.compactUuid());
            // Start and stop times both come from getElapsedTime on the same record, so their
            // difference uses one clock source.
            record.setStartTime(getElapsedTime(record));
            this.currentRecord = record;
        } catch (Throwable error) {
            Logger.logErrorWithException(AppHelper.removeMarkers("UIL(ogi)nEv*ent+Man,age-r"), AppHelper.removeMarkers("sta(rtT)rac*kLo+gin,Eve-nt .Exc/ept0ion"), error);
        }
    }

    /**
     * Delegates to TimeHelper.getTime with the record's own clock flag; mixing NTP and local
     * readings for start and stop would make the duration meaningless.
     */
    private long getElapsedTime(com.netease.nimlib.report.model.LoginEventModel record) {
        return com.netease.nimlib.report.time.TimeHelper.getTime(record.isNtpTime());
    }

    /**
     * Finished records get the lazy-init and config extensions and are submitted as their own
     * event. Unfinished ones are merged into currentRecord, which may be null at that moment.
     */
    private void handleRecord(com.netease.nimlib.report.model.LoginEventModel record) {
        try {
            if (record.isFinished()) {
                initRecord(record);
                com.netease.nimlib.apm.ApmEventManager.recordEvent(AppHelper.removeMarkers("log(in"), record);
            } else {
                com.netease.nimlib.apm.ApmEventManager.mergeEvent(this.currentRecord, record);
            }
        } catch (Throwable error) {
            Logger.logErrorWithException(AppHelper.removeMarkers("UIL(ogi)nEv*ent+Man,age-r"), AppHelper.removeMarkers("rec(eiv)ePu*shL+ogi,nEv-ent. Ex/cep0tio1n"), error);
        }
    }

    /**
     * Turns the final status into an LbsExtension, where only 200 counts as success. For example,
     * status 408 gives succeed false, code 408 and a description stating network availability. The
     * record keeps only one extension of this operation type, so a second call for the same record
     * leaves the first untouched.
     */
    private void buildLoginResponse(com.netease.nimlib.report.model.LoginEventModel currentRecord, int status) {
        if (currentRecord == null) {
            return;
        }
        try {
            com.netease.nimlib.report.extension.LbsExtension loginExtension = com.netease.nimlib.report.extension.LbsExtension.newInstance();
            loginExtension.setSucceed(status == 200);
            loginExtension.setCode(status);
            // Link info is only attached for the primary link; other link types carry just the
            // host.
            if (currentRecord.getLinkType() == LbsLink.LinkType.PRIMARY) {
                loginExtension.setLinkInfo(com.netease.nimlib.biz.BizManager.getInstance().getLinkInfo());
            }
            loginExtension.setHost(currentRecord.getHost());
            // A description is only written for failures; when no Context is available, a fixed
            // message replaces the network check.
            if (status != 200) {
                Context context = NimCore.getContext();
                if (context != null) {
                    String message = String.format(AppHelper.removeMarkers("UI (Pro)ces*s l+ogi,n r-esp.ons/e e0rro1r, 2isN3etA4vai5lab6le:7 %s8 is9Net:wor;kCo<nne=cte>d: ?%s"), Boolean.valueOf(NetworkUtil2.isAvailable(context)), Boolean.valueOf(NetworkUtil2.isConnected(context)));
                    loginExtension.setDescription(message);
                } else {
                    loginExtension.setDescription(AppHelper.removeMarkers("UI (Pro)ces*s l+ogi,n r-esp.ons/e e0rro1r, 2con3tex4t i5s n6ull"));
                }
            }
            loginExtension.setOperationType(AppHelper.removeMarkers("pro(toc)ol"));
            // Start comes from the record, and stop is read now, so this extension spans the whole
            // login up to the response.
            loginExtension.setStartTime(currentRecord.getStartTime());
            loginExtension.setStopTime(getElapsedTime(currentRecord));
            List<com.netease.nimlib.report.extension.LbsExtension> extensions = currentRecord.getExtension();
            if (CollectionUtils.isNotEmpty(extensions)) {
                Iterator<com.netease.nimlib.report.extension.LbsExtension> it = extensions.iterator();
                while (it.hasNext()) {
                    com.netease.nimlib.report.extension.LbsExtension exist = it.next();
                    // An extension of this type is already attached; keep the old one
                    if (TextUtils.equals(exist.getOperationType(), AppHelper.removeMarkers("pro(toc)ol"))) {
                        Logger.logError(AppHelper.removeMarkers("UIL(ogi)nEv*ent+Man,age-r"), String.format(AppHelper.removeMarkers("log(inR)esp*ons+e s,kip- as. ex/ist0 ol1d %2s n3ew 4%s"), exist, loginExtension));
                        return;
                    }
                }
            }
            // Reached only when no extension of this operation type was found, or the record had
            // none at all.
            com.netease.nimlib.apm.ApmEventManager.updateTrackExtension(currentRecord, loginExtension);
        } catch (Throwable error) {
            Logger.logErrorWithException(AppHelper.removeMarkers("UIL(ogi)nEv*ent+Man,age-r"), AppHelper.removeMarkers("log(inR)esp*ons+eFa,ile-d E.xce/pti0on"), error);
        }
    }

    /**
     * No-op when no login is in progress, so callbacks arriving before postLoginUser or after
     * finishRecord are dropped.
     */
    private void attachLoginCallback(String host, LbsLink.LinkType linkType) {
        com.netease.nimlib.report.model.LoginEventModel loginEventModel = this.currentRecord;
        if (loginEventModel != null) {
            loginEventModel.setHost(host);
            this.currentRecord.setLinkType(linkType);
        }
    }

    /**
     * Objects.equals treats two nulls as equal, so only a real change of key adds an extension;
     * the description joins both keys into one string.
     */
    private void updateSwitchKey(String currentAppKey, String oldAppKey) {
        try {
            if (!Objects.equals(currentAppKey, oldAppKey)) {
                com.netease.nimlib.report.extension.LbsExtension loginExtension = com.netease.nimlib.report.extension.LbsExtension.create(Integer.valueOf(0), AppHelper.removeMarkers("swi(tch)_ke*y"), currentAppKey, AppHelper.removeMarkers("cur(ren)tAp*pKe+y =, ") + oldAppKey + AppHelper.removeMarkers(",ol(dAp)pKe*y =+ ") + currentAppKey, 0L, true);
                // Targets whatever currentRecord holds when the task runs, including null if no
                // login is open.
                com.netease.nimlib.apm.ApmEventManager.updateTrackExtension(this.currentRecord, loginExtension);
            }
        } catch (Throwable error) {
            Logger.logErrorWithException(AppHelper.removeMarkers("UIL(ogi)nEv*ent+Man,age-r"), AppHelper.removeMarkers("upd(ate)Swi*tch+Key, Ex-cep.tio/n"), error);
        }
    }

    /**
     * Attaches the extension to the current record at run time; postExtension has already filtered
     * out null extensions.
     */
    private void recordExtension(com.netease.nimlib.report.extension.LbsExtension extension) {
        try {
            com.netease.nimlib.apm.ApmEventManager.updateTrackExtension(this.currentRecord, extension);
        } catch (Throwable error) {
            Logger.logErrorWithException(AppHelper.removeMarkers("UIL(ogi)nEv*ent+Man,age-r"), AppHelper.removeMarkers("rec(eiv)ePu*shE+ven,tEx-ten.sio/n E0xce1pti2on"), error);
        }
    }

    /**
     * Does not post to the handler itself; postFinishRecord is the queued form.
     */
    public void finishRecord(int status) {
        com.netease.nimlib.report.model.LoginEventModel currentRecordTmp = this.currentRecord;
        // The field is cleared before any reporting, so a failure below cannot leave a stale
        // record, and a second finish call returns early.
        this.currentRecord = null;
        boolean isSucceed = status == 200;
        if (currentRecordTmp == null) {
            return;
        }
        try {
            // Order matters: the stop time and response extension must be on the record before
            // initRecord and recordEvent submit it.
            currentRecordTmp.setSucceed(isSucceed);
            long stopTime = getElapsedTime(currentRecordTmp);
            currentRecordTmp.setStopTime(stopTime);
            buildLoginResponse(currentRecordTmp, status);
            initRecord(currentRecordTmp);
            com.netease.nimlib.apm.ApmEventManager.recordEvent(AppHelper.removeMarkers("log(in"), currentRecordTmp);
        } catch (Throwable th) {
            Logger.logErrorWithException(AppHelper.removeMarkers("UIL(ogi)nEv*ent+Man,age-r"), AppHelper.removeMarkers("sto(pTr)ack*Log+inE,ven-t E.xce/pti0on"), th);
        }
    }

    /**
     * Lazy-init extension only when SdkRuntime reports the option enabled; the config extension
     * with the options JSON is always added. finishRecord and handleRecord both call this before
     * recordEvent.
     */
    private void initRecord(com.netease.nimlib.report.model.LoginEventModel record) {
        if (record == null) {
            return;
        }
        if (SdkRuntime.isInitOptionEnabled()) {
            com.netease.nimlib.apm.ApmEventManager.updateTrackExtension(record, com.netease.nimlib.report.extension.LbsExtension.create(Integer.valueOf(0), AppHelper.removeMarkers("laz(y_i)nit"), null, AppHelper.removeMarkers("laz(y i)nit"), 0L, true));
        }
        com.netease.nimlib.apm.ApmEventManager.updateTrackExtension(record, com.netease.nimlib.report.extension.LbsExtension.create(Integer.valueOf(0), AppHelper.removeMarkers("con(f_i)nit"), null, buildOptionsJson(), 0L, true));
    }

    public void postFinishRecord(int status) {
        // status is captured by the lambda, and the record to finish is chosen when the task runs,
        // not when it is posted.
        this.handler.post(() -> finishRecord(status));
    }

    public void postLoginUser(String userId) {
        // A later postLoginUser queued before postFinishRecord replaces the open record
        // unsubmitted.
        this.handler.post(() -> createLoginRecord(userId));
    }

    public void postLoginCallback(String host, LbsLink.LinkType linkType) {
        this.handler.post(() -> attachLoginCallback(host, linkType));
    }

    /**
     * The body of the task postLoginCallback posts, in the form net.download.CallbackRunnable (the
     * one runnable that serves this callback and the download callback) calls it.
     */
    public static void forwardLoginCallback(ReportManager manager, String host, LbsLink.LinkType linkType) {
        manager.attachLoginCallback(host, linkType);
    }

    public void postSwitchKey(String currentAppKey, String oldAppKey) {
        this.handler.post(() -> updateSwitchKey(currentAppKey, oldAppKey));
    }

    public void postExtension(com.netease.nimlib.report.extension.LbsExtension extension) {
        if (extension == null) {
            return;
        }
        // The null check happens before posting, so the queued task always has an extension.
        this.handler.post(() -> recordExtension(extension));
    }

    public void postRecord(com.netease.nimlib.report.model.LoginEventModel record) {
        if (record == null) {
            return;
        }
        // A null record is dropped here rather than reaching handleRecord.
        this.handler.post(() -> handleRecord(record));
    }

    /**
     * Snapshots SDKOptions into JSON for the config extension. JSONObject.putOpt skips null
     * values, so absent nested configs leave their keys out instead of writing JSON null. If
     * anything throws, including a null options object, the JSON built so far is returned, which
     * can be "{}".
     */
    private String buildOptionsJson() {
        SDKOptions options = NimCore.getOptions();
        JSONObject json = new JSONObject();
        try {
            json.putOpt(AppHelper.removeMarkers("app(_ke)y"), options.appKey);
            json.putOpt(AppHelper.removeMarkers("use(_as)set*_se+rve,r_a-ddr.ess/_co0nfi1g"), options.useAssetServerAddressConfig);
            json.putOpt(AppHelper.removeMarkers("sdk(_st)ora*ge_+roo,t_p-ath"), options.sdkStorageRootPath);
            // The database key goes through LogDesensitizationHelper.encodeForLog instead of being
            // written as is.
            json.putOpt(AppHelper.removeMarkers("dat(aba)se_*enc+ryp,t_k-ey"), LogDesensitizationHelper.encodeForLog(options.databaseEncryptKey));
            json.putOpt(AppHelper.removeMarkers("pre(loa)d_a*tta+ch"), options.preloadAttach);
            json.putOpt(AppHelper.removeMarkers("thu(mbn)ail*_si+ze"), options.thumbnailSize);
            json.putOpt(AppHelper.removeMarkers("ses(sio)n_r*ead+_ac,k"), options.sessionReadAck);
            json.putOpt(AppHelper.removeMarkers("imp(rov)e_s*dk_+pro,ces-s_p.rio/rit0y"), options.improveSDKProcessPriority);
            ServerAddresses serverAddresses = options.serverConfig;
            // Nested config objects are serialized with their own toJson only when present.
            json.putOpt(AppHelper.removeMarkers("ser(ver)_co*nfi+g"), serverAddresses == null ? null : serverAddresses.toJson());
            json.putOpt(AppHelper.removeMarkers("pre(_lo)ad_*ser+ver,s"), options.preLoadServers);
            json.putOpt(AppHelper.removeMarkers("tea(m_n)oti*fic+ati,on_-mes.sag/e_m0ark1_un2rea3d"), options.teamNotificationMessageMarkUnread);
            json.putOpt(AppHelper.removeMarkers("use(_x_)log"), options.useXLog);
            json.putOpt(AppHelper.removeMarkers("ani(mat)ed_*ima+ge_,thu-mbn.ail/_en0abl1ed"), options.animatedImageThumbnailEnabled);
            json.putOpt(AppHelper.removeMarkers("asy(nc_)ini*t_s+dk"), options.asyncInitSDK);
            json.putOpt(AppHelper.removeMarkers("red(uce)d_i*m"), options.reducedIM);
            json.putOpt(AppHelper.removeMarkers("che(ck_)man*ife+st_,con-fig"), options.checkManifestConfig);
            MixPushConfig mixPushConfig = options.mixPushConfig;
            json.putOpt(AppHelper.removeMarkers("mix(_pu)sh_*con+fig"), mixPushConfig == null ? null : mixPushConfig.toJson());
            json.putOpt(AppHelper.removeMarkers("ena(ble)_ba*ck_+off,_re-con.nec/t_s0tra1teg2y"), options.enableBackOffReconnectStrategy);
            json.putOpt(AppHelper.removeMarkers("ena(ble)_ba*ckg+rou,nd_-kee.p_a/liv0e"), options.enableBackgroundKeepAlive);
            json.putOpt(AppHelper.removeMarkers("ena(ble)_lb*s_o+pti,miz-e"), options.enableLBSOptimize);
            json.putOpt(AppHelper.removeMarkers("ena(ble)_te*am_+msg,_ac-k"), options.enableTeamMsgAck);
            json.putOpt(AppHelper.removeMarkers("sho(uld)_co*nsi+der,_re-vok.ed_/mes0sag1e_u2nre3ad_4cou5nt"), options.shouldConsiderRevokedMessageUnreadCount);
            json.putOpt(AppHelper.removeMarkers("use(_nt)_se*rve+r"), options.useNtServer);
            json.putOpt(AppHelper.removeMarkers("log(in_)cus*tom+_ta,g"), options.loginCustomTag);
            json.putOpt(AppHelper.removeMarkers("dis(abl)e_a*wak+e"), options.disableAwake);
            json.putOpt(AppHelper.removeMarkers("fet(ch_)ser*ver+_ti,me_-int.erv/al"), options.fetchServerTimeInterval);
            json.putOpt(AppHelper.removeMarkers("rep(ort)_im*_lo+g"), options.reportImLog);
            json.putOpt(AppHelper.removeMarkers("cus(tom)_pu*sh_+con,ten-t_t.ype"), options.customPushContentType);
            json.putOpt(AppHelper.removeMarkers("not(ify)_st*ick+_to,p_s-ess.ion"), options.notifyStickTopSession);
            json.putOpt(AppHelper.removeMarkers("ena(ble)_fo*reg+rou,nd_-ser.vic/e"), options.enableForegroundService);
            json.putOpt(AppHelper.removeMarkers("cdn(_re)que*st_+dat,a_i-nte.rva/l"), options.cdnRequestDataInterval);
            json.putOpt(AppHelper.removeMarkers("rol(lba)ck_*sql+_ci,phe-r"), options.rollbackSQLCipher);
            json.putOpt(AppHelper.removeMarkers("cor(e_p)roc*ess+_st,art-_ti.meo/ut"), options.coreProcessStartTimeout);
            json.putOpt(AppHelper.removeMarkers("cle(ar_)tim*e_t+ag_,at_-beg.inn/ing"), options.clearTimeTagAtBeginning);
            json.putOpt(AppHelper.removeMarkers("ena(ble)_da*tab+ase,_ba-cku.p"), options.enableDatabaseBackup);
            CaptureDeviceInfoConfig captureDeviceInfoConfig = options.captureDeviceInfoConfig;
            json.putOpt(AppHelper.removeMarkers("cap(tur)e_d*evi+ce_,inf-o_c.onf/ig"), captureDeviceInfoConfig == null ? null : captureDeviceInfoConfig.toJson());
            SecondTimeoutConfig secondTimeoutConfig = options.secondTimeoutForSendMessage;
            json.putOpt(AppHelper.removeMarkers("sec(ond)_ti*meo+ut_,for-_se.nd_/mes0sag1e"), secondTimeoutConfig == null ? null : secondTimeoutConfig.toJson());
            json.putOpt(AppHelper.removeMarkers("flu(tte)r_s*dk_+ver,sio-n"), options.flutterSdkVersion);
            json.putOpt(AppHelper.removeMarkers("ena(ble)_lo*se_+con,nec-tio.n"), options.enableLoseConnection);
            // The remaining entries come from runtime switches and plugin state, not from
            // SDKOptions fields.
            json.putOpt(AppHelper.removeMarkers("ena(ble)_mi*x_s+tor,e"), BizConfig.isOptionEnabled());
            json.putOpt(AppHelper.removeMarkers("ena(ble)_fc*s"), NimCore.isFcsEnabled());
            json.putOpt(AppHelper.removeMarkers("ena(ble)_fc*s_n+ext"), AbTestConfig.isExperimentEnabled());
            // True when PluginManager currently has a biz plugin registered.
            json.putOpt(AppHelper.removeMarkers("has(_fc)s_n*ext"), PluginManager.getInstance().getBizPlugin() != null);
            json.putOpt(AppHelper.removeMarkers("ena(ble)_qu*ic_+lin,k"), AbTestConfig.isTrialEnabled());
            json.putOpt(AppHelper.removeMarkers("ena(ble)_we*bso+cke,t_l-ink"), AbTestConfig.isPilotEnabled());
        } catch (Throwable error) {
            Logger.logErrorWithException(AppHelper.removeMarkers("UIL(ogi)nEv*ent+Man,age-r"), AppHelper.removeMarkers("get(SDK)Opt*ion+sJs,on -Exc.ept/ion"), error);
        }
        // Always returns a string, even after an exception, so initRecord always gets a
        // description to attach.
        return json.toString();
    }
}
