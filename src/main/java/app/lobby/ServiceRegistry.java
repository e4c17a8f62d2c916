/*
 * Builds and hands out the app's remote-backed services and repositories. The constructor gives
 * each provider field an index through MiscUtils.wrapWithIndex. SwitchingProvider.get switches on
 * an index, creates one or more remote service objects through the static
 * ServiceFactory.createService with ServiceConfig.Biz, rejects a null result with Dagger's
 * Preconditions, and wraps them in the client or repository that index's field is typed for. The
 * overridden getters read those fields and cast to the interface their BaseComponent signature
 * names; getRepository alone builds its object directly on every call.
 */
package app.lobby;

import javax.inject.Provider;
import activity.RedirectService;
import anchor.AnchorService;
import api.freecard.CardService;
import api.user.UserActionService;
import app.dorlenor.DorleNorService;
import app.audit.AuditService;
import app.bridge2.DataRpcApi;
import app.bridge2.DataRpcClient;
import app.call.api.CallService;
import app.call.api.CallServiceImpl;
import app.call.flow.FirstFlowFetcher;
import app.call.flow.FirstFlowSource;
import app.call.repo.RelationRepositoryImpl;
import app.chat.api.ChatService;
import app.chat.api.ChatServiceImpl;
import app.currency.query.CurrencyClient;
import app.currency.request.CurrencyRequest;
import app.dataservice.DataService;
import app.dataservice.DataServiceImpl;
import app.di.account.PageFetcher;
import app.di.account.PageSource;
import app.di.config.FeedService;
import app.di.config.FeedServiceImpl;
import app.di.provider.SearchService;
import app.di.provider.SearchServiceImpl;
import app.di.service.PrivateRoomApi;
import app.di.service.PrivateRoomApiImpl;
import app.di.session.EarnOnlineSource;
import app.di.session.TagListFetcher;
import app.di.session.TagListSource;
import app.di.session.UserRemote;
import app.empty.AppUtils;
import app.entrance.EntranceService;
import app.feature2.SceneService;
import app.currency.fetch.Fetcher;
import app.currency.fetch.FetcherImpl;
import app.solbera.RpcRequest;
import app.follow.FollowService;
import app.follow4.StreamService;
import app.gift.GiftSendApi;
import app.group.GroupService;
import app.im.data.ImFlowSource;
import app.live.proto.LiveService;
import app.live.remote.LiveRpcApi;
import app.live.remote.LiveRpcClient;
import app.login.event.LoginEventFetcher;
import app.login.event.LoginEventSource;
import app.mall.QuabeMexFetcher;
import app.mall.QuabeMexFetcherImpl;
import app.quabemex.QuabeMexApi;
import app.moment.MomentService;
import app.network3.ServiceFactory;
import app.talvovo.MelraRaRepository;
import app.privateroom3.CallRemote;
import app.privateroom3.PrivateRoomService;
import app.privateroom3.ImageLoader;
import app.privateroom3.SettingsRemote;
import app.provider.ProviderHolder;
import app.relation.RelationService;
import app.remote.adapter.RemoteServiceAdapter;
import app.remote.adapter.RequestHandler;
import app.reward3.GiftService;
import app.room2.RoomRepository;
import app.room2.RoomRepositoryImpl;
import app.rpc.ad.AdService;
import app.rpc.event.EventService;
import app.rpc.room.RoomService;
import app.rpc.room.RoomServiceImpl;
import app.rpc.status.StatusChecker;
import app.rpc.status.StatusQuery;
import app.rpcservice.RpcFetcher;
import app.rpcservice.RpcFetcherImpl;
import app.service.account.ApiImpl;
import app.service.account.ProfileSubmitter;
import app.service.account.ServiceApi;
import app.service.account.Submitter;
import app.service4.ServiceConfig;
import app.splash.SplashService;
import card.CardRepository;
import card.CardRepositoryImpl;
import coupon.CouponSource;
import dagger.internal.Preconditions;
import exchange.GatewayService;
import fakecall.FakeCallService;
import game.lobby.GameStreamService;
import activation.giftbag.GuideService;
import photo.RecordService;
import remote.result.ResultHolder;
import rpc.client.RpcService;
import rpc.client.RpcServiceImpl;
import service.settings.SettingsService;
import service.settings.SettingsServiceImpl;
import translation.TranslationClient;

