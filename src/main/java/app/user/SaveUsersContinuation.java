package app.user;

/**
 * Re-enters UserInfoCache.saveUsers with null input after setting the sign bit of label. Any value
 * that does not suspend is wrapped in gFD.EY_2.
 */
public final class SaveUsersContinuation extends gYv.iq {
    public int label;
    public Object result;
    public final UserInfoCache outer;

    public SaveUsersContinuation(UserInfoCache userInfoCache, gSL.is_2<? super SaveUsersContinuation> continuation) {
        super((gSL.is_2) continuation);
        outer = userInfoCache;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        Object value = UserInfoCache.saveUsers(outer, null, this);
        if (value == gVS.iZ.COROUTINE_SUSPENDED) {
            return value;
        }
        return new gFD.EY_2<>(value);
    }
}
