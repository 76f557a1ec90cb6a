/*
 * Builds a dependency graph for one component: the constructor turns two binding holders (appDeps,
 * moduleDeps) and two modules (appModule, activityModule) into a network of Provider fields, each
 * a factory fed with providers built on earlier lines. Most bindings are wrapped once in
 * DoubleCheckProvider, and listener groups are merged by SetFactory from two lists, one of single
 * providers and one of collection providers. The constructor calls get() on no provider; objects
 * are first pulled through the create and get methods, which pass them to entry-point
 * constructors. getSettings_ builds a fresh listener set on every call and hands it to
 * activityModule. The controller and its delegate form a cycle that is closed at the end of the
 * constructor, so the graph is complete only once construction returns.
 */
package app.graph;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import jobs.JobDefaults;
import modules.Holder;
import threading.TaskExecutors;

/**
 * Holds one Provider per binding as a public final field, so each field is assigned exactly once,
 * in the constructor, and every later read sees the same provider object; the entry methods only
 * call get() on these fields and never build new providers.
 */
public final class ComponentImpl extends BaseComponent {
    /**
     * Application-level bindings, read repeatedly in the constructor for executorProvider,
     * applicationSource, configSource, preferences, storage, logger, network, inspection and more,
     * and read again by the entry methods for executorProvider and settingsInstance.
     */
    public final CoreBindings appDeps;
    /**
     * Module-level bindings: applicationContext, resources, the single and collection listener
     * providers merged into each SetFactory, and direct values such as baseModule and
     * configInstance that createActivityComponent and getSettings_ read without a provider.
     */
    public final GraphBindings moduleDeps;
    /**
     * Created per component and handed to three factories: eventSourceProvider,
     * eventListenerProvider and dispatcherEventProvider. All three receive this same instance, so
     * they share one Holder, and a second component gets a Holder of its own.
     */
    public final Holder eventHolder;
    /**
     * Created per component and passed only to LifecycleFactory, which combines it with
     * viewStateProvider.
     */
    public final EventBus lifecycleHolder;
    public final ActivityModule activityModule;
    public final Environment appModule;
    /**
     * Per-component Holder passed only to HostStateFactory.
     */
    public final Holder stateHolder;
    /**
     * Per-component Holder passed only to HostSourceFactory.
     */
    public final Holder sourceHolder;
    /**
     * Built from appModule by EnvironmentModule and passed into many of the factories below.
     * Unlike most providers here, it is stored without a DoubleCheckProvider wrapper.
     */
    public final Provider contextProvider;
    public final Provider cachedContextProvider;
    public final Provider eventSourceProvider;
    public final Provider coroutineContextProvider;
    public final Provider wrappedContextProvider;
    public final Provider coroutineConfigProvider;
    public final Provider coroutineProvider;
    public final Provider jobProvider;
    public final Provider scopeProvider;
    public final Provider exceptionHandlerProvider;
    public final Provider activityViewProvider;
    public final Provider viewStateProvider;
    public final Provider lifecycleProvider;
    public final Provider eventListenersProvider;
    public final Provider interactionSourceProvider;
    public final Provider clockProvider;
    public final Provider clockListenerProvider;
    public final Provider environmentConfigProvider;
    public final Provider environmentInfoProvider;
    public final Provider reporterProvider;
    public final Provider activityStateProvider;
    public final Provider coreProvider;
    public final Provider coreListenerProvider;
    public final Provider dispatcherListenersProvider;
    public final Provider dispatcherProvider;
    public final Provider monitorProvider;
    public final Provider inspectorProvider;
    public final Provider settingsMonitorProvider;
    public final Provider settingsClockProvider;
    public final Provider settingsCoreProvider;
    public final Provider settingsListenersProvider;
    public final Provider settingsProvider;
    public final Provider trackerProvider;
    public final Provider activityTrackerProvider;
    public final Provider cookieMonitorProvider;
    public final Provider cookieClockProvider;
    public final Provider cacheClockProvider;
    public final Provider cacheListenersProvider;
    public final Provider cacheProvider;
    public final Provider cacheBridgeProvider;
    public final Provider cookieCoreProvider;
    public final Provider cookieScopeProvider;
    public final Provider cookieListenersProvider;
    public final Provider cookieStoreProvider;
    public final Provider dispatchSourceProvider;
    public final Provider dispatchBindingProvider;
    public final Provider dispatchListenersProvider;
    public final Provider dispatchListProvider;
    public final Provider cacheWrapperClockProvider;
    public final Provider cacheWrapperListenersProvider;
    public final Provider cacheWrapperProvider;
    public final Provider stateClockProvider;
    public final Provider stateCacheProvider;
    public final Provider stateListenersProvider;
    public final Provider stateProvider;
    public final Provider contextStateProvider;
    public final Provider eventListenerProvider;
    public final Provider dispatcherSourceProvider;
    public final Provider dispatcherEventProvider;
    public final Provider securityClockProvider;
    public final Provider securityListenersProvider;
    public final Provider securityHandlerProvider;
    public final Provider linkListenersProvider;
    public final Provider linkListProvider;
    public final Provider resultMonitorProvider;
    public final Provider resultListenersProvider;
    /**
     * Despite the name, it is built by SourceFactory from resultListenersProvider, a set with one
     * single contribution (resultMonitorProvider) and no collections; createController and
     * createPresenter cast its value to ResultList.
     */
    public final Provider emptyListProvider;
    public final Provider workClockProvider;
    public final Provider workCoreProvider;
    public final Provider workListenersProvider;
    public final Provider workSourceProvider;
    public final Provider workMonitorProvider;
    public final Provider workMonitorsProvider;
    public final Provider workProvider;
    public final Provider activityContextProvider;
    public final Provider activityTrackingProvider;
    public final Provider activityLoaderProvider;
    public final Provider coreBindingProvider;
    public final Provider activityListenersProvider;
    public final Provider activityListenerProvider;
    public final Provider environmentStateProvider;
    public final Provider requestProvider;
    public final Provider renderListenersProvider;
    public final Provider renderProvider;
    public final Provider loaderProvider;
    public final Provider activityConfigProvider;
    public final Provider activityOptionsProvider;
    /**
     * Created with no target, handed to ControllerFactory, and given its target only at the end of
     * the constructor; createActivityComponent reads it through a Lazy rather than calling get().
     */
    public final Provider controllerDelegate;
    public final Provider controllerProvider;
    public final Provider activityControllerProvider;
    public final Provider activityContextStateProvider;
    public final Provider activityCoroutineProvider;
    public final Provider sharedCoroutineProvider;
    public final Provider recorderBindingProvider;
    public final Provider recorderScopeProvider;
    public final Provider recorderListenersProvider;
    public final Provider recorderProvider;
    public final Provider hostSourceProvider;
    public final Provider hostStateProvider;
    public final Provider hostEventProvider;
    public final Provider hostListenersProvider;
    public final Provider hostListenerProvider;
    public final Provider hostInfoProvider;

