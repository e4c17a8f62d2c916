/*
 * DAO contract for blocks. It inherits delete and the array write methods for BlockDBInfo and adds
 * clearBlocks and queryBlocks, and queryBlocks resumes with BlockInfo objects rather than
 * BlockDBInfo.
 */
package app.storage2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.alnera.video.vibe.lib_commons.model.BlockDBInfo;
import com.alnera.video.vibe.lib_commons.model.BlockInfo;

import java.util.List;

public interface BlockDao2 extends EntityDao<BlockDBInfo> {
   Object clearBlocks(Continuation<? super Unit> continuation);

   Object queryBlocks(Continuation<? super List<BlockInfo>> continuation);
}