/**
 * No getter here checks or caches anything itself, so whether returned objects are shared depends
 * on the providers behind the fields.
 */
public final class ServiceRegistry extends BaseComponent {
    /**
     * All provider fields are final and set in the constructor; most getters below read exactly
     * one of them and cast the result. Whether two reads of the same field give one shared object
     * depends on the provider that wrapWithIndex returns.
     */
    public final Provider<MelraRaRepository> analyticsFactory;
    /**
     * Only getClass is ever called on this, which throws NullPointerException when it is null; the
     * services themselves come from the static createService, not from this instance.
     */
    public final ServiceFactory dependencies;
    public final Provider<SettingsServiceImpl> dbFactory;
    /**
     * Used only in getRepository, and there only for the same getClass null check.
     */
    public final AppUtils environment;
    public final Provider<LoginEventFetcher> loginEventFactory;
    public final Provider<QuabeMexFetcherImpl> cryptoFactory;
    public final Provider<RpcFetcherImpl> geoFactory;
    public final Provider<DataServiceImpl> chatFactory;
    public final Provider<RoomRepositoryImpl> notifyFactory;
    public final Provider<TagListFetcher> videoFactory;
    public final Provider<ChatServiceImpl> imageFactory;
    public final Provider<RoomServiceImpl> syncFactory;
    public final Provider<LiveRpcClient> reportFactory;
    public final Provider<DataRpcClient> authFactory;
    public final Provider<ProfileSubmitter> trackerFactory;
    public final Provider<CurrencyClient> storageFactory;
    public final Provider<app.fetch.FetcherImpl> purchaseFactory;
    public final Provider<FeedServiceImpl> feedFactory;
    public final Provider<SearchServiceImpl> matchFactory;
    public final Provider<FirstFlowFetcher> sharingFactory;
    public final Provider<PrivateRoomApiImpl> profileFactory;
    public final Provider<RemoteServiceAdapter> adsFactory;
    public final Provider<CurrencyRequest> eventFactory;
    public final Provider<TranslationClient> sessionFactory;
    public final Provider<EarnOnlineSource> chatSocketFactory;
    public final Provider<RpcRequest> networkFactory;
    public final Provider<StatusChecker> locationFactory;
    public final Provider<ResultHolder> cacheFactory;
    public final Provider<PageFetcher> searchFactory;
    public final Provider<FetcherImpl> pushFactory;
    public final Provider<ApiImpl> logFactory;
    public final Provider<CallServiceImpl> billingFactory;
    public final Provider<RpcServiceImpl> prefsFactory;
    public final Provider<ProviderHolder> tokenFactory;

