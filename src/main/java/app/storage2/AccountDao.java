package app.storage2;

import app.coroutines.Continuation2;
import app.lang.Unit;

import com.alnera.video.vibe.lib_commons.model.AccountInfo;

import java.util.List;

/**
 * Lookups and deletes take a uid. saveAccount takes the whole AccountInfo. Results arrive through
 * the continuation.
 */
public interface AccountDao extends EntityDao<AccountInfo> {
  public Object deleteAccount(final String uid,
      final Continuation2<? super Unit> continuation);

  public Object saveAccount(final AccountInfo accountInfo,
      final Continuation2<? super Unit> continuation);

  public Object getAccount(final String uid,
      final Continuation2<? super AccountInfo> continuation);

  public Object getAllAccounts(
      final Continuation2<? super List<AccountInfo>> continuation);
}
