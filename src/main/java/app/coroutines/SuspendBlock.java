/*
 * Wraps a suspending block over a CoroutineScope as a two-argument lambda whose result is Unit.
 * invoke copies this object through create, keeping the scope in spilled, then runs invokeSuspend.
 * label 0 calls the block once; label 1 is the re-entry after the block has suspended, and any
 * other label throws IllegalStateException.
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

public final class SuspendBlock
	extends SuspendLambda
	implements Function2<Object, Object, Object> {
	public final Function2<CoroutineScope, Continuation<? super Unit>, Object> block;
	public int label;
	private Object spilled;

	public SuspendBlock(Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block,
	                    Continuation<? super SuspendBlock> continuation)
	{
		super(2, (Continuation) continuation);
		this.block = (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (Function2) block;
	}


	@Override
	public final Continuation<Unit> create(Object obj,
	                                       Continuation<?> continuation)
	{
		SuspendBlock suspendBlock = new SuspendBlock(this.block, (Continuation) continuation);
		// Each copy gets its own scope and label, so one instance can be invoked many times.
		suspendBlock.spilled = obj;
		return (Continuation<Unit>) (Continuation) suspendBlock;
	}

	@Override
	public final Object invoke(Object obj, Object obj2)
	{
		return ((SuspendBlock) (Object) create((CoroutineScope) obj,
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
				// Moving to 1 first means a suspended block is never called a second time on
				// resume.
				this.label = 1;
				if (this.block.invoke(aCoroutineScope, this) == obj)
				{
					return obj;
				}
				break;
			case 1:
				// If the block failed, the failure carried in result is thrown here; a success
				// falls through to Unit.
				ResultKt.throwOnFailure(result);
				break;
			default:
				throw new IllegalStateException(
					AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
		}
		return Unit.INSTANCE;
	}
}
