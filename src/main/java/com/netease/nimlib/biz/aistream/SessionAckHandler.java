/*
 * Keeps local session read-ack times in step with the server and reports the changes. handle
 * ignores failures other than status 700 and does nothing when the sessionReadAck option is off.
 * Otherwise it dispatches by response type: a login sync batch, a single online ack notice, the
 * reply to an ack request, or the reply to a batch read request. The sync and notice paths share
 * notifySessionAcks. It stores each ack time, refreshes unread counts where the store reports a
 * change, and passes the whole list to MessageNotifier2.
 */
package com.netease.nimlib.biz.aistream;

import app.ui.adapter.SessionItemListener;

import app.call.runtime.CameraXCallbackAdapter;
import runtime.GiftPanelView;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.SyncTimeStore;
import com.netease.nimlib.biz.dispatch.BaseHandler;
import com.netease.nimlib.biz.request.session.SessionBatchAckRequest;
import com.netease.nimlib.biz.request.session.SessionAckRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response.record.RecordListResponse;
import com.netease.nimlib.biz.response2.notify.SessionAckNotify;
import com.netease.nimlib.biz.response2.notify.SessionAckResponse;
import com.netease.nimlib.biz.response2.sync.SessionAckSyncResponse;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.notification.MessageNotifier2;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.SessionAckInfo;
import com.netease.nimlib.session.SessionAckHelper;
import com.netease.nimlib.session.SessionAckInfoImpl;
import com.netease.nimlib.util.CollectionUtils;

import strings.StringBuilderHelper;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui11.ListActionHandler;

public class SessionAckHandler extends BaseHandler {

  /**
   * Session and time come from the original request, not the response. If the request cannot be
   * found, no time is stored, but the result is still posted.
   */
  private void onSessionAckResponse(SessionAckResponse response) {
    SessionAckRequest request = (SessionAckRequest)this.getRequest(response);
    if (request != null) {
      SessionAckHelper.updateAckTime(request.getSessionId(), request.getSessionType(), request.getTime());
      Logger.info(AppHelper.removeMarkers("ses(sio)n a*ck +res,pon-se,. se/ssi0onI1d=") + request.getSessionId()
          + AppHelper.removeMarkers(", t(ime)tag*=") + request.getTime());
    }

    this.postResult(response, null);
  }

  /**
   * Stores the ack time from one record. A null property changes nothing, and the method returns
   * true in every case.
   */
  private static Boolean ackSession(PropertyMap property) {
    if (property == null) {
      return true;
    } else {
      SessionAckInfoImpl record = SessionAckInfoImpl.fromProperty(property);
      String sessionId = record.getSessionId();
      SessionTypeEnum sessionType = record.getSessionType();
      long time = record.getTime();
      SessionAckHelper.updateAckTime(sessionId, sessionType, time);
      return true;
    }
  }

  /**
   * Returns true when CollectionUtils.any finds no element of the list that matches the record's
   * session under SessionItemListener. A null property gives null, not a boolean value.
   */
  private static Boolean isNotInList(ArrayList list, PropertyMap property) {
    if (property == null) {
      return null;
    } else {
      SessionAckInfoImpl record = SessionAckInfoImpl.fromProperty(property);
      String sessionId = record.getSessionId();
      SessionTypeEnum sessionType = record.getSessionType();
      return !CollectionUtils.any(list, new SessionItemListener(sessionId, sessionType));
    }
  }

  /**
   * A null info gives false. The type is compared by identity, which is correct for enum
   * constants, and sessionId itself must not be null.
   */
  private static Boolean isSameSession(String sessionId, SessionTypeEnum sessionType, SessionAckInfo info) {
    return info != null && sessionId.equals(info.getSessionId()) && sessionType == info.getSessionType();
  }

  private void notifySessionAcks(List<SessionAckInfo> acks) {
    for (SessionAckInfo info : acks) {
      Logger.info(AppHelper.removeMarkers("onS(ess)ion*Ack") + info.toString());
      String sessionId = info.getSessionId();
      SessionTypeEnum sessionType = info.getSessionType();
      // The value returned by updateAckTime goes into isAckChanged. The unread count is refreshed
      // only when that check reports a change.
      if (SessionAckHelper.isAckChanged(sessionId, sessionType,
          SessionAckHelper.updateAckTime(sessionId, sessionType, info.getTime()))) {
        SessionAckHelper.refreshUnreadCount(info.getSessionId(), info.getSessionType());
      }
    }

    // Observers get the full list, including acks that did not change a stored time.
    MessageNotifier2.onSessionsAcked(acks);
  }