    /**
     * dependencies and environment are assigned before any provider is created, so a provider that
     * runs later finds both already assigned.
     */
    public ServiceRegistry(AppUtils environment, ServiceFactory dependencies) {
        this.dependencies = dependencies;
        this.environment = environment;
        // Each index here pairs with the case of the same number in SwitchingProvider.get: index 0
        // here and case 0 there both deal in TranslationClient, and index 15 (moderationFactory)
        // with case 15 in CardRepositoryImpl. Keep the two in step when adding or moving a
        // binding.
        this.sessionFactory = MiscUtils.wrapWithIndex(this, 0);
        this.analyticsFactory = MiscUtils.wrapWithIndex(this, 1);
        this.cacheFactory = MiscUtils.wrapWithIndex(this, 2);
        this.networkFactory = MiscUtils.wrapWithIndex(this, 3);
        this.storageFactory = MiscUtils.wrapWithIndex(this, 4);
        this.imageFactory = MiscUtils.wrapWithIndex(this, 5);
        this.authFactory = MiscUtils.wrapWithIndex(this, 6);
        this.syncFactory = MiscUtils.wrapWithIndex(this, 7);
        this.prefsFactory = MiscUtils.wrapWithIndex(this, 8);
        this.billingFactory = MiscUtils.wrapWithIndex(this, 9);
        this.dbFactory = MiscUtils.wrapWithIndex(this, 10);
        this.adsFactory = MiscUtils.wrapWithIndex(this, 11);
        this.eventFactory = MiscUtils.wrapWithIndex(this, 12);
        this.pushFactory = MiscUtils.wrapWithIndex(this, 13);
        this.geoFactory = MiscUtils.wrapWithIndex(this, 14);
        // moderationFactory is declared after the constructor; Java still lets the constructor
        // assign this final field.
        this.moderationFactory = MiscUtils.wrapWithIndex(this, 15);
        this.chatFactory = MiscUtils.wrapWithIndex(this, 16);
        this.notifyFactory = MiscUtils.wrapWithIndex(this, 17);
        this.tokenFactory = MiscUtils.wrapWithIndex(this, 18);
        this.locationFactory = MiscUtils.wrapWithIndex(this, 19);
        this.purchaseFactory = MiscUtils.wrapWithIndex(this, 20);
        this.logFactory = MiscUtils.wrapWithIndex(this, 21);
        this.trackerFactory = MiscUtils.wrapWithIndex(this, 22);
        this.reportFactory = MiscUtils.wrapWithIndex(this, 23);
        this.cryptoFactory = MiscUtils.wrapWithIndex(this, 24);
        this.profileFactory = MiscUtils.wrapWithIndex(this, 25);
        this.matchFactory = MiscUtils.wrapWithIndex(this, 26);
        this.feedFactory = MiscUtils.wrapWithIndex(this, 27);
        this.searchFactory = MiscUtils.wrapWithIndex(this, 28);
        this.chatSocketFactory = MiscUtils.wrapWithIndex(this, 29);
        this.videoFactory = MiscUtils.wrapWithIndex(this, 30);
        this.sharingFactory = MiscUtils.wrapWithIndex(this, 31);
        this.loginEventFactory = MiscUtils.wrapWithIndex(this, 32);
    }

    /**
     * Read by getMediaHandler; filled through index 15.
     */
    public final Provider<CardRepositoryImpl> moderationFactory;

    // Creates the binding selected by its index.
    public static final class SwitchingProvider<T> implements Provider<T> {
        /**
         * The registry whose dependencies field each case from 0 to 32 null-checks before creating
         * services.
         */
        public final ServiceRegistry owner;
        /**
         * Picks the case in get; values outside 0 to 32 reach the default branch.
         */
        public final int index;

        public SwitchingProvider(ServiceRegistry owner, int index) {
            this.owner = owner;
            this.index = index;
        }

