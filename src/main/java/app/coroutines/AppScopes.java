package app.coroutines;

import app.session2.AppUtils;
import app.audio2.Logger;
import app.text.AppHelper;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;

/**
 * Holds the shared coroutine scopes. Field order matters: appScope must be assigned before
 * auxScope and defaultScope, because both are built from it.
 */
public final class AppScopes {
	public static final DefaultIoScheduler auxDispatcher = DefaultIoScheduler.INSTANCE;
	public static final DefaultScheduler baseContext = DefaultScheduler.INSTANCE;
	public static final CoroutineScope appScope;
	public static final CoroutineScope auxScope;
	public static final CoroutineDispatcher threadCount;
	public static final CoroutineScope defaultScope;
	/** The IO dispatcher, under the name its Kotlin callers read. */
	public static final CoroutineDispatcher ioDispatcher = auxDispatcher;
	/** Scope on the IO dispatcher (the same scope as auxScope). */
	public static final CoroutineScope ioScope;
	/** Scope on the main thread, built from appScope. */
	public static final CoroutineScope mainScope;
	/** The application-wide scope (appScope) under the name LogoutTask reads. */
	public static final CoroutineScope globalScope;
	
	static
	{
		CoroutineContext baseCoro = baseContext.plus(AppUtils.newEmptyHolder());
		
		// Only appScope gets the logging handler added directly to its context.
		appScope = CoroutineScopeKt.CoroutineScope(baseCoro.plus(new CoroutineErrorHandler(CoroutineExceptionHandler.Key)));
		auxScope = CoroutineScopeKt.plus(appScope, auxDispatcher);
		threadCount = baseContext.limitedParallelism(3);
		defaultScope = CoroutineScopeKt.plus(appScope, threadCount);
		ioScope = auxScope;
		mainScope = CoroutineScopeKt.plus(appScope, Dispatchers.getMain());
		globalScope = appScope;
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
