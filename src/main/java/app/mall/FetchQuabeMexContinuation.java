/*
 * Runs as the body of a withContext call: it collects the first ApiResponse from a flow, turns its
 * PromoBanner body into a RewardSetting and wraps that in a Success with the response's sequenceId
 * and headers. invoke uses create to make a fresh instance over the same flow, then starts
 * invokeSuspend with Unit. The label field tells invokeSuspend whether it is starting or resuming
 * after the flow suspended. Any exception from the flow, the casts or the field reads goes to
 * LogUtil.logError, and its value is returned instead of a Success.
 */
package app.mall;

import app.chat.api.LogUtil;
import app.quabemex.PromoBanner;
import app.net3.ApiResponse;
import app.result.Success;
import app.room.RewardSetting;
import app.text.StringDecoder.AppHelper;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class FetchQuabeMexContinuation extends SuspendLambda implements Function2<Object, Object, Object>
{
    /**
     * State-machine position: 0 before the flow is awaited, 1 after. Any other value reaches the
     * default branch and throws.
     */
    public int label;
    public final Flow flowSource;

    public FetchQuabeMexContinuation( Flow flow, Continuation continuation )
    {
        super( 2, continuation );
        flowSource = flow;
    }

    @Override
    public final Continuation<Unit> create( Object obj, Continuation<?> continuation )
    {
        // The new instance starts at label 0 and shares flowSource. The scope argument obj is not
        // kept.
        return ( Continuation<Unit> ) ( Continuation ) new FetchQuabeMexContinuation( flowSource, continuation );
    }

    @Override
    public final Object invoke( Object p1, Object p2 )
    {
        FetchQuabeMexContinuation object = ( FetchQuabeMexContinuation ) ( Object ) create( ( CoroutineScope ) p1, ( Continuation ) p2 );
        return object.invokeSuspend( Unit.INSTANCE );
    }

    // Takes the first response of the flow and maps it; failures become an error result.
    @Override
    public final Object invokeSuspend( Object result )
    {
        CoroutineSingletons obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        Exception error;

        failed:
        {
            switch( this.label )
            {
                case 0:
                    // This check sits outside the try, so a failure handed in on the first call is
                    // thrown to the caller instead of being logged.
                    ResultKt.throwOnFailure( result );
                    try
                    {
                        Flow flow = this.flowSource;
                        // Set before the call so that, if first suspends, the later resume lands
                        // in case 1 with the flow's value or its failure.
                        this.label = 1;
                        // FlowKt.first throws NoSuchElementException when the flow ends without a
                        // value. If that happens without suspending, the catch below takes it.
                        // After a suspension it arrives as a failed result in case 1.
                        result = FlowKt.first( flow, this );
                        if( result == obj2 )
                        {
                            return obj2;
                        }
                    }
                    catch( Exception e )
                    {
                        error = e;
                        break failed;
                    }
                    break;
                case 1:
                    try
                    {
                        ResultKt.throwOnFailure( result );
                    }
                    catch( Exception e )
                    {
                        error = e;
                        break failed;
                    }
                    break;
                default:
                    String msg = AppHelper.removeMarkers( "cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne" );
                    throw new IllegalStateException( msg );
            }
            try
            {
                ApiResponse response = ( ApiResponse ) result;
                PromoBanner promoBanner = ( PromoBanner ) response.body;
                // A null body, or a body of another type, makes these reads throw, and the catch
                // sends that to the error path.
                boolean open = promoBanner.isOpen();
                String iconUrl = promoBanner.getIconUrl();
                String jumpUrl = promoBanner.getJumpUrl();
                long interval = promoBanner.getInterval();
                boolean hasReward = promoBanner.getHasReward();
                long countdown = promoBanner.getCountdown();
                RewardSetting rewardSetting = new RewardSetting( open, iconUrl, jumpUrl, interval, hasReward, countdown );
                return new Success<>( rewardSetting, response.sequenceId, response.headers );
            }
            catch( Exception e )
            {
                error = e;
            }
        }
        String msg2 = AppHelper.removeMarkers( "zyl(-su)spe*nd" );
        return LogUtil.logError( "err(or=", new StringBuilder(), error, msg2, error );
    }
}