        @Override
        public final T get() {
            // Both factories are read once up front: cases 0 and 8 use sceneFactory, and cases 7
            // and 25 use anchorFactory.
            SceneService.ServiceFactory sceneFactory = SceneService.ServiceFactory.instance;
            AnchorService.ServiceFactory anchorFactory = AnchorService.ServiceFactory.instance;
            ServiceRegistry owner = this.owner;
            int index = this.index;
            switch (index) {
                case 0:
                    // The getClass result is discarded; its only effect is to throw
                    // NullPointerException if the registry was built with null dependencies.
                    owner.dependencies.getClass();
                    // createService is static on ServiceFactory; its result is cast to the
                    // expected remote interface, and ServiceConfig.Biz is passed in every case.
                    SceneService createService = (SceneService) app.network3.ServiceFactory.createService(sceneFactory, ServiceConfig.Biz);
                    // Throws NullPointerException if createService returned null, so no wrapper is
                    // built around a null service.
                    Preconditions.checkNotNullFromProvides(createService);
                    // Unchecked cast to T; the real type check happens where the getter casts the
                    // provider's result.
                    return (T) new TranslationClient(createService);
                // Cases 1 to 32 repeat the case 0 steps with another factory and wrapper; only
                // cases 17 and 25 build more than one service.
                case 1:
                    owner.dependencies.getClass();
                    MomentService createService2 = (MomentService) app.network3.ServiceFactory.createService(MomentService.MomentServiceFactory.INSTANCE, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService2);
                    return (T) new MelraRaRepository(createService2);
                case 2:
                    owner.dependencies.getClass();
                    RecordService createService3 = (RecordService) app.network3.ServiceFactory.createService(RecordService.RecordServiceFactory.INSTANCE, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService3);
                    return (T) new ResultHolder(createService3);
                case 3:
                    owner.dependencies.getClass();
                    EntranceService createService4 = (EntranceService) app.network3.ServiceFactory.createService(EntranceService.Factory.INSTANCE, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService4);
                    return (T) new RpcRequest(createService4);
                case 4:
                    owner.dependencies.getClass();
                    FakeCallService createService5 = (FakeCallService) app.network3.ServiceFactory.createService(FakeCallService.ServiceFactory.INSTANCE, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService5);
                    return (T) new CurrencyClient(createService5);
                case 5:
                    owner.dependencies.getClass();
                    RedirectService createService6 = (RedirectService) app.network3.ServiceFactory.createService(RedirectService.RedirectServiceFactory.INSTANCE, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService6);
                    return (T) new ChatServiceImpl(createService6);
                case 6:
                    owner.dependencies.getClass();
                    AuditService createService7 = (AuditService) app.network3.ServiceFactory.createService(AuditService.AuditServiceFactory.INSTANCE, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService7);
                    return (T) new DataRpcClient(createService7);
                case 7:
                    owner.dependencies.getClass();
                    AnchorService createService8 = (AnchorService) app.network3.ServiceFactory.createService(anchorFactory, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService8);
                    return (T) new RoomServiceImpl(createService8);
                case 8:
                    owner.dependencies.getClass();
                    // Case 8 makes its own createService call on the same sceneFactory as case 0,
                    // then wraps the result in RpcServiceImpl instead of TranslationClient.
                    SceneService createService9 = (SceneService) app.network3.ServiceFactory.createService(sceneFactory, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService9);
                    return (T) new RpcServiceImpl(createService9);
                case 9:
                    owner.dependencies.getClass();
                    CallRemote createService10 = (CallRemote) app.network3.ServiceFactory.createService(CallRemote.Factory.INSTANCE, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService10);
                    return (T) new CallServiceImpl(createService10);
                case 10:
                    owner.dependencies.getClass();
                    SettingsRemote createService11 = (SettingsRemote) app.network3.ServiceFactory.createService(SettingsRemote.Factory.INSTANCE, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService11);
                    return (T) new SettingsServiceImpl(createService11);
                case 11:
                    owner.dependencies.getClass();
                    GroupService createService12 = (GroupService) app.network3.ServiceFactory.createService(GroupService.GroupServiceFactory.INSTANCE, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService12);
                    return (T) new RemoteServiceAdapter(createService12);
                case 12:
                    owner.dependencies.getClass();
                    CouponSource createService13 = (CouponSource) app.network3.ServiceFactory.createService(CouponSource.Factory.INSTANCE, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService13);
                    return (T) new CurrencyRequest(createService13);
                case 13:
                    owner.dependencies.getClass();
                    GatewayService createService14 = (GatewayService) app.network3.ServiceFactory.createService(GatewayService.ServiceFactory.instance, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService14);
                    return (T) new FetcherImpl(createService14);
                case 14:
                    owner.dependencies.getClass();
                    StreamService createService15 = (StreamService) app.network3.ServiceFactory.createService(StreamService.ServiceFactory.INSTANCE, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService15);
                    return (T) new RpcFetcherImpl(createService15);
                case 15:
                    owner.dependencies.getClass();
                    CardService createService16 = (CardService) app.network3.ServiceFactory.createService(CardService.CardServiceFactory.INSTANCE, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService16);
                    return (T) new CardRepositoryImpl(createService16);
                case 16:
                    owner.dependencies.getClass();
                    GameStreamService createService17 = (GameStreamService) app.network3.ServiceFactory.createService(GameStreamService.StreamFactory.instance, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService17);
                    return (T) new DataServiceImpl(createService17);
                case 17:
                    owner.dependencies.getClass();
                    GuideService createService18 = (GuideService) app.network3.ServiceFactory.createService(GuideService.GuideServiceFactory.INSTANCE, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService18);
                    // Case 17 needs two services; the second is created only after the first
                    // passes its null check, and a null from either stops RoomRepositoryImpl from
                    // being built.
                    owner.dependencies.getClass();
                    GiftSendApi createService19 = (GiftSendApi) app.network3.ServiceFactory.createService(GiftSendApi.Factory.INSTANCE, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService19);
                    return (T) new RoomRepositoryImpl(createService18, createService19);
                case 18:
                    owner.dependencies.getClass();
                    app.source.Provider createService20 = (app.source.Provider) app.network3.ServiceFactory.createService(app.source.Provider.Factory.INSTANCE, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService20);
                    return (T) new ProviderHolder(createService20);
                case 19:
                    owner.dependencies.getClass();
                    FollowService createService21 = (FollowService) app.network3.ServiceFactory.createService(FollowService.Factory.INSTANCE, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService21);
                    return (T) new StatusChecker(createService21);
                case 20:
                    owner.dependencies.getClass();
                    // guide2.GuideService is a different type from the GuideService of case 17,
                    // which is imported, so this one is written with its package.
                    guide2.GuideService createService22 = (guide2.GuideService) app.network3.ServiceFactory.createService(guide2.GuideService.GuideServiceFactory.instance, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService22);
                    return (T) new app.fetch.FetcherImpl(createService22);
                case 21:
                    owner.dependencies.getClass();
                    ImFlowSource createService23 = (ImFlowSource) app.network3.ServiceFactory.createService(ImFlowSource.Factory.INSTANCE, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService23);
                    return (T) new ApiImpl(createService23);
                case 22:
                    owner.dependencies.getClass();
                    ImageLoader createService24 = (ImageLoader) app.network3.ServiceFactory.createService(ImageLoader.Factory.INSTANCE, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService24);
                    return (T) new ProfileSubmitter(createService24);
                case 23:
                    owner.dependencies.getClass();
                    LiveService createService25 = (LiveService) app.network3.ServiceFactory.createService(LiveService.LiveServiceFactory.instance, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService25);
                    return (T) new LiveRpcClient(createService25);
                case 24:
                    owner.dependencies.getClass();
                    QuabeMexApi createService26 = (QuabeMexApi) app.network3.ServiceFactory.createService(QuabeMexApi.Factory.INSTANCE, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService26);
                    return (T) new QuabeMexFetcherImpl(createService26);
                case 25:
                    owner.dependencies.getClass();
                    PrivateRoomService createService27 = (PrivateRoomService) app.network3.ServiceFactory.createService(PrivateRoomService.Factory.INSTANCE, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService27);
                    // Case 25 keeps dependencies in a local and re-checks it before each further
                    // service; the three services are created in the order PrivateRoomService,
                    // AnchorService, AdService and passed to PrivateRoomApiImpl in that order.
                    ServiceFactory serviceFactory = owner.dependencies;
                    serviceFactory.getClass();
                    AnchorService createService28 = (AnchorService) app.network3.ServiceFactory.createService(anchorFactory, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService28);
                    serviceFactory.getClass();
                    AdService createService29 = (AdService) app.network3.ServiceFactory.createService(AdService.Creator.INSTANCE, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService29);
                    return (T) new PrivateRoomApiImpl(createService27, createService28, createService29);
                case 26:
                    owner.dependencies.getClass();
                    DorleNorService createService30 = (DorleNorService) app.network3.ServiceFactory.createService(DorleNorService.Factory.INSTANCE, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService30);
                    return (T) new SearchServiceImpl(createService30);
                case 27:
                    owner.dependencies.getClass();
                    app.resource.FeedService createService31 = (app.resource.FeedService) app.network3.ServiceFactory.createService(app.resource.FeedService.FeedServiceFactory.instance, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService31);
                    return (T) new FeedServiceImpl(createService31);
                case 28:
                    owner.dependencies.getClass();
                    SplashService createService32 = (SplashService) app.network3.ServiceFactory.createService(SplashService.SplashServiceFactory.INSTANCE, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService32);
                    return (T) new PageFetcher(createService32);
                case 29:
                    owner.dependencies.getClass();
                    UserActionService createService33 = (UserActionService) app.network3.ServiceFactory.createService(UserActionService.UserActionServiceFactory.INSTANCE, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService33);
                    return (T) new EarnOnlineSource(createService33);
                case 30:
                    owner.dependencies.getClass();
                    app.rpc.chat.ChatService createService34 = (app.rpc.chat.ChatService) app.network3.ServiceFactory.createService(app.rpc.chat.ChatService.Creator.INSTANCE, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService34);
                    return (T) new TagListFetcher(createService34);
                case 31:
                    owner.dependencies.getClass();
                    GiftService createService35 = (GiftService) app.network3.ServiceFactory.createService(GiftService.GiftServiceFactory.instance, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService35);
                    return (T) new FirstFlowFetcher(createService35);
                case 32:
                    owner.dependencies.getClass();
                    EventService createService36 = (EventService) app.network3.ServiceFactory.createService(EventService.Creator.INSTANCE, ServiceConfig.Biz);
                    Preconditions.checkNotNullFromProvides(createService36);
                    return (T) new LoginEventFetcher(createService36);
                default:
                    // Any index other than 0 to 32 fails with an AssertionError carrying that
                    // index.
                    throw new AssertionError(index);
            }
        }
    }

