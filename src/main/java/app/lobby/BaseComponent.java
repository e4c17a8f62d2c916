package app.lobby;

import app.events6.ServiceLocator;
import app.chat.api.SharedServiceProvider;
import app.bridge2.DataRpcSource;
import app.rpc.room.ServiceBinding;
import rpc.client.RpcProvider;
import app.call.api.SharedCallServiceProvider;
import service.settings.SettingsProvider;
import app.remote.adapter.RemoteAdapter;
import app.currency.request.ResultProvider;
import app.currency.fetch.FetcherHolder;
import app.rpcservice.RpcService;
import app.feature.FeatureProvider;
import app.dataservice.DataServiceProvider;
import app.room2.RoomSource;
import app.rpc.status.StatusApi;
import app.fetch.FetcherProvider;
import app.service.account.ExtendedApiProvider;
import app.service.account.ApiService;
import app.live.remote.LiveRemoteSource;
import app.mall.MallSource;
import app.di.service.PrivateRoomApiSource;
import app.di.provider.SearchProvider;
import app.call.repo.CallRepository;
import app.di.config.FeedProvider;
import app.di.account.PageRepository;
import app.di.session.ProfileSource;
import app.di.session.TagListAccessor;
import app.call.flow.CallFlowProvider;
import app.login.event.LoginEventProvider;
import app.component.ComponentSource;

/**
 * Base component that implements the entry points of all modules.
 */
public abstract class BaseComponent implements Releasable, ServiceLocator, SharedServiceProvider, DataRpcSource, ServiceBinding, RpcProvider, SharedCallServiceProvider, SettingsProvider, RemoteAdapter, ResultProvider, FetcherHolder, RpcService, FeatureProvider, DataServiceProvider, RoomSource, StatusApi, FetcherProvider, ExtendedApiProvider, ApiService, LiveRemoteSource, MallSource, PrivateRoomApiSource, SearchProvider, CallRepository, FeedProvider, PageRepository, ProfileSource, TagListAccessor, CallFlowProvider, LoginEventProvider, ComponentSource {
}
