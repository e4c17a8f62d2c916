/*
 * Groups several audio inputs into one output: packets on input 0 are forwarded, while packets on
 * other inputs are queued and dropped against the forwarded packet's end time. Every successful
 * connection appends a fresh input and a queue, so one unconnected input is always left free. The
 * output takes its formats from the first connected input that is not active and its buffer limits
 * from the largest value among connected inputs' allocators. Forwarding wraps the incoming packet
 * in a GroupSink from the output allocator, and GroupSink answers reads from that packet. lock
 * guards the queues and the port checks.
 */
package app.audio.pipeline;

import app.graph.OutputNode;
import app.media4.MediaFormatHolder;
import app.typeregistry.Status2;
import app.typeregistry.TypeRegistry;
import buffer.BufferState;
import flow.Clock;
import flow.FormatCheckResult;
import flow.Packet;
import flow.Pipeline;
import flow.Port;
import flow.Sink;
import format.FormatMatcher;
import format.MediaFormat2;
import format.StatusCode2;
import media.buffer.BufferPool;
import app.time.Timestamp;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Vector;

public final class TrackGroup2 extends AudioNode
{

   /**
    * Starts with input 0 and gains one input per successful connection; disconnect only marks an
    * input active again and leaves it in the list.
    */
   public final ArrayList<GroupInput> inputs = new ArrayList<>();
   public final GroupOutput output = new GroupOutput( this );
   public final Object lock = new Object( );

   /**
    * One queue is appended per connection. processFrame looks a queue up by the input's own
    * index.
    */
   public final ArrayList<ArrayDeque<Packet>> pendingQueues = new ArrayList<>( );
   /**
    * End time, header plus duration, of the last packet seen on input 0.
    */
   public final Timestamp groupTime = new Timestamp( 0L );
   /**
    * Working value for the end time of the queued packet at the front of a queue.
    */
   public final Timestamp trackTime = new Timestamp( 0L );

   public TrackGroup2( String name)
   {
      super( name );
      this.inputs.add( new GroupInput( this, 0 ) );
   }

   /**
    * Both constants use the allocator error code with this class's type id: errorOne means no free
    * buffer while the allocator runs, errorTwo means the free buffer was not a PacketSink.
    */
   public static final class GroupStatus extends StatusCode2
   {
      public static final GroupStatus errorOne =
              new GroupStatus( Status2.ALLOCATOR_ERROR, (short) 1 );
      public static final GroupStatus errorTwo =
              new GroupStatus( Status2.ALLOCATOR_ERROR, (short) 2 );

      public GroupStatus(Status2 failureType, short param)
      {
         super( failureType.getCode( ),
                 TypeRegistry.INSTANCE.getTypeId( TrackGroup2.class.getName( ) ), param, (short) 0 );
      }
   }

   /**
    * Releases every queued packet while holding lock; the queues themselves stay, empty. flush and
    * doPrepare call it.
    */
   public final void drainPending( )
   {
      synchronized (this.lock)
      {
         for (int i = 0; i < this.pendingQueues.size( ); i++)
         {
            ArrayDeque<Packet> queue = this.pendingQueues.get( i );
            while (!queue.isEmpty( ))
            {
               queue.pop().release();
            }
         }
      }
   }

   @Override
   public Vector<AudioInputPort> getInputs( )
   {
      return new Vector<AudioInputPort>( this.inputs );
   }

   @Override
   public boolean flush( int port )
   {
      // Queued packets are released for any port, before the port check.
      drainPending( );
      // Only the first input is handed on to the base node.
      synchronized (this.lock)
      {
         if (port != 0)
         {
            return true;
         }
      }
      return super.flush( 0 );
   }

   @Override
   public boolean processInput( int port, Timestamp time )
   {
      synchronized (this.lock)
      {
         if (port != 0)
         {
            return true;
         }
      }
      return super.processInput( 0, time );
   }

   @Override
   public Vector<AudioNodeOutput> getOutputs( )
   {
      Vector<AudioNodeOutput> outputs = new Vector<AudioNodeOutput>( );
      outputs.add( this.output );
      return outputs;
   }

   @Override
   public boolean drainBuffer( int port )
   {
      synchronized (this.lock)
      {
         if (port != 0)
         {
            return true;
         }
      }
      return super.drainBuffer( 0 );
   }

   @Override
   public Clock doPrepare( )
   {
      drainPending();
      return Status2.SUCCESS;
   }

   @Override
   public int getPortCount( )
   {
      return this.inputs.size( ) + 1;
   }

   @Override
   public Port getPort( int index )
   {
      // A negative index gives null, an index below the input count gives that input, and any
      // larger index gives the output; with three inputs, both 3 and 10 return the output.
      if (index < 0)
      {
         return null;
      }
      if (index < this.inputs.size( ))
      {
         return this.inputs.get( index );
      }
      return this.output;
   }

   public static final class GroupOutput extends AudioNodeOutput
   {
      public final TrackGroup2 group;

      public GroupOutput( TrackGroup2  owner)
      {
         super( owner, 0 );
         this.group = owner;
      }

