/*
 * Loads resources for MainViewModel in three suspend steps: a 2000 ms delay,
 * FeedService.fetchLatest, and MainViewModel.loadBanners. A Success outcome is mapped into gift,
 * private room theme and game models. Non-empty gift and theme lists replace the matching
 * AppResourceUtils static and are cached in KvStore as JSON, while the game resource is either
 * cached or removed. The gift model is then passed to loadBanners as the last step. A Failure
 * outcome is only logged, and only when its error is a NetException.
 */
package app.home;

import app.events3.PrivateListEvent;
import app.di.config.ConfigHolder;
import app.di.config.FeedService;
import app.di.service.PrivateRoomMapperKt;
import app.logging.LogFormatter;
import app.eventbus.EventBus;
import app.logging.LogHelper;
import app.gift.GiftSpecieType;
import app.gift.model.GiftSpecieConfig;
import app.gift.model.GiftSpecieEntry;
import app.gift.model.GiftSpecieTextGroup;
import app.gift.model.GiftSpecieTexts;
import app.json2.JsonUtil;
import app.model.ThemeList;
import app.audio2.Logger;
import app.resource.GiftResource;
import app.resource.GiftSpecieResource;
import app.resource.NewUserIcons;
import app.resource.PrivateRoomThemeList;
import app.resource.ResourceBundle;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.storage.KvStore;
import app.text.AppHelper;
import app.privateroom3.PrivateRoomTheme2;
import kotlin.collections.CollectionsKt;
import com.alnera.lib.wire.publish.NetException;
import com.alnera.video.vibe.data.model.privat.PrivateRoomThemeInfo;
import com.alnera.video.vibe.lib_commons.helper.AppResourceUtils;
import resource.ResourceRef;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

