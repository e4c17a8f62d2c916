/*
 * Pass-through audio analyzer node whose input and output ports are both created at index 0.
 * processBuffer accepts every packet and reports SUCCESS, while drainBuffer, doStop and reset end
 * by throwing NullPointerException.
 */
package app.audio.pipeline;

import app.typeregistry.Status2;
import flow.Clock;
import flow.Packet;
import sync.FrameData;

public final class PassThroughStream extends AudioAnalyzerNode {


   @Override
   public final PortInput createInputPort( )
   {
      return new PassThroughInput( this, 0 );
   }

   @Override
   public final PortOutput createOutputPort( )
   {
      return new PassThroughOutput( this, 0 );
   }


   @Override
   public boolean drainBuffer( int phase )
   {
      throw null;
   }


   @Override
   public Clock doStop( FrameData endCallback )
   {
      throw null;
   }


   @Override
   public Clock reset( )
   {
      throw null;
   }

   @Override
   public final Clock processBuffer( Packet incoming )
   {
      return Status2.SUCCESS;
   }

   protected PassThroughStream( )
   {
      // Both base constructor arguments are null.
      super( null, null );
   }


   public static final class PassThroughOutput extends AudioAnalyzerOutput
   {

      public PassThroughOutput( AudioPort port, int index )
      {
         super( port, index );
      }
   }

   public static final class PassThroughInput extends AudioAnalyzerInput
   {

      public PassThroughInput( AudioPort port, int index )
      {
         super( port, index );
      }
   }
}
