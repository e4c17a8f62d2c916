package app.user;

/**
 * Re-enters UserInfoCache.fetchUser with a null uid after setting the sign bit of label. Any value
 * that does not suspend is wrapped in gFD.EY_2.
 */
public final class CurrentUserContinuation extends gYv.iq {
    public int label;
    public Object result;
    public final UserInfoCache outer;

    public CurrentUserContinuation(UserInfoCache userInfoCache, gSL.is_2<? super CurrentUserContinuation> continuation) {
        super((gSL.is_2) continuation);
        outer = userInfoCache;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        Object value = UserInfoCache.fetchUser(outer, null, this);
        if (value == gVS.iZ.COROUTINE_SUSPENDED) {
            return value;
        }
        return new gFD.EY_2<>(value);
    }
}
