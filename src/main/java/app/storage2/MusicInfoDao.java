/*
 * Music-library storage as Kotlin suspend calls: each method takes a Continuation last and returns
 * Object. The generic array operations come from EntityDao, and PageCommitTask implements them
 * together with these four.
 */
package app.storage2;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

import com.alnera.video.vibe.lib_commons.model.MusicInfo;

import java.util.List;

public interface MusicInfoDao extends EntityDao<MusicInfo> {
  public Object updateMusic(final MusicInfo musicInfo,
      final Continuation<? super Unit> continuation);

  public Object replaceMusicList(final List<MusicInfo> musicInfoList,
      final Continuation<? super Unit> continuation);

  public Object deleteAll(final Continuation<? super Unit> continuation);

  public Object getAll(final Continuation<? super List<MusicInfo>> continuation);
}
