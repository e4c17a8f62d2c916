/*
 * Hosts one child tab fragment chosen by a key passed in arguments. newInstance stores the key,
 * and getTabKeyFromPosition maps a tab title string resource to such a key. On the first onVisible
 * the matching child is created and added to a FrameLayout container with the key as its tag; on
 * later calls the same child is only shown again. The match key chooses among four fragment types
 * through ViewTypeChecker kind checks. initView adds a process lifecycle observer whose callbacks
 * do nothing, unless the shared flag shows it was already added.
 */
package app.tab.host

import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.alnera.lib.ralratia.RalraTia
import com.alnera.video.vibe.R
import app.audio2.ViewTypeChecker
import app.chat.history.ChatMainTabsFragment as ChatHistoryTabFragment
import app.im.filter.BaseFragment
import app.live.stage.MatchFragment
import app.live.stage.MatchFragment2
import app.live.tabs.LiveTabFragment as ContentPickFragment
import app.live.tabs.LiveHomeFragment
import app.live.tabs.PartyWallFragment
import app.greeting.NearbyFragment
import app.valdazo.MatchHistoryFragment
import app.valdazo.SwipeWallFragment
import photowall.PhotoWallFragment
import app.profile.MeFragment
import app.session3.FragmentHost
import app.text.AppHelper
import app.video2.VideoTabFragment
import app.alnovio.AlnoVioFragment
import vibe.list.VibeListFragment

class TabHostFragment : BaseFragment() {

    companion object {
        /**
         * The key is stored under the same decoded argument name that tabKey reads back.
         */
        fun newInstance(fromTab: String): TabHostFragment {
            return TabHostFragment().apply {
                arguments = Bundle().apply {
                    putString(AppHelper.decode("key(_fr)om"), fromTab)
                }
            }
        }

        // Map a tab title resource to its tab key
        fun getTabKeyFromPosition(position: Int): String {
            // position is compared against string resource ids, not indexes, and any unlisted id
            // returns the else branch's decoded result.
            return when (position) {
                R.string.fly -> AppHelper.decode("tab(_di)sco*ver")
                R.string.flz -> AppHelper.decode("tab(_dy)nam*ic_+squ,are")
                R.string.fb0 -> AppHelper.decode("tab(_ma)tch")
                R.string.ffw -> AppHelper.decode("tab(_ne)arb*y")
                R.string.v92 -> AppHelper.decode("tab(_pa)rty")
                R.string.v18 -> AppHelper.decode("tab(_vi)be")
                R.string.vdg -> AppHelper.decode("tab(_co)nne*ct")
                R.string.vd8 -> AppHelper.decode("fol(low)_gi*rls")
                R.string.vd5 -> AppHelper.decode("fol(low)_ro*om")
                R.string.vda -> AppHelper.decode("tab(_li)ve")
                R.string.vdn -> AppHelper.decode("tab(_pa)rty*_pr+iva,te")
                R.string.vdm -> AppHelper.decode("tab(_re)com*men+d")
                else -> AppHelper.decode("")
            }
        }
    }

    /**
     * The key is read once from arguments, and missing arguments or a missing key fall back to a
     * decoded default.
     */
    private val tabKey: String by lazy {
        arguments?.getString(AppHelper.decode("key(_fr)om")) ?: AppHelper.decode("")
    }

    /**
     * The container id is resolved once; if rootView is null at first access, lazy caches that
     * null and onVisible never adds a child.
     */
    private val containerIdLazy = lazy {
        rootView?.findViewById<FrameLayout>(R.id.ocr)?.id
    }

    override fun getLayoutId(): Int = R.layout.rq9

