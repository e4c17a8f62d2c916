package app.storage2;

import com.alnera.video.vibe.lib_commons.model.TicketEntity;

import java.util.List;

/**
 * Each method returns Object and takes a continuation typed by its result.
 */
public interface TicketDao {
  public Object getTicketsByUid(final String uid,
      final gSL.is_2<? super List<TicketEntity>> continuation);

  public Object insertTicket(final TicketEntity ticket,
      final gSL.is_2<? super gFD.ahz> continuation);

  public Object insertTickets(final List<TicketEntity> tickets,
      final gSL.is_2<? super gFD.ahz> continuation);
}
