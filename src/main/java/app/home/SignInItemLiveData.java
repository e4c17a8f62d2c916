/*
 * Carries SignInItem values through MainThreadViewModel and adds nothing of its own.
 */
package app.home;

import app.ui6.MainThreadViewModel;
import com.alnera.video.vibe.lib_commons.model.signin.SignInItem;

public final class SignInItemLiveData extends MainThreadViewModel<SignInItem> {

}
