/*
 * Declares ticket storage operations in the shape Java sees for Kotlin suspend functions: each
 * method takes a Continuation as its last parameter and returns Object.
 */
package app.storage2;

import com.alnera.video.vibe.lib_commons.model.TicketEntity;

import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface TicketDao {
  public Object getTicketsByUid(final String uid,
      final Continuation<? super List<TicketEntity>> continuation);

  public Object insertTicket(final TicketEntity ticket,
      final Continuation<? super Unit> continuation);

  public Object insertTickets(final List<TicketEntity> tickets,
      final Continuation<? super Unit> continuation);
}
