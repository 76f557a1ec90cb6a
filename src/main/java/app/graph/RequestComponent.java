/*
 * Builds the provider graph for one request scope. The constructor creates each binding as a
 * factory over earlier bindings and over providers taken from the root and config components, then
 * stores it in a public final field. Construction order is dependency order, because reading a
 * field before it is assigned would pass null to a factory. Many bindings are wrapped in
 * DoubleCheck, and groups of bindings are combined into fifteen SetFactory instances, each feeding
 * an aggregating factory. A deferred provider closes one cycle: the controller and the providers
 * it consumes depend on each other. Of the four accessors, only controller() returns a value.
 */
package app.graph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import common.Holder;

public final class RequestComponent extends AbstractRequestComponent {
    /**
     * Root component. Many bindings below read its providers, such as time, executor, scheduler,
     * application, session and version.
     */
    public final RootComponent context;
    /**
     * Config component. It supplies most of the external contributors added to the sets, plus the
     * request, device, environment and various config providers.
     */
    public final ConfigComponent config;
    /**
     * Created fresh for each component and shared by the collector, store-binding and
     * scoped-result factories, so those three bindings receive the same Holder instance.
     */
    public final Holder scopeRegistry;
    /**
     * Kept as a field and also passed directly to the opener, closer, pending and notifier
     * factories.
     */
    public final LifecycleModule lifecycle;
    /**
     * Passed directly to the resource, state, action, start, status and runner factories.
     */
    public final ResourceModule resources;
    public final Provider rootProvider;
    public final Provider contextProvider;
    public final Provider resourcesProvider;
    public final Provider valueProvider;
    public final Provider stateProvider;
    public final Provider actionProvider;
    public final Provider dispatchProvider;
    public final Provider filterProvider;
    public final Provider connectorProvider;
    public final Provider pipelineProvider;
    public final Provider handlerProvider;
    public final Provider storeProvider;
    public final Provider collectorProvider;
    /**
     * Each set field, from listenerSet through fifteenthSet, is a SetFactory consumed by exactly
     * one aggregating factory built right after it.
     */
    public final Provider listenerSet;
    public final Provider listenerProvider;
    public final Provider eventProvider;
    public final Provider mergedProvider;
    public final Provider interceptorProvider;
    public final Provider pluginProvider;
    public final Provider scopeProvider;
    public final Provider openerProvider;
    public final Provider closerProvider;
    public final Provider bridgeProvider;
    public final Provider bridgeHandlerProvider;
    public final Provider secondSet;
    public final Provider resultProvider;
    public final Provider loaderProvider;
    public final Provider pagerProvider;
    public final Provider mapperProvider;
    public final Provider sinkProvider;
    public final Provider observerProvider;
    public final Provider thirdSet;
    public final Provider exporterProvider;
    public final Provider reporterProvider;
    public final Provider trackerProvider;
    public final Provider flagProvider;
    public final Provider settingsProvider;
    public final Provider defaultProvider;
    public final Provider fallbackProvider;
    public final Provider fourthSet;
    public final Provider emitterProvider;
    public final Provider bindingProvider;
    public final Provider dispatcherProvider;
    public final Provider pendingProvider;
    public final Provider handleProvider;
    public final Provider onStartProvider;
    public final Provider fifthSet;
    public final Provider menuProvider;
    public final Provider urlProvider;
    public final Provider urlHandlerProvider;
    public final Provider sixthSet;
    public final Provider linkProvider;
    public final Provider routeProvider;
    public final Provider seventhSet;
    public final Provider routeSetProvider;
    public final Provider storeBindingProvider;
    public final Provider bridgeBindingProvider;
    public final Provider eighthSet;
    public final Provider aggregateProvider;
    public final Provider resultBindingProvider;
    public final Provider scopedResultProvider;
    public final Provider queryProvider;
    public final Provider ninthSet;
    public final Provider selectionProvider;
    public final Provider tenthSet;
    public final Provider optionsProvider;
    public final Provider viewProvider;
    public final Provider eleventhSet;
    public final Provider viewSetProvider;
    public final Provider queueProvider;
    public final Provider bridgeQueueProvider;
    public final Provider twelfthSet;
    public final Provider inputProvider;
    public final Provider pageProvider;
    public final Provider thirteenthSet;
    public final Provider joinProvider;
    public final Provider outputProvider;
    public final Provider verifierProvider;
    public final Provider fourteenthSet;
    public final Provider extensionProvider;
    public final Provider linkerProvider;
    public final Provider statusProvider;
    public final Provider statusBindingProvider;
    public final Provider monitorProvider;
    public final Provider fifteenthSet;
    public final Provider monitorSetProvider;
    public final Provider orchestratorProvider;
    public final Provider runnerProvider;
    public final Provider keyProvider;
    public final Provider taskProvider;
    public final Provider builderProvider;
    public final Provider statusMergeProvider;
    public final Provider viewTargetProvider;
    public final Provider bufferProvider;
    public final Provider updaterProvider;
    /**
     * Holds a DeferredProvider, not a DoubleCheck; the constructor attaches the real controller
     * binding to it as a delegate at the very end.
     */
    public final Provider controllerProvider;
    public final Provider visibilityProvider;
    public final Provider exposureProvider;
    public final Provider reporterBindingProvider;
    public final Provider flagBindingProvider;
    public final Provider hostProvider;
    public final Provider notifierProvider;
    public final Provider reportProvider;
    public final Provider configQueueProvider;
    public final Provider watcherProvider;
    public final Provider exportProvider;

