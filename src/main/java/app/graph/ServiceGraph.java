/*
 * Wires a fixed graph of providers once, inside the constructor, from two binding bundles, an
 * environment and a scope, and exposes the result through getRoot. Each provider is handed fields
 * assigned before it or values read from the bundles, so data flows from the config and
 * environment sources through router, loader, codec, store and authority providers into several
 * SetFactory groups. Those groups end in the handler group behind lazyRootFactory and in the
 * larger RootProvider behind lazyPageRoot. Most providers are wrapped in DoubleCheckProvider,
 * while set groups and a few simple providers are stored bare. Three Holder instances are created
 * per graph and shared only among the providers handed them.
 */
package app.graph;

import defaults.FactoryDefaults;
import holders.Holder;
import java.util.Collections;
import java.util.List;
import shared.SharedExecutor;

/**
 * Every field is public final and is assigned exactly once in the constructor, so the wiring
 * cannot change after construction; outside code can read any provider directly, not only through
 * getRoot.
 */
public final class ServiceGraph extends ComponentBase2 {

    /**
     * Both bundles are only read, field by field, while the graph is wired; core mostly supplies
     * sources, schedulers and options, and module mostly supplies per-group entries and
     * contribution collections.
     */
    public final CoreBindings coreBindings;
    public final ModuleBindings moduleBindings;
    /**
     * registryA is handed to RegistryHolderProvider, RegistryLinkProvider and the NotifierProvider
     * stored in lazyPageFilter, so all three see the same Holder instance.
     */
    public final Holder registryA;
    public final Environment environment;
    public final Scope scope;
    /**
     * registryB goes only to RegistryCacheProvider and registryC only to RegistryResolverProvider.
     */
    public final Holder registryB;
    public final Holder registryC;
    /**
     * environmentView is built first because many later providers take it: config, flag, resolver,
     * scheduler, store, merge, decoder, joiner, header, cache store, module set and registry
     * resolver providers.
     */
    public final Provider environmentView;
    public final Provider configProvider;
    public final Provider lazyConfig;
    public final Provider lazyFactory;
    public final Provider scopeProvider;
    public final Provider lazyRouter;
    public final Provider lazyLoader;
    public final Provider lazyResolver;
    public final Provider lazyCodec;
    public final Provider lazyCache;
    public final Provider lazyPageSet;
    public final Provider lazyPageRules;
    public final Provider lazyAuthority;
    public final Provider lazyPolicy;
    public final Provider lazyClock;
    public final Provider lazyTimer;
    public final Provider lazyScheduler;
    public final Provider lazyScopeA;
    public final Provider lazyScopeB;
    public final Provider lazyStore;
    public final Provider lazyIndex;
    public final Provider lazyGroup;
    public final Provider lazyMerge;
    public final Provider lazyDecoder;
    public final Provider lazyEncoder;
    public final Provider lazyFilter;
    public final Provider lazyPageRule;
    public final Provider lazyRegistry;
    public final Provider lazyBatch;
    public final Provider lazyPipeline;
    public final Provider lazyJoiner;
    public final Provider lazyMapper;
    public final Provider lazyReducer;
    public final Provider lazyStreamA;
    public final Provider lazyStreamB;
    public final Provider lazyNotifier;
    public final Provider lazyLogger;
    public final Provider lazyMetrics;
    public final Provider lazyHandlers;
    public final Provider lazyRootFactory;
    public final Provider lazyHeaders;
    public final Provider lazyHeaderFilter;
    public final Provider lazyHeaderGroup;
    public final Provider lazyHeaderCodec;
    public final Provider lazySession;
    public final Provider lazySessionGroup;
    public final Provider lazySessionCodec;
    public final Provider lazyToken;
    public final Provider lazyTokenStore;
    public final Provider lazyTokenGroup;
    public final Provider lazyTokenCodec;
    public final Provider lazyCacheStore;
    public final Provider lazyCacheLoader;
    public final Provider lazyCacheFactory;
    public final Provider lazyCacheMetrics;
    public final Provider lazyCacheGroup;
    public final Provider lazyPageLoader;
    public final Provider lazyPageCodec;
    public final Provider lazyPageFilter;
    public final Provider lazyPageSorter;
    public final Provider lazyPageGroup;
    public final Provider lazyPageMerger;
    public final Provider lazyPageList;
    public final Provider lazyPageCounter;
    public final Provider lazyPageFilterB;
    public final Provider lazyPageGroupB;
    public final Provider lazyPageSorterB;
    public final Provider lazyPageMapper;
    public final Provider lazyPageReducer;
    public final Provider lazyPageStream;
    public final Provider lazyPageIterator;
    public final Provider lazyPageJoiner;
    public final Provider lazyPageBatch;
    public final Provider lazyPageSink;
    public final Provider lazyPageNotifier;
    public final Provider lazyPageLogger;
    public final Provider lazyPageSetB;
    public final Provider lazyPageLookup;
    public final Provider lazyPageResolver;
    public final Provider lazyPageCache;
    public final Provider lazyPageIndex;
    public final Provider lazyPageRefresh;
    public final Provider lazyPageRoot;

