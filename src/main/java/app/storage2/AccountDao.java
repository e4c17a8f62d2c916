/*
 * Declares account storage as Kotlin suspend calls seen from Java: each method takes a
 * Continuation last and returns Object, either the result or the suspension marker, as Kotlin
 * compiles suspend functions.
 */
package app.storage2;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

import com.alnera.video.vibe.lib_commons.model.AccountInfo;

import java.util.List;

public interface AccountDao extends EntityDao<AccountInfo> {
  public Object deleteAccount(final String uid,
      final Continuation<? super Unit> continuation);

  public Object saveAccount(final AccountInfo accountInfo,
      final Continuation<? super Unit> continuation);

  public Object getAccount(final String uid,
      final Continuation<? super AccountInfo> continuation);

  public Object getAllAccounts(
      final Continuation<? super List<AccountInfo>> continuation);
}
