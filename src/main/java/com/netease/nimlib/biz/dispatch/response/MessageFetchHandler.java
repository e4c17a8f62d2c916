/*
 * Turns successful history-fetch responses into message objects, optionally persists them, and
 * posts the outcome through postResult. handle posts null for a failed response, sends a
 * CompositeResponse to handleFetchResponse and a MessageListResponse to handleListFetchResponse,
 * and posts nothing for any other type. Both paths convert each PropertyMap with
 * SessionMsgHelper.buildMessage and skip records that fail to convert. Both also read the persist
 * flag of the request that getRequest pairs with the response before writing through MsgDBHelper.
 */
package com.netease.nimlib.biz.dispatch.response;

import com.netease.nimlib.biz.dispatch.BaseHandler;
import com.netease.nimlib.biz.request.msg.QueryHistoryRequest;
import com.netease.nimlib.biz.request.message.MessageListFetchRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.session.CompositeResponse;
import com.netease.nimlib.biz.response2.session.MessageListResponse;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.MessageFetchResult;
import com.netease.nimlib.session.MsgDBHelper;
import com.netease.nimlib.session.SessionMsgHelper;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.List;


import app.live.task.ExtractorAdapter;

import com.netease.nimlib.util.CollectionUtils;

public class MessageFetchHandler extends BaseHandler {
    /**
     * Public entry to uuidOf, used as the per-element key when the list path logs the uuids it
     * returns.
     */
    public static String getMessageUuid(IMMessage iMMessage) {
        return uuidOf(iMMessage);
    }

    /**
     * Public entry to isSynced: true only for a non-null message whose uuid
     * SessionMsgHelper.shouldSave accepts.
     */
    public static Boolean isMessageSynced(IMMessageImpl iMMessageImpl) {
        return isSynced(iMMessageImpl);
    }

    @Override
    public void handle(BaseResponse response) {
        if (!response.isCodeOk()) {
            this.postResult(response, null);
            return;
        }
        if (response instanceof CompositeResponse) {
            this.handleFetchResponse((CompositeResponse) response);
            return;
        }
        if (response instanceof MessageListResponse) {
            this.handleListFetchResponse((MessageListResponse) response);
            return;
        }
    }

    private void handleFetchResponse(CompositeResponse compositeResponse) {
        QueryHistoryRequest request = (QueryHistoryRequest) this.getRequest(compositeResponse);
        // When the request's persist flag is false, nothing from this response is written to the
        // database, but the caller still gets the full result.
        boolean z = request.isPersist();
        PropertyMap propertyMap = compositeResponse.getHeader();
        // The header carries one message separate from the records. If it fails to convert, it is
        // only logged and later passed as null into MessageFetchResult.
        IMMessageImpl iMMessageImpl = SessionMsgHelper.buildMessage(propertyMap, false, false);
        if (iMMessageImpl == null) {
            Logger.logDebug(AppHelper.removeMarkers("Thr(ead)Tal*kRe+spo,nse-Han.dle/r"), AppHelper.removeMarkers("fai(led) to* co+nve,rt -fro.m P/rop0ert1y t2o ,3 uu4id 5is ") + propertyMap.getString(11));
        }
        List<PropertyMap> mapList = compositeResponse.getRecords();
        // Sized to the record count; it ends up one shorter for each record buildMessage rejects,
        // e.g. 5 records with 1 failure give 4 messages.
        ArrayList<IMMessage> localList = new ArrayList<IMMessage>(mapList.size());
        for (PropertyMap map : mapList) {
            IMMessageImpl impl = SessionMsgHelper.buildMessage(map, false, false);
            if (impl == null) {
                Logger.logDebug(AppHelper.removeMarkers("Thr(ead)Tal*kRe+spo,nse-Han.dle/r"), AppHelper.removeMarkers("fai(led) to* co+nve,rt -fro.m P/rop0ert1y t2o I3MMe4ssa5ge,6 uu7id 8is ") + map.getString(11));
                continue;
            }
            localList.add(impl);
        }
        if (z) {
            // Only the records CollectionUtils.filter keeps with ExtractorAdapter(5) are stored.
            // The header message is appended when isSynced accepts it, so a single saveMessages
            // call writes the whole batch.
            List saveList = CollectionUtils.filter(localList, new ExtractorAdapter(5));
            if (iMMessageImpl != null) {
                boolean isSynced = isSynced(iMMessageImpl);
                if (isSynced) {
                    saveList.add(iMMessageImpl);
                }
            }
            MsgDBHelper.saveMessages(saveList);
        }
        // The caller receives every converted record, filtered or not, together with the header
        // message, the response timestamp and the code.
        MessageFetchResult fetchResult = new MessageFetchResult(iMMessageImpl, compositeResponse.getTimestamp(), compositeResponse.getCode(), localList);
        this.postResult(compositeResponse, fetchResult);
    }

    private static Boolean isSynced(IMMessageImpl impl) {
        return impl != null && SessionMsgHelper.shouldSave(impl.getUuid());
    }

    private void handleListFetchResponse(MessageListResponse response) {
        MessageListFetchRequest request = (MessageListFetchRequest) this.getRequest(response);
        boolean z = request.shouldPersist();
        List<PropertyMap> mapList = response.getMessages();
        ArrayList<IMMessageImpl> localList = new ArrayList<IMMessageImpl>(mapList.size());
        // Unlike the composite path, null entries are tolerated and skipped here, and each
        // accepted message is saved one by one as it is built rather than in a batch.
        for (PropertyMap map : mapList) {
            if (map == null) {
                Logger.logDebug(AppHelper.removeMarkers("Thr(ead)Tal*kRe+spo,nse-Han.dle/r"), AppHelper.removeMarkers("wit(h n)ull* in+ th,e r-ece.ive/d p0rop1ert2y l3ist"));
                continue;
            }
            IMMessageImpl impl = SessionMsgHelper.buildMessage(map, false, false);
            if (impl == null) {
                Logger.logDebug(AppHelper.removeMarkers("Thr(ead)Tal*kRe+spo,nse-Han.dle/r"), AppHelper.removeMarkers("fai(led) to* co+nve,rt -fro.m P/rop0ert1y t2o I3MMe4ssa5ge,6 uu7id 8is ") + map.getString(11));
                continue;
            }
            if (z) {
                boolean isSynced = isSynced(impl);
                if (isSynced) {
                    MsgDBHelper.saveMessage(impl);
                }
            }
            localList.add(impl);
        }
        // Logs the uuids of the returned messages joined by a separator, using getMessageUuid per
        // element.
        Logger.logDebug(AppHelper.removeMarkers("Thr(ead)Tal*kRe+spo,nse-Han.dle/r"), AppHelper.removeMarkers("onQ(uer)yHi*sto+ryB,yId-sRe.spo/nse0, ") + CollectionUtils.join(localList, AppHelper.removeMarkers(", "), o -> getMessageUuid((IMMessage) o)));
        this.postResult(response, localList);
    }

    private static String uuidOf(IMMessage iMMessage) {
        // Null-tolerant, so logging or joining never dereferences a missing message.
        return iMMessage == null ? AppHelper.removeMarkers("") : iMMessage.getUuid();
    }
}
