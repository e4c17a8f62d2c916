/*
 * Packets passed to submitRequest are wrapped in pooled DeliverTask objects and run on the
 * WorkThread, which hands them to videoOutput.deliver and keeps the returned status. A packet is
 * released instead of delivered when that status has stopped ticking, while flushing is set, or
 * once the node is stopping. From doStart until checkRunningLimit has counted maxPending calls,
 * new tasks are held in pendingTasks under pendingLock instead of being posted, and onEnd later
 * posts them and wakes drainBuffer. Flush, end-of-stream and new-segment requests run as
 * BlockingTask wrappers on the same executor. fetch hands out readyTask, which sets flushing, and
 * processInput clears it again.
 */
package app.audio.pipeline;

import app.egl.EglManager;
import app.marker.Marker;
import app.text.AppHelper;
import app.typeregistry.Status2;
import flow.Clock;
import flow.ConnectionRegistry;
import flow.Packet;
import flow.Source2;
import flow.Stroke;
import flow.Task2;
import format.WorkThread;
import handler.BlockingTask;
import handler.CallbackTask;
import handler.TaskGroup;
import handler.TaskPool;
import app.strings.StringFieldAppender;
import sync.FrameData;
import app.time.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Forwards packets to the video output on a dedicated delivery thread.
 */
public final class AsyncPipeline extends TextureVideoSource implements Stroke.StrokeListener, Source2 {
    
    /**
     * Number of submissions after doStart() before the start callback fires; the constructor sets it
     * to 23.
     */
    public final int maxPending;
    /**
     * Named from the node name plus a suffix, started in the constructor and stopped in doRelease;
     * DeliverTask, StopTask and the three BlockingTask wrappers are all posted to or bound to this
     * thread.
     */
    public final WorkThread executor;
    /**
     * Each of these three wraps a Task2 whose Boolean result stays FALSE until run; flush,
     * drainBuffer and processInput call run and then cast getResult to Boolean.
     */
    public final BlockingTask flushTask2;
    public final BlockingTask endOfStreamTask2;
    public final BlockingTask newSegmentTask2;

    /**
     * One shared instance: fetch returns it on every call, whatever time is passed.
     */
    public final ReadyFlagTask readyTask = new ReadyFlagTask(this);
    /**
     * New DeliverTask objects come from TaskFactory; cancelAll is called from ReadyFlagTask,
     * doStop and doStart to discard queued deliveries.
     */
    public final TaskPool deliveryQueue = new TaskPool( new TaskFactory( this ) );
    /**
     * Raw list of DeliverTask objects, touched only while holding pendingLock; it fills while
     * running is true and onEnd empties it.
     */
    public final ArrayList pendingTasks = new ArrayList();
   /**
    * Set by ReadyFlagTask and cleared by processInput; while it is true, submitRequest and
    * DeliverTask release packets instead of delivering them.
    */
   public final AtomicBoolean flushing = new AtomicBoolean( false );
   /**
    * True from doStart until the compareAndSet in checkRunningLimit clears it, so only one caller
    * can complete endCallback.
    */
   public final AtomicBoolean running = new AtomicBoolean( false );
   public final AtomicBoolean stopped = new AtomicBoolean( false );
   /**
    * Counts checkRunningLimit calls since doStart reset it to zero.
    */
   public final AtomicInteger pendingCount = new AtomicInteger( 0 );
   public final Object pendingLock = new Object();

   /**
    * Holds the header value of the most recent packet accepted by submitRequest.
    */
   public final Timestamp lastTime = new Timestamp( 0L );
    public FrameData endCallback;
    /**
     * Result of the last deliver call, starting at SUCCESS; once it stops ticking, every later
     * packet is released and submitRequest returns this value.
     */
    public Clock status = Status2.SUCCESS;

    // --- Pooled delivery task ---

    public static final class DeliverTask extends TaskPool.PooledItem {
        /**
         * Set by submitRequest right after the task is taken from deliveryQueue.
         */
        public Packet packet;
        public final AsyncPipeline owner;

        public DeliverTask(AsyncPipeline o) { owner = o; }

        @Override
       public void onRecycle() { packet.release(); }

