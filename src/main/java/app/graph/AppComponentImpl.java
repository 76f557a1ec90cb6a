/*
 * Wires the application's object graph: the constructor builds one provider per binding from the
 * four objects passed in, wraps scoped bindings, and groups contributions into set providers.
 * Later bindings take earlier fields as inputs, so the order of statements in the constructor
 * follows the dependency order. Most accessor methods call get() on one stored provider and cast
 * the result. sessionController() and cacheSnapshot() instead build a new object on every call
 * from several providers and module fields. State shared across bindings includes this component's
 * Holders and event bus, the static SharedState and SyncSource, and the common session provider
 * paired with the background executor.
 */
package app.graph;

import android.content.Context;

import app.core.Holder;
import app.defaults.DefaultProviders;
import app.shared.SharedProviders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class AppComponentImpl extends ComponentBase {
    /**
     * Constructor input that supplies configs, executors, contextProvider, loggerProvider, storage
     * and inbox settings and the uploadTracker provider, read both here and in
     * sessionController().
     */
    public final ComponentDependencies appSettings;
    /**
     * Constructor input that supplies the context provider, policies, and the default and
     * extension collections for the sets, plus the requestQueue, reporter, dispatcher and
     * queueMonitor providers that are read outside the constructor.
     */
    public final ModuleHolder moduleHolder;
    /**
     * Created fresh for each component and given to RepositoryFactory, MessageProviderFactory and
     * the clientRepo factory, so those three bindings share one Holder instance.
     */
    public final Holder lazyCache;
    /**
     * One instance per component; only the feedProvider binding receives it.
     */
    public final EventBus eventBus;
    /**
     * Constructor input that backs stateStore, fileProvider and diskProvider, and whose
     * clientInfo, requestContext, identifier and requestListener are read on each
     * sessionController() call.
     */
    public final ContextModule appModule;
    public final AppScope appScope;
    /**
     * Fresh Holder that is handed only to the pushChannelList factory.
     */
    public final Holder pendingSet;
    /**
     * Fresh Holder that is handed only to the pushChannel factory.
     */
    public final Holder pendingMap;
    /**
     * Unwrapped binding passed to many factories, among them dataSource, tokenStore,
     * networkClient, prefs, account, inbox, content, client, notification, push and
     * playbackPresenter.
     */
    public final Provider stateStore;
    public final Provider dataSource;
    public final Provider repository;
    public final Provider sessionStore;
    public final Provider tokenStore;
    public final Provider networkClient;
    public final Provider authService;
    public final Provider syncManager;
    public final Provider userRepository;
    public final Provider profileRepository;
    public final Provider clockSource;
    public final Provider clockFeed;
    public final Provider feedProvider;
    /**
     * Set provider whose single and collection contributions are listed at construction;
     * authClientProvider is built from it.
     */
    public final Provider authClientSet;
    public final Provider authClientProvider;
    public final Provider sessionProvider;
    public final Provider cacheProvider;
    public final Provider fileProvider;
    public final Provider diskProvider;
    public final Provider prefsProvider;
    public final Provider accountOptions;
    public final Provider accountProvider;
    public final Provider accountPresenter;
    public final Provider inboxProvider;
    public final Provider inboxPresenter;
    public final Provider inboxRepository;
    public final Provider draftProvider;
    public final Provider searchProvider;
    public final Provider searchSet;
    public final Provider searchResults;
    public final Provider searchPresenter;
    public final Provider searchFilter;
    public final Provider notifyProvider;
    public final Provider contentSet;
    public final Provider contentProvider;
    public final Provider contentStore;
    public final Provider contentSource;
    public final Provider timeSource;
    public final Provider uploadProvider;
    public final Provider uploadQueue;
    public final Provider mediaProvider;
    public final Provider mediaSet;
    public final Provider mediaRepository;
    public final Provider mediaStore;
    public final Provider mediaList;
    public final Provider mediaSync;
    public final Provider mediaCacheSet;
    public final Provider mediaCache;
    public final Provider clientProvider;
    public final Provider clientPresenter;
    public final Provider clientSet;
    public final Provider clientSettings;
    public final Provider timelineList;
    public final Provider timelineSet;
    public final Provider timelineStateProvider;
    public final Provider messageProvider;
    public final Provider messageStore;
    public final Provider notificationStore;
    public final Provider notificationList;
    public final Provider messageSync;
    public final Provider messageList;
    public final Provider clientStore;
    public final Provider clientList;
    public final Provider clientRepo;
    public final Provider settingsStore;
    public final Provider settingsCache;
    public final Provider settingsList;
    public final Provider settingsRepo2;
    public final Provider settingsRepo;
    public final Provider logSet;
    public final Provider logProvider;
    public final Provider sharedStore;
    public final Provider sharedCache;
    public final Provider sharedSet;
    public final Provider mediaCacheStore;
    public final Provider trackProvider;
    public final Provider trackStore;
    public final Provider trackList;
    public final Provider trackSource;
    public final Provider trackRepo;
    public final Provider trackSet;
    public final Provider playbackStore;
    public final Provider playbackProvider;
    public final Provider playbackRepo;
    public final Provider playbackList;
    public final Provider playbackSync;
    public final Provider downloadRepo;
    public final Provider downloadStore;
    public final Provider downloadProvider;
    public final Provider downloadSync;
    public final Provider downloadList;
    public final Provider playbackPresenter;
    public final Provider pushRepository;
    public final Provider pushPresenter;
    public final Provider pushList;
    public final Provider pushSync;
    public final Provider pushSyncTask;
    public final Provider pushStore;
    public final Provider pushChannel;
    public final Provider pushChannelList;
    public final Provider cacheFlow;
    public final Provider cacheSource;
    public final Provider cacheSink;
    public final Provider uploadCoordinator;
    /**
     * Last binding assigned; it reads eleven earlier providers, the same ones cacheSnapshot()
     * reads.
     */
    public final Provider cacheCoordinator;

    // Scoped bindings are wrapped in a DoubleCheck unless the factory already is one.
    // Set bindings take single providers in the first list and collection providers in the second.
    public AppComponentImpl(ComponentDependencies appSettings, ModuleHolder moduleHolder, ContextModule appModule, AppScope appScope) {
        // Every field that a later factory reads must already be assigned when that factory is
        // built. Moving a binding above one of its inputs would hand that factory an unset field,
        // so reorder lines only along dependency edges.
        this.appSettings = appSettings;
        this.moduleHolder = moduleHolder;
        this.lazyCache = new Holder();
        this.eventBus = new EventBus();
        this.appModule = appModule;
        this.appScope = appScope;
        this.pendingSet = new Holder();
        this.pendingMap = new Holder();
        // Built first and left unwrapped, because dataSource, tokenStore, networkClient and many
        // later factories take it as an input.
        this.stateStore = new Environment(this.appModule);
        Provider dataSourceFactory = new DataSourceFactory(
            this.moduleHolder.context,
            this.stateStore,
            this.appSettings.dataSourceConfig,
            1
        );
        Object uninitialized = DoubleCheck.UNINITIALIZED;
        // The wrapped provider, not the raw factory, is stored in the field. RepositoryFactory and
        // MessageProviderFactory therefore both receive this same wrapper.
        this.dataSource = dataSourceFactory instanceof DoubleCheck ? dataSourceFactory : new DoubleCheck(dataSourceFactory);
        Provider repositoryFactory = new RepositoryFactory(this.lazyCache, this.dataSource);
        this.repository = repositoryFactory instanceof DoubleCheck ? repositoryFactory : new DoubleCheck(repositoryFactory);
        // Needs only its config, so it can come early; syncManager and userRepository read it.
        Provider sessionStoreFactory = new SessionStoreFactory(this.appSettings.sessionConfig, 0);
        this.sessionStore = sessionStoreFactory instanceof DoubleCheck ? sessionStoreFactory : new DoubleCheck(sessionStoreFactory);
        // Assigned before networkClient because the network factory takes it. profileRepository,
        // notifyProvider, settingsCache and pushSync read it later as well.
        Provider tokenStoreFactory = new TokenStoreFactory(this.stateStore, 0);
        this.tokenStore = tokenStoreFactory instanceof DoubleCheck ? tokenStoreFactory : new DoubleCheck(tokenStoreFactory);
        // Start of a chain in which each binding needs the one before it: tokenStore,
        // networkClient, authService, syncManager, userRepository, then profileRepository.
        Provider networkClientFactory = new NetworkClientFactory(
            this.stateStore,
            this.appSettings.networkConfig,
            this.tokenStore,
            this.moduleHolder.networkPolicy,
            1
        );
        this.networkClient = networkClientFactory instanceof DoubleCheck ? networkClientFactory : new DoubleCheck(networkClientFactory);
        Provider authServiceFactory = new AuthServiceFactory(
            this.appSettings.contextProvider,
            this.networkClient,
            0
        );
        this.authService = authServiceFactory instanceof DoubleCheck ? authServiceFactory : new DoubleCheck(authServiceFactory);
        // Static default read once and passed to SyncManagerFactory directly; it is a plain value,
        // not a field of this component.
        SyncSource syncSource = DefaultProviders.syncSource;
        Provider syncManagerFactory = new SyncManagerFactory(
            this.networkClient,
            this.sessionStore,
            syncSource,
            1
        );
        this.syncManager = syncManagerFactory instanceof DoubleCheck ? syncManagerFactory : new DoubleCheck(syncManagerFactory);
        // Joins the session store, auth service and sync manager with both the background executor
        // and the scheduler. Four later factories (profile, notify, settingsCache, pushSync) read
        // it.
        Provider userRepositoryFactory = new UserRepositoryFactory(
            this.sessionStore,
            this.authService,
            this.appSettings.backgroundExecutor,
            this.syncManager,
            this.appSettings.scheduler,
            0
        );
        this.userRepository = userRepositoryFactory instanceof DoubleCheck ? userRepositoryFactory : new DoubleCheck(userRepositoryFactory);
        // Read once into a local; this same reference is then passed to every factory below that
        // takes a SharedState.
        SharedState sharedState = SharedProviders.sharedState;
        Provider profileRepositoryFactory = new ProfileRepositoryFactory(
            this.userRepository,
            sharedState,
            this.tokenStore,
            0
        );
        this.profileRepository = profileRepositoryFactory instanceof DoubleCheck ? profileRepositoryFactory : new DoubleCheck(profileRepositoryFactory);
        // clockSource, clockFeed and feedProvider form an unwrapped chain, so each get() goes
        // straight to its factory. feedProvider also draws on the per-component eventBus.
        this.clockSource = new ClockSourceFactory(this.appScope);
        this.clockFeed = new ClockFeedFactory(this.clockSource);
        this.feedProvider = new FeedProviderFactory(this.eventBus, this.clockFeed, 2);
        int initMarker = ProviderSetFactory.initMarker;
        // Auth client set: the single-provider list gets repository and feedProvider (2 entries,
        // matching its capacity). The collection list gets authClientDefaults,
        // authClientExtensions and profileRepository (3 entries).
        ArrayList authClientProviders = new ArrayList<>(2);
        ArrayList authClientCollections = new ArrayList<>(3);
        authClientCollections.add(this.moduleHolder.authClientDefaults);
        authClientCollections.add(this.moduleHolder.authClientExtensions);
        authClientProviders.add(this.repository);
        authClientCollections.add(this.profileRepository);
        authClientProviders.add(this.feedProvider);
        // Built only after repository, profileRepository and feedProvider are assigned, since it
        // holds the providers themselves.
        this.authClientSet = new ProviderSetFactory(authClientProviders, authClientCollections);
        // playbackSync later reads this wrapped provider, and so do the authClient() accessor and
        // sessionController().
        Provider authClientFactory = new AuthClientProviderFactory(this.authClientSet);
        this.authClientProvider = authClientFactory instanceof DoubleCheck ? authClientFactory : new DoubleCheck(authClientFactory);
        // Comes from a static field and is wrapped here unless it already is a DoubleCheck. The
        // wrapped result, paired with the background executor, feeds cacheProvider, draftProvider,
        // searchProvider, mediaList, timelineList, settingsStore and trackProvider.
        Provider sessionFactory = SessionDefaults.provider;
        this.sessionProvider = sessionFactory instanceof DoubleCheck ? sessionFactory : new DoubleCheck(sessionFactory);
        Provider cacheFactory = new CacheProviderFactory(
            this.sessionProvider,
            this.appSettings.backgroundExecutor,
            0
        );
        this.cacheProvider = cacheFactory instanceof DoubleCheck ? cacheFactory : new DoubleCheck(cacheFactory);
        // fileProvider and diskProvider both derive from appModule and are unwrapped.
        // prefsProvider needs diskProvider, and the account and inbox factories need fileProvider.
        this.fileProvider = new FileProviderFactory(this.appModule);
        this.diskProvider = new DiskProviderFactory(this.appModule);
        // Combines the storage provider and config with stateStore, diskProvider and the module's
        // configProvider; only accountProvider reads the result.
        Provider prefsFactory = new PrefsProviderFactory(
            this.appSettings.storageProvider,
            this.appSettings.storageConfig,
            this.stateStore,
            this.diskProvider,
            this.moduleHolder.configProvider
        );
        this.prefsProvider = prefsFactory instanceof DoubleCheck ? prefsFactory : new DoubleCheck(prefsFactory);
        this.accountOptions = new AccountOptionsFactory(this.appScope, 1);
        // Fourteen inputs. fileProvider, prefsProvider, accountOptions and clockSource are fields
        // assigned above, which is why those lines precede this one.
        Provider accountFactory = new AccountProviderFactory(
            this.appSettings.contextProvider,
            sharedState,
            this.appSettings.backgroundExecutor,
            this.appSettings.mainExecutor,
            this.fileProvider,
            this.stateStore,
            this.moduleHolder.accountStore,
            this.prefsProvider,
            this.accountOptions,
            this.clockSource,
            this.appSettings.loggerProvider,
            this.moduleHolder.accountPolicy,
            this.appSettings.accountConfig,
            this.moduleHolder.configProvider
        );
        this.accountProvider = accountFactory instanceof DoubleCheck ? accountFactory : new DoubleCheck(accountFactory);
        // Unwrapped view over the wrapped accountProvider; it later becomes one of the media set's
        // single providers.
        this.accountPresenter = new AccountPresenterFactory(this.accountProvider, sharedState);
        // The inbox provider and presenter share most inputs. Both are passed as a pair to
        // InboxRepositoryFactory, MediaStoreFactory, SharedStoreFactory and
        // PlaybackProviderFactory.
        Provider inboxFactory = new InboxProviderFactory(
            this.appSettings.contextProvider,
            this.appSettings.inboxConfig,
            this.appSettings.inboxStorage,
            this.fileProvider,
            this.stateStore,
            this.appSettings.storageProvider
        );
        this.inboxProvider = inboxFactory instanceof DoubleCheck ? inboxFactory : new DoubleCheck(inboxFactory);
        Provider inboxPresenterFactory = new InboxPresenterFactory(
            this.appSettings.contextProvider,
            this.appSettings.inboxConfig,
            this.fileProvider,
            this.stateStore,
            this.appSettings.storageProvider,
            this.appSettings.inboxPolicy,
            this.moduleHolder.inboxLimits
        );
        this.inboxPresenter = inboxPresenterFactory instanceof DoubleCheck ? inboxPresenterFactory : new DoubleCheck(inboxPresenterFactory);
        // Needs both inbox bindings plus sharedState; it becomes one of the content set's single
        // providers.
        Provider inboxRepositoryFactory = new InboxRepositoryFactory(
            this.inboxProvider,
            sharedState,
            this.inboxPresenter
        );
        this.inboxRepository = inboxRepositoryFactory instanceof DoubleCheck ? inboxRepositoryFactory : new DoubleCheck(inboxRepositoryFactory);
        Provider draftFactory = new DraftProviderFactory(
            this.sessionProvider,
            this.appSettings.backgroundExecutor,
            0
        );
        this.draftProvider = draftFactory instanceof DoubleCheck ? draftFactory : new DoubleCheck(draftFactory);
        Provider searchFactory = new SearchProviderFactory(
            this.sessionProvider,
            this.appSettings.backgroundExecutor,
            1
        );
        this.searchProvider = searchFactory instanceof DoubleCheck ? searchFactory : new DoubleCheck(searchFactory);
        // Search set: one single provider (searchProvider) and one collection (searchDefaults),
        // each list sized exactly to its contents.
        ArrayList searchProviders = new ArrayList<>(1);
        ArrayList searchCollections = new ArrayList<>(1);
        searchCollections.add(this.moduleHolder.searchDefaults);
        searchProviders.add(this.searchProvider);
        this.searchSet = new ProviderSetFactory(searchProviders, searchCollections);
        // Reads the search set rather than searchProvider directly, so the results see both the
        // module defaults and the single contribution.
        Provider searchResultsFactory = new SearchResultsFactory(this.searchSet, this.stateStore, 0);
        this.searchResults = searchResultsFactory instanceof DoubleCheck ? searchResultsFactory : new DoubleCheck(searchResultsFactory);
        // searchPresenter and searchFilter are left unwrapped and both go into the content set
        // below.
        this.searchPresenter = new SearchPresenterFactory(
            this.searchResults,
            sharedState
        );
        this.searchFilter = new SearchFilterFactory(
            this.accountProvider,
            sharedState,
            0
        );
        // notifyProvider joins the content set as a collection contribution, not as a single
        // value.
        Provider notifyFactory = new NotifyProviderFactory(
            this.userRepository,
            sharedState,
            this.tokenStore,
            1
        );
        this.notifyProvider = notifyFactory instanceof DoubleCheck ? notifyFactory : new DoubleCheck(notifyFactory);
        // Content set: six single providers (contentPrimary, contentSecondary, inboxRepository,
        // draftProvider, searchPresenter, searchFilter) and three collections (contentDefaults,
        // contentExtensions, notifyProvider), each matching the capacity given.
        ArrayList contentProviders = new ArrayList<>(6);
        ArrayList contentCollections = new ArrayList<>(3);
        contentProviders.add(this.moduleHolder.contentPrimary);
        contentProviders.add(this.moduleHolder.contentSecondary);
        contentCollections.add(this.moduleHolder.contentDefaults);
        contentCollections.add(this.moduleHolder.contentExtensions);
        contentProviders.add(this.inboxRepository);
        contentProviders.add(this.draftProvider);
        contentProviders.add(this.searchPresenter);
        contentProviders.add(this.searchFilter);
        contentCollections.add(this.notifyProvider);
        this.contentSet = new ProviderSetFactory(contentProviders, contentCollections);
        // contentProvider backs contentStore, the contentRegistry() accessor, cacheSnapshot() and
        // the cache coordinator.
        Provider contentFactory = new ContentProviderFactory(this.contentSet, 0);
        this.contentProvider = contentFactory instanceof DoubleCheck ? contentFactory : new DoubleCheck(contentFactory);
        // Runs on the main executor. contentSource, sharedCache and trackList all read this
        // wrapped store, and so does sessionController() when it asks appScope for content
        // listeners.
        Provider contentStoreFactory = new ContentStoreFactory(
            this.contentProvider,
            this.stateStore,
            this.appSettings.mainExecutor,
            sharedState,
            1
        );
        this.contentStore = contentStoreFactory instanceof DoubleCheck ? contentStoreFactory : new DoubleCheck(contentStoreFactory);
        this.contentSource = new ContentSourceFactory(this.appScope, this.contentStore);
        // timeSource and uploadProvider are unwrapped scope bindings; both must exist before the
        // upload queue factory on the next statement.
        this.timeSource = new TimeSourceFactory(
            this.appScope,
            this.appSettings.contextProvider,
            this.moduleHolder.localeProvider
        );
        this.uploadProvider = new UploadProviderFactory(this.appScope);
        // The wrapped result is stored as uploadQueue. mediaProvider reads it, and
        // sessionController() turns it into an upload listener.
        Provider uploadQueueFactory = new UserRepositoryFactory(
            this.timeSource,
            this.appSettings.contextProvider,
            this.appSettings.uploadConfig,
            this.uploadProvider,
            this.moduleHolder.uploadPolicy,
            1
        );
        this.uploadQueue = uploadQueueFactory instanceof DoubleCheck ? uploadQueueFactory : new DoubleCheck(uploadQueueFactory);
        this.mediaProvider = new MediaProviderFactory(
            this.appScope,
            this.uploadQueue,
            sharedState
        );
        // Media set: five single providers (mediaPrimary, mediaSecondary, cacheProvider,
        // accountPresenter, mediaProvider) and three collections (mediaDefaults, mediaExtensions,
        // contentSource).
        ArrayList mediaProviders = new ArrayList<>(5);
        ArrayList mediaCollections = new ArrayList<>(3);
        mediaProviders.add(this.moduleHolder.mediaPrimary);
        mediaCollections.add(this.moduleHolder.mediaDefaults);
        mediaCollections.add(this.moduleHolder.mediaExtensions);
        mediaProviders.add(this.moduleHolder.mediaSecondary);
        mediaProviders.add(this.cacheProvider);
        mediaProviders.add(this.accountPresenter);
        mediaCollections.add(this.contentSource);
        mediaProviders.add(this.mediaProvider);
        this.mediaSet = new ProviderSetFactory(mediaProviders, mediaCollections);
        // mediaRepository feeds clientList, playbackPresenter, both coordinators, cacheSnapshot()
        // and its own accessor.
        Provider mediaRepositoryFactory = new MediaRepositoryFactory(this.mediaSet, 0);
        this.mediaRepository = mediaRepositoryFactory instanceof DoubleCheck ? mediaRepositoryFactory : new DoubleCheck(mediaRepositoryFactory);
        // Built from the same three inputs as inboxRepository, but it gets its own wrapper and
        // becomes a single provider in the media cache set.
        Provider mediaStoreFactory = new MediaStoreFactory(
            this.inboxProvider,
            sharedState,
            this.inboxPresenter
        );
        this.mediaStore = mediaStoreFactory instanceof DoubleCheck ? mediaStoreFactory : new DoubleCheck(mediaStoreFactory);
        Provider mediaListFactory = new MediaListFactory(
            this.sessionProvider,
            this.appSettings.backgroundExecutor,
            0
        );
        this.mediaList = mediaListFactory instanceof DoubleCheck ? mediaListFactory : new DoubleCheck(mediaListFactory);
        this.mediaSync = new MediaSyncFactory(this.accountProvider, sharedState, 0);
        // Media cache set: five single providers (two module entries, mediaStore, mediaList,
        // mediaSync) and two module collections.
        ArrayList mediaCacheProviders = new ArrayList<>(5);
        ArrayList mediaCacheCollections = new ArrayList<>(2);
        mediaCacheProviders.add(this.moduleHolder.mediaCachePrimary);
        mediaCacheProviders.add(this.moduleHolder.mediaCacheSecondary);
        mediaCacheCollections.add(this.moduleHolder.mediaCacheDefaults);
        mediaCacheCollections.add(this.moduleHolder.mediaCacheExtensions);
        mediaCacheProviders.add(this.mediaStore);
        mediaCacheProviders.add(this.mediaList);
        mediaCacheProviders.add(this.mediaSync);
        this.mediaCacheSet = new ProviderSetFactory(mediaCacheProviders, mediaCacheCollections);
        // The wrapped mediaCache is the first input to both coordinators and backs the
        // mediaCache() accessor.
        Provider mediaCacheFactory = new MediaCacheFactory(this.mediaCacheSet, 0);
        this.mediaCache = mediaCacheFactory instanceof DoubleCheck ? mediaCacheFactory : new DoubleCheck(mediaCacheFactory);
        // The wrapped clientProvider is read only through the unwrapped clientPresenter, which is
        // the client set's single contribution.
        Provider clientFactory = new ClientProviderFactory(this.stateStore, this.appSettings.storageConfig, 0);
        this.clientProvider = clientFactory instanceof DoubleCheck ? clientFactory : new DoubleCheck(clientFactory);
        this.clientPresenter = new ClientPresenterFactory(this.clientProvider, sharedState, 1);
        // Client set: one single provider (clientPresenter) and one collection (clientDefaults).
        ArrayList clientProviders = new ArrayList<>(1);
        ArrayList clientCollections = new ArrayList<>(1);
        clientCollections.add(this.moduleHolder.clientDefaults);
        clientProviders.add(this.clientPresenter);
        this.clientSet = new ProviderSetFactory(clientProviders, clientCollections);
        Provider clientSettingsFactory = new ClientSettingsFactory(this.clientSet, 2);
        this.clientSettings = clientSettingsFactory instanceof DoubleCheck ? clientSettingsFactory : new DoubleCheck(clientSettingsFactory);
        // timelineList is the timeline set's only single provider; timelineDefaults is its only
        // collection.
        Provider timelineListFactory = new TimelineListFactory(
            this.sessionProvider,
            this.appSettings.backgroundExecutor,
            0
        );
        this.timelineList = timelineListFactory instanceof DoubleCheck ? timelineListFactory : new DoubleCheck(timelineListFactory);
        ArrayList timelineProviders = new ArrayList<>(1);
        ArrayList timelineCollections = new ArrayList<>(1);
        timelineCollections.add(this.moduleHolder.timelineDefaults);
        timelineProviders.add(this.timelineList);
        this.timelineSet = new ProviderSetFactory(timelineProviders, timelineCollections);
        // timelineStateProvider is read by both coordinators and cacheSnapshot().
        Provider timelineStateFactory = new TimelineStateFactory(this.timelineSet, 0);
        this.timelineStateProvider = timelineStateFactory instanceof DoubleCheck ? timelineStateFactory : new DoubleCheck(timelineStateFactory);
        // Shares lazyCache and dataSource with the repository binding but has a separate wrapper.
        Provider messageFactory = new MessageProviderFactory(
            this.lazyCache,
            this.dataSource,
            1
        );
        this.messageProvider = messageFactory instanceof DoubleCheck ? messageFactory : new DoubleCheck(messageFactory);
        this.messageStore = new MessageStoreFactory(
            this.accountProvider,
            sharedState,
            1
        );
        // notificationStore feeds two unwrapped bindings, notificationList and settingsList, which
        // join the message set and the settings set respectively.
        Provider notificationStoreFactory = new NotificationStoreFactory(
            this.appSettings.contextProvider,
            this.clockSource,
            this.stateStore,
            this.appSettings.networkConfig,
            this.moduleHolder.uploadPolicy
        );
        this.notificationStore = notificationStoreFactory instanceof DoubleCheck ? notificationStoreFactory : new DoubleCheck(notificationStoreFactory);
        this.notificationList = new SearchFilterFactory(
            this.appScope,
            this.notificationStore
        );
        // Unwrapped, so each get() reaches MessageSyncFactory with its scope, context, network
        // config, stateStore and locale inputs.
        this.messageSync = new MessageSyncFactory(
            this.appScope,
            this.moduleHolder.context,
            this.appSettings.networkConfig,
            this.stateStore,
            this.moduleHolder.localeProvider
        );
        // Message set: eight single providers (four module entries, messageProvider, messageStore,
        // notificationList, messageSync) and three module collections, each list filled exactly to
        // its capacity.
        ArrayList messageProviders = new ArrayList<>(8);
        ArrayList messageCollections = new ArrayList<>(3);
        messageProviders.add(this.moduleHolder.messagePrimary);
        messageProviders.add(this.moduleHolder.messageSecondary);
        messageProviders.add(this.moduleHolder.messageTertiary);
        messageCollections.add(this.moduleHolder.messageDefaults);
        messageCollections.add(this.moduleHolder.messageExtensions);
        messageCollections.add(this.moduleHolder.messageOverrides);
        messageProviders.add(this.moduleHolder.messageFallback);
        messageProviders.add(this.messageProvider);
        messageProviders.add(this.messageStore);
        messageProviders.add(this.notificationList);
        messageProviders.add(this.messageSync);
        this.messageList = new ProviderSetFactory(messageProviders, messageCollections);
        // clientStore is built from the whole message set. It is used by the cache coordinator,
        // cacheSnapshot(), and the RequestCoordinator inside sessionController().
        Provider clientStoreFactory = new SessionStoreFactory(
            this.messageList,
            1
        );
        this.clientStore = clientStoreFactory instanceof DoubleCheck ? clientStoreFactory : new DoubleCheck(clientStoreFactory);
        // clientList depends only on mediaRepository; clientRepo and sessionController() read it.
        Provider clientListFactory = new ClientListFactory(
            this.mediaRepository,
            0
        );
        this.clientList = clientListFactory instanceof DoubleCheck ? clientListFactory : new DoubleCheck(clientListFactory);
        // Unwrapped, combining lazyCache with clientList; it becomes a single provider of the
        // settings set.
        this.clientRepo = new SearchPresenterFactory(
            this.lazyCache,
            this.clientList,
            2
        );
        Provider settingsStoreFactory = new SettingsStoreFactory(
            this.sessionProvider,
            this.appSettings.backgroundExecutor,
            1
        );
        this.settingsStore = settingsStoreFactory instanceof DoubleCheck ? settingsStoreFactory : new DoubleCheck(settingsStoreFactory);
        // Same three inputs as notifyProvider and pushSync, each with a separate wrapper; it joins
        // the settings set as a collection.
        Provider settingsCacheFactory = new SettingsCacheFactory(
            this.userRepository,
            sharedState,
            this.tokenStore
        );
        this.settingsCache = settingsCacheFactory instanceof DoubleCheck ? settingsCacheFactory : new DoubleCheck(settingsCacheFactory);
        this.settingsList = new SettingsListFactory(
            this.appScope,
            this.notificationStore,
            1
        );
        // Settings set: three single providers (clientRepo, settingsStore, settingsList) and two
        // collections (settingsDefaults, settingsCache).
        ArrayList settingsProviders = new ArrayList<>(3);
        ArrayList settingsCollections = new ArrayList<>(2);
        settingsCollections.add(this.moduleHolder.settingsDefaults);
        settingsProviders.add(this.clientRepo);
        settingsProviders.add(this.settingsStore);
        settingsCollections.add(this.settingsCache);
        settingsProviders.add(this.settingsList);
        this.settingsRepo2 = new ProviderSetFactory(settingsProviders, settingsCollections);
        // The wrapped result is settingsRepo. downloadList, both coordinators, cacheSnapshot() and
        // settingsRepository() all read it.
        Provider settingsRepoFactory = new TokenStoreFactory(
            this.settingsRepo2,
            1
        );
        this.settingsRepo = settingsRepoFactory instanceof DoubleCheck ? settingsRepoFactory : new DoubleCheck(settingsRepoFactory);
        // The log set has no single providers, so its contents come only from the logDefaults
        // collection.
        List logProviders = Collections.emptyList();
        ArrayList logCollections = new ArrayList<>(1);
        logCollections.add(this.moduleHolder.logDefaults);
        this.logSet = new ProviderSetFactory(logProviders, logCollections);
        Provider logFactory = new LogProviderFactory(this.logSet);
        this.logProvider = logFactory instanceof DoubleCheck ? logFactory : new DoubleCheck(logFactory);
        // sharedStore is the shared set's only single provider; sharedCache is its only
        // collection.
        Provider sharedStoreFactory = new SharedStoreFactory(
            this.inboxProvider,
            sharedState,
            this.inboxPresenter,
            0
        );
        this.sharedStore = sharedStoreFactory instanceof DoubleCheck ? sharedStoreFactory : new DoubleCheck(sharedStoreFactory);
        this.sharedCache = new AccountPresenterFactory(
            this.appScope,
            this.contentStore,
            1
        );
        ArrayList sharedProviders = new ArrayList<>(1);
        ArrayList sharedCollections = new ArrayList<>(1);
        sharedProviders.add(this.sharedStore);
        sharedCollections.add(this.sharedCache);
        this.sharedSet = new ProviderSetFactory(sharedProviders, sharedCollections);
        // mediaCacheStore is built from the shared set and is the last input of the cache
        // coordinator and cacheSnapshot().
        Provider mediaCacheStoreFactory = new ClientListFactory(
            this.sharedSet,
            1
        );
        this.mediaCacheStore = mediaCacheStoreFactory instanceof DoubleCheck ? mediaCacheStoreFactory : new DoubleCheck(mediaCacheStoreFactory);
        // trackProvider, trackStore and trackRepo are the track set's single providers.
        // trackDefaults and trackList are its collections.
        Provider trackFactory = new TrackProviderFactory(
            this.sessionProvider,
            this.appSettings.backgroundExecutor,
            0
        );
        this.trackProvider = trackFactory instanceof DoubleCheck ? trackFactory : new DoubleCheck(trackFactory);
        this.trackStore = new TrackStoreFactory(
            this.accountProvider,
            sharedState,
            0
        );
        this.trackList = new TrackListFactory(
            this.appScope,
            this.contentStore,
            1
        );
        // trackSource needs only the context and config providers. trackRepo and downloadStore
        // read it, and sessionController() registers a listener for it.
        Provider trackSourceFactory = new TrackProviderFactory(
            this.appSettings.contextProvider,
            this.moduleHolder.configProvider,
            3
        );
        this.trackSource = trackSourceFactory instanceof DoubleCheck ? trackSourceFactory : new DoubleCheck(trackSourceFactory);
        this.trackRepo = new TrackRepoFactory(
            this.appScope,
            this.trackSource,
            0
        );
        ArrayList trackProviders = new ArrayList<>(3);
        ArrayList trackCollections = new ArrayList<>(2);
        trackCollections.add(this.moduleHolder.trackDefaults);
        trackProviders.add(this.trackProvider);
        trackProviders.add(this.trackStore);
        trackCollections.add(this.trackList);
        trackProviders.add(this.trackRepo);
        this.trackSet = new ProviderSetFactory(trackProviders, trackCollections);
        // Unwrapped playback store built from the full track set; playbackList reads it.
        this.playbackStore = new PlaybackStoreFactory(this.trackSet);
        Provider playbackFactory = new PlaybackProviderFactory(
            this.inboxProvider,
            sharedState,
            this.inboxPresenter
        );
        this.playbackProvider = playbackFactory instanceof DoubleCheck ? playbackFactory : new DoubleCheck(playbackFactory);
        // The playback set has one single provider (playbackProvider) and an empty collection
        // list.
        ArrayList playbackProviders = new ArrayList<>(1);
        List playbackCollections = Collections.emptyList();
        playbackProviders.add(this.playbackProvider);
        this.playbackRepo = new ProviderSetFactory(playbackProviders, playbackCollections);
        // Combines playbackStore, the playback set, sharedState and the main executor. The cache
        // coordinator, cacheSnapshot() and sessionController() read the wrapped result.
        Provider playbackListFactory = new PlaybackListFactory(
            this.playbackStore,
            this.playbackRepo,
            sharedState,
            this.appSettings.mainExecutor
        );
        this.playbackList = playbackListFactory instanceof DoubleCheck ? playbackListFactory : new DoubleCheck(playbackListFactory);
        // Depends only on authClientProvider; downloadRepo, in turn, is built from this wrapped
        // playbackSync.
        Provider playbackSyncFactory = new PlaybackSyncFactory(
            this.authClientProvider,
            0
        );
        this.playbackSync = playbackSyncFactory instanceof DoubleCheck ? playbackSyncFactory : new DoubleCheck(playbackSyncFactory);
        this.downloadRepo = new DownloadRepoFactory(
            this.playbackSync,
            1
        );
        this.downloadStore = new MediaSyncFactory(
            this.appScope,
            this.trackSource
        );
        // Download set: downloadStore is the single provider and downloadRepo the collection. It
        // is stored in the field named downloadProvider.
        ArrayList downloadProviders = new ArrayList<>(1);
        ArrayList downloadCollections = new ArrayList<>(1);
        downloadCollections.add(this.downloadRepo);
        downloadProviders.add(this.downloadStore);
        this.downloadProvider = new ProviderSetFactory(downloadProviders, downloadCollections);
        Provider downloadSyncFactory = new DownloadSyncFactory(
            this.downloadProvider,
            0
        );
        this.downloadSync = downloadSyncFactory instanceof DoubleCheck ? downloadSyncFactory : new DoubleCheck(downloadSyncFactory);
        // downloadList needs settingsRepo and downloadSync, so it must come after both. It is read
        // only by the downloadList() accessor.
        Provider downloadListFactory = new DraftProviderFactory(
            this.settingsRepo,
            this.downloadSync,
            1
        );
        this.downloadList = downloadListFactory instanceof DoubleCheck ? downloadListFactory : new DoubleCheck(downloadListFactory);
        // playbackPresenter feeds only the unwrapped pushRepository, the push set's sole single
        // provider.
        Provider playbackPresenterFactory = new PlaybackPresenterFactory(
            this.mediaRepository,
            this.stateStore,
            0
        );
        this.playbackPresenter = playbackPresenterFactory instanceof DoubleCheck ? playbackPresenterFactory : new DoubleCheck(playbackPresenterFactory);
        this.pushRepository = new PlaybackPresenterFactory(
            this.appScope,
            this.playbackPresenter
        );
        // The push set has one single provider and no collections; pushList is built from it.
        ArrayList pushProviders = new ArrayList<>(1);
        List pushCollections = Collections.emptyList();
        pushProviders.add(this.pushRepository);
        this.pushPresenter = new ProviderSetFactory(pushProviders, pushCollections);
        Provider pushListFactory = new TokenStoreFactory(
            this.pushPresenter,
            2
        );
        this.pushList = pushListFactory instanceof DoubleCheck ? pushListFactory : new DoubleCheck(pushListFactory);
        Provider pushSyncFactory = new PushSyncFactory(
            this.userRepository,
            sharedState,
            this.tokenStore,
            0
        );
        this.pushSync = pushSyncFactory instanceof DoubleCheck ? pushSyncFactory : new DoubleCheck(pushSyncFactory);
        // The pushSyncTask set has no single providers. Its two collections are pushDefaults and
        // the wrapped pushSync.
        List pushSyncProviders = Collections.emptyList();
        ArrayList pushSyncCollections = new ArrayList<>(2);
        pushSyncCollections.add(this.moduleHolder.pushDefaults);
        pushSyncCollections.add(this.pushSync);
        this.pushSyncTask = new ProviderSetFactory(pushSyncProviders, pushSyncCollections);
        // pushStore needs the pushSyncTask set, so it follows that set's construction.
        Provider pushStoreFactory = new PushStoreFactory(
            this.moduleHolder.context,
            this.pushSyncTask,
            this.stateStore,
            1
        );
        this.pushStore = pushStoreFactory instanceof DoubleCheck ? pushStoreFactory : new DoubleCheck(pushStoreFactory);
        // pushChannel uses the pendingMap Holder. pushChannelList, built next, uses pendingSet and
        // this wrapped pushChannel, so the channel must come first.
        Provider pushChannelFactory = new PushChannelFactory(
            this.pendingMap,
            this.moduleHolder.context,
            this.appSettings.networkConfig,
            this.stateStore,
            this.appSettings.pushConfig
        );
        this.pushChannel = pushChannelFactory instanceof DoubleCheck ? pushChannelFactory : new DoubleCheck(pushChannelFactory);
        Provider pushChannelListFactory = new PushChannelListFactory(
            this.pendingSet,
            this.moduleHolder.context,
            this.pushChannel
        );
        this.pushChannelList = pushChannelListFactory instanceof DoubleCheck ? pushChannelListFactory : new DoubleCheck(pushChannelListFactory);
        this.cacheFlow = new CacheProviderFactory(
            this.appScope,
            this.appSettings.backgroundExecutor
        );
        // Cache set: cacheFlow is the single provider and cacheDefaults the collection; cacheSink
        // is built from it.
        ArrayList cacheProviders = new ArrayList<>(1);
        ArrayList cacheCollections = new ArrayList<>(1);
        cacheCollections.add(this.moduleHolder.cacheDefaults);
        cacheProviders.add(this.cacheFlow);
        this.cacheSource = new ProviderSetFactory(cacheProviders, cacheCollections);
        Provider cacheSinkFactory = new CacheSinkFactory(
            this.cacheSource,
            1
        );
        this.cacheSink = cacheSinkFactory instanceof DoubleCheck ? cacheSinkFactory : new DoubleCheck(cacheSinkFactory);
        // Seventeen inputs gathered from across the graph, including mediaCache, settingsRepo,
        // pushStore, both push channel bindings, cacheSink and timelineStateProvider. This is why
        // it is among the last bindings assigned.
        Provider uploadCoordinatorFactory = new UploadCoordinatorFactory(
            this.mediaCache,
            this.mediaRepository,
            this.moduleHolder.dispatcher,
            this.settingsRepo,
            this.moduleHolder.queueMonitor,
            this.appSettings.backgroundExecutor,
            this.pushStore,
            this.userRepository,
            this.pushChannelList,
            this.pushChannel,
            this.appSettings.loggerProvider,
            this.cacheSink,
            this.appSettings.storageProvider,
            this.appSettings.storageConfig,
            this.appSettings.inboxStorage,
            this.appSettings.inboxPolicy,
            this.timelineStateProvider
        );
        this.uploadCoordinator = uploadCoordinatorFactory instanceof DoubleCheck ? uploadCoordinatorFactory : new DoubleCheck(uploadCoordinatorFactory);
        // The eleven providers here are the same ones, in the same order, that cacheSnapshot()
        // passes to CacheSnapshot. Change both together.
        Provider cacheCoordinatorFactory = new CacheCoordinatorFactory(
            this.mediaCache,
            this.timelineStateProvider,
            this.contentProvider,
            this.mediaRepository,
            this.clientStore,
            this.playbackList,
            this.moduleHolder.queueMonitor,
            this.logProvider,
            this.settingsRepo,
            this.pushList,
            this.mediaCacheStore
        );
        this.cacheCoordinator = cacheCoordinatorFactory instanceof DoubleCheck ? cacheCoordinatorFactory : new DoubleCheck(cacheCoordinatorFactory);
    }

    /**
     * Each call builds a new RequestTracker, ListenerSet, RequestCoordinator, ListenerRegistry and
     * SessionController; only the provider values and module fields are reused.
     */
    @Override
    public final SessionController sessionController() {
        ClientInfo clientInfo = this.appModule.clientInfo;
        // Throws NullPointerException with this message when appModule.clientInfo is null, before
        // any provider is touched.
        Objects.requireNonNull(clientInfo, "Cannot return null from a non-@Nullable @Provides method");
        RequestContext requestContext = this.appModule.requestContext;
        Objects.requireNonNull(requestContext, "Cannot return null from a non-@Nullable @Provides method");
        // Reading authClientProvider and clientStore here pulls in their whole dependency chains,
        // from the auth set and the message set respectively.
        AuthClient authClient = (AuthClient) this.authClientProvider.get();
        ClientStore store = (ClientStore) this.clientStore.get();
        AccountManager accountManager = this.moduleHolder.services.accountManager;
        // requestContext is read three times in this method (here, above and for the controller),
        // and each read gets its own null check.
        RequestContext trackerContext = this.appModule.requestContext;
        Objects.requireNonNull(trackerContext, "Cannot return null from a non-@Nullable @Provides method");
        String identifier = this.appModule.identifier;
        // The request queue comes from the module's provider rather than from a field of this
        // component.
        RequestQueue requestQueue = (RequestQueue) this.moduleHolder.requestQueue.get();
        RequestListener requestListener = this.appModule.requestListener();
        // The tracker combines the checked context, the identifier, the queue and a listener
        // obtained by calling appModule.requestListener() on each invocation.
        RequestTracker tracker = new RequestTracker(trackerContext, identifier, requestQueue, requestListener);
        SessionSource sessionSource = (SessionSource) this.sessionProvider.get();
        int initMarker = FrozenSet.initMarker;
        // The listener set is built from all of services.processors plus one ReportingListener
        // that wraps the module reporter and the static formatter.
        FrozenSetBuilder listenersBuilder = new FrozenSetBuilder(2);
        listenersBuilder.addAll(this.moduleHolder.services.processors);
        Reporter reporter = (Reporter) this.moduleHolder.reporter.get();
        ReportFormatter formatter = ReportingDefaults.formatter;
        // The static formatter is null-checked before use, so a missing default fails here rather
        // than inside ReportingListener.
        Objects.requireNonNull(formatter, "Cannot return null from a non-@Nullable @Provides method");
        listenersBuilder.add(new ReportingListener(reporter, formatter));
        FrozenSet listeners = listenersBuilder.build();
        ListenerSet listenerSet = new ListenerSet(listeners);
        // Coordinator argument order: client info, request context, auth client, client store,
        // account manager, tracker, session source, listener set.
        RequestCoordinator coordinator = new RequestCoordinator(clientInfo, requestContext, authClient, store, accountManager, tracker, sessionSource, listenerSet);
        Context context = (Context) this.moduleHolder.context.get();
        AppScopeModule scopeModule = this.appScope;
        // executor is read without a null check, unlike config on the next lines.
        ScopeExecutor executor = scopeModule.executor;
        ScopeConfig config = scopeModule.config;
        Objects.requireNonNull(config, "Cannot return null from a non-@Nullable @Provides method");
        // Registry contents: every listener appScope returns for the current content store, plus
        // one upload listener and one track listener.
        FrozenSetBuilder registryBuilder = new FrozenSetBuilder(3);
        Set contentListeners = this.appScope.listenersFor((ContentStore) this.contentStore.get());
        // Throws with the shared message if appScope.listenersFor returns null, before anything is
        // added to the registry.
        Objects.requireNonNull(contentListeners, "Cannot return null from a non-@Nullable @Provides method");
        registryBuilder.addAll(contentListeners);
        // Getting uploadQueue and trackSource here is what ties those bindings into the session
        // controller.
        registryBuilder.add(AppScopeModule.uploadListener((UploadQueue) this.uploadQueue.get()));
        registryBuilder.add(AppScopeModule.trackListener((TrackSource) this.trackSource.get()));
        FrozenSet registryItems = registryBuilder.build();
        ListenerRegistry registry = new ListenerRegistry(registryItems);
        // playbackList, dispatcher and clientList are fetched only after the registry is built, in
        // the order the SessionController constructor takes them.
        PlaybackList playback = (PlaybackList) this.playbackList.get();
        Dispatcher dispatcher = (Dispatcher) this.moduleHolder.dispatcher.get();
        ClientList clients = (ClientList) this.clientList.get();
        RequestContext controllerContext = this.appModule.requestContext;
        Objects.requireNonNull(controllerContext, "Cannot return null from a non-@Nullable @Provides method");
        // uploadTracker is read from appSettings on each call and is the controller's last
        // argument.
        UploadTracker uploadTracker = (UploadTracker) this.appSettings.uploadTracker.get();
        return new SessionController(coordinator, context, executor, config, registry, playback, dispatcher, clients, controllerContext, uploadTracker);
    }

    @Override
    public final CacheSnapshot cacheSnapshot() {
        // Builds a new snapshot on each call from the current value of each of eleven providers.
        // The casts throw ClassCastException if a provider yields a different type.
        return new CacheSnapshot((MediaCache) this.mediaCache.get(), (TimelineState) this.timelineStateProvider.get(),
                (ContentRegistry) this.contentProvider.get(), (MediaRepository) this.mediaRepository.get(),
                (ClientStore) this.clientStore.get(), (PlaybackList) this.playbackList.get(),
                (QueueMonitor) this.moduleHolder.queueMonitor.get(), (LogSink) this.logProvider.get(),
                (SettingsRepository) this.settingsRepo.get(), (PushList) this.pushList.get(),
                (MediaCacheStore) this.mediaCacheStore.get());
    }

    @Override
    public final MediaCache mediaCache() {
        // Returns whatever the mediaCache field's provider yields, cast to MediaCache.
        return (MediaCache) this.mediaCache.get();
    }

    @Override
    public final ContentRegistry contentRegistry() {
        // The contentProvider field backs this accessor, cacheSnapshot() and the cache
        // coordinator.
        return (ContentRegistry) this.contentProvider.get();
    }

    @Override
    public final AuthClient authClient() {
        // Same provider that sessionController() and the playbackSync binding read.
        return (AuthClient) this.authClientProvider.get();
    }

    @Override
    public final MediaRepository mediaRepository() {
        // Same mediaRepository provider used by clientList, playbackPresenter and both
        // coordinators.
        return (MediaRepository) this.mediaRepository.get();
    }

    @Override
    public final SettingsRepository settingsRepository() {
        // settingsRepo also feeds downloadList, both coordinators and cacheSnapshot().
        return (SettingsRepository) this.settingsRepo.get();
    }

    @Override
    public final PushList pushList() {
        // pushList is built from the push set, whose only single provider is pushRepository.
        return (PushList) this.pushList.get();
    }

    @Override
    public final DownloadList downloadList() {
        // The only reader of the downloadList binding in this component.
        return (DownloadList) this.downloadList.get();
    }

    @Override
    public final UploadCoordinator uploadCoordinator() {
        // Fetches the upload coordinator wired at the end of the constructor from seventeen
        // dependencies.
        return (UploadCoordinator) this.uploadCoordinator.get();
    }

    @Override
    public final CacheCoordinator cacheCoordinator() {
        // Fetches the cache coordinator, which shares its eleven inputs with cacheSnapshot().
        return (CacheCoordinator) this.cacheCoordinator.get();
    }
}