    override fun initView() {
        // Register the observer only once
        if (!AppLifecycleObserver.flag) {
            // The flag is set before the observer is added, so any later initView in any instance
            // skips registration.
            AppLifecycleObserver.flag = true
            ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver)
        }
    }

    override fun initData() {
    }

    override fun onInvisible() {
        super.onInvisible()
    }

    override fun onVisible() {
        super.onVisible()
        // Without a container id nothing is shown or added.
        val containerId = containerIdLazy.value ?: return
        val tag = tabKey
        // A child added earlier under this tag is reused, so this path keeps at most one child per
        // host key.
        var fragment = childFragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            childFragmentManager.beginTransaction().run {
                show(fragment)
                commitAllowingStateLoss()
            }
        } else {
            // Unlisted keys, including the fallback, get a PhotoWallFragment with empty arguments.
            fragment = when (tabKey) {
                AppHelper.decode("tab(_di)sco*ver") -> VideoTabFragment()
                AppHelper.decode("fol(low)_gi*rls") -> AlnoVioFragment()
                AppHelper.decode("tab(_li)ve") -> LiveHomeFragment()
                AppHelper.decode("tab(_vi)be") -> VibeListFragment()
                AppHelper.decode("fro(m_m)e") -> MeFragment()
                AppHelper.decode("tab(_ne)arb*y") -> NearbyFragment()
                // This branch passes a decoded source value into ContentPickFragment's arguments.
                AppHelper.decode("tab(_pa)rty*_pr+iva,te") -> ContentPickFragment().apply { arguments = Bundle().apply { putString(AppHelper.decode("fro(m"), AppHelper.decode("pho(to_)tab")) } }
                AppHelper.decode("fro(m_m)ess*age") -> ChatHistoryTabFragment()

                AppHelper.decode("tab(_pa)rty") -> PartyWallFragment.newInstance(AppHelper.decode("exp(lor)e_p*age"), true)
                AppHelper.decode("fol(low)_ro*om") -> PartyWallFragment.newInstance(AppHelper.decode("fol(low)_pa*ge"), true)
                // A fragment from the FragmentHost service is preferred; a missing service or a
                // null fragment falls back to PhotoWallFragment.
                AppHelper.decode("tab(_dy)nam*ic_+squ,are") -> {
                        val host = RalraTia.instance.getService(FragmentHost::class.java)
                        val f = host?.let {
                            AppHelper.decode("fro(m_u)ser*_ma+in")
                            it.getFragment()
                        }
                        f ?: PhotoWallFragment().apply { arguments = Bundle() }
                }
                AppHelper.decode("tab(_ma)tch") -> {
                    // Groups are tested in order and the first match wins; e.g. if kinds 5 and 11
                    // both match, MatchFragment is used, and SwipeWallFragment is used when
                    // nothing matches.
                    when {
                        ViewTypeChecker.matchesKind(3) || ViewTypeChecker.matchesKind(9)
                            || ViewTypeChecker.matchesKind(22) || ViewTypeChecker.matchesKind(20)
                            || ViewTypeChecker.matchesKind(39) -> MatchHistoryFragment()

                        ViewTypeChecker.matchesKind(11) || ViewTypeChecker.matchesKind(12)
                            || ViewTypeChecker.matchesKind(16) || ViewTypeChecker.matchesKind(25)
                            || ViewTypeChecker.matchesKind(47) || ViewTypeChecker.matchesKind(31)
                            || ViewTypeChecker.matchesKind(48) || ViewTypeChecker.matchesKind(34)
                            || ViewTypeChecker.matchesKind(21) -> MatchFragment()

                        ViewTypeChecker.matchesKind(5) -> MatchFragment2()
                        else -> SwipeWallFragment()
                    }
                }
                else -> PhotoWallFragment().apply {
                    arguments = Bundle()
                }
            }
            childFragmentManager.beginTransaction().run {
                // The container id is read again inside run; a null here returns from onVisible
                // before the started transaction is committed.
                var contId = containerIdLazy.value ?: return
                // Using the key as the tag is what lets the lookup above find this child next
                // time.
                add(contId, fragment, tag)
                // The commit is allowed after state save, so the add may be lost if the state is
                // restored.
                commitAllowingStateLoss()
            }
        }
    }

    /**
     * A process-wide observer whose six callbacks are all empty; flag records whether it has been
     * added.
     */
    object AppLifecycleObserver : DefaultLifecycleObserver {
        @Volatile
        var flag: Boolean = false

        override fun onCreate(owner: LifecycleOwner) {
        }

        override fun onResume(owner: LifecycleOwner) {
        }

        override fun onPause(owner: LifecycleOwner) {
        }

        override fun onDestroy(owner: LifecycleOwner) {
        }

        override fun onStart(owner: LifecycleOwner) {
        }

        override fun onStop(owner: LifecycleOwner) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
