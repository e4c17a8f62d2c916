/*
 * Audio analyzer node and source whose input and output ports are created at index 0. Its
 * processing and control calls (onAction, doStop, flush, processInput, reset, processBuffer) throw
 * NullPointerException, close and onComplete do nothing, and fetch returns null for any time.
 */
package app.audio.pipeline;

import app.listen.ActionListener;
import flow.Clock;
import flow.Packet;
import flow.Source2;
import handler.TaskGroup;
import sync.FrameData;
import app.time.Timestamp;

public final class StubStream extends AudioAnalyzerNode implements ActionListener, Source2
{

   @Override
   public final AudioPort.PortInput createInputPort( )
   {
      return new StubStreamInput( this, 0 );
   }

   @Override
   public final AudioPort.PortOutput createOutputPort( )
   {
      return new StubStreamOutput( this, 0 );
   }

   @Override
   public void onAction( Timestamp position )
   {
      throw null;
   }

   @Override
   public Clock doStop( FrameData endCallback )
   {
      throw null;
   }

   @Override
   public boolean flush( int phase )
   {
      throw null;
   }

   @Override
   public boolean processInput( int phase, Timestamp max )
   {
      throw null;
   }


   @Override
   public Clock reset( )
   {
      throw null;
   }

   @Override
   public Clock processBuffer( Packet incoming )
   {
      throw null;
   }

   @Override
   public void close( )
   {

   }

   @Override
   public TaskGroup.GroupMember fetch( Timestamp time )
   {
      // No group member is returned for any time.
      return null;
   }

   @Override
   public void onComplete( )
   {

   }

   protected StubStream( )
   {
      // Both base constructor arguments are null.
      super( null, null );
   }

   public static final class StubStreamOutput extends AudioAnalyzerOutput
   {

      public StubStreamOutput( AudioPort port, int index )
      {
         super( port, index );
      }
   }

   public static final class StubStreamInput extends AudioAnalyzerInput
   {

      public StubStreamInput( AudioPort port, int index )
      {
         super( port, index );
      }
   }
}