      @Override
      public int getMaxBuffers( )
      {
         // Largest allocator state over connected inputs, or 0 when none is connected.
         int maxAlign = 0;
         for (int alignSearch = 0; alignSearch < this.group.inputs.size( ); alignSearch++)
         {
            GroupInput alignInput = this.group.inputs.get( alignSearch );
            if (alignInput.isConnected( ))
            {
               maxAlign =
                       Math.max( maxAlign, alignInput.getAllocator( ).state( ) );
            }
         }
         return maxAlign;
      }

      @Override
      public int getBufferCount( MediaFormat2 format )
      {
         // Largest allocator priority over connected inputs, or 0 when none is connected.
         int maxSize = 0;
         for (int sizeSearch = 0; sizeSearch < this.group.inputs.size( ); sizeSearch++)
         {
            GroupInput sizeInput = this.group.inputs.get( sizeSearch );
            if (sizeInput.isConnected( ))
            {
               maxSize = Math.max( maxSize,
                       sizeInput.getAllocator( ).priority( ) );
            }
         }
         return maxSize;
      }

      @Override
      public FormatCheckResult checkFormatCompatibility( MediaFormat2 candidate )
      {
         // Compared against the first connected input that is not active; CONNECTED_FAILED when
         // there is none.
         int connectedIndex = findConnectedIndex( );
         if (connectedIndex == -1)
         {
            return FormatCheckResult.CONNECTED_FAILED;
         }
         return FormatCheckResult.of( FormatMatcher.match( candidate,
                 this.group.inputs.get( connectedIndex ).connectedFormat ) );
      }

      @Override
      public Vector<MediaFormat2> getOutputFormats( )
      {
         int connectedIndex = findConnectedIndex( );
         if (connectedIndex == -1)
         {
            return null;
         }
         Vector<MediaFormat2> offered = new Vector<MediaFormat2>( );
         offered.add( this.group.inputs.get( connectedIndex ).connectedFormat );
         return offered;
      }

      public final int findConnectedIndex( )
      {
         for (int i = 0; i < this.group.inputs.size( ); i++)
         {
            GroupInput input = this.group.inputs.get( i );
            if (!input.isActive( ) && input.isConnected( ))
            {
               return i;
            }
         }
         return -1;
      }

      @Override
      public boolean requiresCopy( )
      {
         return false;
      }

      @Override
      public Pipeline createProcessor( )
      {
         // A new pool is returned on each call; its chunks are GroupSink objects.
         return new GroupSinkFactory();
      }


   }

   /**
    * Pooled factory for GroupSink instances.
    */
   public static final class GroupSinkFactory extends BufferPool
   {

      @Override
      public PooledChunk createChunk( int indexCast, MediaFormat2 formatCast )
      {
         return new GroupSink( this, formatCast, indexCast );
      }

      /**
       * Buffer that retains a reference to a Packet for forwarding.
       */
      public static final class GroupSink extends PooledChunk implements PacketSink
      {

         public Packet packet;

         public GroupSink( BufferPool owner, MediaFormat2 format, int index )
         {
            super( owner, format, index );
         }

         // -- Buffer contract delegates to the held packet ----------------

         @Override
         public void accept( Packet incoming )
         {
            this.packet = incoming;

         }

         @Override
         public void bind( MediaFormatHolder holder )
         {
         }

         @Override
         public boolean allocate( )
         {
            return true;
         }

         @Override
         public void setBufferState( BufferState newState )
         {
         }

         @Override
         public BufferState bufferState( )
         {
            return this.packet.bufferState( );
         }

         @Override
         public Timestamp header( )
         {
            return this.packet.header( );
         }

         @Override
         public ByteBuffer getBuffer( )
         {
            return this.packet.getBuffer( );
         }

         @Override
         public Timestamp getDuration( )
         {
            return this.packet.getDuration( );
         }

         @Override
         public void setStart( Timestamp start )
         {
         }

         @Override
         public void setEnd( Timestamp end )
         {
         }

         @Override
         public void setLength( int bytes )
         {
         }

         @Override
         public int size( )
         {
            return this.packet.size( );
         }

         @Override
         public int length( )
         {
            return this.packet.length( );
         }

         @Override
         public Sink codec( )
         {
            return this.packet.codec( );
         }

         @Override
         public MediaFormat2 source( )
         {
            return this.packet.source( );
         }

         @Override
         public void release( )
         {
            // The wrapped packet is released and the reference cleared before the base release
            // runs.
            this.packet.release( );
            this.packet = null;
            super.release( );
         }
      }


   }

   public static final class GroupInput extends AudioInputPort
   {
      public final TrackGroup2 group;

      public boolean active = true;

      public GroupInput( TrackGroup2 owner, int index )
      {
         super( owner, index );
         this.group = owner;

      }