  private void onSessionAck(SessionAckNotify notify) {
    SessionTypeEnum sessionType = notify.getSessionType();
    String sessionId = notify.getSessionId();
    long time = notify.getTime();
    SessionAckInfoImpl record = new SessionAckInfoImpl(sessionType, sessionId, time);
    // The single notice is wrapped in a one-element list so it can take the same path as a sync
    // batch.
    ArrayList<SessionAckInfo> acks = new ArrayList<>(1);
    acks.add(record);
    this.notifySessionAcks(acks);
    StringBuilder builder = new StringBuilder();
    StringBuilderHelper.appendAll("onO(nli)neS*ync+Ses,sio-nAc.kNo/tif0y, 1ses2sio3nId4=", builder, sessionId, ",ti(me=");
    Logger.info(builder.append(time).toString());
  }

  private void onSessionRead(RecordListResponse response) {
    // The records are collected before the request lookup. If the request is missing, the method
    // returns without posting anything.
    ArrayList acks = CollectionUtils.collect(response.getRecords(), new GiftPanelView(9));
    SessionBatchAckRequest request = (SessionBatchAckRequest)this.getRequest(response);
    if (request == null) {
      return;
    }

    CollectionUtils.forEach(CollectionUtils.filter(request.getSessionAcks(), new ListActionHandler(acks, 8)),
        new CameraXCallbackAdapter(8));
    // The result is posted with code 200 even when the response carried status 700, which the gate
    // in handle lets through.
    this.postResultWithCode(response, acks, 200);
  }

  @Override
  public void handle(BaseResponse response) {
    // A status of 700 passes here even though isCodeOk is false.
    if (!response.isCodeOk() && response.getStatusCode() != 700) {
      return;
    }

    // With the option off, every ack type is dropped, including replies to this client's own
    // requests, so those get no posted result.
    if (!NimCore.getOptions().sessionReadAck) {
      return;
    }

    if (response instanceof SessionAckSyncResponse) {
      this.onSyncSessions((SessionAckSyncResponse)response);
    } else if (response instanceof SessionAckNotify) {
      this.onSessionAck((SessionAckNotify)response);
    } else if (response instanceof SessionAckResponse) {
      this.onSessionAckResponse((SessionAckResponse)response);
    } else if (response instanceof RecordListResponse) {
      this.onSessionRead((RecordListResponse)response);
    }
  }

  private void onSyncSessions(SessionAckSyncResponse response) {
    long timeTag = response.getTimeTag();
    Logger.info(AppHelper.removeMarkers("onL(ogi)nSy*ncS+ess,ion- sy.ncT/ime0Tag1=") + timeTag);
    Map<String, Long> p2pAcks = response.getP2pAcks();
    Map<String, Long> teamAcks = response.getTeamAcks();
    // The list is sized to hold both maps; for example, 3 P2P plus 2 team entries gives 5.
    int size = p2pAcks.size();
    int total = teamAcks.size() + size;
    ArrayList<SessionAckInfo> acks = new ArrayList<>(total);

    // Map keys are session ids. P2P entries are added first and team entries after them, each
    // tagged with its session type.
    for (Map.Entry<String, Long> entry : p2pAcks.entrySet()) {
      SessionTypeEnum sessionType = SessionTypeEnum.P2P;
      String sessionId = entry.getKey();
      long time = entry.getValue().longValue();
      acks.add(new SessionAckInfoImpl(sessionType, sessionId, time));
    }

    for (Map.Entry<String, Long> entry : teamAcks.entrySet()) {
      SessionTypeEnum sessionType = SessionTypeEnum.Team;
      String sessionId = entry.getKey();
      long time = entry.getValue().longValue();
      acks.add(new SessionAckInfoImpl(sessionType, sessionId, time));
    }

    this.notifySessionAcks(acks);
    // The sync time tag is saved only after all acks have been applied and reported.
    SyncTimeStore.saveSessionAckTimeTag(timeTag);
  }

  /**
   * This public wrapper and the two below delegate unchanged to the private helpers above.
   */
  public static Boolean isSameSession2(String sessionId, SessionTypeEnum sessionType, SessionAckInfo info) {
    return isSameSession(sessionId, sessionType, info);
  }

  public static Boolean ackSession2(PropertyMap property) {
    return ackSession(property);
  }

  public static Boolean isNotInList2(ArrayList list, PropertyMap property) {
    return isNotInList(list, property);
  }
}
