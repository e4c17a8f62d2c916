package app.liveroom.ui;

import com.alnera.video.vibe.live.base_comm.BaseRoomParams;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;

import app.audio2.Logger;
import app.format.LogUtils;
import app.text.AppHelper;

/**
 * Passes the chat room's online user count to the panel, adjusted by room type, and logs the value
 * it sends.
 */
public final class OnlineCountUpdater extends gYv.Fv implements hiw.Wt_2 {
   public final ChatRoomInfo roomInfo;
   public final ConsumeRankPanel panel;

   public OnlineCountUpdater(ChatRoomInfo roomInfo, ConsumeRankPanel panel, gSL.is_2<? super OnlineCountUpdater> completion) {
      super(2, (gSL.is_2) completion);
      this.roomInfo = roomInfo;
      this.panel = panel;
   }

   @Override
   public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
      return (gSL.is_2<gFD.ahz>) (gSL.is_2) new OnlineCountUpdater(this.roomInfo, this.panel, (gSL.is_2) completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((OnlineCountUpdater) (Object) this.create((hWJ.aUu) scope, (gSL.is_2) completion)).invokeSuspend(gFD.ahz.iZ);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      gFD.Kw.iZ(result);
      int onlineUserCount = this.roomInfo.getOnlineUserCount();
      ConsumeRankPanel panel = this.panel;
      BaseRoomParams params = panel.roomParams;
      // Outside type-2 rooms, one user is taken off the count; for example, 5 online is shown as
      // 4. When roomParams is null, the raw count is used.
      if (params != null && !params.isRoomType2()) {
         onlineUserCount--;
      }

      Logger logger = Logger.INSTANCE;
      String tag = AppHelper.decrypt("dq-(Roo)mVi*ewe+rCo,ntr-oll.er");
      LogUtils.logToSink("fre(shC)oun*t n+um=", new StringBuilder(), onlineUserCount, logger, tag);
      panel.updateCount(onlineUserCount);
      return gFD.ahz.iZ;
   }
}