    /**
     * Providers are built in dependency order: each factory receives providers assigned on earlier
     * lines. Java does not allow reading a blank final field before it is assigned, so moving a
     * line above the line that sets one of its inputs will not build. Local variables such as
     * clock and clockListener are aliases of fields already set and follow the same rule.
     */
    public ComponentImpl(
            CoreBindings appDeps,
            GraphBindings moduleDeps,
            Environment appModule,
            ActivityModule activityModule) {
        this.appDeps = appDeps;
        this.moduleDeps = moduleDeps;
        this.eventHolder = new Holder();
        lifecycleHolder = new EventBus();
        this.activityModule = activityModule;
        this.appModule = appModule;
        this.stateHolder = new Holder();
        sourceHolder = new Holder();
        this.contextProvider = new EnvironmentModule(appModule);
        Provider applicationContext = moduleDeps.applicationContext;
        Provider contextSource = appDeps.contextSource;
        // ContextFactory is used twice in this constructor: here with the application context,
        // contextProvider, contextSource and a trailing 1, and later for contextStateProvider with
        // different inputs and a trailing 0.
        Provider cachedContextBinding = new ContextFactory(applicationContext, this.contextProvider, contextSource, 1);
        Object uninitialized = DoubleCheckProvider.UNINITIALIZED;
        // The wrap-once pattern used throughout: a binding that is already a DoubleCheckProvider
        // is kept as it is, and anything else is wrapped, so no provider is ever wrapped twice.
        // The field then holds the wrapper, and every later factory is handed that wrapper instead
        // of the raw binding.
        cachedContextProvider = !(cachedContextBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(cachedContextBinding) : cachedContextBinding;
        Provider eventSourceBinding = new EventHandlerFactory(this.eventHolder, cachedContextProvider);
        eventSourceProvider = !(eventSourceBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(eventSourceBinding) : eventSourceBinding;
        Provider coroutineSource = appDeps.coroutineSource;
        CoroutineContextFactory coroutineContextBinding = new CoroutineContextFactory(coroutineSource, 0);
        // Same wrap-once check with the condition reversed; the binding's declared type is its
        // concrete factory class, and the cast to Object keeps the instanceof test legal for that
        // type.
        this.coroutineContextProvider = (Object) coroutineContextBinding instanceof DoubleCheckProvider ? coroutineContextBinding : new DoubleCheckProvider(coroutineContextBinding);
        Provider wrappedContextBinding = new PassThroughFactory(this.contextProvider, 0);
        wrappedContextProvider = !(wrappedContextBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(wrappedContextBinding) : wrappedContextBinding;
        Provider configSource = appDeps.configSource;
        // A static value read once and passed into CoroutineConfigFactory next to
        // wrappedContextProvider.
        ConfigSource sharedConfig = androidx.emoji2.text.k_2.m;
        Provider coroutineConfigBinding = new CoroutineConfigFactory(this.contextProvider, configSource, wrappedContextProvider, sharedConfig, 1);
        coroutineConfigProvider = !(coroutineConfigBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(coroutineConfigBinding) : coroutineConfigBinding;
        Provider applicationSource = appDeps.applicationSource;
        CoroutineFactory coroutineBinding = new CoroutineFactory(applicationSource, coroutineConfigProvider, 0);
        coroutineProvider = (Object) coroutineBinding instanceof DoubleCheckProvider ? coroutineBinding : new DoubleCheckProvider(coroutineBinding);
        // The job factory combines the coroutine config, the coroutine context and this default
        // policy, and its wrapped result feeds ScopeFactory below.
        JobPolicy jobPolicy = JobDefaults.DEFAULT_POLICY;
        Provider jobBinding = new JobFactory(coroutineConfigProvider, this.coroutineContextProvider, jobPolicy, 1);
        jobProvider = !(jobBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(jobBinding) : jobBinding;
        Provider executorProvider = appDeps.executorProvider;
        Provider scheduler = appDeps.scheduler;
        // scopeProvider, built from the coroutine context, coroutine, executor, job and scheduler
        // providers, is later reused by ExceptionHandlerFactory, ScopeBindingFactory,
        // RecorderScopeFactory, HostInfoFactory and createRenderer.
        Provider scopeBinding = new ScopeFactory(this.coroutineContextProvider, coroutineProvider, executorProvider, jobProvider, scheduler, 0);
        scopeProvider = !(scopeBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(scopeBinding) : scopeBinding;
        // One background executor shared by many factories below, from ExceptionHandlerFactory
        // through RecorderScopeFactory and WorkFactory; changing it here changes it for all of
        // them.
        TaskExecutor taskExecutor = TaskExecutors.BACKGROUND;
        Provider exceptionHandlerBinding = new ExceptionHandlerFactory(scopeProvider, taskExecutor, wrappedContextProvider, 0);
        exceptionHandlerProvider = !(exceptionHandlerBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(exceptionHandlerBinding) : exceptionHandlerBinding;
        // activityViewProvider, viewStateProvider and lifecycleProvider are plain factories
        // without the wrapper, each chained on the previous one, starting from activityModule.
        activityViewProvider = new ActivityViewFactory(activityModule);
        viewStateProvider = new ViewStateFactory(activityViewProvider);
        lifecycleProvider = new LifecycleFactory(lifecycleHolder, viewStateProvider, 2);
        int setMarker = SetFactory.MARKER;
        // SetFactory takes two lists: singles first, collections second. For events, the singles
        // list ends up holding eventSourceProvider and lifecycleProvider (2, the capacity given),
        // and the collections list holds the two module collections plus exceptionHandlerProvider
        // (3). The adds are interleaved, but each list keeps its own insertion order, and a
        // provider must go into the same list as its peers.
        ArrayList eventListeners = new ArrayList<>(2);
        ArrayList eventListenerSets = new ArrayList<>(3);
        eventListenerSets.add(this.moduleDeps.eventListeners);
        eventListenerSets.add(this.moduleDeps.sharedEventListeners);
        eventListeners.add(eventSourceProvider);
        eventListenerSets.add(exceptionHandlerProvider);
        eventListeners.add(lifecycleProvider);
        eventListenersProvider = new SetFactory(eventListeners, eventListenerSets);
        // The wrapped interaction source reaches LoaderFactory, createActivityComponent and
        // getInteractionSource.
        Provider interactionSourceBinding = new InteractionSourceFactory(eventListenersProvider);
        interactionSourceProvider = !(interactionSourceBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(interactionSourceBinding) : interactionSourceBinding;
        // ClockModule.CLOCK is already a provider and is wrapped unless it is a
        // DoubleCheckProvider; the resulting clockProvider feeds every clock-based factory below
        // and is read directly in createActivityComponent.
        Provider clockBinding = ClockModule.CLOCK;
        clockProvider = !(clockBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(clockBinding) : clockBinding;
        Provider clockExecutor = this.appDeps.executorProvider;
        Provider clockListenerBinding = new ClockListenerFactory(clockProvider, clockExecutor, 0);
        clockListenerProvider = !(clockListenerBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(clockListenerBinding) : clockListenerBinding;
        environmentConfigProvider = new EnvironmentConfigFactory(appModule);
        environmentInfoProvider = new EnvironmentInfoFactory(appModule);
        // Local aliases such as reporterDeps only shorten repeated reads of appDeps and
        // moduleDeps; they point to the same holders.
        CoreBindings reporterDeps = this.appDeps;
        Provider preferences = reporterDeps.preferences;
        Provider storage = reporterDeps.storage;
        Provider reporting = this.moduleDeps.reporting;
        // The reporter combines preferences and storage from appDeps, contextProvider,
        // environmentInfoProvider and reporting from moduleDeps; coreProvider later receives this
        // wrapped reporter.
        ReporterFactory reporterBinding = new ReporterFactory(preferences, storage, this.contextProvider, environmentInfoProvider, reporting);
        reporterProvider = (Object) reporterBinding instanceof DoubleCheckProvider ? reporterBinding : new DoubleCheckProvider(reporterBinding);
        // Plain factory over activityModule, used by both CoreFactory and ControllerFactory.
        activityStateProvider = new ActivityStateFactory(activityModule);
        CoreBindings coreDeps = this.appDeps;
        Provider coreApplicationSource = coreDeps.applicationSource;
        Provider coreExecutor = coreDeps.executorProvider;
        Provider workQueue = coreDeps.workQueue;
        GraphBindings coreModuleDeps = this.moduleDeps;
        Provider coreConfig = coreModuleDeps.coreConfig;
        Provider logger = coreDeps.logger;
        // clock and clockListener alias fields that are already set; clock is passed to
        // SettingsClockFactory, and clockListener goes into the dispatcher singles list. Neither
        // is passed to CoreFactory.
        Provider clock = clockProvider;
        Provider coreOptions = coreModuleDeps.coreOptions;
        Provider diagnostics = coreDeps.diagnostics;
        Provider coreReporting = coreModuleDeps.reporting;
        Provider clockListener = clockListenerProvider;
        // CoreFactory takes fourteen inputs in a fixed order: application source, task executor,
        // executor, work queue, environment config, context, core config, reporter, activity
        // state, activity view, logger, core options, diagnostics and reporting. The wrapped
        // coreProvider then feeds the core listener, settings, cookie, work and core-binding
        // factories, and getSettings_.
        Provider coreBinding = new CoreFactory(coreApplicationSource, taskExecutor, coreExecutor, workQueue, environmentConfigProvider, this.contextProvider, coreConfig, reporterProvider, activityStateProvider, activityViewProvider, logger, coreOptions, diagnostics, coreReporting);
        coreProvider = !(coreBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(coreBinding) : coreBinding;
        coreListenerProvider = new CoreListenerFactory(coreProvider, taskExecutor);
        // Dispatcher listeners: 3 singles (the module's dispatcherListener, clockListener,
        // coreListenerProvider) and 2 module collections, matching the capacities.
        ArrayList dispatcherListeners = new ArrayList<>(3);
        ArrayList dispatcherListenerSets = new ArrayList<>(2);
        dispatcherListeners.add(this.moduleDeps.dispatcherListener);
        dispatcherListenerSets.add(this.moduleDeps.dispatcherListeners);
        dispatcherListenerSets.add(this.moduleDeps.sharedDispatcherListeners);
        dispatcherListeners.add(clockListener);
        dispatcherListeners.add(coreListenerProvider);
        dispatcherListenersProvider = new SetFactory(dispatcherListeners, dispatcherListenerSets);
        Provider dispatcherBinding = new DispatcherFactory(dispatcherListenersProvider, 0);
        dispatcherProvider = !(dispatcherBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(dispatcherBinding) : dispatcherBinding;
        CoreBindings monitorDeps = this.appDeps;
        Provider monitorApplicationSource = monitorDeps.applicationSource;
        Provider monitorSource = monitorDeps.monitorSource;
        Provider network = monitorDeps.network;
        Provider monitorPreferences = monitorDeps.preferences;
        // monitorProvider and inspectorProvider (built next) are later paired with taskExecutor in
        // the settings, cookie, result and work monitor factories.
        Provider monitorBinding = new MonitorFactory(monitorApplicationSource, monitorSource, network, environmentConfigProvider, this.contextProvider, monitorPreferences);
        monitorProvider = !(monitorBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(monitorBinding) : monitorBinding;
        CoreBindings inspectorDeps = this.appDeps;
        Provider inspectorApplicationSource = inspectorDeps.applicationSource;
        Provider inspectorMonitorSource = inspectorDeps.monitorSource;
        Provider inspectorPreferences = inspectorDeps.preferences;
        Provider inspection = inspectorDeps.inspection;
        Provider inspectorSource = this.moduleDeps.inspectorSource;
        Provider inspectorBinding = new InspectorFactory(inspectorApplicationSource, inspectorMonitorSource, environmentConfigProvider, this.contextProvider, inspectorPreferences, inspection, inspectorSource);
        inspectorProvider = !(inspectorBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(inspectorBinding) : inspectorBinding;
        Provider settingsMonitorBinding = new SettingsMonitorFactory(monitorProvider, taskExecutor, inspectorProvider);
        settingsMonitorProvider = !(settingsMonitorBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(settingsMonitorBinding) : settingsMonitorBinding;
        Provider settingsExecutor = this.appDeps.executorProvider;
        Provider settingsClockBinding = new SettingsClockFactory(clock, settingsExecutor, 0);
        settingsClockProvider = !(settingsClockBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(settingsClockBinding) : settingsClockBinding;
        settingsCoreProvider = new SettingsCoreFactory(coreProvider, taskExecutor, 0);
        // Settings listeners: 5 singles (two module listeners, settingsMonitorProvider,
        // settingsClockProvider, settingsCoreProvider) and 2 module collections.
        ArrayList settingsListeners = new ArrayList<>(5);
        ArrayList settingsListenerSets = new ArrayList<>(2);
        settingsListeners.add(this.moduleDeps.settingsListener);
        settingsListeners.add(this.moduleDeps.sharedSettingsListener);
        settingsListenerSets.add(this.moduleDeps.settingsListeners);
        settingsListenerSets.add(this.moduleDeps.sharedSettingsListeners);
        settingsListeners.add(settingsMonitorProvider);
        settingsListeners.add(settingsClockProvider);
        settingsListeners.add(settingsCoreProvider);
        settingsListenersProvider = new SetFactory(settingsListeners, settingsListenerSets);
        // The wrapped settingsProvider reaches HostInfoFactory and the createController,
        // createPresenter and createRenderer methods.
        Provider settingsBinding = new SettingsFactory(settingsListenersProvider, 0);
        settingsProvider = !(settingsBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(settingsBinding) : settingsBinding;
        CoreBindings trackerDeps = this.appDeps;
        Provider trackerApplicationSource = trackerDeps.applicationSource;
        Provider trackerConfigSource = trackerDeps.configSource;
        // The tracker is wrapped once and shared by activityTrackerProvider,
        // activityTrackingProvider and getSettings_, so all three use the same wrapped provider.
        Provider trackerBinding = new TrackerFactory(trackerApplicationSource, activityViewProvider, this.contextProvider, trackerConfigSource);
        trackerProvider = !(trackerBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(trackerBinding) : trackerBinding;
        activityTrackerProvider = new ActivityTrackerFactory(activityModule, trackerProvider);
        Provider cookieMonitorBinding = new CookieMonitorFactory(monitorProvider, taskExecutor, inspectorProvider);
        cookieMonitorProvider = !(cookieMonitorBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(cookieMonitorBinding) : cookieMonitorBinding;
        Provider cookieExecutor = this.appDeps.executorProvider;
        Provider cookieClockBinding = new CookieClockFactory(clockProvider, cookieExecutor, 0);
        cookieClockProvider = !(cookieClockBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(cookieClockBinding) : cookieClockBinding;
        Provider cacheExecutor = this.appDeps.executorProvider;
        // BridgeFactory appears twice: here over clockProvider and the executor with a trailing 1,
        // and for stateCacheProvider over cacheProvider and taskExecutor with a trailing 0.
        Provider cacheClockBinding = new BridgeFactory(clockProvider, cacheExecutor, 1);
        cacheClockProvider = !(cacheClockBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(cacheClockBinding) : cacheClockBinding;
        // Cache listeners: 1 single (cacheClockProvider) and 1 module collection.
        ArrayList cacheListeners = new ArrayList<>(1);
        ArrayList cacheListenerSets = new ArrayList<>(1);
        cacheListenerSets.add(this.moduleDeps.cacheListeners);
        cacheListeners.add(cacheClockProvider);
        cacheListenersProvider = new SetFactory(cacheListeners, cacheListenerSets);
        Provider cacheBinding = new CacheFactory(cacheListenersProvider, this.contextProvider, 0);
        cacheProvider = !(cacheBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(cacheBinding) : cacheBinding;
        cacheBridgeProvider = new ListenerBindingFactory(cacheProvider, taskExecutor);
        cookieCoreProvider = new CookieCoreFactory(coreProvider, taskExecutor, 0);
        Provider cookieScopeBinding = new ScopeBindingFactory(scopeProvider, taskExecutor, wrappedContextProvider, 1);
        cookieScopeProvider = !(cookieScopeBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(cookieScopeBinding) : cookieScopeBinding;
        // Cookie listeners: 7 singles (two module listeners, activity tracker, cookie monitor,
        // cookie clock, cache bridge, cookie core) and 3 collections, the third being
        // cookieScopeProvider.
        ArrayList cookieListeners = new ArrayList<>(7);
        ArrayList cookieListenerSets = new ArrayList<>(3);
        cookieListeners.add(this.moduleDeps.cookieListener);
        cookieListeners.add(this.moduleDeps.sharedCookieListener);
        cookieListenerSets.add(this.moduleDeps.cookieListeners);
        cookieListenerSets.add(this.moduleDeps.sharedCookieListeners);
        cookieListeners.add(activityTrackerProvider);
        cookieListeners.add(cookieMonitorProvider);
        cookieListeners.add(cookieClockProvider);
        cookieListeners.add(cacheBridgeProvider);
        cookieListeners.add(cookieCoreProvider);
        cookieListenerSets.add(cookieScopeProvider);
        cookieListenersProvider = new SetFactory(cookieListeners, cookieListenerSets);
        // cookieStoreProvider feeds contextStateProvider, three entry points and getCookieStore.
        Provider cookieStoreBinding = new CookieStoreFactory(cookieListenersProvider, 0);
        cookieStoreProvider = !(cookieStoreBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(cookieStoreBinding) : cookieStoreBinding;
        Provider dispatchStorage = this.appDeps.storage;
        Provider dispatchSourceBinding = new DispatchSourceFactory(this.contextProvider, dispatchStorage, 0);
        dispatchSourceProvider = !(dispatchSourceBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(dispatchSourceBinding) : dispatchSourceBinding;
        dispatchBindingProvider = new DispatchBindingFactory(dispatchSourceProvider, taskExecutor, 1);
        ArrayList dispatchListeners = new ArrayList<>(1);
        ArrayList dispatchListenerSets = new ArrayList<>(1);
        dispatchListenerSets.add(this.moduleDeps.dispatchListeners);
        dispatchListeners.add(dispatchBindingProvider);
        dispatchListenersProvider = new SetFactory(dispatchListeners, dispatchListenerSets);
        // dispatchListProvider is shared by ControllerFactory, createActivityComponent and
        // createRenderer.
        Provider dispatchListBinding = new DispatchListFactory(dispatchListenersProvider, 2);
        dispatchListProvider = !(dispatchListBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(dispatchListBinding) : dispatchListBinding;
        Provider wrapperExecutor = this.appDeps.executorProvider;
        Provider cacheWrapperClockBinding = new ClockWrapperFactory(clockProvider, wrapperExecutor, 0);
        cacheWrapperClockProvider = !(cacheWrapperClockBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(cacheWrapperClockBinding) : cacheWrapperClockBinding;
        // Cache-wrapper listeners: 1 single (cacheWrapperClockProvider) and 1 module collection.
        ArrayList cacheWrapperListeners = new ArrayList<>(1);
        ArrayList cacheWrapperListenerSets = new ArrayList<>(1);
        cacheWrapperListenerSets.add(this.moduleDeps.cacheWrapperListeners);
        cacheWrapperListeners.add(cacheWrapperClockProvider);
        this.cacheWrapperListenersProvider = new SetFactory(cacheWrapperListeners, cacheWrapperListenerSets);
        Provider cacheWrapperBinding = new CacheWrapperFactory(this.cacheWrapperListenersProvider, 0);
        this.cacheWrapperProvider = !(cacheWrapperBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(cacheWrapperBinding) : cacheWrapperBinding;
        Provider stateExecutor = this.appDeps.executorProvider;
        Provider stateClockBinding = new StateClockFactory(clockProvider, stateExecutor, 0);
        stateClockProvider = !(stateClockBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(stateClockBinding) : stateClockBinding;
        // Bridges the wrapped cache into the state listeners through taskExecutor.
        stateCacheProvider = new BridgeFactory(cacheProvider, taskExecutor, 0);
        // State listeners: 2 singles (state clock, state cache) and 1 module collection.
        ArrayList stateListeners = new ArrayList<>(2);
        ArrayList stateListenerSets = new ArrayList<>(1);
        stateListenerSets.add(this.moduleDeps.stateListeners);
        stateListeners.add(stateClockProvider);
        stateListeners.add(stateCacheProvider);
        stateListenersProvider = new SetFactory(stateListeners, stateListenerSets);
        Provider stateBinding = new StateFactory(stateListenersProvider, 0);
        stateProvider = !(stateBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(stateBinding) : stateBinding;
        // Combines the context, cookie store and state providers; the result feeds
        // activityContextProvider, activityContextStateProvider and getSettings_.
        Provider contextStateBinding = new ContextFactory(this.contextProvider, cookieStoreProvider, stateProvider, 0);
        this.contextStateProvider = !(contextStateBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(contextStateBinding) : contextStateBinding;
        // Uses the same eventHolder and cachedContextProvider as eventSourceProvider, with a
        // trailing 1, and is added to the activity listeners and to the set built in getSettings_.
        Provider eventListenerBinding = new EventListenerFactory(this.eventHolder, cachedContextProvider, 1);
        this.eventListenerProvider = !(eventListenerBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(eventListenerBinding) : eventListenerBinding;
        Provider dispatcherSourceBinding = new SourceFactory(dispatcherProvider, 0);
        this.dispatcherSourceProvider = !(dispatcherSourceBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(dispatcherSourceBinding) : dispatcherSourceBinding;
        // Joins the shared eventHolder with the wrapped dispatcher source.
        dispatcherEventProvider = new ListenerBindingFactory(this.eventHolder, this.dispatcherSourceProvider, 2);
        Provider securityExecutor = this.appDeps.executorProvider;
        Provider securityClockBinding = new SecurityClockFactory(clockProvider, securityExecutor, 1);
        securityClockProvider = !(securityClockBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(securityClockBinding) : securityClockBinding;
        // Security listeners: 2 singles (dispatcherEventProvider, securityClockProvider) and 1
        // module collection.
        ArrayList securityListeners = new ArrayList<>(2);
        ArrayList securityListenerSets = new ArrayList<>(1);
        securityListenerSets.add(this.moduleDeps.securityListeners);
        securityListeners.add(dispatcherEventProvider);
        securityListeners.add(securityClockProvider);
        securityListenersProvider = new SetFactory(securityListeners, securityListenerSets);
        // PassThroughFactory is also used for wrappedContextProvider with a trailing 0; here it
        // passes the security set on with a trailing 1.
        Provider securityHandlerBinding = new PassThroughFactory(securityListenersProvider, 1);
        securityHandlerProvider = !(securityHandlerBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(securityHandlerBinding) : securityHandlerBinding;
        // No singles for links, so the set comes only from the module's linkListeners collection.
        List linkListeners = Collections.emptyList();
        ArrayList linkListenerSets = new ArrayList<>(1);
        linkListenerSets.add(this.moduleDeps.linkListeners);
        linkListenersProvider = new SetFactory(linkListeners, linkListenerSets);
        Provider linkListBinding = new LinkListFactory(linkListenersProvider);
        linkListProvider = !(linkListBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(linkListBinding) : linkListBinding;
        Provider resultMonitorBinding = new ResultMonitorFactory(monitorProvider, taskExecutor, inspectorProvider, 0);
        resultMonitorProvider = !(resultMonitorBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(resultMonitorBinding) : resultMonitorBinding;
        // Result listeners: 1 single (resultMonitorProvider) and an empty collections list.
        ArrayList resultListeners = new ArrayList<>(1);
        List resultListenerSets = Collections.emptyList();
        resultListeners.add(resultMonitorProvider);
        resultListenersProvider = new SetFactory(resultListeners, resultListenerSets);
        Provider emptyListBinding = new SourceFactory(resultListenersProvider, 1);
        emptyListProvider = !(emptyListBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(emptyListBinding) : emptyListBinding;
        Provider workExecutor = this.appDeps.executorProvider;
        Provider workClockBinding = new WorkClockFactory(clockProvider, workExecutor, 0);
        workClockProvider = !(workClockBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(workClockBinding) : workClockBinding;
        workCoreProvider = new WorkCoreFactory(coreProvider, taskExecutor, 0);
        // Work listeners: 2 singles (work clock, work core) and 1 module collection;
        // workSourceProvider over them is not wrapped.
        ArrayList workListeners = new ArrayList<>(2);
        ArrayList workListenerSets = new ArrayList<>(1);
        workListenerSets.add(this.moduleDeps.workListeners);
        workListeners.add(workClockProvider);
        workListeners.add(workCoreProvider);
        workListenersProvider = new SetFactory(workListeners, workListenerSets);
        workSourceProvider = new WorkSourceFactory(workListenersProvider);
        Provider workMonitorBinding = new WorkMonitorFactory(monitorProvider, taskExecutor, inspectorProvider);
        workMonitorProvider = !(workMonitorBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(workMonitorBinding) : workMonitorBinding;
        // Work monitors: 1 single and no collections.
        ArrayList workMonitors = new ArrayList<>(1);
        List workMonitorSets = Collections.emptyList();
        workMonitors.add(workMonitorProvider);
        workMonitorsProvider = new SetFactory(workMonitors, workMonitorSets);
        Provider workQueueSource = this.appDeps.workQueue;
        // WorkFactory combines the work source, the monitors set, taskExecutor and the work queue
        // from appDeps; its wrapped result is what createController and createPresenter receive.
        Provider workBinding = new WorkFactory(workSourceProvider, workMonitorsProvider, taskExecutor, workQueueSource);
        workProvider = !(workBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(workBinding) : workBinding;
        // CoroutineFactory appears twice: here with activityModule and contextStateProvider, and
        // earlier with applicationSource, coroutineConfigProvider and a trailing 0.
        activityContextProvider = new CoroutineFactory(activityModule, this.contextStateProvider);
        activityTrackingProvider = new ActivityTrackingFactory(activityModule, trackerProvider);
        GraphBindings loaderModuleDeps = this.moduleDeps;
        Provider loaderContext = loaderModuleDeps.applicationContext;
        Provider loaderConfigSource = this.appDeps.configSource;
        Provider resources = loaderModuleDeps.resources;
        activityLoaderProvider = new ActivityLoaderFactory(activityModule, loaderContext, loaderConfigSource, this.contextProvider, resources);
        coreBindingProvider = new CoreBindingFactory(coreProvider, taskExecutor, 1);
        // Activity listeners: 8 singles (load, show, hide and close listeners from the module,
        // then activity tracking, activity loader, eventListenerProvider, coreBindingProvider) and
        // 4 collections (three module collections plus activityContextProvider). getSettings_
        // builds its own set from many of the same sources.
        ArrayList activityListeners = new ArrayList<>(8);
        ArrayList activityListenerSets = new ArrayList<>(4);
        activityListeners.add(this.moduleDeps.loadListener);
        activityListeners.add(this.moduleDeps.showListener);
        activityListeners.add(this.moduleDeps.hideListener);
        activityListenerSets.add(this.moduleDeps.activityListeners);
        activityListenerSets.add(this.moduleDeps.sharedActivityListeners);
        activityListenerSets.add(this.moduleDeps.extraActivityListeners);
        activityListeners.add(this.moduleDeps.closeListener);
        activityListenerSets.add(activityContextProvider);
        activityListeners.add(activityTrackingProvider);
        activityListeners.add(activityLoaderProvider);
        activityListeners.add(this.eventListenerProvider);
        activityListeners.add(coreBindingProvider);
        activityListenersProvider = new SetFactory(activityListeners, activityListenerSets);
        // activityListenerProvider feeds LoaderFactory.
        activityListenerProvider = new ListenerBindingFactory(activityModule, activityListenersProvider, 0);
        environmentStateProvider = new EnvironmentStateFactory(appModule);
        Provider requestLog = this.moduleDeps.requestLog;
        // The request factory combines contextProvider, environment state, the module's request
        // log and environment info.
        requestProvider = new RequestFactory(this.contextProvider, environmentStateProvider, requestLog, environmentInfoProvider);
        // Render listeners: 1 single and 1 collection, both from the module.
        ArrayList renderListeners = new ArrayList<>(1);
        ArrayList renderListenerSets = new ArrayList<>(1);
        renderListenerSets.add(this.moduleDeps.renderListeners);
        renderListeners.add(this.moduleDeps.renderListener);
        renderListenersProvider = new SetFactory(renderListeners, renderListenerSets);
        renderProvider = new RenderFactory(renderListenersProvider);
        GraphBindings controllerModuleDeps = this.moduleDeps;
        Provider loaderSource = controllerModuleDeps.loaderSource;
        // LoaderFactory takes eight inputs, including the interaction source, the activity
        // listener binding, the request and render providers, and the clock; its result feeds
        // ControllerFactory.
        loaderProvider = new LoaderFactory(environmentConfigProvider, this.contextProvider, interactionSourceProvider, activityListenerProvider, loaderSource, requestProvider, clockProvider, renderProvider);
        activityConfigProvider = new ActivityConfigFactory(activityModule);
        activityOptionsProvider = new ActivityOptionsFactory(activityModule);
        controllerDelegate = new DelegateFactory();
        Provider controllerContext = controllerModuleDeps.applicationContext;
        Provider controllerOptions = controllerModuleDeps.controllerOptions;
        Provider controllerExecutor = this.appDeps.executorProvider;
        // The controller receives controllerDelegate while the delegate has no target yet; that
        // target is set below, after activityControllerProvider exists.
        this.controllerProvider = new ControllerFactory(loaderProvider, controllerContext, activityConfigProvider, activityStateProvider, activityViewProvider, activityOptionsProvider, controllerOptions, dispatchListProvider, controllerDelegate, controllerExecutor);
        activityControllerProvider = new ActivityControllerFactory(activityModule, this.controllerProvider);
        Provider delegateContext = controllerModuleDeps.applicationContext;
        Provider controllerSource = controllerModuleDeps.controllerSource;
        Provider controllerResources = controllerModuleDeps.resources;
        // The controller depends on its own delegate, so the cycle is closed after both exist.
        DelegateFactory.setDelegate(controllerDelegate, new ControllerDelegateFactory(delegateContext, controllerSource, controllerResources, activityControllerProvider, 1));
        // ClockWrapperFactory is used here with activityModule and contextStateProvider, and
        // earlier with clockProvider, the executor and a trailing 0.
        activityContextStateProvider = new ClockWrapperFactory(activityModule, this.contextStateProvider);
        Provider coroutineApplicationSource = this.appDeps.applicationSource;
        Provider coroutineResources = this.moduleDeps.resources;
        activityCoroutineProvider = new ActivityCoroutineFactory(activityModule, coroutineApplicationSource, coroutineResources);
        // Wraps the activity coroutine factory; recorderBindingProvider is built on this wrapped
        // form.
        Provider sharedCoroutineBinding = new SharedFactory(activityCoroutineProvider, 1);
        sharedCoroutineProvider = !(sharedCoroutineBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(sharedCoroutineBinding) : sharedCoroutineBinding;
        recorderBindingProvider = new ScopeBindingFactory(activityModule, sharedCoroutineProvider, taskExecutor);
        Provider recorderScopeBinding = new RecorderScopeFactory(scopeProvider, taskExecutor, wrappedContextProvider, 0);
        this.recorderScopeProvider = !(recorderScopeBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(recorderScopeBinding) : recorderScopeBinding;
        // Recorder listeners: 1 single (recorderBindingProvider) and 3 collections: the module's
        // recorderListeners, activityContextStateProvider and recorderScopeProvider.
        ArrayList recorderListeners = new ArrayList<>(1);
        ArrayList recorderListenerSets = new ArrayList<>(3);
        recorderListenerSets.add(this.moduleDeps.recorderListeners);
        recorderListenerSets.add(activityContextStateProvider);
        recorderListeners.add(recorderBindingProvider);
        recorderListenerSets.add(this.recorderScopeProvider);
        this.recorderListenersProvider = new SetFactory(recorderListeners, recorderListenerSets);
        Provider recorderContext = this.moduleDeps.applicationContext;
        // The wrapped recorder reaches HostInfoFactory, createRenderer and getRecorder.
        RecorderFactory recorderBinding = new RecorderFactory(recorderContext, this.recorderListenersProvider, this.contextProvider, 1);
        recorderProvider = (Object) recorderBinding instanceof DoubleCheckProvider ? recorderBinding : new DoubleCheckProvider(recorderBinding);
        Provider hostContext = this.moduleDeps.applicationContext;
        CoreBindings hostDeps = this.appDeps;
        Provider hostConfigSource = hostDeps.configSource;
        Provider hostSource = hostDeps.hostSource;
        // Uses the per-component sourceHolder together with the application context, config
        // source, contextProvider and hostSource.
        Provider hostSourceBinding = new HostSourceFactory(sourceHolder, hostContext, hostConfigSource, this.contextProvider, hostSource);
        this.hostSourceProvider = !(hostSourceBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(hostSourceBinding) : hostSourceBinding;
        Provider hostStateContext = this.moduleDeps.applicationContext;
        // Uses the per-component stateHolder and the wrapped host source.
        HostStateFactory hostStateBinding = new HostStateFactory(this.stateHolder, hostStateContext, this.hostSourceProvider);
        this.hostStateProvider = (Object) hostStateBinding instanceof DoubleCheckProvider ? hostStateBinding : new DoubleCheckProvider(hostStateBinding);
        Provider hostEvents = this.moduleDeps.hostEvents;
        // EventListenerFactory with activityModule and hostEvents and a trailing 0;
        // eventListenerProvider uses the same class with a trailing 1.
        this.hostEventProvider = new EventListenerFactory(activityModule, hostEvents, 0);
        // Host listeners: 1 single (hostEventProvider) and 1 module collection.
        ArrayList hostListeners = new ArrayList<>(1);
        ArrayList hostListenerSets = new ArrayList<>(1);
        hostListenerSets.add(this.moduleDeps.hostListeners);
        hostListeners.add(this.hostEventProvider);
        this.hostListenersProvider = new SetFactory(hostListeners, hostListenerSets);
        Provider hostListenerBinding = new HostListenerFactory(this.hostListenersProvider, 1);
        hostListenerProvider = !(hostListenerBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(hostListenerBinding) : hostListenerBinding;
        GraphBindings hostModuleDeps = this.moduleDeps;
        Provider hostConfig = hostModuleDeps.hostConfig;
        Provider requestHandler = hostModuleDeps.requestHandler;
        CoreBindings hostInfoDeps = this.appDeps;
        Provider hostExecutor = hostInfoDeps.executorProvider;
        Provider hostLogger = hostInfoDeps.logger;
        Provider hostPreferences = hostInfoDeps.preferences;
        Provider hostStorage = hostInfoDeps.storage;
        Provider hostNetwork = hostInfoDeps.network;
        Provider hostInspection = hostInfoDeps.inspection;
        // Built last because it takes seventeen inputs spread across most groups: settings,
        // dispatcher, host config, security handler, request handler, executor, recorder, scope,
        // host state, host source, logger, host listener, preferences, storage, network,
        // inspection and cache wrapper.
        Provider hostInfoBinding = new HostInfoFactory(settingsProvider, dispatcherProvider, hostConfig, securityHandlerProvider, requestHandler, hostExecutor, recorderProvider, scopeProvider, this.hostStateProvider, this.hostSourceProvider, hostLogger, hostListenerProvider, hostPreferences, hostStorage, hostNetwork, hostInspection, this.cacheWrapperProvider);
        this.hostInfoProvider = !(hostInfoBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(hostInfoBinding) : hostInfoBinding;
    }

    /**
     * Gathers ten constructor arguments: nine from providers and one EngineSettings from
     * getSettings_, which builds a new listener set on each call. Each cast throws
     * ClassCastException if a provider yields another type.
     */
    @Override
    public final ControllerEntryPoint createController() {
        return new ControllerEntryPoint((SettingsSource) settingsProvider.get(), (CacheWrapper) cacheWrapperProvider.get(), (CookieStore) cookieStoreProvider.get(), (Dispatcher) dispatcherProvider.get(), getSettings_(), (RequestHandler) moduleDeps.requestHandler.get(), (SecurityHandler) securityHandlerProvider.get(),
                (LinkList) linkListProvider.get(), (ResultList) emptyListProvider.get(), (WorkSource) workProvider.get());
    }

    /**
     * Passes the same ten arguments in the same order as createController; a change to one of the
     * two argument lists belongs in both.
     */
    @Override
    public final PresenterEntryPoint createPresenter() {
        return new PresenterEntryPoint((SettingsSource) settingsProvider.get(), (CacheWrapper) cacheWrapperProvider.get(), (CookieStore) cookieStoreProvider.get(), (Dispatcher) dispatcherProvider.get(), getSettings_(), (RequestHandler) moduleDeps.requestHandler.get(), (SecurityHandler) securityHandlerProvider.get(),
                (LinkList) linkListProvider.get(), (ResultList) emptyListProvider.get(), (WorkSource) workProvider.get());
    }

    /**
     * Builds an ActivityRequest from appModule values, the interaction source, fresh settings,
     * session state, request info, the clock and a two-entry listener set, then adds the
     * activity's context, view objects, configuration, dispatch list, a lazy controller and the
     * executor.
     */
    @Override
    public final ActivityComponent createActivityComponent() {
        Config config = this.appModule.config;
        // Objects.requireNonNull throws NullPointerException with this message when the module
        // value is null, so a missing config fails here before any provider is called.
        Objects.requireNonNull(config, "Cannot return null from a non-@Nullable @Provides method");
        Options options = this.appModule.options;
        Objects.requireNonNull(options, "Cannot return null from a non-@Nullable @Provides method");
        InteractionSource interactionSource = (InteractionSource) interactionSourceProvider.get();
        EngineSettings settings = getSettings_();
        SessionState sessionState = moduleDeps.baseModule.sessionState;
        // options is read and checked a second time for RequestInfo; both reads see
        // appModule.options.
        Options requestOptions = this.appModule.options;
        Objects.requireNonNull(requestOptions, "Cannot return null from a non-@Nullable @Provides method");
        String identifier = this.appModule.identifier;
        RequestLog requestLog = (RequestLog) moduleDeps.requestLog.get();
        Description description = this.appModule.describe();
        RequestInfo requestInfo = new RequestInfo(requestOptions, identifier, requestLog, description);
        Clock clock = (Clock) clockProvider.get();
        // Receives exactly two calls: addAll of the base module's interactionListeners and one
        // pair of the event log with the default executor.
        SetBuilder builder = new SetBuilder(2);
        builder.addAll(moduleDeps.baseModule.interactionListeners);
        EventLog eventLog = (EventLog) moduleDeps.eventLog.get();
        ListeningExecutor defaultExecutor = ExecutorPool.DEFAULT_EXECUTOR;
        Objects.requireNonNull(defaultExecutor, "Cannot return null from a non-@Nullable @Provides method");
        builder.add(new ListenerPair(eventLog, defaultExecutor));
        FrozenSet listeners = builder.build();
        ListenerSetHolder listenerSetHolder = new ListenerSetHolder(listeners);
        ActivityRequest request = new ActivityRequest(config, options, interactionSource, settings, sessionState, requestInfo, clock, listenerSetHolder);
        Context context = (Context) moduleDeps.applicationContext.get();
        // Of the activityModule values read here, only overlay is passed on without a null check;
        // session, view and anchor throw if null.
        ViewSession session = this.activityModule.session;
        Objects.requireNonNull(session, "Cannot return null from a non-@Nullable @Provides method");
        View view = this.activityModule.view;
        Objects.requireNonNull(view, "Cannot return null from a non-@Nullable @Provides method");
        ActivityModule activityModule = this.activityModule;
        Overlay overlay = activityModule.overlay;
        Anchor anchor = activityModule.anchor;
        Objects.requireNonNull(anchor, "Cannot return null from a non-@Nullable @Provides method");
        // configInstance exposes its value directly as instance, which is cast and null-checked
        // instead of read through get().
        Configuration configuration = (Configuration) moduleDeps.configInstance.instance;
        Objects.requireNonNull(configuration, "Cannot return null from a non-@Nullable @Provides method");
        DispatchList dispatchList = (DispatchList) dispatchListProvider.get();
        // Passes a Lazy over controllerDelegate instead of a resolved controller; by the time this
        // method runs, the constructor has already given the delegate its target.
        Lazy controller = DoubleCheckProvider.lazy(this.controllerDelegate);
        Executor executor = (Executor) appDeps.executorProvider.get();
        // Returns an ActivityComponentEntryPoint through the ActivityComponent return type.
        return new ActivityComponentEntryPoint(request, context, session, view, overlay, anchor, configuration, dispatchList, controller, executor);
    }

    /**
     * Collects five wrapped objects (settings source, cookie store, dispatch list, recorder,
     * scope) and passes them in that order.
     */
    @Override
    public final RendererEntryPoint createRenderer() {
        SettingsSource settingsSource = (SettingsSource) settingsProvider.get();
        CookieStore cookieStore = (CookieStore) cookieStoreProvider.get();
        DispatchList dispatchList = (DispatchList) dispatchListProvider.get();
        Recorder recorder = (Recorder) recorderProvider.get();
        Scope scope = (Scope) scopeProvider.get();
        return new RendererEntryPoint(settingsSource, cookieStore, dispatchList, recorder, scope);
    }

    /**
     * Builds the listener set anew on each call: eight single adds and four addAll calls, twelve
     * in total, the number given to SetBuilder. Pairs are added in a fixed order: module load,
     * show and hide, network, extra, empty, close, context state, tracker, settings, event
     * listener, core. activityModule then turns the built set into EngineSettings.
     */
    public final EngineSettings getSettings_() {
        ActivityModule activityModule = this.activityModule;
        int tableCutoff = FrozenSet.CUTOFF;
        SetBuilder builder = new SetBuilder(12);
        builder.add((ListenerPair) moduleDeps.loadListener.get());
        builder.add((ListenerPair) moduleDeps.showListener.get());
        builder.add((ListenerPair) moduleDeps.hideListener.get());
        NetworkState networkState = (NetworkState) moduleDeps.networkState.get();
        ListeningExecutor defaultExecutor = ExecutorPool.DEFAULT_EXECUTOR;
        Objects.requireNonNull(defaultExecutor, "Cannot return null from a non-@Nullable @Provides method");
        // Pairs the current network state with the default executor through ListenerSets.of; the
        // result is null-checked before it is added.
        Set networkListeners = ListenerSets.of(networkState, defaultExecutor);
        Objects.requireNonNull(networkListeners, "Cannot return null from a non-@Nullable @Provides method");
        builder.addAll(networkListeners);
        builder.addAll(moduleDeps.baseModule.extraListeners);
        Set emptyListeners = Collections.emptySet();
        Objects.requireNonNull(emptyListeners, "Cannot return null from a non-@Nullable @Provides method");
        // Adding the empty set contributes nothing but keeps the addAll count at four.
        builder.addAll(emptyListeners);
        builder.add((ListenerPair) moduleDeps.closeListener.get());
        ContextState contextState = (ContextState) contextStateProvider.get();
        ListeningExecutor contextExecutor;
        // contextExecutor is assigned inside this expression and reused below for the
        // SettingsListener pair, so both run on the context executor.
        Set contextListeners = Collections.singleton(new ListenerPair(contextState, contextExecutor = ExecutorPool.CONTEXT_EXECUTOR));
        Objects.requireNonNull(contextListeners, "Cannot return null from a non-@Nullable @Provides method");
        builder.addAll(contextListeners);
        Tracker tracker = (Tracker) trackerProvider.get();
        // The tracker is paired with its own tracker executor, not the default one.
        builder.add(new ListenerPair(tracker, ExecutorPool.TRACKER_EXECUTOR));
        Context context = (Context) moduleDeps.applicationContext.get();
        SettingsStore settingsStore = (SettingsStore) appDeps.settingsInstance.instance;
        Objects.requireNonNull(settingsStore, "Cannot return null from a non-@Nullable @Provides method");
        Options options = this.appModule.options;
        Objects.requireNonNull(options, "Cannot return null from a non-@Nullable @Provides method");
        AppInfo appInfo = AppInfoModule.provide(moduleDeps.appInfoSource);
        // A new SettingsListener is built on every call from the application context, the settings
        // store, the options and the app info.
        builder.add(new ListenerPair(new SettingsListener(context, settingsStore, options, appInfo), contextExecutor));
        builder.add((ListenerPair) eventListenerProvider.get());
        Core core = (Core) coreProvider.get();
        // The core object is paired with the same default executor used for the network pair.
        builder.add(new ListenerPair(core, defaultExecutor));
        return activityModule.createSettings(builder.build());
    }

    /**
     * Returns the cookie store from its wrapped provider.
     */
    @Override
    public final CookieStore getCookieStore() {
        return (CookieStore) cookieStoreProvider.get();
    }

    @Override
    public final InteractionSource getInteractionSource() {
        // Returns the interaction source from its wrapped provider.
        return (InteractionSource) interactionSourceProvider.get();
    }

    @Override
    public final Recorder getRecorder() {
        // Returns the recorder from its wrapped provider.
        return (Recorder) recorderProvider.get();
    }

    @Override
    public final HostInfo getHostInfo() {
        // Returns the host info from its wrapped provider, the last one built in the constructor.
        return (HostInfo) hostInfoProvider.get();
    }
}
