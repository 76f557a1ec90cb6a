/*
 * Wires a scoped object graph: the constructor turns the shared and root components, the
 * environment and the two modules into Provider objects and stores each one in a final field. Each
 * factory is built after the providers it takes. Most single bindings are wrapped in
 * DoubleCheckProvider, and groups of contributions are collected by SetFactory and passed to an
 * aggregating factory. getSettings, getStorage and getNetwork call get on one stored provider and
 * cast the result, while buildHost assembles a new Host on every call. Three Holder instances
 * created here are shared by several factories.
 */
package app.graph;

import android.content.Context;

import clock.ClockDefaults;
import defaults.SchedulerDefaults;
import support.Holder;
import timing.TimingDefaults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Overrides the four HostComponent accessors; every field is public and final and is assigned
 * exactly once in the constructor.
 */
public final class AppComponent2 extends HostComponent {
  /**
   * Supplies application-wide inputs such as applicationContext, poolConfig, sessionConfig,
   * sessionStore and configSource, which factories take as they are; buildHost also calls get on
   * its screenInfo and sessionTracker.
   */
  public final SharedComponent sharedComponent;

  /**
   * Supplies the context provider, the extra and shared contributions added to each set below, and
   * core, networkMonitor and metricsStore, which buildHost reads.
   */
  public final RootComponent rootComponent;

  /**
   * Passed to ContextPolicyFactory, HolderStateFactory and ObserverListenerFactory, so these three
   * bindings share one Holder instance.
   */
  public final Holder primaryHolder;

  /**
   * Backs the environment, info and state factories; buildHost also reads clientInfo, requestInfo,
   * requestId and requestOptions() from it directly.
   */
  public final Environment environment;

  /**
   * Passed to many factories. In buildHost it also supplies the script scope, the storage binding,
   * and the listener, tracker and dispatcher bindings.
   */
  public final BindingModule bindingModule;

  /**
   * Within this class only its version is read, in buildHost.
   */
  public final ConfigModule configModule;

  /**
   * Holder handed only to SecondaryContextFactory.
   */
  public final Holder secondaryHolder;

  /**
   * Holder handed only to LinkedContextFactory, whose provider in turn feeds
   * SecondaryContextFactory.
   */
  public final Holder tertiaryHolder;

  /**
   * Not wrapped in DoubleCheckProvider; it is passed to fourteen of the factories built in the
   * constructor.
   */
  public final Provider environmentProvider;

  /**
   * Feeds both ContextPolicyFactory and HolderStateFactory, so both build on the same context
   * state binding.
   */
  public final Provider contextStateProvider;

  public final Provider contextPolicyProvider;

  public final Provider routerSourceProvider;

  public final Provider environmentSourceProvider;

  public final Provider configProvider;

  public final Provider configLoaderProvider;

  public final Provider configRouterProvider;

  /**
   * Used by the pipeline policy, event and metrics factories and by NetworkFactory.
   */
  public final Provider pipelineProvider;

  public final Provider pipelinePolicyProvider;

  public final Provider eventPolicySetProvider;

  public final Provider eventPolicyProvider;

  /**
   * Built from the static ResourcePools.factory; seven pool factories take it, and buildHost casts
   * its value to ResourcePool.
   */
  public final Provider resourcePoolProvider;

  public final Provider poolBindingProvider;

  public final Provider environmentInfoProvider;

  public final Provider environmentStateProvider;

  public final Provider sessionProvider;

  public final Provider bindingSourceProvider;

  public final Provider bindingOptionsProvider;

  public final Provider loaderProvider;

  public final Provider loaderListenerProvider;

  public final Provider rendererProvider;

  public final Provider viewProvider;

  public final Provider renderListenerProvider;

  public final Provider poolListenerProvider;

  public final Provider poolObserverProvider;

  public final Provider observerSetProvider;

  public final Provider observerProvider;

  public final Provider observerListenerProvider;

  public final Provider loaderEventProvider;

  public final Provider pipelineEventProvider;

  public final Provider settingsSetProvider;

  /**
   * Target of getSettings; it aggregates a set made of six single and three set contributions.
   */
  public final Provider settingsProvider;

  public final Provider settingsListenerProvider;

  /**
   * Bound by bindingModule to the settings listener; it is added to the host listener set as a set
   * contribution.
   */
  public final Provider boundListenerProvider;

  public final Provider bindingStateProvider;

  public final Provider bindingFlagsProvider;

  /**
   * Value is passed to BindingModule.trackerBinding in buildHost and feeds TrackerListenerFactory.
   */
  public final Provider trackerProvider;

  public final Provider trackerListenerProvider;

  public final Provider hostListenerSetProvider;

  public final Provider hostListenerProvider;

  public final Provider renderEventProvider;

  public final Provider poolEventProvider;

  public final Provider loaderStateProvider;

  public final Provider stateSetProvider;

  public final Provider stateProvider;

  public final Provider environmentSessionProvider;

  public final Provider sessionListenerProvider;

  public final Provider sessionSetProvider;

  public final Provider sessionsProvider;

  public final Provider poolStateProvider;

  public final Provider poolStateSetProvider;

  public final Provider poolStatesProvider;

  public final Provider holderStateProvider;