    /**
     * Statement order is dependency order: each provider reads this.someField when it is
     * constructed, and a final field read through this before its assignment yields null without a
     * compile error, so moving a block above the fields it uses silently passes null. A null core
     * or module throws NullPointerException at the first bundle field read; env and scope are only
     * passed on here.
     */
    public ServiceGraph(CoreBindings core, ModuleBindings module, Environment env, Scope scope) {
        this.coreBindings = core;
        this.moduleBindings = module;
        // Holders are created fresh per graph, so two ServiceGraph instances never share registry
        // state through these fields.
        this.registryA = new Holder();
        this.environment = env;
        this.scope = scope;
        this.registryB = new Holder();
        this.registryC = new Holder();

        this.environmentView = new EnvironmentViewProvider(env);
        // The config provider combines the module source, the environment view and the core config
        // source; its wrapped form feeds lazyConfig and, together with registryA,
        // lazyCacheFactory.
        Provider current = new CombinedProvider(module.moduleSource, this.environmentView, core.configSource, 1);
        Object sentinel = DoubleCheckProvider.SENTINEL;
        // Wrap in a DoubleCheckProvider unless the provider already is one.
        this.configProvider = !(current instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current) : current;
        // lazyConfig pairs registryA with the wrapped config provider and later becomes the only
        // item in the first list of the first set group.
        Provider current2 = new RegistryHolderProvider(this.registryA, this.configProvider);
        this.lazyConfig = !(current2 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current2) : current2;

        // lazyFactory is shared by the FactoryProvider behind lazyResolver and the ContextProvider
        // behind lazyCodec.
        Provider current3 = new WrappedProvider(core.factorySource, 0);
        this.lazyFactory = !(current3 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current3) : current3;
        // scopeProvider depends on environmentView alone and is later fed into the router, cache,
        // metrics and page-logger providers.
        Provider current4 = new FlagProvider(this.environmentView, 0);
        this.scopeProvider = !(current4 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current4) : current4;

        // The router needs scopeProvider, so that field must be assigned first; both the loader
        // and the resolver below depend on lazyRouter.
        Provider current5 = new ResolverProvider(this.environmentView, core.routerSource, this.scopeProvider, ResolverDefaults.INSTANCE, 1);
        this.lazyRouter = !(current5 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current5) : current5;

        Provider current6 = new LoaderProvider(core.contextSource, this.lazyRouter, 0);
        this.lazyLoader = !(current6 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current6) : current6;

        Provider current7 = new FactoryProvider(this.lazyRouter, this.lazyFactory, FactoryDefaults.INSTANCE, 1);
        this.lazyResolver = !(current7 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current7) : current7;

        // lazyCodec joins the factory, loader and resolver providers with two core sources; the
        // cache, metrics and page-logger providers and RootProvider all read it.
        Provider current8 = new ContextProvider(this.lazyFactory, this.lazyLoader, core.executorSource, this.lazyResolver, core.codecSource, 0);
        this.lazyCodec = !(current8 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current8) : current8;

        // PolicyProvider, MetricsProvider and ContextPolicyProvider receive the same three inputs
        // in the same order (codec, shared executor, scope provider) and differ only in class and
        // trailing int.
        Provider current9 = new PolicyProvider(this.lazyCodec, SharedExecutor.INSTANCE, this.scopeProvider, 0);
        this.lazyCache = !(current9 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current9) : current9;

        int sizeHint = SetFactory.SIZE_HINT;
        // Initial capacities match the adds below, one item in the first list and three in the
        // second; ArrayList grows past its capacity, so these are sizing hints only.
        java.util.ArrayList configEntries = new java.util.ArrayList(1);
        java.util.ArrayList configCollections = new java.util.ArrayList(3);

        configCollections.add(this.moduleBindings.configContributions);
        configCollections.add(this.moduleBindings.configExtraContributions);

        configEntries.add(this.lazyConfig);
        // lazyCache goes into the second list beside the module contributions rather than into the
        // first list beside lazyConfig, so SetFactory receives it in that role.
        configCollections.add(this.lazyCache);
        // Sets built by SetFactory are stored without the DoubleCheckProvider wrapper;
        // lazyPageRules wraps an ImmutableListProvider around this one.
        this.lazyPageSet = new SetFactory(configEntries, configCollections);

        Provider current10 = new ImmutableListProvider(this.lazyPageSet);
        this.lazyPageRules = !(current10 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current10) : current10;

        // Empties.PROVIDER is a shared static rather than a freshly constructed object, so it is
        // the one input here that could already be a DoubleCheckProvider. The resulting
        // lazyAuthority feeds eight providers, each paired with core executorSource: policy, page
        // rule, mapper, reducer, session, token, page sorter and page mapper.
        Provider current11 = Empties.PROVIDER;
        this.lazyAuthority = !(current11 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current11) : current11;
        Provider current12 = new AuthorityProvider(this.lazyAuthority, this.coreBindings.executorSource, 0);
        this.lazyPolicy = !(current12 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current12) : current12;

        // Clock and timer are built from the raw env, not environmentView, and stay unwrapped; the
        // timer must exist before the scheduler that takes it.
        this.lazyClock = new ClockProvider(env);
        this.lazyTimer = new TimerProvider(env);

        // The scheduler mixes both core schedulers, the environment view, the timer and module
        // sharedOptions; StoreProvider below takes it.
        Provider current13 = new SchedulerProvider(
            this.coreBindings.schedulerPrimary,
            this.coreBindings.schedulerSecondary,
            this.environmentView,
            this.lazyTimer,
            this.moduleBindings.sharedOptions
        );
        this.lazyScheduler = !(current13 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current13) : current13;

        // Both scope providers take the raw scope and must be assigned before StoreProvider, which
        // takes them.
        this.lazyScopeA = new ScopeAProvider(scope, 0);
        this.lazyScopeB = new ScopeBProvider(scope, 0);

        // StoreProvider takes fourteen positional arguments, several of them Provider fields, so
        // their order here must match its constructor exactly.
        Provider current14 = new StoreProvider(
            this.coreBindings.contextSource,
            SharedExecutor.INSTANCE,
            this.coreBindings.executorSource,
            this.coreBindings.storeOptions,
            this.lazyClock,
            this.environmentView,
            this.moduleBindings.storeConfig,
            this.lazyScheduler,
            this.lazyScopeA,
            this.lazyScopeB,
            this.coreBindings.storeSettings,
            this.moduleBindings.storeFlags,
            this.coreBindings.storeExtras,
            this.moduleBindings.sharedOptions
        );
        // lazyStore is read by five more providers: group, lookup, logger, store mapping and store
        // lookup.
        this.lazyStore = !(current14 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current14) : current14;

        Provider current15 = new GroupProvider(this.lazyStore, SharedExecutor.INSTANCE);
        // lazyIndex stores the group provider directly, without the wrapper used for most other
        // fields.
        this.lazyIndex = current15;

        // Capacities match the adds: three items in the first list (module groupEntry, lazyPolicy,
        // lazyIndex) and two module collections in the second; lazyPolicy and lazyIndex must
        // already be assigned here.
        java.util.ArrayList groupEntries = new java.util.ArrayList(3);
        java.util.ArrayList groupCollections = new java.util.ArrayList(2);

        groupEntries.add(this.moduleBindings.groupEntry);
        groupCollections.add(this.moduleBindings.groupContributions);
        groupCollections.add(this.moduleBindings.groupExtraContributions);

        groupEntries.add(this.lazyPolicy);
        groupEntries.add(this.lazyIndex);

        this.lazyGroup = new SetFactory(groupEntries, groupCollections);

        // lazyMerge reads the whole group set and is shared by the SingleSourceProvider behind
        // lazyPageCodec and by RootProvider.
        Provider current16 = new IndexProvider(this.lazyGroup, 0);
        this.lazyMerge = !(current16 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current16) : current16;

        // Field names and classes do not line up in this stretch: MergeProvider is stored in
        // lazyDecoder, DecoderProvider in lazyEncoder and EncoderProvider in lazyFilter, and later
        // code refers to the fields, so follow the field when tracing a dependency.
        Provider current17 = new MergeProvider(this.coreBindings.contextSource, this.coreBindings.mergeInput, this.coreBindings.mergeOptions, this.lazyClock, this.environmentView, this.coreBindings.schedulerPrimary);
        this.lazyDecoder = !(current17 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current17) : current17;

        // DecoderProvider shares five of MergeProvider's inputs (context, merge input, clock,
        // environment view, primary scheduler), omits mergeOptions and adds core decoderInput and
        // module decoderOptions.
        Provider current18 = new DecoderProvider(this.coreBindings.contextSource, this.coreBindings.mergeInput, this.lazyClock, this.environmentView, this.coreBindings.schedulerPrimary, this.coreBindings.decoderInput, this.moduleBindings.decoderOptions);
        this.lazyEncoder = !(current18 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current18) : current18;

        // The same pair lazyDecoder and lazyEncoder, with the shared executor between them, also
        // feeds MapperProvider, DecoderPairProvider and EncoderPairProvider.
        Provider current19 = new EncoderProvider(this.lazyDecoder, SharedExecutor.INSTANCE, this.lazyEncoder);
        this.lazyFilter = !(current19 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current19) : current19;

        Provider current20 = new AuthorityGroupProvider(this.lazyAuthority, this.coreBindings.executorSource, 0);
        this.lazyPageRule = !(current20 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current20) : current20;

        // lazyRegistry is a LookupProvider over lazyStore, stored unwrapped, and becomes the fifth
        // batch entry.
        this.lazyRegistry = new LookupProvider(this.lazyStore, SharedExecutor.INSTANCE, 0);

        // Five first-list items (two from module, then filter, page rule and registry) and two
        // module collections, matching the capacities.
        java.util.ArrayList batchEntries = new java.util.ArrayList(5);
        java.util.ArrayList batchCollections = new java.util.ArrayList(2);

        batchEntries.add(this.moduleBindings.batchEntry);
        batchEntries.add(this.moduleBindings.batchExtraEntry);
        batchCollections.add(this.moduleBindings.batchContributions);
        batchCollections.add(this.moduleBindings.batchExtraContributions);

        batchEntries.add(this.lazyFilter);
        batchEntries.add(this.lazyPageRule);
        batchEntries.add(this.lazyRegistry);

        this.lazyBatch = new SetFactory(batchEntries, batchCollections);

        // lazyPipeline reads the batch set and is the first RootProvider argument.
        Provider current21 = new RegistryProvider(this.lazyBatch, 0);
        this.lazyPipeline = !(current21 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current21) : current21;

        Provider current22 = new MapperProvider(this.lazyDecoder, SharedExecutor.INSTANCE, this.lazyEncoder);
        this.lazyJoiner = !(current22 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current22) : current22;

        // BatchProvider and PipelineProvider receive identical inputs, the authority provider and
        // core executorSource, differing only in class and trailing int.
        Provider current23 = new BatchProvider(this.lazyAuthority, this.coreBindings.executorSource, 0);
        this.lazyMapper = !(current23 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current23) : current23;

        Provider current24 = new PipelineProvider(this.lazyAuthority, this.coreBindings.executorSource, 1);
        this.lazyReducer = !(current24 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current24) : current24;

        // Single-item lists: module streamContributions in the second list and lazyReducer alone
        // in the first.
        java.util.ArrayList streamEntries = new java.util.ArrayList(1);
        java.util.ArrayList streamCollections = new java.util.ArrayList(1);

        streamCollections.add(this.moduleBindings.streamContributions);
        streamEntries.add(this.lazyReducer);
        this.lazyStreamA = new SetFactory(streamEntries, streamCollections);

        // lazyStreamB reads stream A with the environment view; both NotifierProvider and the
        // token store's PipelineProvider take it.
        Provider current25 = new JoinerProvider(this.lazyStreamA, this.environmentView, 0);
        this.lazyStreamB = !(current25 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current25) : current25;

        // Notifier and logger stay unwrapped and become handler entries.
        this.lazyNotifier = new NotifierProvider(this.lazyStreamB, SharedExecutor.INSTANCE);
        this.lazyLogger = new LoggerProvider(this.lazyStore, SharedExecutor.INSTANCE, 0);

        Provider current26 = new MetricsProvider(this.lazyCodec, SharedExecutor.INSTANCE, this.scopeProvider, 1);
        this.lazyMetrics = !(current26 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current26) : current26;

        // Six first-list items (two module entries, then joiner, mapper, notifier and logger) and
        // three second-list items (two module collections and lazyMetrics), matching the
        // capacities.
        java.util.ArrayList handlerEntries = new java.util.ArrayList(6);
        java.util.ArrayList handlerCollections = new java.util.ArrayList(3);

        handlerEntries.add(this.moduleBindings.handlerEntry);
        handlerEntries.add(this.moduleBindings.handlerExtraEntry);
        handlerCollections.add(this.moduleBindings.handlerContributions);
        handlerCollections.add(this.moduleBindings.handlerExtraContributions);

        handlerEntries.add(this.lazyJoiner);
        handlerEntries.add(this.lazyMapper);
        handlerEntries.add(this.lazyNotifier);
        handlerEntries.add(this.lazyLogger);
        // lazyMetrics goes into the second list, unlike the four providers added just above it.
        handlerCollections.add(this.lazyMetrics);

        this.lazyHandlers = new SetFactory(handlerEntries, handlerCollections);

        // lazyRootFactory is what getRoot reads, and lazyCacheStore also takes it, so the handler
        // set must be complete before both.
        Provider current27 = new HandlersProvider(this.lazyHandlers, 0);
        this.lazyRootFactory = !(current27 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current27) : current27;

        // Header chain: this provider, from the environment view and the secondary scheduler, is
        // filtered, grouped with module headerContributions, then wrapped by HeaderGroupProvider.
        Provider current28 = new HeaderProvider(this.environmentView, this.coreBindings.schedulerSecondary, 0);
        this.lazyHeaders = !(current28 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current28) : current28;

        Provider current29 = new HeaderFilterProvider(this.lazyHeaders, SharedExecutor.INSTANCE, 1);
        // Assigned without the wrapper, like lazyIndex.
        this.lazyHeaderFilter = current29;

        java.util.ArrayList headerEntries = new java.util.ArrayList(1);
        java.util.ArrayList headerCollections = new java.util.ArrayList(1);

        headerCollections.add(this.moduleBindings.headerContributions);
        headerEntries.add(this.lazyHeaderFilter);
        this.lazyHeaderGroup = new SetFactory(headerEntries, headerCollections);

        Provider current30 = new HeaderGroupProvider(this.lazyHeaderGroup, 2);
        this.lazyHeaderCodec = !(current30 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current30) : current30;

        Provider current31 = new SessionProvider(this.lazyAuthority, this.coreBindings.executorSource, 0);
        this.lazySession = !(current31 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current31) : current31;

        // One first-list item, lazySession, and one module collection; the session codec built
        // from this set is the last RootProvider argument.
        java.util.ArrayList sessionEntries = new java.util.ArrayList(1);
        java.util.ArrayList sessionCollections = new java.util.ArrayList(1);

        sessionCollections.add(this.moduleBindings.sessionContributions);
        sessionEntries.add(this.lazySession);
        this.lazySessionGroup = new SetFactory(sessionEntries, sessionCollections);

        Provider current32 = new SessionGroupProvider(this.lazySessionGroup, 0);
        this.lazySessionCodec = !(current32 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current32) : current32;

        Provider current33 = new SessionCodecProvider(this.lazyAuthority, this.coreBindings.executorSource, 0);
        this.lazyToken = !(current33 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current33) : current33;

        // The token store reuses the PipelineProvider class, here over lazyStreamB and the shared
        // executor rather than authority and executor.
        this.lazyTokenStore = new PipelineProvider(this.lazyStreamB, SharedExecutor.INSTANCE, 0);

        // Two first-list items, token and token store, and one module collection.
        java.util.ArrayList tokenEntries = new java.util.ArrayList(2);
        java.util.ArrayList tokenCollections = new java.util.ArrayList(1);

        tokenCollections.add(this.moduleBindings.tokenContributions);
        tokenEntries.add(this.lazyToken);
        tokenEntries.add(this.lazyTokenStore);
        this.lazyTokenGroup = new SetFactory(tokenEntries, tokenCollections);

        Provider current34 = new TokenProvider(this.lazyTokenGroup, 0);
        this.lazyTokenCodec = !(current34 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current34) : current34;

        // Combines the environment view, the root factory and the token codec; CacheStoreProvider
        // and ScopedCacheProvider each take the result together with the raw scope.
        Provider current35 = new CombinedProvider(this.environmentView, this.lazyRootFactory, this.lazyTokenCodec, 0);
        this.lazyCacheStore = !(current35 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current35) : current35;

        this.lazyCacheLoader = new CacheStoreProvider(scope, this.lazyCacheStore);

        // RegistryLinkProvider gets the same registryA and configProvider as lazyConfig's
        // RegistryHolderProvider, so both work against one Holder.
        Provider current36 = new RegistryLinkProvider(this.registryA, this.configProvider, 1);
        this.lazyCacheFactory = !(current36 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current36) : current36;

        this.lazyCacheMetrics = new StoreMappingProvider(this.lazyStore, SharedExecutor.INSTANCE, 1);

        // Six first-list items (three module cache entries, module cacheFourthEntry,
        // lazyCacheFactory, lazyCacheMetrics) and four second-list items (three module
        // collections, lazyCacheLoader); the adds interleave, but only each list's own order
        // reaches SetFactory.
        java.util.ArrayList cacheEntries = new java.util.ArrayList(6);
        java.util.ArrayList cacheCollections = new java.util.ArrayList(4);

        cacheEntries.add(this.moduleBindings.cacheEntry);
        cacheEntries.add(this.moduleBindings.cacheSecondEntry);
        cacheEntries.add(this.moduleBindings.cacheThirdEntry);
        cacheCollections.add(this.moduleBindings.cacheContributions);
        cacheCollections.add(this.moduleBindings.cacheSecondContributions);
        cacheCollections.add(this.moduleBindings.cacheThirdContributions);

        cacheEntries.add(this.moduleBindings.cacheFourthEntry);
        cacheCollections.add(this.lazyCacheLoader);
        cacheEntries.add(this.lazyCacheFactory);
        cacheEntries.add(this.lazyCacheMetrics);

        this.lazyCacheGroup = new SetFactory(cacheEntries, cacheCollections);

        // WrappedProvider also wraps core factorySource for lazyFactory; here it wraps the cache
        // group.
        Provider current37 = new WrappedProvider(this.lazyCacheGroup, 1);
        this.lazyPageLoader = !(current37 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current37) : current37;

        Provider current38 = new SingleSourceProvider(this.lazyMerge, 0);
        this.lazyPageCodec = !(current38 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current38) : current38;

        // NotifierProvider is built here from a Holder, a provider and an int, unlike the
        // two-argument use for lazyNotifier, so the class has more than one constructor.
        this.lazyPageFilter = new NotifierProvider(this.registryA, this.lazyPageCodec, 2);

        Provider current39 = new AuthorityFlagProvider(this.lazyAuthority, this.coreBindings.executorSource, 1);
        this.lazyPageSorter = !(current39 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current39) : current39;

        java.util.ArrayList pageGroupEntries = new java.util.ArrayList(2);
        java.util.ArrayList pageGroupCollections = new java.util.ArrayList(1);

        pageGroupCollections.add(this.moduleBindings.pageGroupContributions);
        pageGroupEntries.add(this.lazyPageFilter);
        pageGroupEntries.add(this.lazyPageSorter);
        this.lazyPageGroup = new SetFactory(pageGroupEntries, pageGroupCollections);

        // FlagProvider is reused: it took environmentView for scopeProvider and takes the page
        // group here; lazyPageMerger is a RootProvider argument.
        Provider current40 = new FlagProvider(this.lazyPageGroup, 1);
        this.lazyPageMerger = !(current40 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current40) : current40;

        // Collections.emptyList() is immutable, so adding a first-list item to this group means
        // swapping in an ArrayList first, or add throws UnsupportedOperationException.
        List pageListEntries = Collections.emptyList();
        java.util.ArrayList pageListCollections = new java.util.ArrayList(1);

        pageListCollections.add(this.moduleBindings.pageListContributions);
        this.lazyPageList = new SetFactory(pageListEntries, pageListCollections);

        // With an empty first list, module pageListContributions is the only input SetFactory gets
        // for this group.
        Provider current41 = new ListSetProvider(this.lazyPageList);
        this.lazyPageCounter = !(current41 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current41) : current41;

        Provider current42 = new DecoderPairProvider(this.lazyDecoder, SharedExecutor.INSTANCE, this.lazyEncoder, 0);
        this.lazyPageFilterB = !(current42 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current42) : current42;

        java.util.ArrayList pageGroupBEntries = new java.util.ArrayList(1);
        // Here the second list is the immutable empty one, so lazyPageFilterB is the group's only
        // input.
        List pageGroupBCollections = Collections.emptyList();

        pageGroupBEntries.add(this.lazyPageFilterB);
        this.lazyPageGroupB = new SetFactory(pageGroupBEntries, pageGroupBCollections);

        Provider current43 = new SingleSourceProvider(this.lazyPageGroupB, 1);
        this.lazyPageSorterB = !(current43 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current43) : current43;

        // lazyPageMapper and lazyPageReducer become the two first-list items of the page stream
        // group.
        Provider current44 = new AuthorityListProvider(this.lazyAuthority, this.coreBindings.executorSource, 0);
        this.lazyPageMapper = !(current44 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current44) : current44;

        // Another lazyStore consumer, stored unwrapped.
        this.lazyPageReducer = new StoreLookupProvider(this.lazyStore, SharedExecutor.INSTANCE, 0);

        java.util.ArrayList pageStreamEntries = new java.util.ArrayList(2);
        java.util.ArrayList pageStreamCollections = new java.util.ArrayList(1);

        pageStreamCollections.add(this.moduleBindings.pageStreamContributions);
        pageStreamEntries.add(this.lazyPageMapper);
        pageStreamEntries.add(this.lazyPageReducer);
        this.lazyPageStream = new SetFactory(pageStreamEntries, pageStreamCollections);

        // SetViewProvider over the page stream set, unwrapped; CompositeProvider below takes it.
        this.lazyPageIterator = new SetViewProvider(this.lazyPageStream);

        Provider current45 = new EncoderPairProvider(this.lazyDecoder, SharedExecutor.INSTANCE, this.lazyEncoder);
        this.lazyPageJoiner = !(current45 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current45) : current45;

        java.util.ArrayList pageBatchEntries = new java.util.ArrayList(1);
        // Immutable empty second list again, so lazyPageJoiner is this group's only input.
        List pageBatchCollections = Collections.emptyList();

        pageBatchEntries.add(this.lazyPageJoiner);
        this.lazyPageBatch = new SetFactory(pageBatchEntries, pageBatchCollections);

        // CompositeProvider joins the iterator and the batch with the shared executor and core
        // storeOptions, the same options StoreProvider takes.
        Provider current46 = new CompositeProvider(this.lazyPageIterator, this.lazyPageBatch, SharedExecutor.INSTANCE, this.coreBindings.storeOptions);
        this.lazyPageSink = !(current46 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current46) : current46;

        // ScopedCacheProvider takes the same scope and cache store as lazyCacheLoader.
        this.lazyPageNotifier = new ScopedCacheProvider(scope, this.lazyCacheStore, 0);

        Provider current47 = new ContextPolicyProvider(this.lazyCodec, SharedExecutor.INSTANCE, this.scopeProvider, 0);
        this.lazyPageLogger = !(current47 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current47) : current47;

        // Immutable empty first list; three second-list items: module contributions,
        // lazyPageNotifier and lazyPageLogger.
        List pageSetEntries = Collections.emptyList();
        java.util.ArrayList pageSetCollections = new java.util.ArrayList(3);

        pageSetCollections.add(this.moduleBindings.pageSetContributions);
        pageSetCollections.add(this.lazyPageNotifier);
        pageSetCollections.add(this.lazyPageLogger);
        this.lazyPageSetB = new SetFactory(pageSetEntries, pageSetCollections);

        // lazyPageLookup pairs the module source with this set and the environment view, and is a
        // RootProvider argument.
        Provider current48 = new ModuleSetProvider(this.moduleBindings.moduleSource, this.lazyPageSetB, this.environmentView, 1);
        this.lazyPageLookup = !(current48 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current48) : current48;

        // The resolver must precede lazyPageCache, which takes it; both also take module
        // moduleSource, and registryC and registryB respectively.
        Provider current49 = new RegistryResolverProvider(this.registryC, this.moduleBindings.moduleSource, this.coreBindings.routerSource, this.environmentView, this.coreBindings.resolverOptions);
        this.lazyPageResolver = !(current49 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current49) : current49;

        Provider current50 = new RegistryCacheProvider(this.registryB, this.moduleBindings.moduleSource, this.lazyPageResolver);
        this.lazyPageCache = !(current50 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current50) : current50;

        // Immutable empty first list; module pageIndexContributions is the only input.
        List pageIndexEntries = Collections.emptyList();
        java.util.ArrayList pageIndexCollections = new java.util.ArrayList(1);

        pageIndexCollections.add(this.moduleBindings.pageIndexContributions);
        this.lazyPageIndex = new SetFactory(pageIndexEntries, pageIndexCollections);

        // lazyPageRefresh is a RootProvider argument.
        Provider current51 = new RefreshProvider(this.lazyPageIndex, 1);
        this.lazyPageRefresh = !(current51 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current51) : current51;

        // Seventeen positional arguments mix graph providers with raw binding values; this is
        // built last because it reads pipeline, merge, page merger, page lookup, codec, page
        // cache, page resolver, page refresh and session codec, all assigned above.
        Provider current52 = new RootProvider(
            this.lazyPipeline,
            this.lazyMerge,
            this.moduleBindings.rootEntries,
            this.lazyPageMerger,
            this.moduleBindings.rootOptions,
            this.coreBindings.executorSource,
            this.lazyPageLookup,
            this.lazyCodec,
            this.lazyPageCache,
            this.lazyPageResolver,
            this.coreBindings.storeSettings,
            this.lazyPageRefresh,
            this.coreBindings.schedulerPrimary,
            this.coreBindings.schedulerSecondary,
            this.coreBindings.mergeOptions,
            this.coreBindings.decoderInput,
            this.lazySessionCodec
        );
        this.lazyPageRoot = !(current52 instanceof DoubleCheckProvider) ? new DoubleCheckProvider(current52) : current52;
    }

    /**
     * Reads lazyRootFactory, not lazyPageRoot, and calls get on every invocation; the result is
     * cast to Root, so a value of another type throws ClassCastException here.
     */
    @Override
    public final Root getRoot() {
        return (Root) this.lazyRootFactory.get();
    }
}