    /**
     * Reads index 7, a RoomServiceImpl around an AnchorService; the cast to RoomService throws
     * ClassCastException if the provider yields another type.
     */
    @Override
    public final RoomService getService4() {
        return (RoomService) this.syncFactory.get();
    }

    /**
     * Index 23: LiveRpcClient over LiveService, returned as LiveRpcApi.
     */
    @Override
    public final LiveRpcApi getReportHandler() {
        return (LiveRpcApi) this.reportFactory.get();
    }

    /**
     * Index 26: SearchServiceImpl built on DorleNorService, returned as SearchService.
     */
    @Override
    public final SearchService getService2() {
        return (SearchService) this.matchFactory.get();
    }

    /**
     * Index 17: RoomRepositoryImpl, one of the two bindings, with index 25, built from several
     * remote services.
     */
    @Override
    public final RoomRepository getRepository2() {
        return (RoomRepository) this.notifyFactory.get();
    }

    /**
     * Index 14: RpcFetcherImpl over StreamService, returned as RpcFetcher.
     */
    @Override
    public final RpcFetcher fetcher() {
        return (RpcFetcher) this.geoFactory.get();
    }

    /**
     * Bypasses the providers: every call runs createService for RelationService and returns a new
     * RelationRepositoryImpl. environment is null-checked only after the service is created, so a
     * null environment throws after that call has already run.
     */
    @Override
    public final RelationRepositoryImpl getRepository() {
        this.dependencies.getClass();
        RelationService relationService = (RelationService) ServiceFactory.createService(RelationService.Factory.INSTANCE, ServiceConfig.Biz);
        Preconditions.checkNotNullFromProvides(relationService);
        this.environment.getClass();
        return new RelationRepositoryImpl(relationService);
    }

