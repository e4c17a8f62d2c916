package app.notify4;

import app.text.AppHelper;
import app.user.UserRepository;

import gFD.Kw;
import gFD.ahz;

import gSL.is_2;

import gYv.Fv;

import hWJ.aUu;

import hiw.Wt_2;

/**
 * Coroutine step that fetches one account's profile in the background. label 0 runs the load and
 * label 1 resumes after it suspended.
 */
public final class UserProfileLoader
        extends Fv
        implements Wt_2 {
    public int label;
    public final String account;

    public UserProfileLoader(String str, is_2<? super UserProfileLoader> continuationVar) {
        super(2, (is_2) continuationVar);
        this.account = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UserProfileLoader) create((aUu) obj, (is_2) obj2)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final is_2<ahz> create(Object obj, is_2<?> continuationVar) {
        return (is_2<ahz>) (is_2) new UserProfileLoader(this.account, (is_2) continuationVar);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                // Only labels 0 and 1 are valid, and any other value throws.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            Kw.iZ(obj);
        } else {
            Kw.iZ(obj);
            UserRepository userRepository = UserRepository.instance;
            // label is set before the call, so a resume after suspension returns without loading
            // again.
            this.label = 1;
            if (UserRepository.loadUserInfo(userRepository, this.account, this) == suspended) {
                return suspended;
            }
        }
        // The load's result is not used here. The step only waits for it to finish.
        return ahz.iZ;
    }
}