      @Override
      public int getMaxCount( )
      {
         // Starts at -1 so that with no connected, non-active input the result falls to the floor
         // of 4; states 2 and 7 give 7, a single state of 2 gives 4.
         int maxSize = -1;
         for (int i = 0; i < this.group.inputs.size( ); i++)
         {
            GroupInput scanInput = this.group.inputs.get( i );
            if (scanInput.isConnected( ))
            {
               if (!scanInput.isActive( ))
               {
                  maxSize = Math.max( maxSize,
                          this.group.inputs.get( i ).getAllocator( ).state( ) );
               }
            }
         }
         return Math.max( 4, maxSize );
      }

      @Override
      public boolean isActive( )
      {
         return this.active;
      }

      @Override
      public int getInputCount( )
      {
         return 0;
      }

      @Override
      public boolean setConnected( boolean connected, Port.PortState state )
      {
         // A disconnect request returns false without calling the base; a connect marks this input
         // inactive, appends a queue and adds a new free input whose index is the current input
         // count.
         if (connected)
         {
            super.setConnected( true, state );

            this.active = false;

            // Every connection opens a new free input.
            this.group.pendingQueues.add( new ArrayDeque<>( ) );
            this.group.inputs.add( new GroupInput( this.group,
                    this.group.inputs.size( ) ) );
            return true;
         }
         else
         {
            return false;
         }
      }

      @Override
      public boolean disconnect( )
      {
         // active turns true only if the base disconnect succeeded; the input and its queue
         // remain.
         if (super.disconnect( ))
         {
            this.active = true;
            return true;
         }
         return false;
      }

      @Override
      public FormatCheckResult checkFormat( MediaFormat2 candidate )
      {
         // Non-audio formats are rejected; otherwise the first connected input's format is matched
         // with the candidate, and anything passes while nothing is connected.
         if (candidate.type != MediaFormat2.MediaType2.AUDIO)
         {
            return FormatCheckResult.MAJOR_TYPE_NOT_MATCHED;
         }
         Vector<MediaFormat2> groupFormats = getSupportedFormats( );
         if (groupFormats != null && !groupFormats.isEmpty( ))
         {
            return FormatCheckResult.of(
                    FormatMatcher.match( groupFormats.get( 0 ), candidate ) );
         }
         return FormatCheckResult.CONNECTED_SUCCESS;
      }

      @Override
      public Vector<MediaFormat2> getSupportedFormats( )
      {
         // Uses the first connected input whether or not it is active; null when none is
         // connected.
         int connectedIndex = -1;
         for (int i = 0; i < this.group.inputs.size( ); i++)
         {
            if (this.group.inputs.get( i ).isConnected( ))
            {
               connectedIndex = i;
               break;
            }
         }
         if (connectedIndex < 0)
         {
            return null;
         }
         Vector<MediaFormat2> offered = new Vector<MediaFormat2>( );
         offered.add( this.group.inputs.get( connectedIndex ).connectedFormat );
         return offered;
      }

      @Override
      public Clock processFrame( Packet incoming )
      {
         synchronized (this.group.lock)
         {
            // Packets of the other inputs are queued; only the first input is forwarded.
            if (this.index != 0)
            {
               // Inputs other than 0 stop here, reporting SUCCESS and keeping the packet in the
               // queue at their own index.
               this.group.pendingQueues.get( this.index ).add( incoming );
               return Status2.SUCCESS;
            }
         }


         // End time of the forwarded packet: header 1000 with duration 20 gives 1020.
         this.group.groupTime.value = incoming.header( ).value;
         this.group.groupTime.add( incoming.getDuration( ) );

         Clock status2;
         GroupOutput outputNode = this.group.output;
         Pipeline pipeline = outputNode.allocator;
         Packet free = pipeline.get();

         if (free == null)
         {
            // With no free buffer the packet is released, and this reports errorOne only if the
            // allocator is running.
            status2 = pipeline.isRunning( ) ? GroupStatus.errorOne : Status2.SUCCESS;
            incoming.release( );
         }
         else if (free instanceof PacketSink)
         {
            ((PacketSink) free).accept( incoming );
            status2 = outputNode.deliver( free );
         }
         else
         {
            status2 = GroupStatus.errorTwo;
            incoming.release( );
            free.release( );
         }

         // Drop queued packets of the other inputs against the forwarded packet's time.
         synchronized (this.group.lock)
         {
            Timestamp ts = this.group.groupTime;
            for (int i = 0; i < this.group.pendingQueues.size( ); i++)
            {
               if (i == 0) {
                  continue;
               }
               ArrayDeque<Packet> queue = this.group.pendingQueues.get( i );
               // Trace with groupTime 1020: a front packet ending at 1030 is at or after it and is
               // released; the next one ending at 1010 stops the scan for this queue.
               while (!queue.isEmpty( ))
               {
                  this.group.trackTime.value = queue.getFirst( ).header( ).value;
                  this.group.trackTime.add(
                          queue.getFirst( ).getDuration( ) );
                  if (this.group.trackTime.isAtOrAfter( ts ))
                  {
                     queue.pop( ).release( );
                  }
                  else
                  {
                     break;
                  }
               }
            }
         }
         return status2;
      }
   }

   public interface PacketSink
   {
      void accept( Packet packet );
   }
}
