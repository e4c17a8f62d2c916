/*
 * Adapts a suspending block that takes a CoroutineScope into a resumable lambda that returns Unit.
 * invoke makes a fresh copy through create, storing the scope in spilled, and starts it with Unit
 * as the result. At label 0 the block is called; if it suspends, the later resume enters label 1,
 * which only rethrows a failure. The block's own return value is dropped.
 */
package app.coroutines;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.text.AppHelper;

public final class ScopedBlock
	extends SuspendLambda
	implements Function2<Object, Object, Object> {
	public final Function2<CoroutineScope, Continuation<? super Unit>, Object> block;
	public int label;
	private Object spilled;

	public ScopedBlock(Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> function2,
	                   Continuation<? super ScopedBlock> continuation)
	{
		super(2, (Continuation) continuation);
		this.block = (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (Function2) function2;
	}


	@Override
	public final Continuation<Unit> create(Object obj,
	                                       Continuation<?> continuation)
	{
		ScopedBlock
			scopedBlock = new ScopedBlock(this.block, (Continuation) continuation);
		// The scope is read back from spilled when case 0 runs.
		scopedBlock.spilled = obj;
		return (Continuation<Unit>) (Continuation) scopedBlock;
	}

	@Override
	public final Object invoke(Object obj, Object obj2)
	{
		return ((ScopedBlock) (Object) create((CoroutineScope) obj,
		                                      (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result)
	{
		Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
		switch (this.label)
		{
			case 0:
				ResultKt.throwOnFailure(result);
				CoroutineScope aCoroutineScope = (CoroutineScope) this.spilled;
				// Set before the call so that, if the block suspends, the resume skips to case 1
				// rather than running the block again.
				this.label = 1;
				if (this.block.invoke(aCoroutineScope, this) == obj)
				{
					return obj;
				}
				break;
			case 1:
				// A failed block reaches here as result and is rethrown to the caller's
				// continuation.
				ResultKt.throwOnFailure(result);
				break;
			default:
				throw new IllegalStateException(
					AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
		}
		return Unit.INSTANCE;
	}
}
