package app.storage2;

import app.coroutines.Continuation2;
import app.lang.Unit;

import com.alnera.video.vibe.lib_commons.model.MusicInfo;

import java.util.List;

/**
 * Each method takes a continuation and returns Object. PageCommitTask passes both to
 * AppConfigUtil.
 */
public interface MusicInfoDao extends EntityDao<MusicInfo> {
  public Object updateMusic(final MusicInfo musicInfo,
      final Continuation2<? super Unit> continuation);

  public Object replaceMusicList(final List<MusicInfo> musicInfoList,
      final Continuation2<? super Unit> continuation);

  public Object deleteAll(final Continuation2<? super Unit> continuation);

  public Object getAll(final Continuation2<? super List<MusicInfo>> continuation);
}
