package app.user;

public final class CacheSaveContinuation extends gYv.iq {
    public int label;
    public Object result;
    public final UserInfoCache owner;

    public CacheSaveContinuation(final UserInfoCache instance, final gSL.is_2<? super CacheSaveContinuation> continuation2) {
        this.owner = instance;
        super((gSL.is_2) continuation2);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // 挂起后的恢复
        this.result = result;
        // Setting the sign bit marks this call as a resume for the re-entered refreshUsers. null
        // is passed as the list.
        this.label |= Integer.MIN_VALUE;
        result = UserInfoCache.refreshUsers(this.owner, null, this);
        if (result == gVS.iZ.COROUTINE_SUSPENDED) {
            return result;
        }
        // A finished result is wrapped in gFD.EY_2 before it is returned.
        return new gFD.EY_2<>(result);
    }
}