  public final Provider loaderRouteProvider;

  public final Provider dispatchProvider;

  public final Provider dispatchRouteProvider;

  public final Provider contextRouteProvider;

  public final Provider routeSetProvider;

  /**
   * Aggregates the eight single and three set routes; buildHost casts its value to EventRouter.
   */
  public final Provider routerProvider;

  public final Provider hostCompositeProvider;

  public final Provider holderCompositeProvider;

  public final Provider poolQueryProvider;

  public final Provider dispatchListenerProvider;

  public final Provider querySetProvider;

  public final Provider queryProvider;

  public final Provider reportSetProvider;

  public final Provider reportProvider;

  public final Provider renderStateProvider;

  public final Provider settingsBindingProvider;

  public final Provider renderSetProvider;

  public final Provider renderCompositeProvider;

  public final Provider poolMetricsProvider;

  public final Provider loaderMetricsProvider;

  public final Provider settingsMetricsProvider;

  /**
   * Value is passed to BindingModule.dispatcherBinding in buildHost, and the provider also feeds
   * the dispatcher metrics and dispatcher state factories.
   */
  public final Provider dispatcherProvider;

  public final Provider dispatcherMetricsProvider;

  public final Provider metricsSetProvider;

  /**
   * Left unwrapped; its only consumer here is HostControllerFactory.
   */
  public final Provider metricsProvider;

  public final Provider renderMetricsProvider;

  public final Provider renderMetricsSetProvider;

  public final Provider hostControllerProvider;

  public final Provider pipelineMetricsProvider;

  public final Provider pipelineMetricsSetProvider;

  public final Provider contextMetricsProvider;

  public final Provider linkedContextProvider;

  public final Provider secondaryContextProvider;

  public final Provider bindingPoolProvider;

  public final Provider bindingPoolSetProvider;

  public final Provider bindingPoolsProvider;

  /**
   * Target of getNetwork; its factory takes seventeen arguments, the widest in this constructor.
   */
  public final Provider networkProvider;

  public final Provider policyStorageProvider;

  public final Provider storageListenerProvider;

  public final Provider dispatcherStateProvider;

  public final Provider storageSetProvider;

  public final Provider storageStateProvider;

  /**
   * Target of getStorage; it depends on both queryProvider and storageStateProvider, so it is
   * built last.
   */
  public final Provider storageProvider;