// Waits two seconds, fetches the resource list and stores its gift, private room theme
// and game resources; the theme list additionally posts a refresh event. Banners are
// loaded afterwards. Failures with a NetException cause are logged.
public final class ResourceListLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Outcome stored before loadBanners suspends; case 3 does not read it back.
     */
    public Result2 outcome;
    /**
     * 0 at start, 1 after the delay, 2 after the fetch, 3 after loadBanners; other values throw.
     */
    public int label;
    public final MainViewModel owner;

    public ResourceListLoader(MainViewModel vm, Continuation<? super ResourceListLoader> completion) {
        super(2, (Continuation) completion);
        this.owner = vm;
    }

    @Override
    public final Continuation<Unit> create(Object thisRef, Continuation<?> completion) {
        return (Continuation) new ResourceListLoader(owner, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object thisRef, Object completion) {
        return ((ResourceListLoader) (Object) create((CoroutineScope) thisRef, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        // result starts as the resume value so that case 2 can fall through to the mapping code
        // with the fetched outcome.
        Object result = arg;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(arg);
                this.label = 1;
                // The delay is fixed at 2000 ms; if it completes without suspending, label is
                // already 1 and execution goes straight to the fetch.
                if (DelayKt.delay(2000L, this) == state) {
                    return state;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(arg);
                break;
            case 2: {
                ResultKt.throwOnFailure(arg);
                break;
            }
            case 3:
                ResultKt.throwOnFailure(arg);
                // Resuming after loadBanners has nothing left to do.
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // After the delay the resource list still has to be fetched.
        if (this.label == 1) {
            // Only label 1 reaches the fetch; when resumed in case 2 the label is already 2 and
            // the fetched value in result is used as is.
            this.label = 2;
            result = ((FeedService) ConfigHolder.lazyInstance.getValue()).fetchLatest(this);
            if (result == state) {
                return state;
            }
        }
        // Anything other than Success or Failure falls past both checks and ends the coroutine
        // with Unit.
        Result2 outcome = (Result2) result;
        if ((outcome instanceof Success)) {
            // A Success can carry a null bundle; the log line prints it either way.
            ResourceBundle bundle = (ResourceBundle) ((Success) outcome).value;
            Logger.info(AppHelper.removeMarkers("Mai(nVi)ewM*ode+l"), AppHelper.removeMarkers("res(our)ceL*ist+ ") + bundle);
            GiftSpecieConfig giftResources = null;
            // A null bundle leaves all three models null, which later clears the game resource,
            // skips the gift and theme caches and passes null to loadBanners.
            if (bundle != null) {
                GiftResource giftSrc = bundle.getGift();
                if (giftSrc != null) {
                    Iterable<GiftSpecieResource> specieIcons = (Iterable) giftSrc.getSpecieIcon();
                    // The list is presized to the collection size, or to 10 when the source is an
                    // Iterable without a size.
                    int sizeHint = CollectionsKt.collectionSizeOrDefault(specieIcons, 10);
                    ArrayList<GiftSpecieEntry> iconResources = new ArrayList<>(sizeHint);
                    for (GiftSpecieResource src : specieIcons) {
                        app.gift.GiftSpecieType specieType = src.getSpecie_type();
                        int specieValue = specieType.getValue();
                        GiftSpecieType targetType = null;
                        // Mapping of the specie value: 0 and 1 give gold beans, 2 gives silver
                        // beans, and any other value, e.g. 5, leaves targetType null so it falls
                        // back to the first GiftSpecieType constant.
                        if (specieValue != 0) {
                            if (specieValue == 1) {
                                targetType = GiftSpecieType.GIFT_SPECIE_TYPE_GOLD_BEANS;
                            } else if (specieValue == 2) {
                                targetType = GiftSpecieType.GIFT_SPECIE_TYPE_SILVER_BEANS;
                            }
                        } else {
                            targetType = GiftSpecieType.GIFT_SPECIE_TYPE_GOLD_BEANS;
                        }
                        GiftSpecieType finalType = targetType != null ? targetType : GiftSpecieType.values()[0];
                        String iconUrl = src.getIcon();
                        GiftSpecieEntry item = new GiftSpecieEntry(finalType, iconUrl);
                        iconResources.add(item);
                    }
                    // Banners are mapped one to one into GiftSpecieTextGroup objects built from
                    // image url, upgrade url and gift ids.
                    Iterable<app.resource.GiftBanner> bannerSources = (Iterable) giftSrc.getBanners();
                    int bannerCapacity = CollectionsKt.collectionSizeOrDefault(bannerSources, 10);
                    ArrayList<GiftSpecieTextGroup> banners = new ArrayList<>(bannerCapacity);
                    for (app.resource.GiftBanner bannerSrc : bannerSources) {
                        String bannerImgUrl = bannerSrc.getBannerImgUrl();
                        String bannerUpgradeUrl = bannerSrc.getBannerUpgradeUrl();
                        List<String> bannerGiftIds = bannerSrc.getGiftIds();
                        GiftSpecieTextGroup item = new GiftSpecieTextGroup(bannerImgUrl, bannerUpgradeUrl, bannerGiftIds);
                        banners.add(item);
                    }
                    // Sound stays null when the gift resource has no sound section, and the config
                    // is still built with it.
                    GiftSpecieTexts sound = null;
                    app.resource.SuperLuckyGiftSoundResource soundSrc = giftSrc.getSound();
                    if (soundSrc != null) {
                        String wonSoundUrl = soundSrc.getWon_sound_url();
                        String bigWonSoundUrl = soundSrc.getBig_won_sound_url();
                        String coinsEntrySoundUrl = soundSrc.getCoins_entry_sound_url();
                        String wonAnimationUrl = soundSrc.getWon_animation_url();
                        String bigWonAnimationUrl = soundSrc.getBig_won_animation_url();
                        sound = new GiftSpecieTexts(wonSoundUrl, bigWonSoundUrl, coinsEntrySoundUrl, wonAnimationUrl, bigWonAnimationUrl);
                    }
                    giftResources = new GiftSpecieConfig(iconResources, banners, sound);
                }
            }
            ThemeList themeListSrc = null;
            if (bundle != null) {
                PrivateRoomThemeList roomTheme = bundle.getPrivateRoom();
                if (roomTheme != null) {
                    Iterable<PrivateRoomTheme2> themeSources = (Iterable) roomTheme.getThemeInfoList();
                    int sizeHint = CollectionsKt.collectionSizeOrDefault(themeSources, 10);
                    ArrayList<PrivateRoomThemeInfo> themeInfos = new ArrayList<>(sizeHint);
                    for (PrivateRoomTheme2 src : themeSources) {
                        // Each theme is converted with PrivateRoomMapperKt.toThemeInfo, keeping
                        // the source order.
                        PrivateRoomThemeInfo themeInfo = PrivateRoomMapperKt.toThemeInfo(src);
                        themeInfos.add(themeInfo);
                    }
                    themeListSrc = new ThemeList(themeInfos);
                }
            }
            ResourceRef gameRef = null;
            if (bundle != null) {
                NewUserIcons gameSrc = bundle.getGame();
                if (gameSrc != null) {
                    String longIcon = gameSrc.getNewUserLongIcon();
                    String shortIcon = gameSrc.getNewUserShortIcon();
                    // Constructor order is short icon then long icon, the reverse of the getter
                    // order above.
                    gameRef = new ResourceRef(shortIcon, longIcon);
                }
            }
            List<GiftSpecieEntry> cachedGifts = giftResources != null ? giftResources.getEntries() : null;
            // An empty or missing gift list leaves both AppResourceUtils.appResourceList and the
            // stored JSON untouched.
            if (cachedGifts != null && !cachedGifts.isEmpty()) {
                try {
                    // The in-memory list is cleared before writing the cache; if JSON conversion
                    // or storage throws, it stays null and the error is only printed.
                    AppResourceUtils.appResourceList = null;
                    String json = JsonUtil.toJson(cachedGifts);
                    KvStore.putValue(json, AppHelper.removeMarkers("app(_re)sou*rce"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            List<PrivateRoomThemeInfo> themes = themeListSrc != null ? themeListSrc.getThemes() : null;
            // Same rule for themes: only a non-empty list replaces the cache and posts a
            // PrivateListEvent with the new list to EventBus.
            if (themes != null && !themes.isEmpty()) {
                try {
                    AppResourceUtils.privateRoomThemeList = null;
                    String json = JsonUtil.toJson(themes);
                    KvStore.putValue(json, AppHelper.removeMarkers("pri(vat)e_r*oom+_th,eme-_re.sou/rce"));
                    Logger.info(AppHelper.removeMarkers("Mai(nVi)ewM*ode+l"),
                            AppHelper.removeMarkers("not(ify)Eve*nt +Pri,vat-eLi.stR/efr0esh1Eve2nt"));
                    // The event is posted only after the store call returns without throwing.
                    EventBus.post(new PrivateListEvent(themes));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Unlike gifts and themes, the game resource is always assigned, so a response without
            // it clears the previous value both in memory and in storage.
            AppResourceUtils.gameResource = gameRef;
            if (gameRef == null) {
                KvStore.storage().removeValueForKey(AppHelper.removeMarkers("gam(e_i)mag*e_r+eso,urc-e"));
                Logger.INSTANCE.d(AppHelper.removeMarkers("App(Res)our*ceU+til,s"), AppHelper.removeMarkers("sav(eGa)meR*eso+urc,e n-ull"));
            } else {
                Object encoded;
                try {
                    // JSON conversion is wrapped into a kotlin Result.Failure on any Throwable, so
                    // a failing conversion removes the stored key instead of keeping the old data.
                    encoded = JsonUtil.toJson(gameRef);
                } catch (Throwable e) {
                    encoded = new Result.Failure(e);
                }
                boolean saved = !(encoded instanceof Result.Failure);
                if (saved) {
                    KvStore.putValue((String) encoded, AppHelper.removeMarkers("gam(e_i)mag*e_r+eso,urc-e"));
                }
                Throwable saveError = encoded instanceof Result.Failure ? ((Result.Failure) encoded).exception : null;
                if (saveError != null) {
                    KvStore.storage().removeValueForKey(AppHelper.removeMarkers("gam(e_i)mag*e_r+eso,urc-e"));
                }
                // saved tells whether the new JSON was written.
                LogHelper.appendAndLog("sav(eGa)meR*eso+urc,e s-ucc.ess/ ", new StringBuilder(), saved, Logger.INSTANCE, AppHelper.removeMarkers("App(Res)our*ceU+til,s"));
            }

            // Label 3 is set before calling loadBanners so a suspended call resumes in case 3; a
            // null giftResources is passed on unchanged.
            this.outcome = outcome;
            this.label = 3;
            if (MainViewModel.loadBanners(this.owner, giftResources, this) == state) {
                return state;
            }
            return Unit.INSTANCE;
        }
        if ((outcome instanceof Failure)) {
            Throwable err = ((Failure) outcome).error;
            // Other error types are dropped without logging.
            if ((err instanceof NetException)) {
                LogFormatter.logError("res(our)ceL*ist+ er,ror-: ", new StringBuilder(), (NetException) err, Logger.INSTANCE, AppHelper.removeMarkers("Mai(nVi)ewM*ode+l"));
            }
        }
        return Unit.INSTANCE;
    }
}
