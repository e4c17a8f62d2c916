/*
 * Audio node that measures each packet against trimStart and trimEnd under lock, using currentTime
 * as the packet's end time. Packets starting after trimEnd go to forwardPacket, packets ending
 * before trimStart go to trimPacket, and all others report SUCCESS without being passed on.
 * trimPacket shortens a packet by the part past trimStart and hands it to the processor.
 */
package app.audio.pipeline;

import app.typeregistry.Status2;
import flow.Clock;
import flow.Packet;
import format.MediaFormat2;
import app.time.BufferUtils;
import app.time.Timestamp;

/**
 * Audio node that cuts packets against a start and an end time.
 */
public final class TrimmedStream extends CoroutineDelay
{
   public TrimmedStream( String name, AudioPort.PortDirection direction )
   {
      super( name, direction );
   }


   @Override
   public final Clock processBuffer( Packet incoming )
   {
      synchronized (this.lock)
      {
         // currentTime becomes header plus duration, so header 1000 with duration 100 gives 1100.
         this.currentTime.value = incoming.header( ).value;
         this.currentTime.add( incoming.getDuration( ) );

         if (incoming.header( ).isAfter( this.trimEnd ))
         {
            return forwardPacket( incoming );
         }

         if (this.currentTime.isBefore( this.trimStart ))
         {
            return trimPacket( incoming );
         }
      }
      return Status2.SUCCESS;
   }


   /**
    * Shortens a packet that overlaps trimStart and forwards it.
    *
    * @param packet the packet to trim
    */
   @Override
   public final Clock trimPacket(Packet packet)
   {
      // SUCCESS is returned here only when the type is not audio and the subtype is not PCM.
      if (packet.source( ).type != MediaFormat2.MediaType2.AUDIO)
      {
         if (packet.source( ).subType != (MediaFormat2.MediaSubType.PCM_DATA))
         {
            return Status2.SUCCESS;
         }
      }

      long trimCheck = this.currentTime.value - this.trimStart.value;

      // Trace: currentTime 1050, trimStart 1000 and duration 100 give trimCheck 50, which is
      // inside the range, so length drops by 50 time units' worth of bytes and duration becomes
      // 50; a negative value or one of at least the duration returns SKIP.
      if (trimCheck < 0 || trimCheck >= packet.getDuration( ).value)
      {
         return AudioAnalyzerNode.FilterResult.SKIP;
      }

      Timestamp trimAmount = new Timestamp( trimCheck );

      packet.setLength( (int) (packet.length( ) - BufferUtils.toBytes( trimAmount,
              packet.source( ).audioFormat )) );

      packet.getDuration( ).value -= trimAmount.value;

      Clock clock = this.processor.processPacket( packet );
      // A status that has stopped ticking is handed back as is; otherwise CONTINUE.
      if (!clock.isTicking( ))
      {
         return clock;
      }
      return AudioAnalyzerNode.FilterResult.CONTINUE;
   }

}