    /**
     * Index 32, the last case: LoginEventFetcher over EventService.
     */
    @Override
    public final LoginEventSource getEventSource() {
        return (LoginEventSource) this.loginEventFactory.get();
    }

    /**
     * Index 9: CallServiceImpl over CallRemote, returned as CallService.
     */
    @Override
    public final CallService getCallService() {
        return (CallService) this.billingFactory.get();
    }

    /**
     * Index 4: a CurrencyClient built on FakeCallService, returned as the concrete class.
     */
    @Override
    public final CurrencyClient getChannelService() {
        return (CurrencyClient) this.storageFactory.get();
    }

    /**
     * Index 15: CardRepositoryImpl over CardService, cast to CardRepository.
     */
    @Override
    public final CardRepository getMediaHandler() {
        return (CardRepository) this.moderationFactory.get();
    }

    /**
     * Index 25: PrivateRoomApiImpl, which needs PrivateRoomService, AnchorService and AdService.
     */
    @Override
    public final PrivateRoomApi getApi() {
        return (PrivateRoomApi) this.profileFactory.get();
    }

    /**
     * Index 16: DataServiceImpl over GameStreamService, returned as DataService.
     */
    @Override
    public final DataService service() {
        return (DataService) this.chatFactory.get();
    }

    /**
     * Index 5: ChatServiceImpl over RedirectService; this ChatService is app.chat.api.ChatService,
     * not the app.rpc.chat one used in case 30.
     */
    @Override
    public final ChatService getChatService() {
        return (ChatService) this.imageFactory.get();
    }

    /**
     * Index 28: PageFetcher over SplashService, returned as PageSource.
     */
    @Override
    public final PageSource getSource() {
        return (PageSource) this.searchFactory.get();
    }

