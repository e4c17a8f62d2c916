package app.storage2;

import app.core.Unit;
import app.coroutines.Continuation2;
import app.session2.EmgContinuation;

import com.alnera.video.vibe.lib_commons.model.BlockDBInfo;

/**
 * For BlockDBInfo. clearBlocks and queryBlocks take no block argument, only a continuation.
 */
public interface BlockDao2 extends EntityDao<BlockDBInfo> {
   Object clearBlocks(Continuation2<? super Unit> continuation);

   Object queryBlocks(EmgContinuation continuation);
}
