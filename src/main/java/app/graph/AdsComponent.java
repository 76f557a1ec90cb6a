/*
 * Builds the ads dependency graph in one constructor. It reads providers from a parent
 * CoreBindings, from the passed modules and from static defaults, then creates each binding once,
 * only after every binding it takes already exists. Bindings are kept in final Provider fields;
 * many are wrapped once in DoubleCheckProvider, so every dependent receives that same wrapper
 * object. Intermediate providers are gathered into SetFactory sets and ProviderMap maps keyed by
 * enum constants or strings, and these feed two top-level renderer bindings. The two getters ask
 * those providers for an interstitial or banner renderer, and createRequestComponent builds a
 * child that receives both the parent graph and this one.
 */
package app.graph;

import app.clock.ClockBindings;
import app.config.ConfigBindings;
import app.core.AudioFrameUtils;
import app.impression.ImpressionSourceBinding;
import app.permission.PermissionBindings;
import app.rewarded.RewardedBindings;
import app.signals.SignalBindings;
import app.surface.SurfaceBindings;
import app.tutorial.TutorialImages;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * Dependency graph of the ads component. The constructor wires every
 * binding in dependency order; scoped bindings are wrapped in a
 * {@link DoubleCheckProvider}.
 */
public final class AdsComponent extends AdsComponentBase {
    /**
     * Field initializers run after the superclass constructor and before the constructor body, so
     * self already points at this component when the body wraps it in selfProvider. It is also
     * what each child request component receives.
     */
    public final AdsComponent self = this;
    /**
     * Assigned first in the constructor body because every later this.parentComponent read depends
     * on it; reading a blank final field before it is definitely assigned does not compile.
     */
    public final CoreBindings parentComponent;
    /**
     * Holds the AdsModule argument as given. The constructor also passes that same object straight
     * to many bindings as signalsBundleProviderArg, so this field and those bindings share one
     * instance.
     */
    public final AdsModule signalsProvider;

    // Bindings (wrapped in DoubleCheckProvider where scoped).
    public final Provider requestFactory;
    /**
     * Not wrapped: a plain RequestBuilderBinding over the controller module and the wrapped
     * requestFactory. Its only consumer is rendererCollection, the set behind the banner renderer.
     */
    public final Provider requestBuilder;
    public final Provider settingsSource;
    /**
     * Wraps the static AdCoreModule.timeoutProvider. It is shared by the loader, this component's
     * context binding, the HeaderBinding that also takes clockProvider, and the bid processor.
     */
    public final Provider timeoutProvider;
    public final Provider loaderProvider;
    public final Provider loaderModuleProvider;
    /**
     * Built from the wrapped loader and the loader-module provider. The handler, cookie factory,
     * lifecycle set holder, viewability bridge, viewability recorder and impression logger
     * bindings each wrap a separate binding around this one shared provider.
     */
    public final Provider sessionProvider;
    public final Provider handlerProvider;
    public final Provider storeProvider;
    /**
     * Wraps ClockDefaults.clockProvider. It is a different object from the local clock read from
     * ClockBindings.clock. Only AdBinding and the HeaderBinding that also takes the timeout
     * receive this one.
     */
    public final Provider clockProvider;
    public final Provider adProvider;
    public final Provider adapterProvider;
    public final Provider contextProvider;
    public final Provider dataSourceProvider;
    public final Provider policyProvider;
    public final Provider bundleProvider;
    public final Provider selectorProvider;
    public final Provider optionsProvider;
    public final Provider recordProvider;
    public final Provider batchProvider;
    public final Provider sourceProvider;
    public final Provider rendererProvider;
    /**
     * A ProviderMap with two entries in insertion order: RendererKey.SIGNALS maps to the wrapped
     * app id provider and RendererKey.RENDERER maps to the wrapped default renderer.
     * AdSessionBinding reads it together with the loader.
     */
    public final Provider rendererMap;
    public final Provider adSessionProvider;
    public final Provider interstitialProvider;
    /**
     * A SetFactory holding two static members and no collection providers; AdRendererBinding is
     * its only consumer.
     */
    public final Provider rendererListProvider;
    public final Provider adRendererProvider;
    public final Provider consentListProvider;
    public final Provider consentProvider;
    public final Provider activeRendererProvider;
    public final Provider consentDataProvider;
    public final Provider renderInfoProvider;
    public final Provider deviceProvider;
    public final Provider windowProvider;
    public final Provider viewProvider;
    public final Provider eventProvider;
    public final Provider eventHandlerProvider;
    /**
     * Two individual providers (active renderer, event handler) and two collection providers
     * (interstitial, consent data). RendererSetBuilderBinding consumes it, and through that
     * binding the renderer pool does too.
     */
    public final Provider rendererListSet;
    public final Provider rendererSetBuilder;
    public final Provider rendererPoolProvider;
    public final Provider applicationProvider;
    public final Provider applicationHolder;
    public final Provider applicationFactory;
    public final Provider renderTaskProvider;
    public final Provider measurementProvider;
    public final Provider omidProvider;
    public final Provider omidSessionProvider;
    public final Provider bidProvider;
    public final Provider signalProvider;
    public final Provider rewardedProvider;
    public final Provider rewardedListProvider;
    public final Provider rewardedSetProvider;
    public final Provider mediationProvider;
    public final Provider fillProvider;
    public final Provider rewardedPoolProvider;
    public final Provider dispatcherProvider;
    public final Provider dispatchHolder;
    public final Provider renderChainProvider;
    public final Provider rendererGuardProvider;
    public final Provider loadListener;
    public final Provider interstitialStateProvider;
    public final Provider ownerProvider;
    public final Provider screenProvider;
    public final Provider screenRegistry;
    public final Provider placementProvider;
    public final Provider nativeProvider;
    public final Provider bridgeProvider;
    public final Provider mediatorProvider;
    public final Provider mediaProvider;
    public final Provider playerProvider;
    public final Provider trackerProvider;
    public final Provider audioProvider;
    public final Provider overlayProvider;
    public final Provider errorProvider;
    public final Provider vendorProvider;
    public final Provider keyProvider;
    public final Provider headerProvider;
    public final Provider toastProvider;
    public final Provider noticeProvider;
    public final Provider viewHierarchyProvider;
    public final Provider tickerProvider;
    public final Provider lifecycleProvider;
    public final Provider stateProvider;
    public final Provider deviceInfoProvider;
    /**
     * The largest set: 34 individual providers and no collection providers. RequestComposerBinding
     * reads it, so every member has to exist before requestBuilderProvider is created.
     */
    public final Provider rendererRegistry;
    public final Provider adRequestProvider;
    public final Provider requestBuilderProvider;
    public final Provider bidProcessorProvider;
    public final Provider auctionProvider;
    public final Provider auctionResultProvider;
    public final Provider resultHandlerProvider;
    /**
     * Five individual and two collection providers; BannerRendererBinding combines them with the
     * AdsModule argument.
     */
    public final Provider rendererCollection;
    /**
     * The provider getBannerRenderer reads. AdRendererFactoryBinding also takes it, so the
     * interstitial path depends on it as well.
     */
    public final Provider bannerRendererProvider;
    public final Provider signalsBuilderProvider;
    public final Provider appMeasurementNpaProvider;
    public final Provider measurementConfigProvider;
    public final Provider setCookieProvider;
    public final Provider renderInBrowserProvider;
    public final Provider contentUrlProvider;
    public final Provider contentVerticalProvider;
    public final Provider appMeasurementConsentProvider;
    public final Provider inspectorProvider;
    public final Provider testModeProvider;
    public final Provider policyViolationsProvider;
    public final Provider consentConfigProvider;
    public final Provider measurementSettingsProvider;
    public final Provider bidderProvider;
    public final Provider oneFactoryProvider;
    public final Provider renderFactoryProvider;
    public final Provider tokenStoreProvider;
    public final Provider renderStateProvider;
    /**
     * Wraps this component itself with InstanceProvider.of, so bindings that need the whole graph
     * receive it as an ordinary provider.
     */
    public final Provider selfProvider;
    public final Provider fallbackProvider;
    public final Provider audioHolder;
    public final Provider rtbRendererProvider;
    public final Provider thirdPartyHelperProvider;
    public final Provider thirdPartyRendererProvider;
    public final Provider firstPartyHelperProvider;
    public final Provider rendererHelperProvider;
    public final Provider customHelperProvider;
    public final Provider firstPartyRendererProvider;
    public final Provider sdkProvider;
    public final Provider sdkFactory;
    public final Provider customRendererProvider;
    public final Provider customTabsRendererProvider;
    public final Provider recursiveHelperProvider;
    public final Provider recursiveDataProvider;
    public final Provider recursiveHolder;
    public final Provider recursiveRendererProvider;
    public final Provider rendererMapProvider;
    public final Provider rendererSetProvider;
    public final Provider adRendererFactory;
    public final Provider mediaRendererProvider;
    public final Provider cookieFactoryProvider;
    public final Provider cookieListSetProvider;
    public final Provider cookieSetHolder;
    /**
     * Built by InstanceProvider.ofNullable from a literal null. InterstitialRendererBinding is the
     * only binding that receives it.
     */
    public final Provider nullBindingProvider;
    public final Provider adUnitProvider;
    public final Provider adUnitHolderProvider;
    public final Provider adUnitRegistryProvider;
    public final Provider renderSurfaceProvider;
    public final Provider surfaceProvider;
    public final Provider lifecycleRendererProvider;
    public final Provider lifecycleSet;
    public final Provider lifecycleHelperProvider;
    public final Provider lifecycleSetHolder;
    public final Provider telemetryProvider;
    public final Provider telemetrySetProvider;
    public final Provider telemetryHolder;
    public final Provider telemetryLoader;
    public final Provider analyticsProvider;
    public final Provider analyticsHolder;
    public final Provider adEventProvider;
    public final Provider adEventSetProvider;
    public final Provider adEventSet;
    public final Provider adEventRegistry;
    public final Provider adEventFactory;
    /**
     * Wrapped through DoubleCheckProvider.of and read by getInterstitialRenderer. It takes twelve
     * inputs, among them the ad event factory and ad renderer factory built just before it.
     */
    public final Provider interstitialRendererProvider;
    /**
     * Every binding from this field down is created after the interstitial renderer binding. None
     * of them is an argument to that binding or to anything built before it.
     */
    public final Provider clickSourceProvider;
    public final Provider clickLoader;
    public final Provider clickTrackerProvider;
    public final Provider clickDataProvider;
    public final Provider clickEventProvider;
    public final Provider viewabilitySource;
    public final Provider cookieProvider;
    public final Provider viewabilityChecker;
    public final Provider viewabilityBridge;
    public final Provider viewabilityEvaluator;
    public final Provider viewabilityMonitor;
    public final Provider viewabilityTimer;
    public final Provider viewabilityCounter;
    public final Provider viewabilityRecorder;
    public final Provider impressionProvider;
    public final Provider impressionTracker;
    public final Provider impressionStore;
    public final Provider impressionQueue;
    public final Provider impressionRegistry;
    public final Provider impressionLogger;
    public final Provider impressionReporter;
    public final Provider impressionBinder;
    public final Provider impressionSource;
    public final Provider impressionSink;
    public final Provider resultSetProvider;
    public final Provider resultFormatter;
    public final Provider resultStore;
    public final Provider clickHandlerRegistry;
    public final Provider clickHandlerProvider;
    public final Provider clickDispatcher;
    public final Provider clickRecorder;
    public final Provider clickFormatter;
    public final Provider clickSetHolder;
    public final Provider viewabilityRegistry;
    public final Provider viewabilityFactoryProvider;
    public final Provider viewabilityPolicy;
    public final Provider viewabilityQueue;

