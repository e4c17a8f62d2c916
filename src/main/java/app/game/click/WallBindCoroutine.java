/*
 * Applies fetched lobby info to a GameRankFragment. It stores the floating entrance as the
 * fragment's pending popup, refreshes the rank dialog, then binds the function entrance list as
 * the top rank. invokeSuspend has no suspension point, so it always returns Unit in a single pass.
 * WallLoadCoroutine creates it and runs it through withContext on the main dispatcher, and that is
 * why it can change fragment state directly.
 */
package app.game.click;

import game.lobby.GameLobbyInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class WallBindCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final GameRankFragment wall;
    public final GameLobbyInfo lobbyInfo;

    public WallBindCoroutine(GameRankFragment gameRankFragment, GameLobbyInfo gameLobbyInfo, Continuation<? super WallBindCoroutine> continuation) {
        super(2, (Continuation) continuation);
        wall = gameRankFragment;
        lobbyInfo = gameLobbyInfo;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // create builds a fresh instance carrying the same fragment and lobby info, so each
        // invocation gets its own continuation.
        return (Continuation<Unit>) (Continuation) new WallBindCoroutine(wall, lobbyInfo, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // invoke makes a new copy through create and runs it at once, with Unit as the resume
        // value.
        return ((WallBindCoroutine) (Object) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here before any fragment state is touched.
        ResultKt.throwOnFailure(obj);

        GameRankFragment gameRankFragment = this.wall;
        gameRankFragment.pendingPopup = lobbyInfo.getFloating_entrance();
        gameRankFragment.updateRankDialog();

        GameRankFragment.bindTopRank(gameRankFragment, lobbyInfo.getFunction_entrance_list());
        return Unit.INSTANCE;
    }
}
