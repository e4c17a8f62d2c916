package app.coroutines;

import app.session2.AppUtils;
import app.audio2.Logger;
import app.text.AppHelper;

import hWJ.aLJ;
import hWJ.aUw_2;
import hWJ.bDy_2;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Holds the shared coroutine scopes. Field order matters: appScope must be assigned before
 * auxScope and defaultScope, because both are built from it.
 */
public final class AppScopes {
	public static final h4r.ox auxDispatcher = bDy_2.c3;
	public static final h4r.iq baseContext = bDy_2.iZ;
	public static final hYH.ty appScope;
	public static final hYH.ty auxScope;
	public static final aLJ threadCount;
	public static final hYH.ty defaultScope;
	
	static
	{
		CoroutineContext baseCoro = baseContext.plus(AppUtils.newEmptyHolder());
		
		// Only appScope gets the logging handler added directly to its context.
		appScope = aUw_2.iZ(baseCoro.plus(new CoroutineErrorHandler(CoroutineExceptionHandler.Key)));
		auxScope = aUw_2.qD(appScope, auxDispatcher);
		threadCount = baseContext.aZ4(3);
		defaultScope = aUw_2.qD(appScope, threadCount);
	}
	
	// Logs any exception that escapes a coroutine running in these scopes.
	private static final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler
	{
		@Override
		public void handleException(CoroutineContext context, Throwable exception) {
			Logger logger = Logger.INSTANCE;
			// Logs at info level and appends the exception's string form. It does not rethrow, so
			// the failure stops here.
			logger.info(AppHelper.decode("Dat(ing)Cor*out+ine,Sco-pe"),
			            AppHelper.decode("Glo(bal) Co*rou+tin,eSc-ope. ca/tch0 ex1c, 2msg3 ") + exception);
		}
		
		/**
		 * Passing CoroutineExceptionHandler.Key registers this element under the handler key, so
		 * the coroutine context finds it as the exception handler.
		 */
		public CoroutineErrorHandler(CoroutineContext.Key<?> key) {
			super(key);
		}
	}
}
