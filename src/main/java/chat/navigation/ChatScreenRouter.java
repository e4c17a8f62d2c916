/*
 * Declares how chat screens are built and routed: a StateFlow exposes screen state, screen types
 * map to tab or list fragments, and newFragment and newFragmentWithId return a fragment paired
 * with a callback that yields a Boolean. getEntry and getScreenCount give indexed access to the
 * list screens.
 */
package chat.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.chat.history.ChatListFragment;
import app.chat.history.ChatListFragment3;
import app.chat.tabs.ChatTabsFragment;

import app.chat.ChatGroupType;

import com.alnera.video.vibe.lib_commons.constants.ChatScreenType;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.StateFlow;

import kotlin.Pair;

public interface ChatScreenRouter {

    StateFlow getScreenState();

    ChatTabsFragment createScreen(ChatScreenType chatScreenType);

    Pair<Fragment, Function0<Boolean>> newFragment(Bundle bundle, ChatScreenType chatScreenType);

    ChatListFragment3 getRouteFor(ChatScreenType chatScreenType);

    ChatListFragment getEntry(int i);

    Pair<Fragment, Function0<Boolean>> newFragmentWithId(String str, ChatScreenType chatScreenType, ChatGroupType chatType);

    int getScreenCount();
}
