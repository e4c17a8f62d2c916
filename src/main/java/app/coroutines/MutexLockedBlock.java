/*
 * Runs a suspending block on a CoroutineScope while holding a Mutex taken from a Lazy, as a
 * resumable state machine. invoke builds a fresh copy through create, which keeps the scope in
 * spilled, then starts invokeSuspend with Unit. label tracks progress: 0 takes the lock, 1 resumes
 * once the lock is granted, and 2 resumes after the block has suspended and finished. Before each
 * suspension the mutex, block and scope are saved in fields, so the next resume can restore them.
 */
package app.coroutines;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.text.AppHelper;

public final class MutexLockedBlock
	extends SuspendLambda
	implements Function2<Object, Object, Object> {
	public final Lazy<Mutex> mutexLazy;
	public final Function2<CoroutineScope, Continuation<? super Unit>, Object> innerBlock;
	/**
	 * mutex and block are filled only between asking for the lock and calling the block, and are
	 * set back to null before the block runs.
	 */
	public Mutex mutex;
	public Function2 block;
	public int label;
	/**
	 * Holds the scope until the block is called, then the locked Mutex, so that case 2 can unlock
	 * it.
	 */
	private Object spilled;

	public MutexLockedBlock(Lazy<? extends Mutex>
		                        mutexLazy,
	                        Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> function2,
	                        Continuation<? super MutexLockedBlock> continuation)
	{
		super(2, (Continuation) continuation);
		this.mutexLazy = (Lazy<Mutex>) mutexLazy;
		this.innerBlock = (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (Function2) function2;
	}


	@Override
	public final Continuation<Unit> create(Object obj,
	                                       Continuation<?> continuation)
	{
		MutexLockedBlock
			mutexLockedBlock = new MutexLockedBlock(this.mutexLazy, this.innerBlock,
			                                        (Continuation) continuation);
		// Each run works on its own copy, so label and the saved fields are never shared between
		// two runs of one instance.
		mutexLockedBlock.spilled = obj;
		return (Continuation<Unit>) (Continuation) mutexLockedBlock;
	}

	@Override
	public final Object invoke(Object obj, Object obj2)
	{
		return ((MutexLockedBlock) (Object) create((CoroutineScope) obj,
		                                           (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	// Runs the block while holding the mutex and releases it once the block ends or fails.
	@Override
	public final Object invokeSuspend(Object result)
	{
		Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
		Mutex lockedMutex;
		Function2 lockedBlock;
		CoroutineScope aCoroutineScope;
		switch (this.label)
		{
			case 0:
				ResultKt.throwOnFailure(result);
				aCoroutineScope = (CoroutineScope) this.spilled;
				// The Lazy is read only when the run starts, so every copy built from the same
				// Lazy locks the same Mutex.
				lockedMutex = this.mutexLazy.getValue();
				this.spilled = aCoroutineScope;
				this.mutex = lockedMutex;
				lockedBlock = this.innerBlock;
				this.block = lockedBlock;
				this.label = 1;
				// The owner is null; if lock returns the suspended marker, the coroutine waits and
				// later re-enters at case 1.
				if (lockedMutex.lock(null, this) == obj)
				{
					return obj;
				}
				break;
			case 1:
				lockedBlock = this.block;
				lockedMutex = this.mutex;
				aCoroutineScope = (CoroutineScope) this.spilled;
				ResultKt.throwOnFailure(result);
				break;
			case 2:
				lockedMutex = (Mutex) this.spilled;
				try
				{
					// A failure of the block arrives here as result, and the mutex is released
					// before it is rethrown.
					ResultKt.throwOnFailure(result);
				}
				catch (Throwable e)
				{
					lockedMutex.unlock(null);
					throw e;
				}
				lockedMutex.unlock(null);
				return Unit.INSTANCE;
			default:
				throw new IllegalStateException(
					AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
		}
		// Reached straight from case 0 when the lock was free, or from case 1 after it has
		// restored the fields.
		try
		{
			this.spilled = lockedMutex;
			this.mutex = null;
			this.block = null;
			// label becomes 2 before the call so that, if the block suspends, the later resume
			// lands in case 2, which performs the unlock.
			this.label = 2;
			if (lockedBlock.invoke(aCoroutineScope,
			                       this) == obj)
			{
				return obj;
			}
		}
		catch (Throwable e)
		{
			lockedMutex.unlock(null);
			throw e;
		}
		lockedMutex.unlock(null);
		return Unit.INSTANCE;
	}
}
