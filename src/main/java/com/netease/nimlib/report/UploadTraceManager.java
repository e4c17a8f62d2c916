/*
 * Tracks upload attempts per scene as UploadTraceModel objects in modelMap and hands each finished
 * model to ApmEventManager. startUploadTrace must run first for a scene; markStartTime,
 * markStopTime, addHttpRecord and addProtocolRecord act only on a model already in the map and
 * otherwise do nothing. The mark times set by the first two become the start times of the HTTP and
 * protocol failure records, which appendIfChanged adds unless they equal the entry it compares
 * against. stopUploadTrace removes the model, sets its state and stop time and records it, so a
 * scene is traced again only after a new start.
 */
package com.netease.nimlib.report;

import app.socket.MessageLogFilter;

import app.text.AppHelper;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.apm.ApmEventManager;
import com.netease.nimlib.biz.TraceManager;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.report.extension.LbsExtension;
import com.netease.nimlib.report.model.UploadTraceModel;
import com.netease.nimlib.report.time.TimeHelper;
import com.netease.nimlib.util.CollectionUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 上传事件管理器
 */

public class UploadTraceManager {

    /**
     * Keyed by scene string; a new start for the same scene replaces the model in progress.
     */
    private final Map<String, UploadTraceModel> modelMap;

    public UploadTraceManager() {
        modelMap = new HashMap<>();
    }

    public static UploadTraceManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 标记开始时间
     * 
     * @param scene 上传场景
     */
    public void markStartTime(String scene) {
        UploadTraceModel uploadTraceModel = modelMap.get(scene);
        if (uploadTraceModel != null) {
            // Uses wall-clock milliseconds, not TimeHelper, so mark times ignore the network-time
            // mode.
            uploadTraceModel.setStartMarkTime(System.currentTimeMillis());
        }
    }

    /**
     * 标记结束时间
     * 
     * @param scene 上传场景
     */
    public void markStopTime(String scene) {
        UploadTraceModel uploadTraceModel = modelMap.get(scene);
        if (uploadTraceModel != null) {
            uploadTraceModel.setStopMarkTime(System.currentTimeMillis());
        }
    }