  /**
   * Only creates factory objects: no provider's get is called here, so bound values are requested
   * later through the accessors and buildHost.
   */
  public AppComponent2(
      SharedComponent sharedComponent,
      RootComponent rootComponent,
      Environment environment,
      BindingModule bindingModule,
      ConfigModule configModule) {
    this.sharedComponent = sharedComponent;
    this.rootComponent = rootComponent;
    this.primaryHolder = new Holder();
    this.environment = environment;
    this.bindingModule = bindingModule;
    this.configModule = configModule;
    this.secondaryHolder = new Holder();
    this.tertiaryHolder = new Holder();
    // The environment binding itself is left unwrapped, unlike most bindings that follow.
    this.environmentProvider = new EnvironmentFactory(environment);
    // Combines the root context, the environment binding and the shared state source; the trailing
    // 1 is passed through as given.
    Provider contextState =
        new ContextStateFactory(rootComponent.context, this.environmentProvider, sharedComponent.stateSource, 1);
    // Unused static read.
    Object uninitialized = DoubleCheckProvider.UNINITIALIZED;
    // Wraps the factory in DoubleCheckProvider only when it is not one already, so a provider is
    // never wrapped twice; the same test, written in either order, recurs for each wrapped binding
    // below.
    contextStateProvider = !(contextState instanceof DoubleCheckProvider) ? new DoubleCheckProvider(contextState) : contextState;
    Provider contextPolicy = new ContextPolicyFactory(this.primaryHolder, contextStateProvider);
    contextPolicyProvider = !(contextPolicy instanceof DoubleCheckProvider) ? new DoubleCheckProvider(contextPolicy) : contextPolicy;
    // RouterFactory is constructed again later with the route set and 1, so the two router
    // bindings differ by source and trailing int.
    Provider routerSource = new RouterFactory(sharedComponent.routerSource, 0);
    this.routerSourceProvider = routerSource instanceof DoubleCheckProvider ? routerSource : new DoubleCheckProvider(routerSource);
    // SourceFactory is reused later for the query set with 1.
    Provider environmentSource = new SourceFactory(this.environmentProvider, 0);
    environmentSourceProvider = !(environmentSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider(environmentSource) : environmentSource;
    // Needs the environment source built just above, which is why that binding is created first;
    // the config key comes from the static ConfigDefaults.
    Provider config =
        new ConfigFactory(this.environmentProvider, sharedComponent.configSource, environmentSourceProvider, ConfigDefaults.configKey, 1);
    configProvider = config instanceof DoubleCheckProvider ? config : new DoubleCheckProvider(config);
    Provider configLoader = new ConfigLoaderFactory(sharedComponent.applicationContext, configProvider, 0);
    configLoaderProvider = configLoader instanceof DoubleCheckProvider ? configLoader : new DoubleCheckProvider(configLoader);
    // One default Scheduler is read once and passed only to the config router.
    Scheduler scheduler = SchedulerDefaults.scheduler;
    Provider configRouter = new ConfigRouterFactory(configProvider, this.routerSourceProvider, scheduler, 1);
    configRouterProvider = !(configRouter instanceof DoubleCheckProvider) ? new DoubleCheckProvider(configRouter) : configRouter;
    // Must follow both the config loader and config router, since it takes their providers along
    // with the shared pool and pipeline configs.
    Provider pipeline =
        new PipelineFactory(this.routerSourceProvider, configLoaderProvider, sharedComponent.poolConfig, configRouterProvider, sharedComponent.pipelineConfig, 0);
    pipelineProvider = !(pipeline instanceof DoubleCheckProvider) ? new DoubleCheckProvider(pipeline) : pipeline;
    // One Clock read from ClockDefaults is shared by each clock-taking factory below.
    Clock clock = ClockDefaults.clock;
    Provider pipelinePolicy = new PipelinePolicyFactory(pipelineProvider, clock, environmentSourceProvider, 0);
    pipelinePolicyProvider = !(pipelinePolicy instanceof DoubleCheckProvider) ? new DoubleCheckProvider(pipelinePolicy) : pipelinePolicy;
    // Unused static read.
    int setMarker = SetFactory.MARKER;
    // Event policy set: the first list holds one single contribution, the context policy, and the
    // second holds three, the root extra and shared sets plus the pipeline policy, so both
    // capacities match their exact counts.
    List<Provider> policies = new ArrayList<>(1);
    List<Provider> policySets = new ArrayList<>(3);
    policySets.add(rootComponent.extraPolicies);
    policySets.add(rootComponent.sharedPolicies);
    policies.add(contextPolicyProvider);
    policySets.add(pipelinePolicyProvider);
    eventPolicySetProvider = new SetFactory(policies, policySets);
    // Its value is cast to EventPolicy in buildHost, and the provider also backs
    // PolicyStorageFactory.
    Provider eventPolicy = new EventPolicyFactory(eventPolicySetProvider);
    eventPolicyProvider = !(eventPolicy instanceof DoubleCheckProvider) ? new DoubleCheckProvider(eventPolicy) : eventPolicy;
    Provider pools = ResourcePools.factory;
    resourcePoolProvider = !(pools instanceof DoubleCheckProvider) ? new DoubleCheckProvider(pools) : pools;
    Provider poolBinding = new PoolBindingFactory(resourcePoolProvider, this.sharedComponent.poolConfig, 0);
    poolBindingProvider = !(poolBinding instanceof DoubleCheckProvider) ? new DoubleCheckProvider(poolBinding) : poolBinding;
    // Info and state are separate unwrapped factories over the same environment; the info binding
    // feeds the loader, renderer and view.
    environmentInfoProvider = new EnvironmentInfoFactory(environment);
    environmentStateProvider = new EnvironmentStateFactory(environment);
    // Session depends on the environment state binding, so that must exist first.
    Provider session =
        new SessionFactory(this.sharedComponent.sessionConfig, this.sharedComponent.sessionStore, this.environmentProvider, environmentStateProvider, this.rootComponent.sessionSettings);
    sessionProvider = !(session instanceof DoubleCheckProvider) ? new DoubleCheckProvider(session) : session;
    // Both binding-module factories stay unwrapped; the options binding also feeds
    // DispatchFactory.
    bindingSourceProvider = new BindingSourceFactory(bindingModule, 1);
    bindingOptionsProvider = new BindingOptionsFactory(bindingModule);
    // Takes fourteen arguments mixing shared inputs, root settings and the session, binding and
    // info providers above; the resulting loader binding feeds the loader listener, event, state,
    // route and metrics factories.
    Provider loader =
        new LoaderFactory(
            this.sharedComponent.applicationContext,
            clock,
            this.sharedComponent.poolConfig,
            this.sharedComponent.eventOptions,
            environmentInfoProvider,
            this.environmentProvider,
            this.rootComponent.loaderSettings,
            sessionProvider,
            bindingSourceProvider,
            bindingOptionsProvider,
            this.sharedComponent.preferences,
            this.rootComponent.loaderExtras,
            this.sharedComponent.loaderOptions,
            this.rootComponent.sessionSettings);
    loaderProvider = !(loader instanceof DoubleCheckProvider) ? new DoubleCheckProvider(loader) : loader;
    loaderListenerProvider = new LoaderListenerFactory(loaderProvider, clock);
    // Renderer and view are built separately, and four factories below take both together with the
    // clock: render listener, event, state and metrics.
    Provider renderer =
        new RendererFactory(
            this.sharedComponent.applicationContext,
            this.sharedComponent.renderOptions,
            this.sharedComponent.screenInfo,
            environmentInfoProvider,
            this.environmentProvider,
            this.sharedComponent.sessionConfig);
    rendererProvider = !(renderer instanceof DoubleCheckProvider) ? new DoubleCheckProvider(renderer) : renderer;
    Provider view =
        new ViewFactory(
            this.sharedComponent.applicationContext,
            this.sharedComponent.renderOptions,
            environmentInfoProvider,
            this.environmentProvider,
            this.sharedComponent.sessionConfig,
            this.sharedComponent.sessionTracker,
            this.rootComponent.viewSettings);
    viewProvider = !(view instanceof DoubleCheckProvider) ? new DoubleCheckProvider(view) : view;
    Provider renderListener = new RenderListenerFactory(rendererProvider, clock, viewProvider);
    renderListenerProvider = !(renderListener instanceof DoubleCheckProvider) ? new DoubleCheckProvider(renderListener) : renderListener;
    // Pool listener and pool observer share the same pool inputs and differ in the trailing 0 or
    // 1.
    Provider poolListener = new PoolListenerFactory(resourcePoolProvider, this.sharedComponent.poolConfig, 0);
    poolListenerProvider = !(poolListener instanceof DoubleCheckProvider) ? new DoubleCheckProvider(poolListener) : poolListener;
    Provider poolObserver = new PoolObserverFactory(resourcePoolProvider, this.sharedComponent.poolConfig, 1);
    poolObserverProvider = !(poolObserver instanceof DoubleCheckProvider) ? new DoubleCheckProvider(poolObserver) : poolObserver;
    // Observer set: one single contribution, the pool observer, and one set, the root extra
    // observers.
    List<Provider> observers = new ArrayList<>(1);
    List<Provider> observerSets = new ArrayList<>(1);
    observerSets.add(this.rootComponent.extraObservers);
    observers.add(poolObserverProvider);
    observerSetProvider = new SetFactory(observers, observerSets);
    Provider observer = new ObserverFactory(observerSetProvider, this.environmentProvider, 0);
    observerProvider = !(observer instanceof DoubleCheckProvider) ? new DoubleCheckProvider(observer) : observer;
    observerListenerProvider = new ObserverListenerFactory(observerProvider, clock);
    loaderEventProvider = new LoaderEventFactory(loaderProvider, clock, 0);
    Provider pipelineEvent = new PipelineEventFactory(pipelineProvider, clock, environmentSourceProvider, 1);
    pipelineEventProvider = !(pipelineEvent instanceof DoubleCheckProvider) ? new DoubleCheckProvider(pipelineEvent) : pipelineEvent;
    // Settings set: six singles (two root settings, then the render, pool, observer and loader
    // event bindings) and three sets (root extra and shared, plus the pipeline event); capacities
    // 6 and 3 match exactly.
    List<Provider> settings = new ArrayList<>(6);
    List<Provider> settingsSets = new ArrayList<>(3);
    settings.add(this.rootComponent.primarySetting);
    settings.add(this.rootComponent.secondarySetting);
    settingsSets.add(this.rootComponent.extraSettings);
    settingsSets.add(this.rootComponent.sharedSettings);
    settings.add(renderListenerProvider);
    settings.add(poolListenerProvider);
    settings.add(observerListenerProvider);
    settings.add(loaderEventProvider);
    settingsSets.add(pipelineEventProvider);
    settingsSetProvider = new SetFactory(settings, settingsSets);
    Provider settingsSource = new SettingsFactory(settingsSetProvider, 0);
    settingsProvider = !(settingsSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider(settingsSource) : settingsSource;
    // Its provider feeds the bound listener, settings binding and settings metrics factories, and
    // buildHost passes its value to bindingModule.bindings.
    Provider settingsListener =
        new SettingsListenerFactory(settingsProvider, this.environmentProvider, this.sharedComponent.eventOptions, clock, 1);
    settingsListenerProvider = !(settingsListener instanceof DoubleCheckProvider) ? new DoubleCheckProvider(settingsListener) : settingsListener;
    boundListenerProvider = new BoundListenerFactory(bindingModule, settingsListenerProvider);
    bindingStateProvider =
        new BindingStateFactory(bindingModule, this.sharedComponent.applicationContext, this.rootComponent.bindingSettings);
    bindingFlagsProvider = new BindingFlagsFactory(bindingModule);
    // The default Timing is read once and shared by the tracker and dispatch factories.
    Timing timing = TimingDefaults.timing;
    // PipelineFactory is called here with a different six-argument list, ending in 1, to build the
    // tracker binding.
    Provider tracker =
        new PipelineFactory(
            bindingStateProvider, this.sharedComponent.applicationContext, this.sharedComponent.trackerOptions, bindingFlagsProvider, timing, 1);
    trackerProvider = !(tracker instanceof DoubleCheckProvider) ? new DoubleCheckProvider(tracker) : tracker;
    trackerListenerProvider = new TrackerListenerFactory(bindingModule, trackerProvider, clock);
    // Host listener set: four singles (root primary, pool binding, loader listener, tracker
    // listener) and three sets (root extra and shared, plus the bound listener).
    List<Provider> hostListeners = new ArrayList<>(4);
    List<Provider> hostListenerSets = new ArrayList<>(3);
    hostListeners.add(this.rootComponent.primaryHostListener);
    hostListenerSets.add(this.rootComponent.extraHostListeners);
    hostListenerSets.add(this.rootComponent.sharedHostListeners);
    hostListeners.add(poolBindingProvider);
    hostListeners.add(loaderListenerProvider);
    hostListenerSets.add(boundListenerProvider);
    hostListeners.add(trackerListenerProvider);
    hostListenerSetProvider = new SetFactory(hostListeners, hostListenerSets);
    // Its provider feeds both the host composite and NetworkFactory.
    Provider hostListener = new HostListenerFactory(hostListenerSetProvider, 0);
    hostListenerProvider = !(hostListener instanceof DoubleCheckProvider) ? new DoubleCheckProvider(hostListener) : hostListener;
    Provider renderEvent = new RenderEventFactory(rendererProvider, clock, viewProvider);
    renderEventProvider = !(renderEvent instanceof DoubleCheckProvider) ? new DoubleCheckProvider(renderEvent) : renderEvent;
    Provider poolEvent = new PoolEventFactory(resourcePoolProvider, this.sharedComponent.poolConfig, 0);
    poolEventProvider = !(poolEvent instanceof DoubleCheckProvider) ? new DoubleCheckProvider(poolEvent) : poolEvent;
    loaderStateProvider = new LoaderStateFactory(loaderProvider, clock, 0);
    // State set: five singles (two root states, then the render event, pool event and loader
    // state) and two root sets.
    List<Provider> states = new ArrayList<>(5);
    List<Provider> stateSets = new ArrayList<>(2);
    states.add(this.rootComponent.primaryState);
    states.add(this.rootComponent.secondaryState);
    stateSets.add(this.rootComponent.extraStates);
    stateSets.add(this.rootComponent.sharedStates);
    states.add(renderEventProvider);
    states.add(poolEventProvider);
    states.add(loaderStateProvider);
    stateSetProvider = new SetFactory(states, stateSets);
    Provider state = new StateFactory(stateSetProvider, 0);
    stateProvider = !(state instanceof DoubleCheckProvider) ? new DoubleCheckProvider(state) : state;
    // Combines the environment binding with the shared session store; the session listener below
    // builds on it.
    Provider environmentSession = new EnvironmentSessionFactory(this.environmentProvider, this.sharedComponent.sessionStore, 0);
    environmentSessionProvider =
        !(environmentSession instanceof DoubleCheckProvider) ? new DoubleCheckProvider(environmentSession) : environmentSession;
    sessionListenerProvider = new SessionListenerFactory(environmentSessionProvider, clock, 1);
    // Session set: one single, the session listener, plus the root extra session listeners.
    List<Provider> sessionListeners = new ArrayList<>(1);
    List<Provider> sessionListenerSets = new ArrayList<>(1);
    sessionListenerSets.add(this.rootComponent.extraSessionListeners);
    sessionListeners.add(sessionListenerProvider);
    sessionSetProvider = new SetFactory(sessionListeners, sessionListenerSets);
    Provider sessions = new SessionSetFactory(sessionSetProvider, 2);
    this.sessionsProvider = !(sessions instanceof DoubleCheckProvider) ? new DoubleCheckProvider(sessions) : sessions;
    Provider poolState = new PoolStateFactory(resourcePoolProvider, this.sharedComponent.poolConfig, 0);
    this.poolStateProvider = !(poolState instanceof DoubleCheckProvider) ? new DoubleCheckProvider(poolState) : poolState;
    // Pool state set: one single, the pool state, plus the root extra pool states.
    List<Provider> poolStates = new ArrayList<>(1);
    List<Provider> poolStateSets = new ArrayList<>(1);
    poolStateSets.add(this.rootComponent.extraPoolStates);
    poolStates.add(this.poolStateProvider);
    poolStateSetProvider = new SetFactory(poolStates, poolStateSets);
    Provider poolStatesSource = new PoolStatesFactory(poolStateSetProvider, 0);
    poolStatesProvider = !(poolStatesSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider(poolStatesSource) : poolStatesSource;
    // Uses the same primaryHolder and context state as the context policy.
    Provider holderState = new HolderStateFactory(this.primaryHolder, contextStateProvider, 1);
    holderStateProvider = holderState instanceof DoubleCheckProvider ? holderState : new DoubleCheckProvider(holderState);
    loaderRouteProvider = new LoaderRouteFactory(loaderProvider, clock, 1);
    // Its provider feeds the dispatch route and dispatch listener bindings.
    Provider dispatch =
        new DispatchFactory(this.sharedComponent.applicationContext, bindingOptionsProvider, this.environmentProvider, this.sharedComponent.configSource, timing);
    this.dispatchProvider = dispatch instanceof DoubleCheckProvider ? dispatch : new DoubleCheckProvider(dispatch);
    this.dispatchRouteProvider = new LoaderEventFactory(bindingModule, this.dispatchProvider);
    this.contextRouteProvider =
        new ContextRouteFactory(
            bindingModule, this.rootComponent.context, this.sharedComponent.configSource, this.environmentProvider, this.rootComponent.bindingSettings);
    // Route set: the root's four routes plus four built here (holder state, loader route, dispatch
    // route, context route) make the eight singles; the three sets all come from the root.
    List<Provider> routes = new ArrayList<>(8);
    List<Provider> routeSets = new ArrayList<>(3);
    routes.add(this.rootComponent.firstRoute);
    routes.add(this.rootComponent.secondRoute);
    routes.add(this.rootComponent.thirdRoute);
    routeSets.add(this.rootComponent.extraRoutes);
    routeSets.add(this.rootComponent.sharedRoutes);
    routeSets.add(this.rootComponent.defaultRoutes);
    routes.add(this.rootComponent.fourthRoute);
    routes.add(holderStateProvider);
    routes.add(loaderRouteProvider);
    routes.add(this.dispatchRouteProvider);
    routes.add(this.contextRouteProvider);
    routeSetProvider = new SetFactory(routes, routeSets);
    Provider router = new RouterFactory(routeSetProvider, 1);
    routerProvider = !(router instanceof DoubleCheckProvider) ? new DoubleCheckProvider(router) : router;
    // The host composite wraps the host listener binding, and the holder composite below pairs it
    // with primaryHolder.
    Provider hostComposite = new CompositeFactory(hostListenerProvider, 0);
    hostCompositeProvider = !(hostComposite instanceof DoubleCheckProvider) ? new DoubleCheckProvider(hostComposite) : hostComposite;
    holderCompositeProvider = new ObserverListenerFactory(this.primaryHolder, hostCompositeProvider, 2);
    Provider poolQuery = new PoolQueryFactory(resourcePoolProvider, this.sharedComponent.poolConfig, 1);
    poolQueryProvider = !(poolQuery instanceof DoubleCheckProvider) ? new DoubleCheckProvider(poolQuery) : poolQuery;
    dispatchListenerProvider = new DispatchListenerFactory(bindingModule, this.dispatchProvider, 1);
    // Query set: three singles (holder composite, pool query, dispatch listener) and one root set;
    // its aggregate feeds the network and storage.
    List<Provider> queries = new ArrayList<>(3);
    List<Provider> querySets = new ArrayList<>(1);
    querySets.add(this.rootComponent.extraQueries);
    queries.add(holderCompositeProvider);
    queries.add(poolQueryProvider);
    queries.add(dispatchListenerProvider);
    querySetProvider = new SetFactory(queries, querySets);
    Provider query = new SourceFactory(querySetProvider, 1);
    queryProvider = !(query instanceof DoubleCheckProvider) ? new DoubleCheckProvider(query) : query;
    // No single reports are bound, so every report contribution comes from the root extra reports
    // set; Collections.emptyList is immutable and needs no capacity.
    List<Provider> reports = Collections.emptyList();
    List<Provider> reportSets = new ArrayList<>(1);
    reportSets.add(this.rootComponent.extraReports);
    reportSetProvider = new SetFactory(reports, reportSets);
    Provider report = new ReportFactory(reportSetProvider);
    reportProvider = !(report instanceof DoubleCheckProvider) ? new DoubleCheckProvider(report) : report;
    Provider renderState = new RenderStateFactory(rendererProvider, clock, viewProvider, 0);
    renderStateProvider = !(renderState instanceof DoubleCheckProvider) ? new DoubleCheckProvider(renderState) : renderState;
    settingsBindingProvider = new LoaderListenerFactory(bindingModule, settingsListenerProvider, 1);
    // Render set: the render state as a single, and the settings binding as a set contribution.
    List<Provider> renders = new ArrayList<>(1);
    List<Provider> renderSets = new ArrayList<>(1);
    renders.add(renderStateProvider);
    renderSets.add(settingsBindingProvider);
    renderSetProvider = new SetFactory(renders, renderSets);
    Provider renderComposite = new CompositeFactory(renderSetProvider, 1);
    renderCompositeProvider = !(renderComposite instanceof DoubleCheckProvider) ? new DoubleCheckProvider(renderComposite) : renderComposite;
    Provider poolMetrics = new PoolMetricsFactory(resourcePoolProvider, this.sharedComponent.poolConfig, 0);
    poolMetricsProvider = !(poolMetrics instanceof DoubleCheckProvider) ? new DoubleCheckProvider(poolMetrics) : poolMetrics;
    loaderMetricsProvider = new LoaderMetricsFactory(loaderProvider, clock, 0);
    settingsMetricsProvider = new SettingsMetricsFactory(bindingModule, settingsListenerProvider, 1);
    // PoolMetricsFactory is constructed here with the application context, session settings and 3,
    // and the result is the dispatcher binding.
    Provider dispatcher = new PoolMetricsFactory(this.sharedComponent.applicationContext, this.rootComponent.sessionSettings, 3);
    dispatcherProvider = !(dispatcher instanceof DoubleCheckProvider) ? new DoubleCheckProvider(dispatcher) : dispatcher;
    dispatcherMetricsProvider = new DispatcherMetricsFactory(bindingModule, dispatcherProvider, 0);
    // Metrics set: three singles (pool, loader, dispatcher metrics) and two sets (root extra and
    // settings metrics).
    List<Provider> metrics = new ArrayList<>(3);
    List<Provider> metricSets = new ArrayList<>(2);
    metricSets.add(this.rootComponent.extraMetrics);
    metrics.add(poolMetricsProvider);
    metrics.add(loaderMetricsProvider);
    metricSets.add(settingsMetricsProvider);
    metrics.add(dispatcherMetricsProvider);
    metricsSetProvider = new SetFactory(metrics, metricSets);
    metricsProvider = new MetricsFactory(metricsSetProvider);
    Provider renderMetrics = new RenderMetricsFactory(rendererProvider, clock, viewProvider);
    renderMetricsProvider = !(renderMetrics instanceof DoubleCheckProvider) ? new DoubleCheckProvider(renderMetrics) : renderMetrics;
    // Render metrics set: one single and no set contributions, the reverse of the pipeline metrics
    // set below.
    List<Provider> renderMetricsList = new ArrayList<>(1);
    List<Provider> renderMetricsSets = Collections.emptyList();
    renderMetricsList.add(renderMetricsProvider);
    renderMetricsSetProvider = new SetFactory(renderMetricsList, renderMetricsSets);
    // Combines the unwrapped metrics aggregate with the render metrics set, the clock and the
    // shared event options; buildHost casts its value to HostController.
    Provider hostController = new HostControllerFactory(metricsProvider, renderMetricsSetProvider, clock, this.sharedComponent.eventOptions);
    hostControllerProvider = !(hostController instanceof DoubleCheckProvider) ? new DoubleCheckProvider(hostController) : hostController;
    Provider pipelineMetrics = new PipelineMetricsFactory(pipelineProvider, clock, environmentSourceProvider, 0);
    pipelineMetricsProvider = !(pipelineMetrics instanceof DoubleCheckProvider) ? new DoubleCheckProvider(pipelineMetrics) : pipelineMetrics;
    // Pipeline metrics set: no singles, and two sets (root extra and the pipeline metrics
    // binding).
    List<Provider> pipelineMetricsList = Collections.emptyList();
    List<Provider> pipelineMetricsSets = new ArrayList<>(2);
    pipelineMetricsSets.add(this.rootComponent.extraPipelineMetrics);
    pipelineMetricsSets.add(pipelineMetricsProvider);
    pipelineMetricsSetProvider = new SetFactory(pipelineMetricsList, pipelineMetricsSets);
    Provider contextMetrics = new ContextMetricsFactory(this.rootComponent.context, pipelineMetricsSetProvider, this.environmentProvider, 1);
    contextMetricsProvider = contextMetrics instanceof DoubleCheckProvider ? contextMetrics : new DoubleCheckProvider(contextMetrics);
    // Must precede the secondary context, which takes this provider along with secondaryHolder.
    Provider linkedContext =
        new LinkedContextFactory(
            tertiaryHolder, this.rootComponent.context, this.sharedComponent.configSource, this.environmentProvider, this.sharedComponent.linkOptions);
    linkedContextProvider = linkedContext instanceof DoubleCheckProvider ? linkedContext : new DoubleCheckProvider(linkedContext);
    Provider secondaryContext = new SecondaryContextFactory(this.secondaryHolder, this.rootComponent.context, linkedContextProvider);
    secondaryContextProvider = secondaryContext instanceof DoubleCheckProvider ? secondaryContext : new DoubleCheckProvider(secondaryContext);
    bindingPoolProvider = new PoolBindingFactory(bindingModule, this.sharedComponent.poolConfig);
    List<Provider> bindingPools = new ArrayList<>(1);
    List<Provider> bindingPoolSets = new ArrayList<>(1);
    bindingPoolSets.add(this.rootComponent.extraBindingPools);
    bindingPools.add(bindingPoolProvider);
    this.bindingPoolSetProvider = new SetFactory(bindingPools, bindingPoolSets);
    Provider bindingPoolsSource = new BindingPoolFactory(this.bindingPoolSetProvider, 1);
    bindingPoolsProvider = !(bindingPoolsSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider(bindingPoolsSource) : bindingPoolsSource;
    // Placed after all seventeen inputs exist, since it draws on the state, host listener, query,
    // context metrics, pipeline, both context, binding pools and pool states providers.
    Provider network =
        new NetworkFactory(
            stateProvider,
            hostListenerProvider,
            this.rootComponent.networkSettings,
            queryProvider,
            this.rootComponent.networkOptions,
            this.sharedComponent.poolConfig,
            contextMetricsProvider,
            pipelineProvider,
            secondaryContextProvider,
            linkedContextProvider,
            this.sharedComponent.preferences,
            bindingPoolsProvider,
            this.sharedComponent.sessionConfig,
            this.sharedComponent.sessionStore,
            this.sharedComponent.screenInfo,
            this.sharedComponent.sessionTracker,
            poolStatesProvider);
    this.networkProvider = !(network instanceof DoubleCheckProvider) ? new DoubleCheckProvider(network) : network;
    // Builds on the event policy binding; its storage listener is added below as the storage set's
    // set contribution.
    Provider policyStorage = new PolicyStorageFactory(eventPolicyProvider, 0);
    this.policyStorageProvider = !(policyStorage instanceof DoubleCheckProvider) ? new DoubleCheckProvider(policyStorage) : policyStorage;
    storageListenerProvider = new StorageListenerFactory(this.policyStorageProvider, 1);
    dispatcherStateProvider = new LoaderStateFactory(bindingModule, dispatcherProvider);
    // Storage set: one single, the dispatcher state, and one set, the storage listener.
    List<Provider> storageStates = new ArrayList<>(1);
    List<Provider> storageStateSets = new ArrayList<>(1);
    storageStateSets.add(storageListenerProvider);
    storageStates.add(dispatcherStateProvider);
    this.storageSetProvider = new SetFactory(storageStates, storageStateSets);
    Provider storageState = new StorageSetFactory(this.storageSetProvider, 0);
    this.storageStateProvider = !(storageState instanceof DoubleCheckProvider) ? new DoubleCheckProvider(storageState) : storageState;
    Provider storage = new PoolListenerFactory(queryProvider, this.storageStateProvider, 1);
    this.storageProvider = !(storage instanceof DoubleCheckProvider) ? new DoubleCheckProvider(storage) : storage;
  }

  @Override
  public final Settings getSettings() {
    // Returns whatever settingsProvider yields, cast to Settings; a value of another type throws
    // ClassCastException.
    return (Settings) settingsProvider.get();
  }

  @Override
  public final Storage getStorage() {
    return (Storage) storageProvider.get();
  }

  @Override
  public final Network getNetwork() {
    return (Network) networkProvider.get();
  }

  @Override
  public final Host buildHost() {
    ClientInfo clientInfo = this.environment.clientInfo;
    // If the environment has no clientInfo, buildHost throws NullPointerException with this
    // message before building anything.
    Objects.requireNonNull(clientInfo, "Cannot return null from a non-@Nullable @Provides method");
    RequestInfo requestInfo = this.environment.requestInfo;
    Objects.requireNonNull(requestInfo, "Cannot return null from a non-@Nullable @Provides method");
    EventPolicy eventPolicy = (EventPolicy) eventPolicyProvider.get();
    EventRouter eventRouter = (EventRouter) routerProvider.get();
    TimeSource timeSource = rootComponent.core.timeSource;
    // requestInfo is read and checked a second time, this time for the request context.
    RequestInfo contextRequestInfo = this.environment.requestInfo;
    Objects.requireNonNull(contextRequestInfo, "Cannot return null from a non-@Nullable @Provides method");
    // requestId gets no null check, unlike the other environment fields.
    String requestId = this.environment.requestId;
    NetworkMonitor networkMonitor = (NetworkMonitor) rootComponent.networkMonitor.get();
    RequestOptions requestOptions = this.environment.requestOptions();
    RequestContext requestContext = new RequestContext(contextRequestInfo, requestId, networkMonitor, requestOptions);
    ResourcePool resourcePool = (ResourcePool) resourcePoolProvider.get();
    // Unused static read.
    int fixedSetMarker = FixedSet.MARKER;
    // Listener set of capacity 2: the root core's default listeners, plus one ExecutorBinding over
    // the metrics store and primary executor.
    FixedSetBuilder listenerBuilder = new FixedSetBuilder(2);
    listenerBuilder.addAll(rootComponent.core.defaultListeners);
    MetricsStore metricsStore = (MetricsStore) rootComponent.metricsStore.get();
    // The primary executor is a static registry value and must be set before buildHost runs.
    TaskExecutor executor = ExecutorRegistry.primary;
    Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
    listenerBuilder.add(new ExecutorBinding(metricsStore, executor));
    FixedSet listeners = listenerBuilder.build();
    EventBindingSet eventBindings = new EventBindingSet(listeners);
    // EventManager receives all eight values gathered above.
    EventManager eventManager =
        new EventManager(clientInfo, requestInfo, eventPolicy, eventRouter, timeSource, requestContext, resourcePool, eventBindings);
    Context appContext = (Context) rootComponent.context.get();
    ScriptScope globalJsScope = bindingModule.scope;
    int version = this.configModule.version;
    ScreenInfo screenInfo = (ScreenInfo) sharedComponent.screenInfo.get();
    ClientInfo deviceClientInfo = this.environment.clientInfo;
    Objects.requireNonNull(deviceClientInfo, "Cannot return null from a non-@Nullable @Provides method");
    SessionTracker sessionTracker = (SessionTracker) sharedComponent.sessionTracker.get();
    // Groups the screen info, a fresh non-null check of clientInfo, and the session tracker.
    DeviceState deviceState = new DeviceState(screenInfo, deviceClientInfo, sessionTracker);
    StorageBinding storageBinding = bindingModule.storageBinding;
    Objects.requireNonNull(storageBinding, "Cannot return null from a non-@Nullable @Provides method");
    // Binding set of capacity 3: the module's bindings for the settings listener, then the tracker
    // binding and the dispatcher binding, requested in that order.
    FixedSetBuilder bindingBuilder = new FixedSetBuilder(3);
    Set listenerBindings = bindingModule.bindings((ListenerSource) settingsListenerProvider.get());
    Objects.requireNonNull(listenerBindings, "Cannot return null from a non-@Nullable @Provides method");
    bindingBuilder.addAll(listenerBindings);
    bindingBuilder.add(BindingModule.trackerBinding((Tracker) trackerProvider.get()));
    bindingBuilder.add(BindingModule.dispatcherBinding((Dispatcher) dispatcherProvider.get()));
    FixedSet bindings = bindingBuilder.build();
    ListenerRegistry listenerRegistry = new ListenerRegistry(bindings);
    HostController hostController = (HostController) hostControllerProvider.get();
    return new Host(eventManager, appContext, globalJsScope, version, deviceState, storageBinding, listenerRegistry, hostController);
  }
}