        @Override
        public void execute() {
            if (!owner.status.isTicking()) { packet.release(); return; }
            if (owner.flushing.get()) { packet.release(); return; }
            if (owner.isInState( ConnectionRegistry.State.STATE_STOP )) { packet.release(); return; }
            owner.status = owner.videoOutput.deliver(packet);
        }
        @Override public String getName() { return AppHelper.removeMarkers("Del(ive)rFr*ont+Med,iaP-ack.age"); }
        @Override public Object getResult() { return null; }
    }

    public static final class TaskFactory implements TaskPool.ItemFactory, Marker {
        /**
         * create is how deliveryQueue builds new pooled tasks, each bound to this pipeline.
         */
        public final AsyncPipeline owner;
        public TaskFactory(AsyncPipeline o) { owner = o; }
        @Override
        public TaskPool.PooledItem create() { return new DeliverTask(owner); }
    }

    public static final class FlushTask implements Task2, Marker {
        public final AsyncPipeline owner;
        public Boolean result = Boolean.FALSE;
       public FlushTask( AsyncPipeline o ) { owner = o; }
        @Override public void run() {
            result = owner.videoOutput.flush();
        }
        @Override public String getName() { return AppHelper.removeMarkers("Flu(shR)unn*abl+e"); }
        @Override public Object getResult() { return result; }
    }

    public static final class EndOfStreamTask implements Task2, Marker {
        public final AsyncPipeline owner;
        public Boolean result = Boolean.FALSE;
        public EndOfStreamTask(AsyncPipeline o) { owner = o; }
        @Override public void run() { result = owner.videoOutput.emit(); }
        @Override public String getName() { return AppHelper.removeMarkers("End(OfS)tre*amR+unn,abl-e"); }
        @Override public Object getResult() { return result; }
    }

    public static final class EndOfStreamSizedTask implements Task2, Marker {
        public final AsyncPipeline owner;
        public final Timestamp time = new Timestamp(0L);
        public Boolean result = Boolean.FALSE;
        public EndOfStreamSizedTask(AsyncPipeline o) { owner = o; }
        /**
         * time holds the value processInput copied from its max argument just before run.
         */
        @Override public void run() { result = owner.videoOutput.newSegment(time); }
        @Override public String getName() { return AppHelper.removeMarkers("End(OfS)tre*amR+unn,abl-e"); }
        @Override public Object getResult() { return result; }
    }

    public static final class ReadyFlagTask extends TaskGroup.CompletingMember {
        public final AsyncPipeline owner;
        public Boolean ready = Boolean.TRUE;
        public ReadyFlagTask(AsyncPipeline o) { owner = o; }
        /**
         * flushing is set before the queued deliveries are cancelled, so packets submitted in
         * between are already released rather than queued; ready is always TRUE.
         */
        @Override public void execute() {
            owner.flushing.set(true);
            owner.deliveryQueue.cancelAll();
            ready = Boolean.TRUE;
        }
        @Override public String getName() { return AppHelper.removeMarkers("See(kAc)tio*n"); }
        @Override public Object getResult() { return ready; }
    }

   public AsyncPipeline(String name, int w, int h, EglManager eg ) {
        super(name, w, h, eg);
        // With 23, the first 23 submissions after doStart are held in pendingTasks.
        maxPending = 23;
        executor = new WorkThread(name.concat(AppHelper.removeMarkers("_De(liv)er")));
        // The thread is started before the BlockingTask wrappers below are bound to it.
        executor.start();
        flushTask2 = new BlockingTask(AppHelper.removeMarkers("Flu(shA)cti*on"), executor, new FlushTask(this), false);
        endOfStreamTask2 = new BlockingTask(AppHelper.removeMarkers("End(OfS)tre*amA+cti,on"), executor, new EndOfStreamTask(this), false);
        newSegmentTask2 = new BlockingTask(AppHelper.removeMarkers("New(Seg)men*tAc+tio,n"), executor, new EndOfStreamSizedTask(this), false);
    }

