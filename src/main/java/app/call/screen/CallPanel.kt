/*
 * Abstract call-screen component that puts a subclass layout (getLayoutId) inside the ohw
 * container and looks up the avatar, user-card, loading and action views. It then fills the
 * background and user card from the cached target user. The action button emits an event with a
 * 600 ms click lock and records an analytics event. isHandled shows or hides the connect-loading
 * layout for commands of category "connect_loading_cmd" or "all".
 */
package app.call.screen

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.analytics2.EventRecord
import app.audio2.Logger
import app.avatar2.UserAvatarUtil
import app.call.CallArguments
import app.call3.CallStateTracker
import app.log3.FlagDefaults
import app.report.dispatchWithDefaults
import app.text.AppHelper
import app.ui6.ComponentDelegate
import app.ui6.WindowInsetsHelper
import app.user.UserRepository
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R

/**
 * 呼叫UI
 */
abstract class CallPanel : ComponentDelegate<CallArguments>() {

    /**
     * Set from AppHelper.decode once per instance, when the object is constructed.
     */
    val componentKey: String = AppHelper.decode("Con(nec)tLo*adi+ngC,all-Com.pon/ent");

    var contentPanel: ViewGroup? = null;
    var notificationIcon: ImageView? = null;
    var userCardLayout: View? = null;
    var connectLoadingLayout: View? = null;
    var actionBtn: View? = null;

    final override fun bindViews() {
        super.bindViews();
        notificationIcon = rootView?.findViewById(R.id.nxg);
        userCardLayout = rootView?.findViewById(R.id.nh_);
        // 连接中布局：默认隐藏，由命令控制显示
        connectLoadingLayout = rootView?.findViewById(R.id.nh2);
        connectLoadingLayout?.visibility = View.GONE;

        // 操作按钮
        actionBtn = rootView?.findViewById(R.id.o3z);
        // The !! is reached only when actionBtn is non-null, because the ?. call is skipped
        // otherwise; the listener gets this panel so it can emit events and read data.
        actionBtn?.setOnClickListener(CallButtonClickListener(actionBtn!!, this));
    }

    final override fun inflateContent() {
        super.inflateContent();
        val inflater = LayoutInflaterHolder.get(activity);
        // 填入
        val filledContentView = inflater.inflate(getLayoutId(), null);
        // 保存为成员变量
        contentPanel = rootView?.findViewById(R.id.ohw);
        // -1 for both width and height is MATCH_PARENT, so the inflated content fills the
        // container; nothing is added when ohw is not found.
        contentPanel?.addView(
            filledContentView,
            ViewGroup.LayoutParams(-1, -1)
        );
        contentPanel?.let { WindowInsetsHelper.applyWindowPadding(it, false, true, true) }
    }

    override fun onViewCreated() {
        super.onViewCreated();
        // 显示用户背景
        val user = UserRepository.getCachedUser(data?.targetUid.orEmpty());
        // The blurred background is loaded only for a cached user, while the user card below is
        // bound even when the lookup returns null.
        if (user != null) {
            UserAvatarUtil.loadBlurBackground(notificationIcon, user) {
                CallStateTracker.get().avChatActive.get()
            }
        }
        // 连接中-用户信息卡
        userCardLayout?.let { UserAvatarUtil.bindUserCard(it, user, data?.targetUid) }
    }

    /**
     * 操作按钮点击，防抖处理
     */
    class CallButtonClickListener(
        private val mActionBtn: View,
        private val mComponent: CallPanel
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            // Disabling clicks first blocks repeat taps until ReenableClickRunnable runs 600 ms
            // later, so one tap sends one event and one analytics record.
            mActionBtn.setClickable(false);
            mComponent.emitEvent(
                AppHelper.decode("all"),
                AppHelper.decode("han(gup"),
                true
            );
            // 统计事件
            val analyticsEvent = EventRecord(AppHelper.decode("cal(l_b)ack*_ha+ngu,p"));
            // Each parameter is null when the component has no data.
            analyticsEvent.putParam(AppHelper.decode("cha(t_i)d"), mComponent.data?.chatId);
            analyticsEvent.putParam(AppHelper.decode("tar(get)_ui*d"), mComponent.data?.targetUid);
            analyticsEvent.putParam(AppHelper.decode("cal(l_t)ag_*id"), mComponent.data?.extraInfo?.callTagId);
            analyticsEvent.dispatchWithDefaults();

            mActionBtn.postDelayed(ReenableClickRunnable(mActionBtn), 600L);
        }

        /**
         * Posted on the button itself, so it runs from the view's message queue and makes the
         * button clickable again.
         */
        class ReenableClickRunnable(private val mButton: View) : Runnable {
            override fun run() {
                mButton.setClickable(true);
            }
        }
    }

    final override fun isHandled(category: String, key: String, data: Any?): Boolean {
        // Every command is logged first (logEvent2, as the other call components' isHandled
        // does), whatever its category, including commands this method does not handle.
        logEvent2(category, key, data);
        // Commands outside these two categories return false right after logging.
        val commandMatched = (category == "connect_loading_cmd" || category == "all");
        if (!commandMatched) return false;
        when (key) {
            // Two of the three keys hide the loading layout and one shows it; each returns true to
            // mark the command handled.
            AppHelper.decode("con(nec)tSu*cce+ss") -> {
                //hide
                connectLoadingLayout?.visibility = View.GONE;
                return true;
            }

            AppHelper.decode("sho(wCo)nne*ctL+oad,ing") -> {
                //show
                connectLoadingLayout?.visibility = View.VISIBLE;
                return true;
            }

            AppHelper.decode("hid(eCo)nne*ctL+oad,ing") -> {
                //hide
                connectLoadingLayout?.visibility = View.GONE;
                return true;
            }

            else -> {}
        }
        // A matched category with any other key is reported as not handled.
        return false;
    }

}
