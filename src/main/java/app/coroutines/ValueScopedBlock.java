/*
 * Turns a suspending block of a scope and a value into a resumable lambda that yields Unit. The
 * constructor fixes the value, create copies it into a new instance along with the scope given to
 * invoke, and invokeSuspend calls the block once at label 0. If the block suspends, the resume
 * enters label 1, which passes on any failure; a label other than 0 or 1 throws
 * IllegalStateException.
 */
package app.coroutines;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.text.AppHelper;

public final class ValueScopedBlock
	extends SuspendLambda
	implements Function2<Object, Object, Object> {
	public final Function3<CoroutineScope, Object, Continuation<? super Unit>, Object> block;
	/**
	 * Shared by every copy made through create, so repeated invocations hand the block the same
	 * value.
	 */
	public final Object value;
	public int label;
	private Object spilled;

	public ValueScopedBlock(Function3<? super CoroutineScope, Object, ? super Continuation<? super Unit>, ? extends Object> function3,
	                        Object obj,
	                        Continuation<? super ValueScopedBlock> continuation)
	{
		super(2, (Continuation) continuation);
		this.block = (Function3<CoroutineScope, Object, Continuation<? super Unit>, Object>) (Function3) function3;
		this.value = obj;
	}


	@Override
	public final Continuation<Unit> create(Object obj,
	                                       Continuation<?> continuation)
	{
		ValueScopedBlock
			valueScopedBlock = new ValueScopedBlock(this.block, this.value, (Continuation) continuation);
		// The scope waits in spilled until case 0 casts it back.
		valueScopedBlock.spilled = obj;
		return (Continuation<Unit>) (Continuation) valueScopedBlock;
	}

	@Override
	public final Object invoke(Object obj, Object obj2)
	{
		return ((ValueScopedBlock) (Object) create((CoroutineScope) obj,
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
				// Moving to 1 before the call keeps a resumed run from calling the block twice.
				this.label = 1;
				if (this.block.invoke(aCoroutineScope, this.value,
				                      this) == obj)
				{
					return obj;
				}
				break;
			case 1:
				// A failure of the suspended block is rethrown here; a success ends the run with
				// Unit.
				ResultKt.throwOnFailure(result);
				break;
			default:
				throw new IllegalStateException(
					AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
		}
		return Unit.INSTANCE;
	}


}