    @Override
    public Clock submitRequest(Packet packet) {
        // A stopped status is handed back to the caller, while packets dropped for flushing or
        // stopping still report SUCCESS.
        if (!status.isTicking()) { packet.release(); return status; }
        if (flushing.get()) { packet.release(); return Status2.SUCCESS; }
        if (stopped.get()) { packet.release(); return Status2.SUCCESS; }
       lastTime.value = packet.header().value;

       DeliverTask deliver = (DeliverTask) deliveryQueue.acquire();
       deliver.packet = packet;

       // Trace after doStart: submissions 1 to 22 are held and the count reaches 22; submission 23
       // is held too, the count hits 23, running turns false and endCallback completes; submission
       // 24 is posted directly.
       if (running.get()) {
          synchronized (pendingLock) { pendingTasks.add(deliver); }
       } else {
          executor.post( deliver );
       }
       checkRunningLimit();
       return Status2.SUCCESS;
    }

    @Override
    public Clock doStop(FrameData callback) {
        // stopped is set first so submissions arriving during the stop are released, then queued
        // deliveries are cancelled before the StopTask is posted.
        stopped.set(true);
        onStop();
        deliveryQueue.cancelAll();
        executor.post( new StopTask( this, callback ) );
        return Status2.SUCCESS;
    }

    public static final class StopTask extends CallbackTask {
        /**
         * Carries the stop callback to the delivery thread; its own doWork does nothing.
         */
        public final AsyncPipeline owner;

        public StopTask(AsyncPipeline o, FrameData cb) {
            owner = o;
            this.callback = cb;
        }

        @Override
        public String getName() {
            return StringFieldAppender.appendAll(new StringBuilder(), owner.name, ":St(opA)cti*on");
        }

        @Override
        public void doWork() {
        }

        @Override
        public Object getResult() { return null; }
    }

    @Override
    public boolean flush(int endport) {
        // Runs FlushTask, which stores the Boolean from videoOutput.flush.
        flushTask2.run();
        return (Boolean) flushTask2.getResult();
    }

    @Override
    public boolean processInput(int phase, Timestamp max) {
        // Clearing flushing lets deliveries resume after a fetch; max is copied into the wrapped
        // task before it runs.
        flushing.set(false);
        ((EndOfStreamSizedTask) newSegmentTask2.inner.delegate).time.value = max.value;
        newSegmentTask2.run();
        return (Boolean) newSegmentTask2.getResult();
    }

    @Override
    public boolean drainBuffer(int endport) {
        // While still holding, checkRunningLimit is called until it clears running, for example 18
        // extra calls when 5 packets arrived; wait then releases pendingLock so onEnd can post the
        // held tasks and notify, and interruption is swallowed.
        synchronized (pendingLock) {
            if (running.get()) {
                while (running.get()) { checkRunningLimit(); }
                try { pendingLock.wait(); } catch (Exception ignored) {}
            }
        }
        endOfStreamTask2.run();
        return (Boolean) endOfStreamTask2.getResult();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEnd() {
        // Held tasks are posted in the order they were submitted and removed one by one; notifyAll
        // wakes a drainBuffer waiting on pendingLock.
        synchronized (pendingLock) {
            Iterator it = pendingTasks.iterator();
            while (it.hasNext()) { executor.post((Runnable) it.next()); it.remove(); }
            pendingLock.notifyAll();
        }
    }

    @Override
    public Clock doRelease() {
        // The delivery thread is stopped before the base release runs.
        executor.stop();
        return super.doRelease();
    }

    @Override
    public Clock doStart(FrameData callback) {
        onRunning();
       // pendingCount is reset and endCallback stored before running turns true, so
       // checkRunningLimit counts from zero and completes the new callback.
       stopped.set( false );
       endCallback = callback;
       pendingCount.set( 0 );
        running.set(true);
       deliveryQueue.cancelAll();
       return Status2.SUCCESS;
    }

   // Notifies the callback once maxPending packets have arrived after doStart().
   public final void checkRunningLimit()
   {
      // Once running is false the count stops growing; compareAndSet lets exactly one caller
      // complete endCallback and null it.
      if (!running.get()) return;
      if (pendingCount.incrementAndGet() >= maxPending && running.compareAndSet(true, false)) {
         endCallback.complete(this);
         endCallback = null;
      }
   }

   @Override
    public void onReleased() {}

   @Override
   public void close() {}

   @Override
   public TaskGroup.GroupMember fetch(Timestamp time) {
        return readyTask;
    }

}
