package profile;

import android.content.Context;
import android.os.Handler;

import com.kochava.core.profile.internal.ProfileLoadException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import app.task4.CompletionCallback;
import app.task4.JobPriority;
import app.task4.ManagedTask;

import app.threading.DispatchMarker;
import app.threading.TaskDispatcher;
import app.threading.WorkerThreads;

import app.text.AppHelper;

import app.tracker.Tracker2;

import task.Action;
import task.Task2;

/**
 * @noinspection unused
 * This abstract implementation will handle running the load on a background thread.
 * Since there should only be one load, this implementation guarantees the load is started only once.
 * The loading thread itself will set a {@link CountDownLatch}, which allows the latch to also be used as a "loaded" state flag.
 */
public abstract class ProfileLoader
	implements Action, CompletionCallback
	{
	public final Object initLock = new Object();
	public final DispatchMarker environment;
	/**
	 * Counted down once, after performLoad returns. A count of zero doubles as the loaded flag
	 * that isReady reads.
	 */
	public final CountDownLatch readyLatch = new CountDownLatch(1);
	public final Context context;
	public final Object stateLock = new Object();
	/**
	 * Set under stateLock in start, so only the first call launches a load.
	 */
	public volatile boolean started = false;
	public volatile LoadListener listener = null;

	public ProfileLoader(final Context context, final DispatchMarker environment)
		{
		this.context = context;
		this.environment = environment;
		}

	@Override
	public final void onComplete()
		{
		LoadListener callback = null;

		// Reads the listener under stateLock so the value stored by start is seen. The callback
		// itself runs outside the lock.
		synchronized (stateLock) {callback = listener;}

		if (callback != null)
			{
			((Tracker2) callback).initialize();
			}
		}

	/**
	 * @noinspection NullableProblems
	 */
	@Override
	public final void execute()
		{
		// initLock serializes performLoad if execute is entered more than once.
		synchronized (initLock)
			{
			// Run the load.
			performLoad();
			}

		// Counting down only after the load means waiters wake once performLoad has returned. If
		// performLoad throws, the count stays at one and awaitProfile times out.
		synchronized (stateLock)
			{
			// Set this so waiters will not block after the load.
			readyLatch.countDown();
			}
		}

	public abstract void performLoad();

	/**
	 * Whether the load has finished.
	 *
	 * @noinspection BooleanMethodIsAlwaysInverted
	 */
	public final boolean isReady()
		{
		synchronized (stateLock)
			{
			return readyLatch.getCount() == 0;
			}
		}

	public final void start(final LoadListener callback)
		{
		synchronized (stateLock)
			{
			// A second start is ignored, and its listener is dropped. The first listener stays.
			if (started)
				{
				// Duplicate call!
				return;
				}

			// Mark as started.
			this.started = true;

			// Store the listener.
			this.listener = callback;
			}

		// Run the load as a task on the dispatcher's threads.
		final TaskDispatcher dispatcher = (TaskDispatcher) environment;
		final WorkerThreads threads = dispatcher.threads;
		final Handler uiHandler = threads.mainHandler;
		final Handler workerHandler = threads.workerHandler;
		final ExecutorService executor = WorkerThreads.getExecutor();
		// Runs off the calling thread at IO priority with no delay. This loader is both the action
		// and the completion callback. The primary handler is the worker thread's (the
		// KochavaPrimaryThread), as in TaskDispatcher.createRequest; the main thread's is the UI one.
		new ManagedTask(workerHandler, uiHandler, executor, JobPriority.IO, dispatcher, new Task2<>(this), this).schedule(0L);
		}

	/**
	 * Call to block until the load finishes.
	 *
	 * @throws ProfileLoadException If the load was not started, timed out or was interrupted.
	 * @noinspection ConstantConditions
	 */
	public final void awaitProfile() throws ProfileLoadException
		{
		// Once loaded, this returns without taking the lock or waiting.
		if (isReady())
			{
			// Already loaded.
			return;
			}

		synchronized (stateLock)
			{
			// Waiting before start would block for the full timeout, so it fails right away.
			if (!started)
				{
				throw new ProfileLoadException(AppHelper.removeMarkers("Fai(led) to* lo+ad ,per-sis.ted/ pr0ofi1le.2 at3tem4pte5d a6cce7ss 8bef9ore: lo;adi<ng."));
				}
			}

		try
			{
			// Block until loaded.
			if (readyLatch.await(5000, TimeUnit.MILLISECONDS))
				{
				// Loaded.
				return;
				}

			// Timed out.
			throw new ProfileLoadException(AppHelper.removeMarkers("Fai(led) to* lo+ad ,per-sis.ted/ pr0ofi1le,2 ti3med4 ou5t."));
			}
		catch (final InterruptedException e)
			{
			// Interrupted while waiting.
			throw new ProfileLoadException(e);
			}
		}
	}