    /**
     * Index 2: ResultHolder over RecordService, returned as the concrete class.
     */
    @Override
    public final ResultHolder getUserService() {
        return (ResultHolder) this.cacheFactory.get();
    }

    /**
     * Index 27: FeedServiceImpl over app.resource.FeedService, returned as
     * app.di.config.FeedService.
     */
    @Override
    public final FeedService getService() {
        return (FeedService) this.feedFactory.get();
    }

    /**
     * Index 3: RpcRequest over EntranceService, returned as the concrete class.
     */
    @Override
    public final RpcRequest getMediaService() {
        return (RpcRequest) this.networkFactory.get();
    }

    /**
     * Index 6: DataRpcClient over AuditService, returned as DataRpcApi.
     */
    @Override
    public final DataRpcApi getDataRpcApi() {
        return (DataRpcApi) this.authFactory.get();
    }

    /**
     * Index 8: RpcServiceImpl over a SceneService made through the same factory as index 0.
     */
    @Override
    public final RpcService getService3() {
        return (RpcService) this.prefsFactory.get();
    }

    /**
     * Index 31: FirstFlowFetcher over GiftService, returned as FirstFlowSource.
     */
    @Override
    public final FirstFlowSource asFlow() {
        return (FirstFlowSource) this.sharingFactory.get();
    }

    /**
     * Index 20: app.fetch.FetcherImpl over guide2.GuideService; separate from the
     * app.currency.fetch types behind getFetcher2.
     */
    @Override
    public final app.fetch.Fetcher createFetcher() {
        return (app.fetch.Fetcher) this.purchaseFactory.get();
    }

    /**
     * Index 19: StatusChecker over FollowService, returned as StatusQuery.
     */
    @Override
    public final StatusQuery getQuery() {
        return (StatusQuery) this.locationFactory.get();
    }

    /**
     * Empty: calling release drops no provider and closes no service.
     */
    @Override
    public final void release() {
    }

    /**
     * Index 0: TranslationClient over SceneService.
     */
    @Override
    public final TranslationClient getLogService() {
        return (TranslationClient) this.sessionFactory.get();
    }

    /**
     * Index 11: RemoteServiceAdapter over GroupService, returned as RequestHandler.
     */
    @Override
    public final RequestHandler getAdsHandler() {
        return (RequestHandler) this.adsFactory.get();
    }

    /**
     * Index 22: ProfileSubmitter over ImageLoader, returned as Submitter.
     */
    @Override
    public final Submitter getSubmitter() {
        return (Submitter) this.trackerFactory.get();
    }

    /**
     * Index 30: TagListFetcher over app.rpc.chat.ChatService, returned as TagListSource.
     */
    @Override
    public final TagListSource getTagSource() {
        return (TagListSource) this.videoFactory.get();
    }

    /**
     * Index 13: app.currency.fetch.FetcherImpl over GatewayService.
     */
    @Override
    public final Fetcher getFetcher2() {
        return (Fetcher) this.pushFactory.get();
    }

    /**
     * Index 10: SettingsServiceImpl over SettingsRemote, returned as SettingsService.
     */
    @Override
    public final SettingsService getDbHandler() {
        return (SettingsService) this.dbFactory.get();
    }

    /**
     * Index 21: ApiImpl over ImFlowSource, returned as ServiceApi.
     */
    @Override
    public final ServiceApi getApi2() {
        return (ServiceApi) this.logFactory.get();
    }

    /**
     * Index 29: EarnOnlineSource over UserActionService, returned as UserRemote.
     */
    @Override
    public final UserRemote getRemote() {
        return (UserRemote) this.chatSocketFactory.get();
    }

    /**
     * Index 12: CurrencyRequest over CouponSource.
     */
    @Override
    public final CurrencyRequest request() {
        return (CurrencyRequest) this.eventFactory.get();
    }

    /**
     * Index 1: MelraRaRepository over MomentService.
     */
    @Override
    public final MelraRaRepository getConfigService() {
        return (MelraRaRepository) this.analyticsFactory.get();
    }

    /**
     * Index 24: QuabeMexFetcherImpl over QuabeMexApi, returned as QuabeMexFetcher.
     */
    @Override
    public final QuabeMexFetcher getFetcher() {
        return (QuabeMexFetcher) this.cryptoFactory.get();
    }
}
