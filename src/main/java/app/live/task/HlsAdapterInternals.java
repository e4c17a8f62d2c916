// Left out of the build (build-tools/left-out-keep.txt): the IM SDK lambda that the shrinker merged
// into HlsAdapter's transform as its default branch, moved out verbatim. The app builds HlsAdapter
// as a transform only with ids 8 (SessionBatchAckRequest) and 9 (ReportingDatabase), and as
// ids 6 and 7 for other interfaces, so no built HlsAdapter takes this branch; its
// session.reliable.c_2.zX(IMMessageImpl) exists nowhere, and three private steps of
// ReliableSessionManager fit it (uuidOf, sessionKeyOf, isImplNonNull).
package app.live.task;

import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.reliable.c_2;
import com.netease.nimlib.util.a_2;
import com.netease.nimlib.util.f;

final class HlsAdapterInternals implements f.a, a_2.a {
   public final int id;

   HlsAdapterInternals(int id) {
      this.id = id;
   }

   @Override
   public final Object transform(Object o) {
      switch (this.id) {
         default:
            return c_2.zX((IMMessageImpl) o);
      }
   }
}
