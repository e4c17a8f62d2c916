/*
 * Runs a suspending block that takes a scope and a value while holding a Mutex taken from a Lazy.
 * The value is fixed at construction and passed through create to every copy. invoke makes a copy
 * whose spilled field holds the scope, then drives invokeSuspend. label steps from 0 (ask for the
 * lock) to 1 (lock granted after a wait) to 2 (block finished after suspending). The block, the
 * value and the mutex are parked in fields across each suspension.
 */
package app.coroutines;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.text.AppHelper;

public final class MutexLockedValueBlock
	extends SuspendLambda
	implements Function2<Object, Object, Object> {
	public final Lazy<Mutex> mutexLazy;
	public final Function3<CoroutineScope, Object, Continuation<? super Unit>, Object> innerBlock;
	/**
	 * Kept final so that each copy made by create hands the same value to the block.
	 */
	public final Object initialValue;
	public Mutex mutex;
	public Function3 block;
	/**
	 * Copy of initialValue that survives the wait for the lock; it is cleared before the block
	 * runs.
	 */
	public Object value;
	public int label;
	/**
	 * First the scope, then the locked Mutex once the block is called; case 2 reads it as a Mutex.
	 */
	private Object spilled;

	public MutexLockedValueBlock(Lazy<? extends Mutex>
		                             mutexLazy,
	                             Function3<? super CoroutineScope, Object, ? super Continuation<? super Unit>, ? extends Object>
		                             function3,
	                             Object obj,
	                             Continuation<? super MutexLockedValueBlock> continuation)
	{
		super(2, (Continuation) continuation);
		this.mutexLazy = (Lazy<Mutex>) mutexLazy;
		this.innerBlock = (Function3<CoroutineScope, Object, Continuation<? super Unit>, Object>) (Function3) function3;
		this.initialValue = obj;
	}


	@Override
	public final Continuation<Unit> create(Object obj,
	                                       Continuation<?> continuation)
	{
		MutexLockedValueBlock
			mutexLockedValueBlock = new MutexLockedValueBlock(this.mutexLazy, this.innerBlock,
			                                                  this.initialValue, (Continuation) continuation);
		// The scope is stored here because invokeSuspend reads it back from spilled in case 0.
		mutexLockedValueBlock.spilled = obj;
		return (Continuation<Unit>) (Continuation) mutexLockedValueBlock;
	}

	@Override
	public final Object invoke(Object obj, Object obj2)
	{
		return ((MutexLockedValueBlock) (Object) create((CoroutineScope) obj,
		                                                (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	// Runs the block with the value while holding the mutex and releases it once the block ends or fails.
	@Override
	public final Object invokeSuspend(Object result)
	{
		Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
		Mutex lockedMutex;
		Function3 lockedBlock;
		Object lockedValue;
		CoroutineScope aCoroutineScope;
		switch (this.label)
		{

			case 0:
				ResultKt.throwOnFailure(result);
				aCoroutineScope = (CoroutineScope) this.spilled;
				// Every copy resolves the same Lazy, so runs that share it wait on one Mutex.
				lockedMutex = this.mutexLazy.getValue();
				this.spilled = aCoroutineScope;
				this.mutex = lockedMutex;
				lockedBlock = this.block = this.innerBlock;
				lockedValue = this.value = this.initialValue;
				this.label = 1;
				// If the lock is held elsewhere, this returns the suspended marker and the run
				// re-enters at case 1 with the saved value, block and mutex.
				if (lockedMutex.lock(null, this) == obj)
				{
					return obj;
				}
				break;
			case 1:
				lockedValue = this.value;
				lockedBlock = this.block;
				lockedMutex = this.mutex;
				aCoroutineScope = (CoroutineScope) this.spilled;
				ResultKt.throwOnFailure(result);
				break;
			case 2:
				lockedMutex = (Mutex) this.spilled;
				try
				{
					// The block's failure shows up as a failed result; unlocking before rethrowing
					// keeps the mutex from staying held.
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
		try
		{
			// The mutex moves into spilled and the other fields are cleared, so only what case 2
			// needs outlives the block.
			this.spilled = lockedMutex;
			this.mutex = null;
			this.block = null;
			this.value = null;
			this.label = 2;
			// If the block returns without suspending, control falls through to the unlock below
			// instead of reaching case 2.
			if (lockedBlock.invoke(aCoroutineScope,
			                       lockedValue,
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