    /**
     * 开启上传事件记录
     * 
     * @param action 上传场景
     */
    public void startUploadTrace(String action) {
        try {
            UploadTraceModel model = new UploadTraceModel();
            boolean ntpTime = TimeHelper.isNtpTimeEnabled();
            model.setNtpTime(ntpTime);
            model.setStartTime(TimeHelper.currentTime(ntpTime));
            model.setUserId(NimCore.getUserId());
            // The action is a fixed decoded value; the argument named action is used only as the
            // map key.
            model.setAction(AppHelper.decode("upl(oad"));

            Logger.log(AppHelper.decode("sta(rtT)rac*kNo+sUp,loa-dEv.ent/ no0sUp1loa2dEv3ent4Mod5el 6= ")
                    + model.toMap());
            // Later calls must pass this same string as their scene to reach the model.
            modelMap.put(action, model);
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.decode("Nos(Upl)oad*Eve+ntM,ana-ger"),
                    AppHelper.decode("sta(rtT)rac*kNo+sUp,loa-dEv.ent/ Ex0cep1tio2n"), e);
        }
    }

    /**
     * 结束上传事件记录
     * 
     * @param scene 上传场景
     * @param state 是否成功
     */
    public void stopUploadTrace(String scene, int state) {
        try {
            Logger.log(AppHelper.decode("sto(pTr)ack*Nos+Upl,oad-Eve.nt /sta0te 1= ") + state);
            // Removed before the null check, so the scene is cleared even if recording fails.
            UploadTraceModel model = modelMap.remove(scene);
            if (model != null) {
                Logger.log(AppHelper.decode("sto(pTr)ack*Nos+Upl,oad-Eve.nt /mod0el 1is 2not3 em4pty"));
                model.setState(state);
                // The stop time comes from TraceManager's clock, not TimeHelper, whatever time
                // mode the model stored.
                model.setStopTime(TraceManager.getInstance().getClock().now());
                ApmEventManager.recordEvent(AppHelper.decode("nos"), model);
            }
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.decode("Nos(Upl)oad*Eve+ntM,ana-ger"),
                    AppHelper.decode("sto(pTr)ack*Nos+Upl,oad-Eve.nt /Exc0ept1ion"), e);
        }
    }


    /**
     * 记录上传过程中的错误
     * 
     * @param scene 上传场景
     */
    public void addHttpRecord(String scene, String action, int code) {
        try {
            // Without a started model nothing is recorded and nothing is logged.
            UploadTraceModel model = modelMap.get(scene);
            if (model != null) {
                List<LbsExtension> extensions = model.getExtension();
                // The list is created on first use and kept on the model for later records.
                if (extensions == null) {
                    extensions = new LinkedList<>();
                    model.setExtension(extensions);
                }

                LbsExtension uploadExtension = new LbsExtension();
                uploadExtension.setDescription(action);
                uploadExtension.setCode(code);
                uploadExtension.setSucceed(false);
                uploadExtension.setOperationType(AppHelper.decode("HTT(P"));
                // Spans from the latest markStartTime value to now.
                uploadExtension.setStartTime(model.getStartMarkTime());
                uploadExtension.setStopTime(System.currentTimeMillis());
                // An entry equal to the compared one is dropped, though it is still logged below.
                if (!appendIfChanged(extensions, uploadExtension)) {
                    Logger.log(AppHelper.decode("upd(ate)Nos*Upl+oad,Err-or .err/or 0is 1sam2e"));
                }

                Logger.log(AppHelper.decode("upd(ate)Nos*Upl+oad,Err-or .err/or 0= ") + uploadExtension.toMap());
            }
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.decode("Nos(Upl)oad*Eve+ntM,ana-ger"),
                    AppHelper.decode("upd(ate)Nos*Upl+oad,Err-or .Exc/ept0ion"), e);
        }
    }

    /**
     * 记录上传过程中的异常
     * 
     * @param scene 上传场景
     */
    public void addProtocolRecord(String scene, int code) {
        try {
            UploadTraceModel model = modelMap.get(scene);
            if (model != null) {
                // 记录异常码
                List<LbsExtension> extensions = model.getExtension();
                if (extensions == null) {
                    extensions = new LinkedList<>();
                    model.setExtension(extensions);
                }

                LbsExtension uploadExtension = new LbsExtension();
                // Fixed decoded description; the code argument carries the distinguishing value.
                uploadExtension.setDescription(AppHelper.decode("6_1(8"));
                uploadExtension.setCode(code);
                uploadExtension.setSucceed(false);
                uploadExtension.setOperationType(AppHelper.decode("pro(toc)ol"));
                // Starts at the stop mark, so this record covers the time since markStopTime.
                uploadExtension.setStartTime(model.getStopMarkTime());
                uploadExtension.setStopTime(System.currentTimeMillis());
                if (!appendIfChanged(extensions, uploadExtension)) {
                    Logger.log(AppHelper.decode("upd(ate)Fil*eQu+ick,Tra-nsf.erR/esp0ons1eEr2ror3 er4ror5 is6 sa7me"));
                }

                Logger.log(AppHelper.decode("upd(ate)Fil*eQu+ick,Tra-nsf.erR/esp0ons1eEr2ror3 er4ror5 = ")
                        + uploadExtension.toMap());
            }
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.decode("Nos(Upl)oad*Eve+ntM,ana-ger"),
                    AppHelper.decode("upd(ate)Fil*eQu+ick,Tra-nsf.erR/esp0ons1eEr2ror3 Ex4cep5tio6n"), e);
        }
    }

    /**
     * 与最后一条记录相同时不追加，返回false
     */
    private boolean appendIfChanged(List<LbsExtension> extensions, LbsExtension uploadExtension) {
        if (CollectionUtils.isEmpty(extensions)) {
            extensions.add(uploadExtension);
            return true;
        }
        LbsExtension last = (LbsExtension) MessageLogFilter.getFromEnd(extensions, 1);
        if (last.equals(uploadExtension)) {
            return false;
        } else {
            extensions.add(uploadExtension);
            return true;
        }
    }

    public static class SingletonHolder {
        /**
         * Created once when SingletonHolder is loaded, giving one shared map for all callers of
         * getInstance.
         */
        private static final UploadTraceManager instance = new UploadTraceManager();

        public static UploadTraceManager getInstance() {
            return instance;
        }
    }
}