    /**
     * coreModule is not kept as a field. It is only passed into the context, interceptor, plugin
     * and output factories.
     */
    public RequestComponent(RootComponent rootComponent, ConfigComponent configComponent, CoreModule coreModule,
            LifecycleModule lifecycleModule, ResourceModule resourceModule) {
        this.context = rootComponent;
        this.config = configComponent;
        this.scopeRegistry = new Holder();
        this.lifecycle = lifecycleModule;
        this.resources = resourceModule;
        // The root binding comes first because the connector and pipeline factories read
        // rootProvider.
        Provider root = new RootFactory(rootComponent.baseProvider, 0);
        Object unset = DoubleCheck.UNSET;
        // This wrapping pattern repeats throughout: a provider is wrapped in DoubleCheck only if
        // it is not one already, so two DoubleCheck layers never nest.
        this.rootProvider = !(root instanceof DoubleCheck) ? new DoubleCheck(root) : root;
        // Context and resources are stored as the bare factories, unwrapped. contextProvider is
        // read by many later factories, so it must stay among the first assignments.
        this.contextProvider = new ContextFactory(coreModule);
        this.resourcesProvider = new ResourceFactory(resourceModule);
        // Value, state and action form a chain: value comes from context and resources, state from
        // value, and action from state. These lines must stay in this order.
        Provider value = new ValueFactory(this.contextProvider, this.resourcesProvider, 1);
        this.valueProvider = !(value instanceof DoubleCheck) ? new DoubleCheck(value) : value;
        this.stateProvider = new StateFactory(resourceModule, this.valueProvider);
        Provider action = new ActionFactory(resourceModule, this.stateProvider, 2);
        this.actionProvider = !(action instanceof DoubleCheck) ? new DoubleCheck(action) : action;
        // keyFactory is captured once and reused by the dispatch binding here and by the key
        // binding near the end.
        KeyFactory keyFactory = KeyFactories.INSTANCE;
        Provider dispatch = new DispatchFactory(this.contextProvider, rootComponent.timeProvider, this.actionProvider,
                keyFactory, 1);
        this.dispatchProvider = !(dispatch instanceof DoubleCheck) ? new DoubleCheck(dispatch) : dispatch;
        // ValueFactory is reused here with trailing 0 and other inputs (application and dispatch),
        // so filterProvider is a separate binding from valueProvider even though the class is the
        // same.
        Provider filter = new ValueFactory(rootComponent.applicationProvider, this.dispatchProvider, 0);
        this.filterProvider = !(filter instanceof DoubleCheck) ? new DoubleCheck(filter) : filter;
        // A fixed preset value passed straight into the connector factory rather than through a
        // provider.
        ConnectorOption connectorOption = presets.ConnectorPresets.DEFAULT;
        Provider connector = new ConnectorFactory(this.dispatchProvider, this.rootProvider, connectorOption, 1);
        this.connectorProvider = !(connector instanceof DoubleCheck) ? new DoubleCheck(connector) : connector;
        // The pipeline gathers root, filter, connector and the root component's executor and
        // scheduler. Handler, reporter, monitor and orchestrator all consume it.
        Provider pipeline = new PipelineFactory(this.rootProvider, this.filterProvider, rootComponent.executorProvider,
                this.connectorProvider, rootComponent.schedulerProvider, 0);
        this.pipelineProvider = !(pipeline instanceof DoubleCheck) ? new DoubleCheck(pipeline) : pipeline;
        // One shared TaskRunner, passed as a plain object rather than through a provider to each
        // factory below that takes it.
        TaskRunner runner = runners.TaskRunners.SHARED;
        Provider handler = new HandlerFactory(this.pipelineProvider, runner, this.actionProvider, 0);
        this.handlerProvider = !(handler instanceof DoubleCheck) ? new DoubleCheck(handler) : handler;
        // this.context is read here, which works because it was assigned at the top of the
        // constructor.
        Provider store = new StoreFactory(configComponent.requestProvider, this.contextProvider,
                this.context.storageProvider, 1);
        this.storeProvider = !(store instanceof DoubleCheck) ? new DoubleCheck(store) : store;
        // The collector and, later, the store binding both pair the same storeProvider with
        // scopeRegistry.
        Provider collector = new CollectorFactory(this.scopeRegistry, this.storeProvider);
        this.collectorProvider = !(collector instanceof DoubleCheck) ? new DoubleCheck(collector) : collector;
        int sizeHint = SetFactory.SIZE_HINT;
        // Each set is built from two lists. Here the items list gets the collector, and the groups
        // list gets two config sources plus handlerProvider. The initial capacities equal the
        // number of adds that follow; ArrayList grows past them, so they only size the lists.
        ArrayList listenerItems = new ArrayList<>(1);
        ArrayList listenerGroups = new ArrayList<>(3);
        listenerGroups.add(this.config.listenerSetFirstSource);
        listenerGroups.add(this.config.listenerSetSecondSource);
        listenerGroups.add(this.handlerProvider);
        listenerItems.add(this.collectorProvider);
        // The order of the add calls fixes the order within each list handed to SetFactory; here
        // the config sources precede handlerProvider.
        this.listenerSet = new SetFactory(listenerItems, listenerGroups);
        Provider listener = new ListenerFactory(this.listenerSet);
        this.listenerProvider = !(listener instanceof DoubleCheck) ? new DoubleCheck(listener) : listener;
        // A singleton factory instance. Once wrapped, it is read by the merge, sink, flag,
        // settings, route, query and queue factories (each paired with the root executor) and by
        // the linker.
        Provider event = EventSourceFactory.INSTANCE;
        this.eventProvider = !(event instanceof DoubleCheck) ? new DoubleCheck(event) : event;
        Provider merged = new MergeFactory(this.eventProvider, this.context.executorProvider, 0);
        this.mergedProvider = !(merged instanceof DoubleCheck) ? new DoubleCheck(merged) : merged;
        // Interceptor and plugin come straight from coreModule. The scope factory reads
        // pluginProvider, so plugin must be assigned before it.
        this.interceptorProvider = new InterceptorFactory(coreModule);
        this.pluginProvider = new PluginFactory(coreModule);
        Provider scope = new ScopeFactory(this.context.userProvider, this.context.versionProvider, this.contextProvider,
                this.pluginProvider, this.config.environmentProvider);
        this.scopeProvider = !(scope instanceof DoubleCheck) ? new DoubleCheck(scope) : scope;
        // Opener and closer must exist before the bridge factory, which takes both as inputs.
        this.openerProvider = new OpenerFactory(lifecycleModule, 1);
        this.closerProvider = new CloserFactory(lifecycleModule, 2);
        // The bridge takes fourteen inputs from this, the root and the config components. Five
        // later bindings are built from it together with runner: bridge handler, observer,
        // dispatcher, bridge binding and bridge queue.
        Provider bridge = new BridgeFactory(this.context.applicationProvider, runner, this.context.executorProvider,
                this.context.outputSinkProvider, this.interceptorProvider, this.contextProvider,
                this.config.bridgeConfigProvider, this.scopeProvider, this.openerProvider, this.closerProvider,
                this.context.sessionProvider, this.config.bridgeOptionsProvider, this.context.queueSizeProvider,
                this.config.environmentProvider);
        this.bridgeProvider = !(bridge instanceof DoubleCheck) ? new DoubleCheck(bridge) : bridge;
        // ActionFactory is reused with a two-argument constructor. Despite the class name, this
        // binding is built from the bridge and runner, not from state.
        this.bridgeHandlerProvider = new ActionFactory(this.bridgeProvider, runner);
        // secondSet has three items (one config source, merged, bridge handler) and two config
        // groups. ResultFactory aggregates it, and resultProvider then feeds the result binding,
        // report and export.
        ArrayList secondItems = new ArrayList<>(3);
        ArrayList secondGroups = new ArrayList<>(2);
        secondItems.add(this.config.secondSetFirstSource);
        secondGroups.add(this.config.secondSetSecondSource);
        secondGroups.add(this.config.secondSetThirdSource);
        secondItems.add(this.mergedProvider);
        secondItems.add(this.bridgeHandlerProvider);
        this.secondSet = new SetFactory(secondItems, secondGroups);
        Provider result = new ResultFactory(this.secondSet, 0);
        this.resultProvider = !(result instanceof DoubleCheck) ? new DoubleCheck(result) : result;
        // Loader and pager share most of their root-component inputs. The mapper, tracker, view
        // and page bindings are each built from loader, runner and pager.
        Provider loader = new LoaderFactory(this.context.applicationProvider, this.context.packageProvider,
                this.context.windowProvider, this.interceptorProvider, this.contextProvider,
                this.context.userProvider);
        this.loaderProvider = !(loader instanceof DoubleCheck) ? new DoubleCheck(loader) : loader;
        Provider pager = new PagerFactory(this.context.applicationProvider, this.context.packageProvider,
                this.interceptorProvider, this.contextProvider, this.context.userProvider,
                this.context.preferencesProvider, this.config.pagerConfigProvider);
        this.pagerProvider = !(pager instanceof DoubleCheck) ? new DoubleCheck(pager) : pager;
        Provider mapper = new MapperFactory(this.loaderProvider, runner, this.pagerProvider);
        this.mapperProvider = !(mapper instanceof DoubleCheck) ? new DoubleCheck(mapper) : mapper;
        Provider sink = new SinkFactory(this.eventProvider, this.context.executorProvider, 0);
        this.sinkProvider = !(sink instanceof DoubleCheck) ? new DoubleCheck(sink) : sink;
        // Stored unwrapped, like dispatcher and bridgeQueue, so the field is the factory itself.
        this.observerProvider = new ObserverFactory(this.bridgeProvider, runner, 0);
        // thirdSet has five items (two config sources, mapper, sink, observer) and two config
        // groups.
        ArrayList thirdItems = new ArrayList<>(5);
        ArrayList thirdGroups = new ArrayList<>(2);
        thirdItems.add(this.config.thirdSetFirstSource);
        thirdItems.add(this.config.thirdSetSecondSource);
        thirdGroups.add(this.config.thirdSetThirdSource);
        thirdGroups.add(this.config.thirdSetFourthSource);
        thirdItems.add(this.mapperProvider);
        thirdItems.add(this.sinkProvider);
        thirdItems.add(this.observerProvider);
        this.thirdSet = new SetFactory(thirdItems, thirdGroups);
        // The exporter aggregates thirdSet and is read by the orchestrator, report and export.
        Provider exporter = new ExporterFactory(this.thirdSet, 0);
        this.exporterProvider = !(exporter instanceof DoubleCheck) ? new DoubleCheck(exporter) : exporter;
        Provider reporter = new ReporterFactory(this.pipelineProvider, runner, this.actionProvider, 1);
        this.reporterProvider = !(reporter instanceof DoubleCheck) ? new DoubleCheck(reporter) : reporter;
        Provider tracker = new TrackerFactory(this.loaderProvider, runner, this.pagerProvider);
        this.trackerProvider = !(tracker instanceof DoubleCheck) ? new DoubleCheck(tracker) : tracker;
        Provider flag = new FlagFactory(this.eventProvider, this.context.executorProvider, 0);
        this.flagProvider = !(flag instanceof DoubleCheck) ? new DoubleCheck(flag) : flag;
        Provider settings = new SettingsFactory(this.eventProvider, this.context.executorProvider, 1);
        this.settingsProvider = !(settings instanceof DoubleCheck) ? new DoubleCheck(settings) : settings;
        // The wrapped defaultProvider feeds both fallbackProvider here and the controller factory
        // at the end.
        Provider defaults = DefaultSourceFactory.INSTANCE;
        this.defaultProvider = !(defaults instanceof DoubleCheck) ? new DoubleCheck(defaults) : defaults;
        this.fallbackProvider = new FallbackFactory(this.defaultProvider, runner, 0);
        // fourthSet has settings and fallback as items and one config group. The emitter
        // aggregates it with context, and bindingProvider wraps the emitter with runner to join
        // fifthSet.
        ArrayList fourthItems = new ArrayList<>(2);
        ArrayList fourthGroups = new ArrayList<>(1);
        fourthGroups.add(this.config.fourthSetSource);
        fourthItems.add(this.settingsProvider);
        fourthItems.add(this.fallbackProvider);
        this.fourthSet = new SetFactory(fourthItems, fourthGroups);
        Provider emitter = new EmitterFactory(this.fourthSet, this.contextProvider, 0);
        this.emitterProvider = !(emitter instanceof DoubleCheck) ? new DoubleCheck(emitter) : emitter;
        this.bindingProvider = new BindingFactory(this.emitterProvider, runner);
        this.dispatcherProvider = new DispatcherFactory(this.bridgeProvider, runner, 0);
        // Comes straight from lifecycleModule and is read by ten later factories, from handle
        // through controller.
        this.pendingProvider = new PendingFactory(lifecycleModule);
        Provider handle = new HandleFactory(this.pendingProvider, this.stateProvider, 0);
        this.handleProvider = !(handle instanceof DoubleCheck) ? new DoubleCheck(handle) : handle;
        // onStart reads handle, which needs pending and state, so pending, handle and start must
        // be built in this order.
        this.onStartProvider = new StartFactory(resourceModule, this.handleProvider, 2);
        // fifthSet has seven items (two config sources, tracker, flag, binding, dispatcher,
        // onStart) and three groups (two config sources and reporterProvider). The menu aggregates
        // it for the orchestrator.
        ArrayList fifthItems = new ArrayList<>(7);
        ArrayList fifthGroups = new ArrayList<>(3);
        fifthItems.add(this.config.fifthSetFirstSource);
        fifthItems.add(this.config.fifthSetSecondSource);
        fifthGroups.add(this.config.fifthSetThirdSource);
        fifthGroups.add(this.config.fifthSetFourthSource);
        fifthGroups.add(this.reporterProvider);
        fifthItems.add(this.trackerProvider);
        fifthItems.add(this.flagProvider);
        fifthItems.add(this.bindingProvider);
        fifthItems.add(this.dispatcherProvider);
        fifthItems.add(this.onStartProvider);
        this.fifthSet = new SetFactory(fifthItems, fifthGroups);
        Provider menu = new MenuFactory(this.fifthSet, 0);
        this.menuProvider = !(menu instanceof DoubleCheck) ? new DoubleCheck(menu) : menu;
        // url is built from context and the root version. urlHandler wraps it with runner and is
        // the only local item in sixthSet.
        Provider url = new UrlFactory(this.contextProvider, this.context.versionProvider, 0);
        this.urlProvider = !(url instanceof DoubleCheck) ? new DoubleCheck(url) : url;
        this.urlHandlerProvider = new UrlHandlerFactory(this.urlProvider, runner, 1);
        ArrayList sixthItems = new ArrayList<>(1);
        ArrayList sixthGroups = new ArrayList<>(1);
        sixthGroups.add(this.config.sixthSetSource);
        sixthItems.add(this.urlHandlerProvider);
        this.sixthSet = new SetFactory(sixthItems, sixthGroups);
        Provider link = new LinkFactory(this.sixthSet, 2);
        this.linkProvider = !(link instanceof DoubleCheck) ? new DoubleCheck(link) : link;
        Provider route = new RouteFactory(this.eventProvider, this.context.executorProvider, 0);
        this.routeProvider = !(route instanceof DoubleCheck) ? new DoubleCheck(route) : route;
        ArrayList seventhItems = new ArrayList<>(1);
        ArrayList seventhGroups = new ArrayList<>(1);
        seventhGroups.add(this.config.seventhSetSource);
        seventhItems.add(this.routeProvider);
        this.seventhSet = new SetFactory(seventhItems, seventhGroups);
        // OpenerFactory is reused here with seventhSet and trailing 0. Despite sharing the class
        // with openerProvider, routeSetProvider has different inputs and feeds the orchestrator
        // and export.
        Provider routeSet = new OpenerFactory(this.seventhSet, 0);
        this.routeSetProvider = !(routeSet instanceof DoubleCheck) ? new DoubleCheck(routeSet) : routeSet;
        // Shares scopeRegistry and storeProvider with the collector binding but is a distinct
        // factory.
        Provider storeBinding = new StoreBindingFactory(this.scopeRegistry, this.storeProvider, 1);
        this.storeBindingProvider = !(storeBinding instanceof DoubleCheck) ? new DoubleCheck(storeBinding)
                : storeBinding;
        this.bridgeBindingProvider = new BridgeBindingFactory(this.bridgeProvider, runner, 1);
        // eighthSet has six items and three groups. The config's seventh source is added as an
        // item after the three group sources, so list position does not follow the field
        // numbering.
        ArrayList eighthItems = new ArrayList<>(6);
        ArrayList eighthGroups = new ArrayList<>(3);
        eighthItems.add(this.config.eighthSetFirstSource);
        eighthItems.add(this.config.eighthSetSecondSource);
        eighthItems.add(this.config.eighthSetThirdSource);
        eighthGroups.add(this.config.eighthSetFourthSource);
        eighthGroups.add(this.config.eighthSetFifthSource);
        eighthGroups.add(this.config.eighthSetSixthSource);
        eighthItems.add(this.config.eighthSetSeventhSource);
        eighthItems.add(this.storeBindingProvider);
        eighthItems.add(this.bridgeBindingProvider);
        this.eighthSet = new SetFactory(eighthItems, eighthGroups);
        // RootFactory is reused with eighthSet and trailing 1. This aggregate feeds the linker and
        // is separate from rootProvider.
        Provider aggregate = new RootFactory(this.eighthSet, 1);
        this.aggregateProvider = !(aggregate instanceof DoubleCheck) ? new DoubleCheck(aggregate) : aggregate;
        // scopedResult then combines this binding with scopeRegistry through BindingFactory's
        // three-argument form, and it enters ninthSet unwrapped.
        Provider resultBinding = new ResultBindingFactory(this.resultProvider, 0);
        this.resultBindingProvider = !(resultBinding instanceof DoubleCheck) ? new DoubleCheck(resultBinding)
                : resultBinding;
        this.scopedResultProvider = new BindingFactory(this.scopeRegistry, this.resultBindingProvider, 2);
        Provider query = new QueryFactory(this.eventProvider, this.context.executorProvider, 1);
        this.queryProvider = !(query instanceof DoubleCheck) ? new DoubleCheck(query) : query;
        ArrayList ninthItems = new ArrayList<>(2);
        ArrayList ninthGroups = new ArrayList<>(1);
        ninthGroups.add(this.config.ninthSetSource);
        ninthItems.add(this.scopedResultProvider);
        ninthItems.add(this.queryProvider);
        this.ninthSet = new SetFactory(ninthItems, ninthGroups);
        Provider selection = new SelectionFactory(this.ninthSet, 1);
        this.selectionProvider = !(selection instanceof DoubleCheck) ? new DoubleCheck(selection) : selection;
        // tenthSet has no local items, only one config group. Collections.emptyList() is
        // immutable, and nothing here adds to it.
        List tenthItems = Collections.emptyList();
        ArrayList tenthGroups = new ArrayList<>(1);
        tenthGroups.add(this.config.tenthSetSource);
        this.tenthSet = new SetFactory(tenthItems, tenthGroups);
        Provider options = new OptionsFactory(this.tenthSet);
        this.optionsProvider = !(options instanceof DoubleCheck) ? new DoubleCheck(options) : options;
        Provider view = new ViewFactory(this.loaderProvider, runner, this.pagerProvider, 0);
        this.viewProvider = !(view instanceof DoubleCheck) ? new DoubleCheck(view) : view;
        ArrayList eleventhItems = new ArrayList<>(1);
        // eleventhSet has one item, viewProvider, and no groups. ResultBindingFactory is reused
        // with trailing 1 to aggregate it.
        List eleventhGroups = Collections.emptyList();
        eleventhItems.add(this.viewProvider);
        this.eleventhSet = new SetFactory(eleventhItems, eleventhGroups);
        Provider viewSet = new ResultBindingFactory(this.eleventhSet, 1);
        this.viewSetProvider = !(viewSet instanceof DoubleCheck) ? new DoubleCheck(viewSet) : viewSet;
        Provider queue = new QueueFactory(this.eventProvider, this.context.executorProvider, 0);
        this.queueProvider = !(queue instanceof DoubleCheck) ? new DoubleCheck(queue) : queue;
        this.bridgeQueueProvider = new BridgeQueueFactory(this.bridgeProvider, runner, 0);
        // twelfthSet has the queue and bridge queue as items plus one config group; inputProvider
        // aggregates it unwrapped.
        ArrayList twelfthItems = new ArrayList<>(2);
        ArrayList twelfthGroups = new ArrayList<>(1);
        twelfthGroups.add(this.config.twelfthSetSource);
        twelfthItems.add(this.queueProvider);
        twelfthItems.add(this.bridgeQueueProvider);
        this.twelfthSet = new SetFactory(twelfthItems, twelfthGroups);
        this.inputProvider = new InputFactory(this.twelfthSet);
        Provider page = new PageFactory(this.loaderProvider, runner, this.pagerProvider);
        this.pageProvider = !(page instanceof DoubleCheck) ? new DoubleCheck(page) : page;
        ArrayList thirteenthItems = new ArrayList<>(1);
        List thirteenthGroups = Collections.emptyList();
        thirteenthItems.add(this.pageProvider);
        this.thirteenthSet = new SetFactory(thirteenthItems, thirteenthGroups);
        // Join combines the input binding and thirteenthSet (only the page binding) with runner
        // and the root output sink.
        Provider join = new JoinFactory(this.inputProvider, this.thirteenthSet, runner,
                this.context.outputSinkProvider);
        this.joinProvider = !(join instanceof DoubleCheck) ? new DoubleCheck(join) : join;
        // The verifier reads output, context, plugin and the config verifier, so output must be
        // assigned first.
        this.outputProvider = new OutputFactory(coreModule);
        this.verifierProvider = new VerifierFactory(this.contextProvider, this.outputProvider,
                this.config.verifierConfigProvider, this.pluginProvider);
        // fourteenthSet holds only config contributors, one item and one group. The extension
        // aggregates it for the linker.
        ArrayList fourteenthItems = new ArrayList<>(1);
        ArrayList fourteenthGroups = new ArrayList<>(1);
        fourteenthGroups.add(this.config.fourteenthSetFirstSource);
        fourteenthItems.add(this.config.fourteenthSetSecondSource);
        this.fourteenthSet = new SetFactory(fourteenthItems, fourteenthGroups);
        this.extensionProvider = new ExtensionFactory(this.fourteenthSet);
        // The linker draws on the listener, aggregate, verifier, event and extension bindings, so
        // it can only be built after all of them. It is stored unwrapped and goes into the
        // controller factory.
        this.linkerProvider = new LinkerFactory(this.interceptorProvider, this.contextProvider, this.listenerProvider,
                this.aggregateProvider, this.config.linkerConfigProvider, this.verifierProvider, this.eventProvider,
                this.extensionProvider);
        // status comes from resourceModule unwrapped. statusBinding reuses EmitterFactory with the
        // root scheduler and trailing 1.
        this.statusProvider = new StatusFactory(resourceModule);
        Provider statusBinding = new EmitterFactory(this.statusProvider, this.context.schedulerProvider, 1);
        this.statusBindingProvider = !(statusBinding instanceof DoubleCheck) ? new DoubleCheck(statusBinding)
                : statusBinding;
        Provider monitor = new MonitorFactory(this.pipelineProvider, runner, this.actionProvider, 0);
        this.monitorProvider = !(monitor instanceof DoubleCheck) ? new DoubleCheck(monitor) : monitor;
        // fifteenthSet has no items and two groups, a config source and monitorProvider.
        // monitorSet aggregates it with request and context.
        List fifteenthItems = Collections.emptyList();
        ArrayList fifteenthGroups = new ArrayList<>(2);
        fifteenthGroups.add(this.config.fifteenthSetSource);
        fifteenthGroups.add(this.monitorProvider);
        this.fifteenthSet = new SetFactory(fifteenthItems, fifteenthGroups);
        Provider monitorSet = new MonitorSetFactory(this.config.requestProvider, this.fifteenthSet,
                this.contextProvider, 1);
        this.monitorSetProvider = !(monitorSet instanceof DoubleCheck) ? new DoubleCheck(monitorSet) : monitorSet;
        // The orchestrator takes eighteen inputs, so menu, exporter, routeSet, statusBinding and
        // monitorSet must already exist. The wrapped result feeds runnerProvider.
        Provider orchestrator = new OrchestratorFactory(this.config.requestProvider,
                this.config.orchestratorConfigProvider, this.resourcesProvider, this.statusProvider,
                this.pendingProvider, this.context.sessionProvider, this.menuProvider, this.exporterProvider,
                this.routeSetProvider, this.contextProvider, this.context.timeProvider, this.config.deviceProvider,
                this.pipelineProvider, this.statusBindingProvider, this.context.schedulerProvider,
                this.monitorSetProvider, this.context.versionProvider, this.config.environmentProvider);
        this.orchestratorProvider = !(orchestrator instanceof DoubleCheck) ? new DoubleCheck(orchestrator)
                : orchestrator;
        this.runnerProvider = new RunnerFactory(resourceModule, this.orchestratorProvider);
        // DispatcherFactory is reused with time and keyFactory (trailing 1) to make the key
        // binding. The task builds on it with executor, request and scheduler.
        Provider key = new DispatcherFactory(this.context.timeProvider, keyFactory, 1);
        this.keyProvider = !(key instanceof DoubleCheck) ? new DoubleCheck(key) : key;
        Provider task = new TaskFactory(this.keyProvider, this.context.executorProvider, this.config.requestProvider,
                this.context.schedulerProvider, 0);
        this.taskProvider = !(task instanceof DoubleCheck) ? new DoubleCheck(task) : task;
        // The builder needs task and runner, which in turn need the key and orchestrator chains.
        // statusMerge reuses MergeFactory with builderConfig and status.
        this.builderProvider = new BuilderFactory(this.config.builderConfigProvider, this.statusProvider,
                this.taskProvider, this.runnerProvider, 0);
        this.statusMergeProvider = new MergeFactory(this.config.builderConfigProvider, this.statusProvider, 1);
        this.viewTargetProvider = new ViewTargetFactory(this.pendingProvider);
        // The buffer wraps viewTarget and is read by both the updater and the controller.
        Provider buffer = new BufferFactory(this.viewTargetProvider, 0);
        this.bufferProvider = !(buffer instanceof DoubleCheck) ? new DoubleCheck(buffer) : buffer;
        // The updater takes nine inputs, including builder, statusMerge and buffer, and is passed
        // unwrapped to host and controller.
        this.updaterProvider = new UpdaterFactory(this.context.gatewayProvider, this.config.deviceProvider,
                this.stateProvider, this.pendingProvider, this.builderProvider, this.statusMergeProvider,
                this.context.executorProvider, runner, this.bufferProvider);
        // The controller is bound late because the providers below depend on it.
        this.controllerProvider = new DeferredProvider();
        // Visibility, exposure, reporter binding, flag binding and host each take
        // controllerProvider, while the controller factory takes each of them. Passing the
        // placeholder field breaks this cycle.
        Provider visibility = new VisibilityFactory(this.outputProvider, this.controllerProvider,
                this.pendingProvider, 1);
        this.visibilityProvider = !(visibility instanceof DoubleCheck) ? new DoubleCheck(visibility) : visibility;
        Provider exposure = new ExposureFactory(this.outputProvider, this.controllerProvider, this.pendingProvider);
        this.exposureProvider = !(exposure instanceof DoubleCheck) ? new DoubleCheck(exposure) : exposure;
        // ReporterFactory is reused with output, controller, pending and trailing 2, giving a
        // binding separate from reporterProvider.
        Provider reporterBinding = new ReporterFactory(this.outputProvider, this.controllerProvider,
                this.pendingProvider, 2);
        this.reporterBindingProvider = !(reporterBinding instanceof DoubleCheck) ? new DoubleCheck(reporterBinding)
                : reporterBinding;
        // FlagFactory is reused with controller and pending (trailing 2), separate from
        // flagProvider.
        Provider flagBinding = new FlagFactory(this.controllerProvider, this.pendingProvider, 2);
        this.flagBindingProvider = !(flagBinding instanceof DoubleCheck) ? new DoubleCheck(flagBinding)
                : flagBinding;
        Provider host = new HostFactory(this.context.applicationProvider, this.pendingProvider, this.updaterProvider,
                this.controllerProvider);
        this.hostProvider = !(host instanceof DoubleCheck) ? new DoubleCheck(host) : host;
        this.notifierProvider = new NotifierFactory(lifecycleModule, this.context.applicationProvider,
                this.config.deviceProvider);
        // The controller factory takes nineteen inputs, including the five bindings that hold the
        // placeholder, so it must be built after all of them.
        Provider controller = new ControllerFactory(this.linkerProvider, this.context.executorProvider,
                this.pendingProvider, this.runnerProvider, this.updaterProvider, this.stateProvider,
                this.config.orchestratorConfigProvider, this.visibilityProvider, this.exposureProvider,
                this.reporterBindingProvider, this.flagBindingProvider, this.hostProvider, this.notifierProvider,
                this.context.sessionProvider, this.context.timeProvider, this.context.applicationProvider,
                this.bufferProvider, this.defaultProvider, this.context.cacheProvider);
        // This runs before the constructor returns, so by the time any caller reaches
        // controller(), the placeholder already has its wrapped delegate.
        DeferredProvider.setDelegate(this.controllerProvider,
                !(controller instanceof DoubleCheck) ? new DoubleCheck(controller) : controller);
        // Report and export share exporter, result, reportConfig, selection and exportConfig.
        // Report adds context and plugin; export adds routeSet.
        Provider report = new ReportFactory(this.exporterProvider, this.resultProvider,
                this.config.reportConfigProvider, this.selectionProvider, this.config.exportConfigProvider,
                this.contextProvider, this.pluginProvider);
        this.reportProvider = !(report instanceof DoubleCheck) ? new DoubleCheck(report) : report;
        // BridgeQueueFactory is reused with request and context (trailing 1). configQueue then
        // feeds the watcher along with executor and task.
        Provider configQueue = new BridgeQueueFactory(this.config.requestProvider, this.contextProvider, 1);
        this.configQueueProvider = !(configQueue instanceof DoubleCheck) ? new DoubleCheck(configQueue)
                : configQueue;
        Provider watcher = new WatcherFactory(this.context.executorProvider, this.taskProvider,
                this.configQueueProvider);
        this.watcherProvider = !(watcher instanceof DoubleCheck) ? new DoubleCheck(watcher) : watcher;
        Provider export = new ExportFactory(this.exporterProvider, this.resultProvider,
                this.config.reportConfigProvider, this.selectionProvider, this.config.exportConfigProvider,
                this.routeSetProvider);
        this.exportProvider = !(export instanceof DoubleCheck) ? new DoubleCheck(export) : export;
    }

    // Not provided by this component; always throws a NullPointerException.
    @Override
    public final ResultLoader resultLoader() {
        throw null;
    }

    // Not provided by this component; always throws a NullPointerException.
    @Override
    public final RequestDelegate requestDelegate() {
        throw null;
    }

    // Not provided by this component; always throws a NullPointerException.
    @Override
    public final RequestListener requestListener() {
        throw null;
    }

    @Override
    public final Controller controller() {
        // Returns whatever the placeholder yields, cast to Controller; if the delegate produces
        // another type, the cast throws ClassCastException.
        return (Controller) controllerProvider.get();
    }
}