    /**
     * Returns whatever the wrapped interstitial provider yields, cast to InterstitialRenderer. A
     * value of any other type throws ClassCastException here, at the cast.
     */
    @Override public final InterstitialRenderer getInterstitialRenderer() {
        return (InterstitialRenderer) interstitialRendererProvider.get();
    }
    /**
     * Same pattern as the interstitial getter: the cast happens here, and a value of any other
     * type throws ClassCastException.
     */
    @Override public final BannerRenderer getBannerRenderer()
            { return (BannerRenderer) bannerRendererProvider.get(); }

    /**
     * Each call constructs a new AdRequestComponentImpl, so two calls give two distinct children.
     * The parent graph, this component through self, and both modules are passed unchanged.
     */
    @Override
    public final AdRequestComponent createRequestComponent(final AdRequestModule requestModule,
                                                           final AdLoadModule loadModule) {
        return new AdRequestComponentImpl(parentComponent, self, requestModule, loadModule);
    }

    /**
     * Assigns every binding field exactly once, in dependency order. Moving a line above the
     * assignment of a field it reads fails to compile, because a final field must be definitely
     * assigned before it is read. The loader and vendor modules are turned into providers with
     * ofNullable. The other modules are handed to binding constructors directly. Raw Provider,
     * list and map types, and a raw List cast, are why rawtypes and unchecked warnings are
     * suppressed.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public AdsComponent(final CoreBindings parentArg,
                 final FeatureModule mediaRendererModuleArg_app_renderer_media_MediaRendererModule,
                 final FeatureModule controllerModuleArg_app_lifecycle_ControllerModule,
                 final FeatureModule telemetryModuleArg_app_telemetry_TelemetryModule,
                 final AdCoreModule adCoreModuleArg_app_lifecycle_AdCoreModule,
                 final AdsModule signalsBundleProviderArg,
                 final StoreModule storeModuleArg_app_core_StoreModule,
                 final SdkModule sdkModuleArg_app_rendering_SdkModule,
                 final ExecutorCoreModule executorCoreModuleArg_app_thread_ExecutorCoreModule,
                 final LoaderModule loaderModuleArg_app_loader_LoaderModule,
                 final VendorModule vendorModuleArg_app_vendor_VendorModule) {
        // The first bindings below read parentArg directly and later ones read
        // this.parentComponent. Both names refer to the same object once this line has run.
        this.parentComponent = parentArg;
        this.signalsProvider = signalsBundleProviderArg;
        final Provider contextForRequest = parentArg.contextProvider;
        final Provider configForRequest = parentArg.configProvider;
        // Bindings here take their dependencies plus, often, a trailing int. The same binding
        // class is reused with different arguments and ints, for example HeaderBinding,
        // BatchBinding and RecordBinding. The field name, not the class, is what tells these
        // instances apart.
        final Provider requestBinding = new RequestBinding(contextForRequest, configForRequest, 1);
        final Object uninitialized = DoubleCheckProvider.UNINITIALIZED;
        // The instanceof test wraps the binding in a DoubleCheckProvider unless it already is one,
        // so the field never holds a doubly wrapped provider. RequestBuilderBinding and BidBinding
        // both receive this one wrapper.
        this.requestFactory = (requestBinding instanceof DoubleCheckProvider) ? requestBinding : new DoubleCheckProvider(requestBinding);
        this.requestBuilder = new RequestBuilderBinding(controllerModuleArg_app_lifecycle_ControllerModule, requestFactory, 1);
        final Provider contextForSettings = parentArg.contextProvider;
        // Left unwrapped. LoaderBinding takes it, and so does BidProcessorBinding much later.
        this.settingsSource = new SettingsSourceBinding(contextForSettings);
        final Provider defaultTimeout = AdCoreModule.timeoutProvider;
        // The default comes from a static field and may already be a DoubleCheckProvider. The
        // check stops it from being wrapped a second time.
        this.timeoutProvider = (defaultTimeout instanceof DoubleCheckProvider) ? defaultTimeout : new DoubleCheckProvider(defaultTimeout);
        final Provider contextForLoader = parentArg.contextProvider;
        final Provider settingsForLoader = parentArg.settingsProvider;
        final LoaderOptionsBinding loaderOptions = LoaderDefaults.options;
        // Combines the parent's context and settings with the local settingsSource, the static
        // LoaderDefaults options and the wrapped timeout. It therefore has to follow both of those
        // assignments.
        final Provider loaderBinding = new LoaderBinding(contextForLoader, settingsSource, settingsForLoader, loaderOptions, timeoutProvider);
        this.loaderProvider = (loaderBinding instanceof DoubleCheckProvider) ? loaderBinding : new DoubleCheckProvider(loaderBinding);
        // The loader module becomes a provider through ofNullable rather than of. The same call is
        // used later for the vendor module and once with a literal null.
        this.loaderModuleProvider = InstanceProvider.ofNullable(loaderModuleArg_app_loader_LoaderModule);
        final Provider sessionBinding = new SessionBinding(loaderProvider, this.loaderModuleProvider, 1);
        this.sessionProvider = (sessionBinding instanceof DoubleCheckProvider) ? sessionBinding : new DoubleCheckProvider(sessionBinding);
        // Read once into a local and passed, unwrapped, to most of the bindings that follow. It is
        // never wrapped in DoubleCheckProvider anywhere in this constructor.
        final SetFactoryMember clock = ClockBindings.clock;
        final Provider handlerBinding = new HandlerBinding(this.sessionProvider, clock, 0);
        this.handlerProvider = (handlerBinding instanceof DoubleCheckProvider) ? handlerBinding : new DoubleCheckProvider(handlerBinding);
        // Not wrapped. The store module also goes straight to ApplicationBinding,
        // OmidSessionBinding, DispatcherBinding, TokenStoreBinding and RecursiveHelperBinding, so
        // those receive the module itself rather than this provider.
        this.storeProvider = new StoreBinding(storeModuleArg_app_core_StoreModule);
        final Provider defaultClock = ClockDefaults.clockProvider;
        this.clockProvider = (defaultClock instanceof DoubleCheckProvider) ? defaultClock : new DoubleCheckProvider(defaultClock);
        final Provider runnerForAd = parentArg.runnerProvider;
        final Provider configForAd = parentArg.configProvider;
        // AdBinding needs the store and the wrapped clockProvider, which is why both are assigned
        // just above. The resulting adProvider later feeds the adapter, ad renderer, bid and
        // signals builder bindings.
        final Provider adBinding = new AdBinding(runnerForAd, configForAd, this.storeProvider, clockProvider);
        this.adProvider = (adBinding instanceof DoubleCheckProvider) ? adBinding : new DoubleCheckProvider(adBinding);
        final Provider runnerForAdapter = parentArg.runnerProvider;
        final Provider adapterBinding = new AdapterBinding(adProvider, runnerForAdapter, 1);
        this.adapterProvider = (adapterBinding instanceof DoubleCheckProvider) ? adapterBinding : new DoubleCheckProvider(adapterBinding);
        // This is this component's own contextProvider, built from the timeout alone. The many
        // parentComponentN.contextProvider reads below fetch the parent's provider, a different
        // object. Only the data source and consent bindings take this one.
        final Provider contextBinding = new ContextBinding(timeoutProvider, 2);
        this.contextProvider = (contextBinding instanceof DoubleCheckProvider) ? contextBinding : new DoubleCheckProvider(contextBinding);
        final Provider infoForDataSource = parentArg.infoProvider;
        final Provider configForDataSource = parentArg.configProvider;
        final Provider dataSourceBinding = new DataSourceBinding(this.contextProvider, infoForDataSource, configForDataSource, 0);
        this.dataSourceProvider = (dataSourceBinding instanceof DoubleCheckProvider) ? dataSourceBinding : new DoubleCheckProvider(dataSourceBinding);
        // Combines the adapter, the shared clock and the data source. The same trio, plus a
        // trailing int, later builds TelemetryHolderBinding and a MeasurementBinding, each as a
        // separate instance.
        final Provider policyBinding = new PolicyBinding(this.adapterProvider, clock, this.dataSourceProvider);
        this.policyProvider = (policyBinding instanceof DoubleCheckProvider) ? policyBinding : new DoubleCheckProvider(policyBinding);
        // parentComponent2 and the later numbered locals up to parentComponent22 all copy
        // this.parentComponent; they only shorten the reads that follow.
        final CoreBindings parentComponent2 = this.parentComponent;
        final Provider flagsForBundle = parentComponent2.flagsProvider;
        final Provider registryForBundle = parentComponent2.registryProvider;
        // The wrapped bundle is shared by the selector, consent data, telemetry loader, click
        // source, click data, viewability evaluator, impression, impression binder and result
        // formatter bindings. Each of them also takes the adCore module and clock.
        final Provider bundleBinding = new BundleBinding(flagsForBundle, registryForBundle);
        this.bundleProvider = (bundleBinding instanceof DoubleCheckProvider) ? bundleBinding : new DoubleCheckProvider(bundleBinding);
        this.selectorProvider = new SelectorBinding(adCoreModuleArg_app_lifecycle_AdCoreModule, this.bundleProvider, clock);
        // Unwrapped and placed in rendererCollection as a collection provider. OptionsBinding is
        // reused later for renderInBrowserProvider, with a parent runtime flag and a different
        // int.
        this.optionsProvider = new OptionsBinding(signalsBundleProviderArg, 2);
        final Provider scopeForRecord = this.parentComponent.scopeProvider;
        // Built from the parent scope and the store. batchProvider and analyticsHolder each wrap
        // their own binding around this single shared provider.
        final Provider recordBinding = new RecordBinding(scopeForRecord, this.storeProvider, 2);
        this.recordProvider = (recordBinding instanceof DoubleCheckProvider) ? recordBinding : new DoubleCheckProvider(recordBinding);
        this.batchProvider = new BatchBinding(this.recordProvider, clock, 2);
        final Provider appId = ClockBindings.appId;
        // Wraps the static ClockBindings.appId; it becomes the SIGNALS entry of rendererMap.
        this.sourceProvider = (appId instanceof DoubleCheckProvider) ? appId : new DoubleCheckProvider(appId);
        final Provider defaultRenderer = RendererDefaults.rendererProvider;
        this.rendererProvider = (defaultRenderer instanceof DoubleCheckProvider) ? defaultRenderer : new DoubleCheckProvider(defaultRenderer);
        final int mapSizeHint = ProviderMap.sizeHint;
        // Sized with AudioFrameUtils.hashCapacity for the two entries put next. LinkedHashMap
        // keeps insertion order, so ProviderMap receives SIGNALS before RENDERER. Putting a key
        // twice would keep only the later provider.
        final LinkedHashMap rendererEntries = new LinkedHashMap<>(AudioFrameUtils.hashCapacity(2));
        rendererEntries.put(RendererKey.SIGNALS, this.sourceProvider);
        rendererEntries.put(RendererKey.RENDERER, rendererProvider);
        this.rendererMap = new ProviderMap(rendererEntries);
        // Unwrapped; InterstitialBinding is its only reader.
        this.adSessionProvider = new AdSessionBinding(loaderProvider, this.rendererMap);
        final Provider interstitialBinding = new InterstitialBinding(clock, adSessionProvider, 2);
        this.interstitialProvider = (interstitialBinding instanceof DoubleCheckProvider) ? interstitialBinding : new DoubleCheckProvider(interstitialBinding);
        final int setSizeHint = SetFactory.sizeHint;
        // Each ArrayList capacity in this constructor equals the number of entries then added: two
        // here. Collections.emptyList() is immutable, so this set is built with no collection
        // providers.
        final ArrayList rendererEntryList = new ArrayList<>(2);
        final List rendererCollections = Collections.emptyList();
        rendererEntryList.add(SignalRendererDefaults.renderer);
        rendererEntryList.add(androidx.activity.m.l);
        this.rendererListProvider = new SetFactory(rendererEntryList, rendererCollections);
        final Provider auditForAdRenderer = this.parentComponent.auditProvider;
        // Takes the wrapped ad provider, the two-entry renderer list and the parent audit
        // provider.
        final Provider adRendererBinding = new AdRendererBinding(adProvider, rendererListProvider, auditForAdRenderer);
        this.adRendererProvider = (adRendererBinding instanceof DoubleCheckProvider) ? adRendererBinding : new DoubleCheckProvider(adRendererBinding);
        final ArrayList consentEntryList = new ArrayList<>(1);
        final List consentCollections = Collections.emptyList();
        consentEntryList.add(ConsentDefaults.consentEntry);
        // One static entry and no collection providers. ConsentBinding combines it with this
        // component's own contextProvider.
        this.consentListProvider = new SetFactory(consentEntryList, consentCollections);
        final Provider consentBinding = new ConsentBinding(consentListProvider, this.contextProvider, 3);
        this.consentProvider = (consentBinding instanceof DoubleCheckProvider) ? consentBinding : new DoubleCheckProvider(consentBinding);
        // Needs the wrapped ad renderer and the wrapped consent provider, so both have to be
        // assigned before this line.
        final Provider activeRendererBinding = new ActiveRendererBinding(adRendererProvider, clock, consentProvider, 2);
        this.activeRendererProvider = (activeRendererBinding instanceof DoubleCheckProvider) ? activeRendererBinding : new DoubleCheckProvider(activeRendererBinding);
        this.consentDataProvider = new ConsentDataBinding(adCoreModuleArg_app_lifecycle_AdCoreModule, this.bundleProvider, clock);
        final Provider defaultRenderInfo = RenderInfoDefaults.renderInfo;
        // Wraps a static default. EventBinding, AuctionBinding and the lifecycle renderer binding
        // all take this one provider.
        this.renderInfoProvider = (defaultRenderInfo instanceof DoubleCheckProvider) ? defaultRenderInfo : new DoubleCheckProvider(defaultRenderInfo);
        final CoreBindings parentComponent3 = this.parentComponent;
        final Provider contextForDevice = parentComponent3.contextProvider;
        // Device, window, view and event form a chain, each link taking the previous one plus a
        // parent provider. windowProvider is also read later by AuctionBinding.
        this.deviceProvider = new DeviceBinding(contextForDevice);
        final Provider windowManager = parentComponent3.windowManagerProvider;
        this.windowProvider = new WindowBinding(deviceProvider, windowManager);
        final Provider consentStateForView = parentComponent3.consentStateProvider;
        this.viewProvider = new ViewBinding(windowProvider, consentStateForView);
        this.eventProvider = new EventBinding(renderInfoProvider, viewProvider);
        final Provider eventHandlerBinding = new HandlerBinding(eventProvider, clock, 1);
        this.eventHandlerProvider = (eventHandlerBinding instanceof DoubleCheckProvider) ? eventHandlerBinding : new DoubleCheckProvider(eventHandlerBinding);
        // Entries and collection providers are added interleaved, but each list keeps its own
        // order. The collection list holds interstitial then consent data; the entry list holds
        // active renderer then event handler.
        final ArrayList rendererSetEntries = new ArrayList<>(2);
        final ArrayList rendererSetCollections = new ArrayList<>(2);
        rendererSetCollections.add(interstitialProvider);
        rendererSetEntries.add(activeRendererProvider);
        rendererSetCollections.add(consentDataProvider);
        rendererSetEntries.add(eventHandlerProvider);
        this.rendererListSet = new SetFactory(rendererSetEntries, rendererSetCollections);
        this.rendererSetBuilder = new RendererSetBuilderBinding(rendererListSet);
        final Provider managerForPool = this.parentComponent.managerProvider;
        // The wrapped pool is shared by the render task, bid processor, RTB, third-party, custom,
        // ad renderer factory and interstitial renderer bindings.
        final Provider rendererPoolBinding = new RendererPoolBinding(clock, managerForPool, rendererSetBuilder);
        this.rendererPoolProvider = (rendererPoolBinding instanceof DoubleCheckProvider) ? rendererPoolBinding : new DoubleCheckProvider(rendererPoolBinding);
        final Provider contextForApplication = this.parentComponent.contextProvider;
        // Built from the store module and the parent context. The holder wraps it, and the factory
        // takes both it and the holder, so the three are created in exactly this order.
        final Provider applicationBinding = new ApplicationBinding(storeModuleArg_app_core_StoreModule, contextForApplication, 0);
        this.applicationProvider = (applicationBinding instanceof DoubleCheckProvider) ? applicationBinding : new DoubleCheckProvider(applicationBinding);
        this.applicationHolder = new ApplicationHolderBinding(applicationProvider);
        final Provider applicationFactoryBinding = new ApplicationFactoryBinding(applicationProvider, applicationHolder, 0);
        this.applicationFactory = (applicationFactoryBinding instanceof DoubleCheckProvider) ? applicationFactoryBinding : new DoubleCheckProvider(applicationFactoryBinding);
        final Provider renderTaskBinding = new RenderTaskBinding(rendererPoolProvider, applicationProvider, 1);
        this.renderTaskProvider = (renderTaskBinding instanceof DoubleCheckProvider) ? renderTaskBinding : new DoubleCheckProvider(renderTaskBinding);
        final CoreBindings parentComponent4 = this.parentComponent;
        final Provider auditForMeasurement = parentComponent4.auditProvider;
        final Provider configForMeasurement = parentComponent4.configProvider;
        // MeasurementBinding feeds OmidBinding. The wrapped omid provider is then reused by
        // OmidSessionBinding and by several media, viewability, impression and click bindings near
        // the end, each paired with the media renderer module.
        final Provider measurementBinding = new MeasurementBinding(auditForMeasurement, configForMeasurement, this.storeProvider, 0);
        this.measurementProvider = (measurementBinding instanceof DoubleCheckProvider) ? measurementBinding : new DoubleCheckProvider(measurementBinding);
        final Provider auditForOmid = this.parentComponent.auditProvider;
        final Provider omidBinding = new OmidBinding(auditForOmid, measurementProvider, 0);
        this.omidProvider = (omidBinding instanceof DoubleCheckProvider) ? omidBinding : new DoubleCheckProvider(omidBinding);
        this.omidSessionProvider = new OmidSessionBinding(storeModuleArg_app_core_StoreModule, omidProvider);
        final CoreBindings parentComponent5 = this.parentComponent;
        final Provider layoutForBid = parentComponent5.layoutProvider;
        final Provider storeForBid = this.storeProvider;
        // BidBinding takes six providers: the omid session, the parent layout, omid, the request
        // factory, the store and the ad provider. The rendererRegistry set adds it as its first
        // member.
        this.bidProvider = new BidBinding(omidSessionProvider, layoutForBid, omidProvider, requestFactory,
                storeForBid, adProvider);
        // The parent's signalEntryProvider goes into SignalBinding here and is also added directly
        // to rendererRegistry as a member of its own.
        final Provider signalEntry = parentComponent5.signalEntryProvider;
        final Provider contextForSignal = parentComponent5.contextProvider;
        final Provider resourcesForSignal = parentComponent5.resourcesProvider;
        this.signalProvider = new SignalBinding(signalEntry, storeForBid, contextForSignal, resourcesForSignal, 1);
        final Provider auditForRewarded = parentComponent5.auditProvider;
        this.rewardedProvider = new RewardedBinding(auditForRewarded, storeForBid, 2);
        // rewardedEntry, a static member, forms this single-entry set. It is also passed straight
        // to the overlay, toast, view hierarchy and signals builder bindings.
        final List rewardedEntries = new ArrayList<>(1);
        final List rewardedCollections = Collections.emptyList();
        final SetFactoryMember rewardedEntry = RewardedBindings.rewardedEntry;
        rewardedEntries.add(rewardedEntry);
        this.rewardedListProvider = new SetFactory(rewardedEntries, rewardedCollections);
        final CoreBindings parentComponent6 = this.parentComponent;
        final Provider contextForRewardedSet = parentComponent6.contextProvider;
        this.rewardedSetProvider = new RewardedSetBinding(clock, contextForRewardedSet, rewardedListProvider);
        final Provider systemForMediation = parentComponent6.systemProvider;
        final Provider hostForMediation = parentComponent6.hostProvider;
        final Provider storageForMediation = parentComponent6.storageProvider;
        this.mediationProvider = new MediationBinding(clock, systemForMediation, hostForMediation, storageForMediation);
        this.fillProvider = new FillBinding(applicationProvider, clock, 1);
        this.rewardedPoolProvider = new RewardedPoolBinding(rewardedListProvider, 4);
        this.dispatcherProvider = new DispatcherBinding(storeModuleArg_app_core_StoreModule);
        this.dispatchHolder = new DispatchHolderBinding(clock, this.dispatcherProvider, 2);
        final Provider contextForRenderChain = parentComponent6.contextProvider;
        // Another BatchBinding, here over the parent context instead of recordProvider. Despite
        // its field name, it is the same class as batchProvider.
        this.renderChainProvider = new BatchBinding(contextForRenderChain, clock, 3);
        // Same class as rewardedProvider, but its inputs are the application holder and factory.
        this.rendererGuardProvider = new RewardedBinding(applicationHolder, applicationFactory, 3);
        this.loadListener = new LoadListenerBinding(this.loaderModuleProvider, 1);
        final Provider settingsForState = parentComponent6.settingsProvider;
        final Provider configForState = parentComponent6.configProvider;
        this.interstitialStateProvider = new InterstitialStateBinding(clock, this.storeProvider, settingsForState, configForState,
                0);
        final Provider contextForOwner = parentComponent6.contextProvider;
        // Same class as applicationFactory, here built from the clock and parent context.
        this.ownerProvider = new ApplicationFactoryBinding(clock, contextForOwner, 1);
        final Provider preferencesForScreen = parentComponent6.preferencesProvider;
        final Provider contextForScreen = parentComponent6.contextProvider;
        // The screen binding is wrapped and screenRegistry builds on it. placementProvider reuses
        // ScreenBinding with another argument order and stays unwrapped.
        final Provider screenBinding = new ScreenBinding(preferencesForScreen, contextForScreen, clock, 1);
        this.screenProvider = (screenBinding instanceof DoubleCheckProvider) ? screenBinding : new DoubleCheckProvider(screenBinding);
        this.screenRegistry = new ScreenRegistryBinding(this.screenProvider, clock, 4);
        final CoreBindings parentComponent7 = this.parentComponent;
        final Provider contextForPlacement = parentComponent7.contextProvider;
        final Provider settingsForPlacement = parentComponent7.settingsProvider;
        this.placementProvider = new ScreenBinding(clock, contextForPlacement, settingsForPlacement, 2);
        final Provider contextForNative = parentComponent7.contextProvider;
        this.nativeProvider = new NativeBinding(clock, contextForNative, 3);
        this.bridgeProvider = new BridgeBinding(clock, 1);
        final Provider installForMediator = parentComponent7.installProvider;
        final Provider contextForMediator = parentComponent7.contextProvider;
        this.mediatorProvider = new MediatorBinding(installForMediator, clock, contextForMediator);
        this.mediaProvider = new MediaBinding(clock, 2);
        final Provider runtimeFlag = parentComponent7.runtimeFlagProvider;
        this.playerProvider = new PlayerBinding(clock, runtimeFlag);
        final Provider resourcesForTracker = parentComponent7.resourcesProvider;
        this.trackerProvider = new TrackerBinding(clock, resourcesForTracker, 2);
        final Provider systemForAudio = parentComponent7.systemProvider;
        final Provider audioBinding = new AudioBinding(systemForAudio, 0);
        // Wrapped because OverlayBinding and, later, AudioHolderBinding both take this provider.
        this.audioProvider = (audioBinding instanceof DoubleCheckProvider) ? audioBinding : new DoubleCheckProvider(audioBinding);
        final CoreBindings parentComponent8 = this.parentComponent;
        final Provider managerForOverlay = parentComponent8.managerProvider;
        final Provider fileForOverlay = parentComponent8.fileProvider;
        final Provider storeForOverlay = this.storeProvider;
        final Provider systemForOverlay = parentComponent8.systemProvider;
        // OverlayBinding takes eight inputs, including the wrapped audio provider assigned just
        // above.
        this.overlayProvider = new OverlayBinding(clock, managerForOverlay, rewardedEntry, fileForOverlay,
                applicationProvider, storeForOverlay, audioProvider, systemForOverlay);
        final Provider contextForError = parentComponent8.contextProvider;
        this.errorProvider = new ErrorBinding(clock, contextForError, 2);
        this.vendorProvider = InstanceProvider.ofNullable(vendorModuleArg_app_vendor_VendorModule);
        // An AudioBinding over the vendor provider. It is a separate, unwrapped instance, distinct
        // from audioProvider.
        this.keyProvider = new AudioBinding(vendorProvider, 1);
        this.headerProvider = new HeaderBinding(timeoutProvider, clockProvider, 5);
        final Provider appContextForToast = parentComponent8.appContextProvider;
        this.toastProvider = new ToastBinding(clock, appContextForToast, storeForOverlay, rewardedEntry, 1);
        final Provider scopeForNotice = parentComponent8.scopeProvider;
        this.noticeProvider = new NoticeBinding(clock, scopeForNotice);
        final Provider managerForViewHierarchy = parentComponent8.managerProvider;
        final Provider registryForViewHierarchy = parentComponent8.registryProvider;
        this.viewHierarchyProvider = new ViewHierarchyBinding(clock, managerForViewHierarchy, rewardedEntry, applicationProvider, storeForOverlay,
                registryForViewHierarchy);
        this.tickerProvider = new TickerBinding(clock, storeForOverlay, 1);
        final Provider contextForLifecycle = parentComponent8.contextProvider;
        final Provider resourcesForLifecycle = parentComponent8.resourcesProvider;
        final Provider managerForLifecycle = parentComponent8.managerProvider;
        this.lifecycleProvider = new LifecycleBinding(contextForLifecycle, resourcesForLifecycle, managerForLifecycle,
                clock, 1);
        final Provider repository = parentComponent8.repositoryProvider;
        this.stateProvider = new StateBinding(clock, storeForOverlay, repository);
        final Provider contextForDeviceInfo = parentComponent8.contextProvider;
        this.deviceInfoProvider = new DeviceInfoBinding(contextForDeviceInfo, 2);
        // The first argument, 34, equals the providers this set ends up with: 26 added through
        // addProvider and eight appended straight to individualProviders. The second argument, 0,
        // matches the absence of collection providers. Two members come from the parent:
        // signalEntryProvider and measurementEntryProvider.
        final SetFactoryBuilder rendererRegistryBuilder = new SetFactoryBuilder(34, 0);
        rendererRegistryBuilder.addProvider(this.bidProvider);
        rendererRegistryBuilder.addProvider(this.signalProvider);
        rendererRegistryBuilder.addProvider(this.rewardedProvider);
        rendererRegistryBuilder.addProvider(this.rewardedSetProvider);
        rendererRegistryBuilder.addProvider(this.mediationProvider);
        rendererRegistryBuilder.addProvider(this.fillProvider);
        rendererRegistryBuilder.addProvider(this.rewardedPoolProvider);
        rendererRegistryBuilder.addProvider(this.dispatchHolder);
        rendererRegistryBuilder.addProvider(this.renderChainProvider);
        rendererRegistryBuilder.addProvider(this.rendererGuardProvider);
        rendererRegistryBuilder.addProvider(this.loadListener);
        rendererRegistryBuilder.addProvider(this.interstitialStateProvider);
        rendererRegistryBuilder.addProvider(this.ownerProvider);
        rendererRegistryBuilder.addProvider(this.screenRegistry);
        rendererRegistryBuilder.addProvider(this.placementProvider);
        rendererRegistryBuilder.addProvider(this.parentComponent.signalEntryProvider);
        rendererRegistryBuilder.addProvider(this.nativeProvider);
        rendererRegistryBuilder.addProvider(this.parentComponent.measurementEntryProvider);
        rendererRegistryBuilder.addProvider(this.bridgeProvider);
        rendererRegistryBuilder.addProvider(mediatorProvider);
        rendererRegistryBuilder.addProvider(mediaProvider);
        rendererRegistryBuilder.addProvider(playerProvider);
        rendererRegistryBuilder.addProvider(trackerProvider);
        rendererRegistryBuilder.addProvider(overlayProvider);
        rendererRegistryBuilder.addProvider(errorProvider);
        // After this call, eight more providers skip addProvider and are appended through a raw
        // List cast to the builder's individualProviders list. All of this happens before build()
        // is called.
        rendererRegistryBuilder.addProvider(keyProvider);
        ((List) rendererRegistryBuilder.individualProviders).add(headerProvider);
        ((List) rendererRegistryBuilder.individualProviders).add(toastProvider);
        ((List) rendererRegistryBuilder.individualProviders).add(noticeProvider);
        ((List) rendererRegistryBuilder.individualProviders).add(viewHierarchyProvider);
        ((List) rendererRegistryBuilder.individualProviders).add(tickerProvider);
        ((List) rendererRegistryBuilder.individualProviders).add(lifecycleProvider);
        ((List) rendererRegistryBuilder.individualProviders).add(stateProvider);
        ((List) rendererRegistryBuilder.individualProviders).add(deviceInfoProvider);
        // build() runs only after all 34 providers have been added. RequestComposerBinding reads
        // the result.
        this.rendererRegistry = rendererRegistryBuilder.build();
        final Provider loaderForAdRequest = this.parentComponent.loaderProvider;
        // Wraps a binding over the parent's loader, not this component's loaderProvider. The
        // request composer, signals builder, first-party helper, ad renderer factory and lifecycle
        // renderer bindings all share it.
        final Provider adRequestBinding = new AdRequestBinding(loaderForAdRequest, 1);
        this.adRequestProvider = (adRequestBinding instanceof DoubleCheckProvider) ? adRequestBinding : new DoubleCheckProvider(adRequestBinding);
        final CoreBindings parentComponent9 = this.parentComponent;
        final Provider contextForRequestComposer = parentComponent9.contextProvider;
        final Provider screenStore = parentComponent9.screenStoreProvider;
        this.requestBuilderProvider = new RequestComposerBinding(contextForRequestComposer, clock, rendererRegistry, adRequestProvider, screenStore);
        final Provider settingsForBidProcessor = parentComponent9.settingsProvider;
        final SnapshotObserverBinding snapshotObserver = androidx.activity.m.m;
        final Provider consentStateForBidProcessor = parentComponent9.consentStateProvider;
        // Ten inputs: the pool, parent settings, application holder, settingsSource, a static
        // SnapshotObserverBinding, the application factory, the render task, the parent consent
        // state, the timeout and the request composer. AuctionBinding and
        // InterstitialRendererBinding consume it.
        this.bidProcessorProvider = new BidProcessorBinding(rendererPoolProvider, settingsForBidProcessor, applicationHolder, settingsSource, snapshotObserver,
                applicationFactory, renderTaskProvider, consentStateForBidProcessor, timeoutProvider, requestBuilderProvider);
        final Provider contextForAuction = parentComponent9.contextProvider;
        final Provider consentStateForAuction = parentComponent9.consentStateProvider;
        // The auction feeds a wrapped HeaderBinding, the auction result, which feeds the wrapped
        // result handler in rendererCollection. resultSetProvider later reuses that same auction
        // result.
        this.auctionProvider = new AuctionBinding(contextForAuction, bidProcessorProvider, renderInfoProvider,
                windowProvider, consentStateForAuction);
        final Provider consentStateForAuctionResult = parentComponent9.consentStateProvider;
        final Provider auctionResultBinding = new HeaderBinding(auctionProvider, consentStateForAuctionResult, 4);
        this.auctionResultProvider = (auctionResultBinding instanceof DoubleCheckProvider) ? auctionResultBinding : new DoubleCheckProvider(auctionResultBinding);
        final Provider resultHandlerBinding = new ResultHandlerBinding(auctionResultProvider, clock, 1);
        this.resultHandlerProvider = (resultHandlerBinding instanceof DoubleCheckProvider) ? resultHandlerBinding : new DoubleCheckProvider(resultHandlerBinding);
        // Capacities 5 and 2 match the five entries and two collection providers added below.
        final List rendererCollectionEntries = new ArrayList<>(5);
        final List rendererCollectionSets = new ArrayList<>(2);
        rendererCollectionEntries.add(requestBuilder);
        rendererCollectionEntries.add(this.handlerProvider);
        rendererCollectionEntries.add(this.policyProvider);
        rendererCollectionSets.add(selectorProvider);
        rendererCollectionSets.add(this.optionsProvider);
        rendererCollectionEntries.add(batchProvider);
        rendererCollectionEntries.add(resultHandlerProvider);
        this.rendererCollection = new SetFactory(rendererCollectionEntries, rendererCollectionSets);
        final Provider bannerRendererBinding = new BannerRendererBinding(signalsBundleProviderArg, rendererCollection, 1);
        this.bannerRendererProvider = (bannerRendererBinding instanceof DoubleCheckProvider) ? bannerRendererBinding : new DoubleCheckProvider(bannerRendererBinding);
        final CoreBindings parentComponent10 = this.parentComponent;
        final Provider registryForSignals = parentComponent10.registryProvider;
        final Provider contextForSignals = parentComponent10.contextProvider;
        final Provider settingsForSignals = parentComponent10.settingsProvider;
        // Eight inputs, including the static rewardedEntry, adRequestProvider and adProvider.
        // InterstitialRendererBinding is its only reader.
        this.signalsBuilderProvider = new SignalsBuilderBinding(registryForSignals, contextForSignals, settingsForSignals, this.storeProvider, clock,
                rewardedEntry, adRequestProvider, adProvider);
        final Provider npaSetting = parentComponent10.npaProvider;
        this.appMeasurementNpaProvider = new MeasurementNpaBinding(npaSetting, 0);
        // A one-entry map keyed by the string setAppMeasurementNPA. It and the eight-entry consent
        // map both go into MeasurementSettingsBinding.
        final LinkedHashMap measurementEntries = new LinkedHashMap<>(AudioFrameUtils.hashCapacity(1));
        measurementEntries.put("setAppMeasurementNPA", appMeasurementNpaProvider);
        this.measurementConfigProvider = new ProviderMap(measurementEntries);
        this.setCookieProvider = new CookieSettingBinding(applicationProvider, 0);
        final CoreBindings parentComponent11 = this.parentComponent;
        final Provider runtimeFlagForBrowser = parentComponent11.runtimeFlagProvider;
        this.renderInBrowserProvider = new OptionsBinding(runtimeFlagForBrowser, 1);
        final Provider consentStateForContentUrl = parentComponent11.consentStateProvider;
        final Provider contentUrlBinding = new ContentUrlBinding(consentStateForContentUrl, 0);
        this.contentUrlProvider = (contentUrlBinding instanceof DoubleCheckProvider) ? contentUrlBinding : new DoubleCheckProvider(contentUrlBinding);
        final CoreBindings parentComponent12 = this.parentComponent;
        final Provider consentStateForContentVertical = parentComponent12.consentStateProvider;
        this.contentVerticalProvider = new LoadListenerBinding(consentStateForContentVertical, 0);
        final Provider contextForConsentConfig = parentComponent12.contextProvider;
        this.appMeasurementConsentProvider = new ConsentConfigBinding(contextForConsentConfig, 1);
        final Provider scopeForInspector = parentComponent12.scopeProvider;
        this.inspectorProvider = new InspectorBinding(scopeForInspector, 0);
        final Provider scopeForTestMode = parentComponent12.scopeProvider;
        this.testModeProvider = new TestModeBinding(scopeForTestMode, 0);
        final Provider scopeForPolicyViolations = parentComponent12.scopeProvider;
        this.policyViolationsProvider = new PolicyViolationsBinding(scopeForPolicyViolations, 0);
        // Eight literal string keys, in insertion order, each mapped to its own provider. Renaming
        // a key changes what any reader of the map must look up, and repeating a key would drop
        // the earlier provider.
        final LinkedHashMap consentEntries = new LinkedHashMap<>(AudioFrameUtils.hashCapacity(8));
        consentEntries.put("setCookie", setCookieProvider);
        consentEntries.put("setRenderInBrowser", renderInBrowserProvider);
        consentEntries.put("contentUrlOptedOutSetting", contentUrlProvider);
        consentEntries.put("contentVerticalOptedOutSetting", contentVerticalProvider);
        consentEntries.put("setAppMeasurementConsentConfig", appMeasurementConsentProvider);
        consentEntries.put("setInspectorGesture", inspectorProvider);
        consentEntries.put("setTestMode", this.testModeProvider);
        consentEntries.put("setPolicyViolations", this.policyViolationsProvider);
        this.consentConfigProvider = new ProviderMap(consentEntries);
        this.measurementSettingsProvider = new MeasurementSettingsBinding(measurementConfigProvider, consentConfigProvider);
        final CoreBindings parentComponent13 = this.parentComponent;
        final Provider bidderConfig = parentComponent13.bidderConfigProvider;
        final Provider urlForBidder = parentComponent13.urlProvider;
        final Provider screenStoreForBidder = parentComponent13.screenStoreProvider;
        final Provider infoForBidder = parentComponent13.infoProvider;
        this.bidderProvider = new BidderBinding(bidderConfig, urlForBidder, screenStoreForBidder, infoForBidder);
        final Provider tutorialImages = TutorialImages.oneFactory;
        // Wraps the static TutorialImages.oneFactory. The render factory, ad renderer factory and
        // interstitial renderer bindings all take this one wrapper.
        this.oneFactoryProvider = (tutorialImages instanceof DoubleCheckProvider) ? tutorialImages
                : new DoubleCheckProvider(tutorialImages);
        final CoreBindings parentComponent14 = this.parentComponent;
        final Provider auditForRenderFactory = parentComponent14.auditProvider;
        final Provider versionForRenderFactory = parentComponent14.versionProvider;
        // Combines the AdsModule argument, parent audit and version, the bidder and
        // oneFactoryProvider. The wrapped result feeds RenderStateBinding and
        // AdRendererFactoryBinding.
        final Provider renderFactoryBinding = new RenderFactoryBinding(signalsBundleProviderArg, auditForRenderFactory, bidderProvider,
                oneFactoryProvider, versionForRenderFactory);
        this.renderFactoryProvider = (renderFactoryBinding instanceof DoubleCheckProvider) ? renderFactoryBinding : new DoubleCheckProvider(renderFactoryBinding);
        this.tokenStoreProvider = new TokenStoreBinding(storeModuleArg_app_core_StoreModule);
        final CoreBindings parentComponent15 = this.parentComponent;
        final Provider settingsForRenderState = parentComponent15.settingsProvider;
        final Provider layoutForRenderState = parentComponent15.layoutProvider;
        final Provider auditForRenderState = parentComponent15.auditProvider;
        final Provider preferencesForRenderState = parentComponent15.preferencesProvider;
        final Provider renderStateBinding = new RenderStateBinding(renderFactoryProvider, settingsForRenderState, omidSessionProvider, layoutForRenderState,
                applicationProvider, this.tokenStoreProvider, auditForRenderState, preferencesForRenderState);
        this.renderStateProvider = (renderStateBinding instanceof DoubleCheckProvider) ? renderStateBinding : new DoubleCheckProvider(renderStateBinding);
        // The component is handed out here while its constructor is still running. A field
        // assigned further down is still null if read through this provider before construction
        // ends.
        this.selfProvider = InstanceProvider.of(this.self);
        final Provider application = applicationProvider;
        this.fallbackProvider = new FallbackBinding(application, this.selfProvider);
        this.audioHolder = new AudioHolderBinding(audioProvider);
        // A local alias of rendererPoolProvider, used by the RTB and third-party renderers.
        final Provider rendererPool = rendererPoolProvider;
        final CoreBindings parentComponent16 = this.parentComponent;
        final Provider handlerForRtb = parentComponent16.handlerProvider;
        // Takes the pool, the parent handler, the fallback and the audio holder. The fallback and
        // audio holder are built just above, from the application with selfProvider and from the
        // wrapped audio provider.
        this.rtbRendererProvider = new RtbRendererBinding(rendererPool, handlerForRtb, this.fallbackProvider, this.audioHolder);
        final Provider settingsForThirdParty = parentComponent16.settingsProvider;
        this.thirdPartyHelperProvider = new ThirdPartyHelperBinding(application, settingsForThirdParty, this.selfProvider, clock);
        final Provider handlerForThirdParty = parentComponent16.handlerProvider;
        final Provider requestQueue = parentComponent16.requestQueueProvider;
        this.thirdPartyRendererProvider = new ThirdPartyRendererBinding(rendererPool, handlerForThirdParty, requestQueue, this.thirdPartyHelperProvider);
        final Provider contextForFirstParty = parentComponent16.contextProvider;
        final Provider managerForFirstParty = parentComponent16.managerProvider;
        final Provider quota = parentComponent16.quotaProvider;
        // Wrapped because CustomHelperBinding takes it.
        final Provider firstPartyHelperBinding = new FirstPartyHelperBinding(contextForFirstParty, managerForFirstParty, quota, adRequestProvider, 0);
        this.firstPartyHelperProvider = (firstPartyHelperBinding instanceof DoubleCheckProvider) ? firstPartyHelperBinding : new DoubleCheckProvider(firstPartyHelperBinding);
        final CoreBindings parentComponent17 = this.parentComponent;
        final Provider plan = parentComponent17.planProvider;
        this.rendererHelperProvider = new PolicyViolationsBinding(plan, 1);
        final SetFactoryMember customHelper = CustomHelperDefaults.customHelper;
        final Provider preferencesForCustomHelper = parentComponent17.preferencesProvider;
        final Provider settingsForCustomHelper = parentComponent17.settingsProvider;
        final Provider tokenForCustomHelper = parentComponent17.tokenProvider;
        // Eight inputs, including the static customHelper member and rendererHelperProvider.
        // rendererHelperProvider is a PolicyViolationsBinding over the parent plan, a separate
        // instance from policyViolationsProvider.
        final Provider customHelperBinding = new CustomHelperBinding(customHelper, applicationProvider, preferencesForCustomHelper,
                this.firstPartyHelperProvider, settingsForCustomHelper, tokenForCustomHelper, loaderProvider, this.rendererHelperProvider);
        this.customHelperProvider = (customHelperBinding instanceof DoubleCheckProvider) ? customHelperBinding : new DoubleCheckProvider(customHelperBinding);
        final Provider applicationForRenderers = applicationProvider;
        final CoreBindings parentComponent18 = this.parentComponent;
        final Provider settingsForFirstPartyRenderer = parentComponent18.settingsProvider;
        final Provider queue = parentComponent18.queueProvider;
        // This local named self holds selfProvider, not the component, and shadows the self field
        // for the rest of the constructor. The first-party renderer, SDK factory and custom tabs
        // bindings receive the provider through it.
        final Provider self = this.selfProvider;
        final VerificationBinding verification = RewardedBindings.verification;
        this.firstPartyRendererProvider = new FirstPartyRendererBinding(applicationForRenderers, settingsForFirstPartyRenderer, this.storeProvider, queue,
                self, this.customHelperProvider, verification, 1);
        this.sdkProvider = new SdkBinding(sdkModuleArg_app_rendering_SdkModule);
        this.sdkFactory = new SdkFactoryBinding(applicationForRenderers, self);
        final Provider handlerForCustom = parentComponent18.handlerProvider;
        this.customRendererProvider = new CustomRendererBinding(rendererPoolProvider, handlerForCustom, this.sdkProvider, this.sdkFactory, 2);
        final Provider queueForCustomTabs = parentComponent18.queueProvider;
        final Provider runtimeFlagForCustomTabs = parentComponent18.runtimeFlagProvider;
        this.customTabsRendererProvider = new CustomTabsRendererBinding(applicationForRenderers, queueForCustomTabs, self, runtimeFlagForCustomTabs, 1);
        // The store module, the SDK module and the AdsModule each build one helper here. The
        // recursive renderer, a LifecycleBinding over the parent registry, combines all three.
        this.recursiveHelperProvider = new RecursiveHelperBinding(storeModuleArg_app_core_StoreModule);
        this.recursiveDataProvider = new RecursiveDataBinding(sdkModuleArg_app_rendering_SdkModule);
        this.recursiveHolder = new RecursiveHolderBinding(signalsBundleProviderArg);
        final Provider registryForRecursive = parentComponent18.registryProvider;
        this.recursiveRendererProvider = new LifecycleBinding(registryForRecursive, recursiveHelperProvider, this.recursiveDataProvider,
                recursiveHolder, 0);
        // Six named renderers in insertion order. Only the first two go through
        // Objects.requireNonNull, which throws NullPointerException with the message provider if
        // the value is null; the other four are put as they are.
        final LinkedHashMap renderersByName = new LinkedHashMap<>(AudioFrameUtils.hashCapacity(6));
        final Provider rtbRenderer = this.rtbRendererProvider;
        Objects.requireNonNull(rtbRenderer, "provider");
        renderersByName.put("RtbRendererInterstitial", rtbRenderer);
        final Provider thirdPartyRenderer = this.thirdPartyRendererProvider;
        Objects.requireNonNull(thirdPartyRenderer, "provider");
        renderersByName.put("ThirdPartyRenderer", thirdPartyRenderer);
        renderersByName.put("FirstPartyRenderer", firstPartyRendererProvider);
        renderersByName.put("CustomRenderer", customRendererProvider);
        renderersByName.put("CustomTabsRenderer", customTabsRendererProvider);
        renderersByName.put("RecursiveRenderer", recursiveRendererProvider);
        this.rendererMapProvider = new ProviderMap(renderersByName);
        // Wrapped. clickSetHolder later reuses RendererSelectionBinding with the AdsModule
        // argument as a separate instance.
        final Provider rendererSelectionBinding = new RendererSelectionBinding(rendererMapProvider, 0);
        this.rendererSetProvider = (rendererSelectionBinding instanceof DoubleCheckProvider) ? rendererSelectionBinding
                : new DoubleCheckProvider(rendererSelectionBinding);
        final CoreBindings parentComponent19 = this.parentComponent;
        final Provider contextForAdRenderer = parentComponent19.contextProvider;
        final Provider versionForAdRenderer = parentComponent19.versionProvider;
        final Provider managerForAdRenderer = parentComponent19.managerProvider;
        // Eleven inputs. Among them are bannerRendererProvider, renderStateProvider and the
        // wrapped renderer selection, so all three must exist before this line.
        this.adRendererFactory = new AdRendererFactoryBinding(contextForAdRenderer, rendererPoolProvider, renderFactoryProvider,
                bannerRendererProvider, this.renderStateProvider, versionForAdRenderer, rendererSetProvider, clock, managerForAdRenderer,
                oneFactoryProvider, adRequestProvider);
        this.mediaRendererProvider = new MediaRendererBinding(mediaRendererModuleArg_app_renderer_media_MediaRendererModule, omidProvider, 1);
        // From here on, bindings are wrapped with DoubleCheckProvider.of instead of the inline
        // instanceof test.
        this.cookieFactoryProvider = DoubleCheckProvider.of(new HeaderBinding(this.sessionProvider, clock, 2));
        final List cookieEntries = new ArrayList<>(2);
        final List cookieCollections = Collections.emptyList();
        cookieEntries.add(mediaRendererProvider);
        cookieEntries.add(cookieFactoryProvider);
        // Two entries, the media renderer and the wrapped cookie factory, and no collection
        // providers. CookieSetBinding wraps the set, and the wrapped result goes to the
        // interstitial renderer.
        this.cookieListSetProvider = new SetFactory(cookieEntries, cookieCollections);
        this.cookieSetHolder = DoubleCheckProvider.of(new CookieSetBinding(cookieListSetProvider, 2));
        this.nullBindingProvider = InstanceProvider.ofNullable(null);
        final CoreBindings parentComponent20 = this.parentComponent;
        // From here on, parent providers are read through static CoreBindings accessors such as
        // contextProviderOf rather than by field access.
        final Provider contextForAdUnit = CoreBindings.contextProviderOf(parentComponent20);
        this.adUnitProvider = new AdUnitBinding(contextForAdUnit);
        final Provider contextForAdUnitHolder = CoreBindings.contextProviderOf(parentComponent20);
        final Provider executor = CoreBindings.executorProviderOf(parentComponent20);
        final SignalFilterBinding signalFilter = SignalBindings.signalFilter;
        final Provider experiments = CoreBindings.experimentsProviderOf(parentComponent20);
        final Provider queryInfo = CoreBindings.queryInfoProviderOf(parentComponent20);
        final Provider keyStore = CoreBindings.keyStoreProviderOf(parentComponent20);
        final ActivationPermitBinding activationPermit = PermissionBindings.activationPermit;
        final Provider network = CoreBindings.networkProviderOf(parentComponent20);
        // Nine inputs, three of them static members: the clock, the signal filter and the
        // activation permit. AdUnitRegistryBinding and SurfaceBinding both take this provider.
        this.adUnitHolderProvider = new AdUnitHolderBinding(contextForAdUnitHolder, executor, clock, signalFilter, experiments,
                queryInfo, keyStore, activationPermit, network);
        this.adUnitRegistryProvider = new AdUnitRegistryBinding(clock, adUnitProvider, adUnitHolderProvider);
        this.renderSurfaceProvider = new RenderSurfaceBinding(applicationProvider);
        final SurfaceSourceBinding surfaceSource = SurfaceBindings.surfaceSource;
        this.surfaceProvider = new SurfaceBinding(surfaceSource, clock, renderSurfaceProvider, adUnitHolderProvider);
        final Provider contextForLifecycleRenderer = CoreBindings.contextProviderOf(parentComponent20);
        final Provider viewForLifecycleRenderer = CoreBindings.viewProviderOf(parentComponent20);
        // Same class as firstPartyRendererProvider but with other inputs: the surface, the parent
        // view, renderInfo and adRequestProvider. It becomes the single member of lifecycleSet.
        this.lifecycleRendererProvider = new FirstPartyRendererBinding(contextForLifecycleRenderer, this.storeProvider, surfaceProvider, clock,
                viewForLifecycleRenderer, renderInfoProvider, adRequestProvider, 0);
        // The builder is given 1 and exactly one provider is added; AdEventFactoryBinding reads
        // the built set.
        final ProviderSetBuilder lifecycleBuilder = ProviderSets.builder(1);
        lifecycleBuilder.add(lifecycleRendererProvider);
        this.lifecycleSet = lifecycleBuilder.build();
        this.lifecycleHelperProvider = new PlayerBinding(mediaRendererModuleArg_app_renderer_media_MediaRendererModule, omidProvider, 1);
        this.lifecycleSetHolder = DoubleCheckProvider.of(new RecordBinding(this.sessionProvider, clock, 1));
        final CoreBindings parentComponent21 = this.parentComponent;
        final Provider contextForTelemetry = CoreBindings.contextProviderOf(parentComponent21);
        final Provider location = CoreBindings.locationProviderOf(parentComponent21);
        final Provider bitmap = CoreBindings.bitmapProviderOf(parentComponent21);
        final Provider cache = CoreBindings.cacheProviderOf(parentComponent21);
        final Provider networkForTelemetry = CoreBindings.networkProviderOf(parentComponent21);
        // Wrapped. The telemetry module combines it into telemetrySetProvider, which is one of the
        // ad event set's members.
        this.telemetryProvider = DoubleCheckProvider.of(new TelemetryBinding(contextForTelemetry, this.storeProvider, location,
                bitmap, cache, networkForTelemetry));
        this.telemetrySetProvider = DoubleCheckProvider.of(new TelemetrySetBinding(telemetryModuleArg_app_telemetry_TelemetryModule, telemetryProvider, 1));
        this.telemetryHolder = DoubleCheckProvider.of(new TelemetryHolderBinding(this.adapterProvider, clock, this.dataSourceProvider, 0));
        this.telemetryLoader = new TelemetryLoaderBinding(adCoreModuleArg_app_lifecycle_AdCoreModule, this.bundleProvider, clock);
        this.analyticsProvider = new AnalyticsBinding(signalsBundleProviderArg, 0);
        this.analyticsHolder = new HeaderBinding(this.recordProvider, clock, 3);
        final CoreBindings parentComponent22 = this.parentComponent;
        final Provider contextForAdEvent = CoreBindings.contextProviderOf(parentComponent22);
        final Provider webView = CoreBindings.webViewProviderOf(parentComponent22);
        this.adEventProvider = new AdEventBinding(contextForAdEvent, webView);
        this.adEventSetProvider = DoubleCheckProvider.of(new AdEventSetBinding(adEventProvider, clock));
        // The counts 6 and 2 match the six addProvider and two addCollectionProvider calls that
        // follow. telemetryLoader and analyticsProvider are the two collection providers.
        final SetFactoryBuilder adEventBuilder = SetFactory.builder(6, 2);
        adEventBuilder.addProvider(lifecycleHelperProvider);
        adEventBuilder.addProvider(lifecycleSetHolder);
        adEventBuilder.addProvider(telemetrySetProvider);
        adEventBuilder.addProvider(telemetryHolder);
        adEventBuilder.addCollectionProvider(telemetryLoader);
        adEventBuilder.addCollectionProvider(analyticsProvider);
        adEventBuilder.addProvider(analyticsHolder);
        adEventBuilder.addProvider(adEventSetProvider);
        this.adEventSet = adEventBuilder.build();
        // The ad event set flows into the registry, then into AdEventFactoryBinding together with
        // lifecycleSet and the clock. The factory is one of the interstitial renderer's inputs.
        this.adEventRegistry = new AdEventRegistryBinding(this.adEventSet);
        this.adEventFactory = new AdEventFactoryBinding(lifecycleSet, clock, adEventRegistry);
        this.interstitialRendererProvider = DoubleCheckProvider.of(new InterstitialRendererBinding(signalsBuilderProvider, this.storeProvider,
                rendererPoolProvider, measurementSettingsProvider, adRendererFactory, cookieSetHolder, nullBindingProvider,
                adUnitRegistryProvider, bidProcessorProvider, clock, adEventFactory, oneFactoryProvider));
        // A local alias for bundleProvider, shared by the two click bindings below.
        final Provider bundle = this.bundleProvider;
        this.clickSourceProvider = new ClickSourceBinding(adCoreModuleArg_app_lifecycle_AdCoreModule, bundle, clock);
        this.clickLoader = new InspectorBinding(signalsBundleProviderArg, 1);
        this.clickTrackerProvider = new RenderTaskBinding(mediaRendererModuleArg_app_renderer_media_MediaRendererModule, omidProvider);
        this.clickDataProvider = new ClickDataBinding(adCoreModuleArg_app_lifecycle_AdCoreModule, bundle, clock);
        this.clickEventProvider = new ClickEventBinding(signalsBundleProviderArg, 1);
        // Wraps the static ConfigBindings.parseJob. cookieProvider, an unwrapped
        // RewardedPoolBinding, reads it.
        this.viewabilitySource = DoubleCheckProvider.of(ConfigBindings.parseJob);
        this.cookieProvider = new RewardedPoolBinding(viewabilitySource, 2);
        this.viewabilityChecker = new AdEventSetBinding(mediaRendererModuleArg_app_renderer_media_MediaRendererModule, omidProvider);
        this.viewabilityBridge = DoubleCheckProvider.of(new ScreenRegistryBinding(this.sessionProvider, clock, 1));
        this.viewabilityEvaluator = new ViewabilityEvaluatorBinding(adCoreModuleArg_app_lifecycle_AdCoreModule, this.bundleProvider, clock);
        this.viewabilityMonitor = new ViewabilityMonitorBinding(signalsBundleProviderArg, 2);
        this.viewabilityTimer = new ViewabilityTimerBinding(signalsBundleProviderArg, 0);
        this.viewabilityCounter = new TelemetrySetBinding(mediaRendererModuleArg_app_renderer_media_MediaRendererModule, omidProvider, 0);
        this.viewabilityRecorder = DoubleCheckProvider.of(new DispatchHolderBinding(this.sessionProvider, clock, 0));
        this.impressionProvider = new ImpressionBinding(adCoreModuleArg_app_lifecycle_AdCoreModule, this.bundleProvider, clock);
        this.impressionTracker = new ContextBinding(signalsBundleProviderArg, 1);
        this.impressionStore = new ImpressionStoreBinding(signalsBundleProviderArg, 0);
        this.impressionQueue = new ImpressionQueueBinding(signalsBundleProviderArg, 0);
        this.impressionRegistry = DoubleCheckProvider.of(new BannerRendererBinding(mediaRendererModuleArg_app_renderer_media_MediaRendererModule, omidProvider, 0));
        this.impressionLogger = DoubleCheckProvider.of(new BatchBinding(this.sessionProvider, clock, 1));
        this.impressionReporter = DoubleCheckProvider.of(new MeasurementBinding(this.adapterProvider, clock, this.dataSourceProvider, 1));
        this.impressionBinder = new ImpressionBinderBinding(adCoreModuleArg_app_lifecycle_AdCoreModule, this.bundleProvider, clock);
        this.impressionSource = new ImpressionSourceBinding(signalsBundleProviderArg, 2);
        this.impressionSink = new DeviceInfoBinding(signalsBundleProviderArg, 1);
        // Reuses the wrapped auctionResultProvider. It is a separate binding from
        // resultHandlerProvider, which wraps the same auction result.
        this.resultSetProvider = DoubleCheckProvider.of(new DispatchHolderBinding(auctionResultProvider, clock, 1));
        this.resultFormatter = new ResultFormatterBinding(adCoreModuleArg_app_lifecycle_AdCoreModule, this.bundleProvider, clock);
        this.resultStore = new ResultStoreBinding(signalsBundleProviderArg, 0);
        // No individual providers and two collection providers: the result formatter and result
        // store. The built set feeds the wrapped ClickHandlerBinding.
        final SetFactoryBuilder clickHandlerBuilder = SetFactory.builder(0, 2);
        clickHandlerBuilder.addCollectionProvider(resultFormatter);
        clickHandlerBuilder.addCollectionProvider(resultStore);
        this.clickHandlerRegistry = clickHandlerBuilder.build();
        this.clickHandlerProvider = DoubleCheckProvider.of(new ClickHandlerBinding(clickHandlerRegistry, 1));
        this.clickDispatcher = new ClickDispatcherBinding(signalsBundleProviderArg, 1);
        this.clickRecorder = new ClickRecorderBinding(signalsBundleProviderArg);
        this.clickFormatter = new ClickFormatterBinding(signalsBundleProviderArg, 2);
        this.clickSetHolder = new RendererSelectionBinding(signalsBundleProviderArg, 2);
        // One collection provider, clickSetHolder. viewabilityFactoryProvider wraps a
        // ContentUrlBinding over the built set, a separate instance from contentUrlProvider.
        final SetFactoryBuilder viewabilityBuilder = SetFactory.builder(0, 1);
        viewabilityBuilder.addCollectionProvider(clickSetHolder);
        this.viewabilityRegistry = viewabilityBuilder.build();
        this.viewabilityFactoryProvider = DoubleCheckProvider.of(new ContentUrlBinding(viewabilityRegistry, 1));
        // The last two bindings take only the AdsModule argument and a trailing int. They are
        // assigned last and are not arguments to any other binding here.
        this.viewabilityPolicy = new ViewabilityPolicyBinding(signalsBundleProviderArg, 2);
        this.viewabilityQueue = new ConsentConfigBinding(signalsBundleProviderArg, 2);
    }
}
