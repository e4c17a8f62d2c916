package app.live2;

import com.alnera.video.vibe.lib_commons.model.RefreshInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import hWJ.aUu;

/**
 * The main-thread step of a refresh. It marks the info with the refreshing flag, publishes it on
 * notifyRefreshData, and then passes it to the callback if one was given.
 */
public final class RefreshFinishCoroutine extends gYv.Fv implements hiw.Wt_2 {
   public final RefreshInfo<UserInfo> info;
   public final boolean refreshing;
   public final LiveListViewModel viewModel;
   public final hiw.EY_2<RefreshInfo<UserInfo>, gFD.ahz> resultCallback;

   public RefreshFinishCoroutine(LiveListViewModel viewModel, RefreshInfo info, gSL.is_2 completion, hiw.EY_2 resultCallback, boolean refreshing) {
      super(2, completion);
      this.info = info;
      this.refreshing = refreshing;
      this.viewModel = viewModel;
      this.resultCallback = resultCallback;
   }

   @Override
   public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
      RefreshInfo<UserInfo> var3 = this.info;
      boolean var4 = this.refreshing;
      return (gSL.is_2<gFD.ahz>) (gSL.is_2) new RefreshFinishCoroutine(this.viewModel, var3, completion, this.resultCallback, var4);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((RefreshFinishCoroutine) (Object) this.create((aUu) p1, (gSL.is_2) p2)).invokeSuspend(gFD.ahz.iZ);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      gFD.Kw.iZ(result);
      // The flag is set before publishing, so observers see it together with the data.
      this.info.setRefreshing(this.refreshing);
      this.viewModel.notifyRefreshData.zo(this.info);
      hiw.EY_2<RefreshInfo<UserInfo>, gFD.ahz> it = this.resultCallback;
      if (it != null) {
         // The callback sees the same info instance that was just published.
         it.invoke(this.info);
      }

      this.info.getHasMore();
      return gFD.ahz.iZ;
   }
}
