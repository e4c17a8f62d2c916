/*
 * Audio node whose reported port layout carries no real ports: getInputs and getOutputs each
 * return one null element, getPort returns null, yet getPortCount reports 2. doRelease runs a
 * BlockingTask around StubPipelineTask, whose run throws, and doStop calls onStop before throwing;
 * doPrepare, flush, processInput and drainBuffer throw NullPointerException.
 */
package app.audio.pipeline;

import app.marker.Marker;
import app.text.AppHelper;
import flow.Clock;
import flow.Port;
import flow.Task2;
import handler.BlockingTask;
import app.strings.StringFieldAppender;
import sync.FrameData;
import app.time.Timestamp;
import java.util.Vector;

public final class StubPipeline extends AudioNode
{
   /**
    * Its name is built from the pipeline's name; getResult is always null and run throws
    * NullPointerException.
    */
   public final static class StubPipelineTask implements Task2, Marker
   {
      public final StubPipeline pipeline;

      public StubPipelineTask( StubPipeline pipeline)
      {
         this.pipeline = pipeline;
      }

      @Override
      public String getName( )
      {
         return StringFieldAppender.appendAll( new StringBuilder( ), pipeline.name, ":Re(lea)seA*cti+on" );
      }

      @Override
      public Object getResult( )
      {
         return null;
      }

      @Override
      public void run( )
      {
         throw null;
      }
   }

   @Override
   public boolean flush( int port )
   {
      throw null;
   }

   @Override
   public boolean processInput( int port, Timestamp time )
   {
      throw null;
   }

   @Override
   public boolean drainBuffer( int endport )
   {
      throw null;
   }

   @Override
   public Vector<AudioNode.AudioInputPort> getInputs( )
   {
      // The vector holds one null entry, so callers get size one but no usable port.
      Vector<AudioNode.AudioInputPort> inputs = new Vector<AudioNode.AudioInputPort>();
      inputs.add( null );
      return inputs;
   }

   @Override
   public Vector<AudioNode.AudioNodeOutput> getOutputs( )
   {
      Vector<AudioNode.AudioNodeOutput> outputs = new Vector<AudioNode.AudioNodeOutput>();
      outputs.add( null );
      return outputs;
   }

   @Override
   public final Clock doRelease( )
   {
      // The task is built with a null executor and run straight away on the calling thread.
      BlockingTask task = new BlockingTask( AppHelper.removeMarkers(  "Rel(eas)eAc*tio+n" ), null, new StubPipelineTask( this ), false );
      task.run( );
      // Even if the release task's run returns, doRelease never returns normally.
      throw null;
   }

   @Override
   public Clock doPrepare( )
   {
      throw null;
   }


   @Override
   public Clock doStop( FrameData callback )
   {
      // The output allocators are stopped before the method throws.
      onStop( );
      throw null;

   }

   @Override
   public Port getPort( int index )
   {
      return null;
   }

   @Override
   public int getPortCount( )
   {
      // Reports two ports even though getPort returns null for every index.
      return 2;
   }

   protected StubPipeline( )
   {
      super( null );
   }
}
