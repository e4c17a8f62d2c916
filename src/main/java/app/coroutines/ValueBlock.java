/*
 * Adapts a suspending block that takes a scope and a fixed value into a resumable lambda returning
 * Unit. The value is given once to the constructor and carried by create into every copy, while
 * the scope arrives through invoke and is kept in spilled. At label 0 the block is called with
 * both; if it suspends, the resume lands at label 1, which only rethrows a failure.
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

public final class ValueBlock
	extends SuspendLambda
	implements Function2<Object, Object, Object> {
	public final Function3<CoroutineScope, Object, Continuation<? super Unit>, Object> block;
	public final Object value;
	public int label;
	private Object spilled;

	public ValueBlock(Function3<? super CoroutineScope, Object, ? super Continuation<? super Unit>, ? extends Object>
		                  function3,
	                  Object obj,
	                  Continuation<? super ValueBlock> continuation)
	{
		super(2, (Continuation) continuation);
		this.block = (Function3<CoroutineScope, Object, Continuation<? super Unit>, Object>) (Function3) function3;
		// Copied unchanged into each instance built by create, so every run sees the same value.
		this.value = obj;
	}


	@Override
	public final Continuation<Unit> create(Object obj,
	                                       Continuation<?> continuation)
	{
		ValueBlock valueBlock = new ValueBlock(this.block, this.value, (Continuation) continuation);
		// Keeps the scope until invokeSuspend reads it in case 0.
		valueBlock.spilled = obj;
		return (Continuation<Unit>) (Continuation) valueBlock;
	}

	@Override
	public final Object invoke(Object obj, Object obj2)
	{
		return ((ValueBlock) (Object) create((CoroutineScope) obj,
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
				// label goes to 1 before the call, so a resume after suspension does not call the
				// block again.
				this.label = 1;
				if (this.block.invoke(aCoroutineScope,
				                      this.value,
				                      this) == obj)
				{
					return obj;
				}
				break;
			case 1:
				// A failed block is rethrown here; otherwise the run ends with Unit and the
				// block's own result is dropped.
				ResultKt.throwOnFailure(result);
				break;
			default:
				throw new IllegalStateException(
					AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
		}
		return Unit.INSTANCE;
	}


}
