/*
 * Shows a swipeable carousel of CMS banners inside a view component and reports when banners are
 * shown. bindViewContent builds the adapter and styles the Banner view. It also ties
 * auto-scrolling to the lifecycle owner and attaches click and page-change listeners. showBanners
 * later either fills the carousel and reports the first banner, or hides the area and empties the
 * adapter. bindViewContent must run before showBanners, because showBanners uses banner and
 * bannerAdapter without null checks. onDetached unregisters the lifecycle observer that
 * bindViewContent added.
 */
package app.chat2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.analytics2.ReportEvents;
import app.audio2.DensityUtils;
import app.audio2.Logger;
import app.collections.ListJoiner;
import app.text.StringDecoder;
import app.ui.adapter.CmsBannerAdapter;
import app.ui.util.ViewUtils;
import app.ui6.ViewLifecycleComponent;
import app.upload3.StatusViews;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.CmsBannerInfo;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public final class BannerController extends ViewLifecycleComponent {
    public Banner banner;
    /**
     * Source page passed to every banner report; when it is null, a decoded fallback is sent in
     * its place.
     */
    public String fromPage;
    /**
     * May be null when the layout has no such view; showBanners then toggles the banner view
     * itself.
     */
    public ConstraintLayout bannerContainer;
    public CmsBannerAdapter bannerAdapter;
    /**
     * Kept in a field so onDetached can remove the same observer instance that bindViewContent
     * registered.
     */
    public DefaultLifecycleObserver lifecycleObserver2;

    @Override
    public final void onAttached() {
    }

    @Override
    public final void bindViewContent(View view) {
        // The adapter's banners is this same list, so the empty branch of showBanners clears what
        // the adapter displays.
        ArrayList<CmsBannerInfo> list = new ArrayList<>();
        CmsBannerAdapter adapter = new CmsBannerAdapter(list);
        adapter.banners = list;
        this.bannerAdapter = adapter;
        bannerContainer = (ConstraintLayout) view.findViewById(R.id.gva);
        // The banner view is used straight away, so this id must exist in the bound layout.
        Banner banner = this.banner = (Banner) view.findViewById(R.id.nh7);
        LifecycleOwner owner = this.lifecycleOwner;
        // A selected colour of -1 is opaque white as an Android colour int; the indicator dots are
        // 4dp wide with 4dp spacing, and the banner corners are rounded to 12dp.
        banner.addBannerLifecycleObserver(owner)
                .setAdapter(bannerAdapter)
                .setIndicator(new CircleIndicator(context))
                .setIndicatorSelectedColor(-1)
                .setIndicatorNormalColor(StatusViews.getColorValue(R.color.cj_))
                .setIndicatorSpace(DensityUtils.dp2px(context, 4.0F))
                .setIndicatorWidth(DensityUtils.dp2px(context, 4.0F), DensityUtils.dp2px(context, 4.0F))
                .setBannerRound(DensityUtils.dp2px(context, 12.0F));
        // Pauses and resumes auto-scrolling together with the owner's lifecycle
        DefaultLifecycleObserver observer = lifecycleObserver2 = new DefaultLifecycleObserver() {
            @Override
            public final void onPause(LifecycleOwner lifecycleOwner) {
                BannerController.this.banner.stop();
            }

            @Override
            public final void onResume(LifecycleOwner lifecycleOwner) {
                BannerController.this.banner.start();
            }

            @Override
            public final void onCreate(LifecycleOwner lifecycleOwner) {
            }

            @Override
            public final void onDestroy(LifecycleOwner lifecycleOwner) {
            }

            @Override
            public final void onStart(LifecycleOwner lifecycleOwner) {
            }

            @Override
            public final void onStop(LifecycleOwner lifecycleOwner) {
            }
        };
        // Registering on the owner's lifecycle means a pause stops scrolling and a resume restarts
        // it; the registration stays until onDetached removes it.
        owner.getLifecycle().addObserver(observer);
        // Banner clicks go to ChatListEventHandler, which receives this controller.
        bannerAdapter.setOnBannerListener(new ChatListEventHandler(this));
        this.banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public final void onPageScrollStateChanged(int state) {
            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageSelected(int position) {
                BannerController controller = BannerController.this;
                // The item is looked up by the position the Banner reports, before the visibility
                // check.
                CmsBannerInfo data = (CmsBannerInfo) controller.bannerAdapter.getData(position);
                // Page changes are reported only while the banner is visible, so paging in a
                // hidden carousel sends no show events.
                if (ViewUtils.isVisible(controller.banner)) {
                    Logger.INSTANCE.d(StringDecoder.removeMarkers("Ban(ner)Con*tro+lle,r"),
                            StringDecoder.removeMarkers("ban(ner) sh*ow +rep,ort----.ban/ner0Fro1m:") + controller.fromPage
                            + StringDecoder.removeMarkers(" po(sit)ion*:") + position);
                    String event = StringDecoder.removeMarkers("sho(w");
                    String from = controller.fromPage;
                    // The banner id is sent as text through String.valueOf.
                    ReportEvents.reportBannerEvent(event, from == null ? StringDecoder.removeMarkers("") : from,
                            StringDecoder.removeMarkers(""), StringDecoder.removeMarkers(""),
                            String.valueOf(data.getBannerId()));
                }
            }
        });
    }

    @Override
    public final void onDetached() {
        // Any Throwable from removing the observer is swallowed, so detaching never fails.
        try {
            DefaultLifecycleObserver observer = this.lifecycleObserver2;
            if (observer != null) {
                this.lifecycleOwner.getLifecycle().removeObserver(observer);
            }
        } catch (Throwable unused) {
        }
    }

    public final void showBanners(List<CmsBannerInfo> list) {
        // Stays null if the first list element is null, and String.valueOf then reports the text
        // "null".
        Object bannerId = null;
        // A null list and an empty list both take the hide branch.
        if (list != null && !list.isEmpty()) {
            Logger logger = Logger.INSTANCE;
            String tag = StringDecoder.removeMarkers("Ban(ner)Con*tro+lle,r");
            Logger.appendAndLog(new StringBuilder().append(StringDecoder.removeMarkers("ref(res)h b*ann+er:")),
                    fromPage, logger, tag);
            ConstraintLayout constraintLayout = this.bannerContainer;
            // The container is shown when it exists; the banner itself is shown in every case.
            if (constraintLayout != null) {
                ViewUtils.show(constraintLayout);
            } else {
                ViewUtils.show(banner);
            }
            ViewUtils.show(banner);
            banner.setDatas(list);
            String event = StringDecoder.removeMarkers("sho(w");
            String from = fromPage;
            if (from == null) {
                from = StringDecoder.removeMarkers("");
            }
            String extra1 = StringDecoder.removeMarkers("");
            String extra2 = StringDecoder.removeMarkers("");
            // Only the first banner is reported on refresh; later pages are reported by
            // onPageSelected.
            CmsBannerInfo cmsBannerInfo = ListJoiner.firstOrNull(list);
            if (cmsBannerInfo != null) {
                bannerId = cmsBannerInfo.getBannerId();
            }
            ReportEvents.reportBannerEvent(event, from, extra1, extra2, String.valueOf(bannerId));
        } else {
            ConstraintLayout constraintLayout = this.bannerContainer;
            if (constraintLayout != null) {
                ViewUtils.hide(constraintLayout);
            } else {
                ViewUtils.hide(banner);
            }
            bannerAdapter.banners.clear();
            bannerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The boolean is passed through to ViewLifecycleComponent unchanged.
     */
    public BannerController(View view, LifecycleOwner lifecycleOwner, boolean z) {
        super(view, lifecycleOwner, z);
    }
}
