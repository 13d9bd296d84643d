package app.config;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.datastore.core.DataStore;
import androidx.viewbinding.ViewBinding;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import appcontext.ContextHolder;
import backends.BackendLookup;
import builtins.KnownClasses;
import components.ComponentContainer;
import components.ComponentSpec;
import components.Dependency;
import components.DependencyKey;
import components.PublisherSet;
import configs.ResolverProvider;
import constants.ClassLiteral;
import constants.ClassValue;
import constants.ConstantFactory;
import constants.ConstantValue;
import constants.EnumValue;
import constants.ErrorValue;
import constants.ValueHolder;
import core.AppInstance;
import descriptors.AnnotationDescriptor;
import app.dispatch.MultiDispatcher;
import dispatchers.ContextFactory;
import events.Publisher;
import execution.ExecutionContext;
import helpers.MiscHelpers;
import ads.DelegatingAnonymousId;
import inject.Factory;
import inject.Provider;
import installations.InstallationIds;
import lazyinit.Component;
import lazyinit.Lazy;
import loading.AnnotationLoader;
import lookup.Lookup;
import monitoring.PerformanceMonitor;
import names.ClassIdentifier;
import names.SimpleName;
import nested.NestedAnnotationVisitor;
import options.ClientOptions;
import perfconfig.ConfigResolver;
import persistence.EventStorage;
import persistence.HealthMetricsStore;
import providers.Supplier;
import app.adapters.ErrorReporter;
import resolution.ClassResolver;
import resolution.ModuleScope;
import schedulers.SchedulerSupplier;
import scheduling.WorkScheduler;
import settings.SettingsSource;
import sourcing.InstanceSource;
import descriptor.SourceElement;
import storage.FileStore;
import storage.StoreDependency;
import storage.StoreHandler;
import storage.StoreListener;
import storage.StoreOptions;
import support.MultiProvider;
import sync.SyncGuard;
import timing.ClockProvider;
import upload.EventUploader;
import visitors.AnnotationVisitor;
import visitors.ArrayVisitor;

/**
 * Multi-purpose holder whose behaviour depends on {@link #variant}.
 */
public final class DependencyContainer implements Provider, AnnotationVisitor, Supplier, Lookup, ComponentContainer, ViewBinding, Component {

    /**
     * Selects which constructor built this object and so which fields are set and which methods
     * apply. The variants are 0 for a SessionCoordinator, 1 for the annotation visitor, 2 for a
     * PerformanceMonitor, 3 for an EventUploader, 4 for the dependency-restricted container, 9 for
     * the set/map/options form, and others for view-binding roots.
     */
    public final int variant;
    public final Object firstDependency;
    public final Object secondDependency;
    public final Object thirdDependency;
    public final Object fourthDependency;
    public final Object fifthDependency;
    public Object seventhDependency;
    public final Object sixthDependency;

    /**
     * Builds a container that lets through only the dependencies declared in spec. Approved
     * requests are forwarded to delegate, and every other request is reported as undeclared.
     */
    public DependencyContainer(ComponentSpec spec, ComponentContainer delegate) {
        this.variant = 4;
        HashSet directSet = new HashSet<>();
        HashSet providerSet = new HashSet<>();
        HashSet deferredSet = new HashSet<>();
        HashSet setSet = new HashSet<>();
        HashSet setProviderSet = new HashSet<>();
        Set dependencies = spec.dependencies;
        Set publishedEvents = spec.publishedEvents;
        // Sort the declared dependencies by injection style and kind.
        for (Dependency dependency : (Set<Dependency>) dependencies) {
            int injection = dependency.injection;
            int kind = dependency.kind;
            // Injection 0 means a direct instance. Combined with kind 2 it means a Set of
            // instances instead.
            int direct = injection == 0 ? 1 : 0;
            DependencyKey key = dependency.key;
            if (direct != 0) {
                if (kind == 2) {
                    setSet.add(key);
                    continue;
                }
                directSet.add(key);
                continue;
            }
            // Injection 2 means a Deferred value. Any other non-zero injection is a Provider, or a
            // Provider of a Set when kind is 2.
            if (injection == 2) {
                deferredSet.add(key);
                continue;
            }
            if (kind == 2) {
                setProviderSet.add(key);
                continue;
            }
            providerSet.add(key);
        }
        // A spec that publishes events must be able to ask for a Publisher, so that key is allowed
        // as a direct dependency. instanceOf then narrows what it gets.
        if (!publishedEvents.isEmpty()) {
            directSet.add(DependencyKey.of(Publisher.class));
        }
        // Nothing else holds the local sets, so after these read-only wrappers are stored the
        // allowed keys cannot change.
        this.firstDependency = Collections.unmodifiableSet(directSet);
        this.secondDependency = Collections.unmodifiableSet(providerSet);
        this.thirdDependency = Collections.unmodifiableSet(deferredSet);
        this.fourthDependency = Collections.unmodifiableSet(setSet);
        this.fifthDependency = Collections.unmodifiableSet(setProviderSet);
        // The published events are kept as the spec's own set. They are not copied.
        this.sixthDependency = publishedEvents;
        this.seventhDependency = delegate;
    }

    @Override
    public Object provide() {
        // Used by a variant built through the general constructor, where every field holds a Lazy
        // except the fourth, which holds a MultiDispatcher over a ContextHolder.
        String fileNamePart = (String) ((Lazy) this.firstDependency).provide();
        Object options = ((Lazy) this.secondDependency).provide();
        Object dependency = ((Lazy) this.thirdDependency).provide();
        Context context = ((ContextHolder) ((MultiDispatcher) this.fourthDependency).target).context;
        Object handler = ((Lazy) this.fifthDependency).provide();
        Lazy userIdSource = (Lazy) this.sixthDependency;
        // The sixth Lazy is wrapped in a DelegatingAnonymousId and then in a new Lazy, and that
        // result is what the store receives as its user-id source.
        DelegatingAnonymousId anonymousId = new DelegatingAnonymousId(userIdSource);
        Lazy userIdProvider = new Lazy(anonymousId);
        Object listener = ((Lazy) this.seventhDependency).provide();
        Object shared = FileStore.shared;
        StoreOptions storeOptions = (StoreOptions) options;
        StoreDependency storeDependency = (StoreDependency) dependency;
        StoreHandler storeHandler = (StoreHandler) handler;
        StoreListener storeListener = (StoreListener) listener;
        File file;
        // With no name, the store uses the external files directory itself.
        // getExternalFilesDir(null) can return null when shared storage is unavailable. In that
        // case new File(null, name) resolves to the relative path name.
        if (fileNamePart != null) {
            File externalFilesDir = context.getExternalFilesDir(null);
            file = new File(externalFilesDir, fileNamePart);
        } else {
            file = context.getExternalFilesDir(null);
        }
        return new FileStore(file, storeOptions, context, storeHandler, userIdProvider);
    }

    /**
     * Each request method below checks the key against the set for its injection style only. A key
     * declared as a Provider is refused here. Undeclared keys yield null only if reportUndeclared
     * returns normally.
     */
    @Override
    public callback.DeferredValue deferred(DependencyKey key) {
        if (((Set) this.thirdDependency).contains(key)) {
            return ((ComponentContainer) this.seventhDependency).deferred(key);
        }
        ErrorReporter.reportUndeclared(key, "Attempting to request an undeclared dependency Deferred<", ">.");
        return null;
    }

    @Override
    public Set setOf(DependencyKey key) {
        if (((Set) this.fourthDependency).contains(key)) {
            return ((ComponentContainer) this.seventhDependency).setOf(key);
        }
        ErrorReporter.reportUndeclared(key, "Attempting to request an undeclared dependency Set<", ">.");
        return null;
    }

    @Override
    public callback.Provider provider(DependencyKey key) {
        if (((Set) this.secondDependency).contains(key)) {
            return ((ComponentContainer) this.seventhDependency).provider(key);
        }
        ErrorReporter.reportUndeclared(key, "Attempting to request an undeclared dependency Provider<", ">.");
        return null;
    }

    /**
     * Goes through provider(), so the same declared-key check applies.
     */
    @Override
    public callback.Provider providerOf(Class type) {
        return provider(DependencyKey.of(type));
    }

    @Override
    public Object instance(DependencyKey key) {
        if (((Set) this.firstDependency).contains(key)) {
            return ((ComponentContainer) this.seventhDependency).instance(key);
        }
        ErrorReporter.reportUndeclared(key, "Attempting to request an undeclared dependency ", ".");
        return null;
    }

    @Override
    public callback.Provider setProvider(DependencyKey key) {
        if (((Set) this.fifthDependency).contains(key)) {
            return ((ComponentContainer) this.seventhDependency).setProvider(key);
        }
        ErrorReporter.reportUndeclared(key, "Attempting to request an undeclared dependency Provider<Set<", ">>.");
        return null;
    }

    /**
     * Variant 0 reads six Suppliers and a Factory. The Factory is stored in the seventh field and
     * is read before the sixth.
     */
    @Override
    public Object get() {
        switch (this.variant) {
            case 0:
                {
                    SettingsSource settingsSource = (SettingsSource) ((Supplier) this.firstDependency).get();
                    SessionSource sessionSource = (SessionSource) ((Supplier) this.secondDependency).get();
                    SessionEventSink eventSink = (SessionEventSink) ((Supplier) this.thirdDependency).get();
                    SessionTimer timer = (SessionTimer) ((Supplier) this.fourthDependency).get();
                    DataStore store = (DataStore) ((Supplier) this.fifthDependency).get();
                    ProcessInfoHolder processInfoHolder = (ProcessInfoHolder) ((Factory) this.seventhDependency).get();
                    ExecutionContext executionContext = (ExecutionContext) ((Supplier) this.sixthDependency).get();
                    return new SessionCoordinator(settingsSource, sessionSource, eventSink, timer, store, processInfoHolder, executionContext);
                }
            // Variant 2 expects the general constructor's fields in exactly this order of types.
            case 2:
                {
                    AppInstance appInstance = (AppInstance) ((InstanceSource) this.firstDependency).get();
                    callback.Provider firstProvider = (callback.Provider) ((InstanceSource) this.secondDependency).get();
                    InstallationIds installationIds = (InstallationIds) ((InstanceSource) this.thirdDependency).get();
                    callback.Provider secondProvider = (callback.Provider) ((InstanceSource) this.fourthDependency).get();
                    RemoteConfigManager remoteConfigManager = (RemoteConfigManager) ((MultiProvider) this.fifthDependency).get();
                    ConfigResolver configResolver = (ConfigResolver) ((ResolverProvider) this.sixthDependency).get();
                    SessionManager sessionManager = (SessionManager) ((ClockProvider) this.seventhDependency).get();
                    return new PerformanceMonitor(appInstance, firstProvider, installationIds, secondProvider, remoteConfigManager, configResolver, sessionManager);
                }
            // This branch serves variant 3 and any other variant that is not 0 or 2. Each call
            // creates new clock objects, so uploaders never share them.
            default:
                {
                    Context context = (Context) ((Supplier) this.firstDependency).get();
                    BackendLookup backendLookup = (BackendLookup) ((Supplier) this.secondDependency).get();
                    EventStorage eventStorage = (EventStorage) ((Supplier) this.thirdDependency).get();
                    WorkScheduler workScheduler = (WorkScheduler) ((SchedulerSupplier) this.seventhDependency).get();
                    Executor executor = (Executor) ((Supplier) this.fourthDependency).get();
                    SyncGuard syncGuard = (SyncGuard) ((Supplier) this.fifthDependency).get();
                    ClockProvider clock = new ClockProvider();
                    MultiProvider secondClock = new MultiProvider(20);
                    HealthMetricsStore healthMetricsStore = (HealthMetricsStore) ((Supplier) this.sixthDependency).get();
                    return new EventUploader(context, backendLookup, eventStorage, workScheduler, executor, syncGuard, clock, secondClock, healthMetricsStore);
                }
        }
    }

    /**
     * The root view is always the first field. A wrong view type for the variant fails the cast
     * with ClassCastException.
     */
    @Override
    public View getRoot() {
        switch (this.variant) {
            case 5:
                return (ConstraintLayout) this.firstDependency;
            case 6:
                return (LinearLayout) this.firstDependency;
            case 7:
                return (LinearLayout) this.firstDependency;
            default:
                return (ConstraintLayout) this.firstDependency;
        }
    }

    /**
     * Called once the annotation's arguments are collected. The descriptor is added to the result
     * list unless the annotation is skipped. For a container annotation it is also dropped when
     * the class in its "value" argument is skipped.
     */
    @Override
    public void visitEnd() {
        AnnotationLoader loader = (AnnotationLoader) this.thirdDependency;
        ClassIdentifier annotationId = (ClassIdentifier) this.fifthDependency;
        HashMap arguments = (HashMap) this.secondDependency;
        boolean equals = annotationId.equals(KnownClasses.CONTAINER_ANNOTATION);
        boolean skipped = false;
        if (equals) {
            // A container annotation is skipped when the class in its "value" argument is skipped.
            Object value = arguments.get(SimpleName.of("value"));
            // Only a class literal stored by visitClassLiteral, a ValueHolder wrapping a
            // ClassValue, is checked. Enum or constant "value" arguments never cause a skip.
            boolean isHolder = value instanceof ValueHolder;
            ClassValue classValue = null;
            ConstantValue holder;
            if (isHolder) {
                holder = (ValueHolder) value;
            } else {
                holder = null;
            }
            if (holder != null) {
                Object inner = holder.value;
                if (inner instanceof ClassValue) {
                    classValue = (ClassValue) inner;
                }
                if (classValue != null) {
                    skipped = loader.isSkipped(classValue.literal.classId);
                }
            }
        }
        if (skipped || loader.isSkipped(annotationId)) {
            return;
        }
        ((List) this.sixthDependency).add(new AnnotationDescriptor(((ClassResolver) this.fourthDependency).resolveClass(), arguments, (SourceElement) this.seventhDependency));
    }

    @Override
    public AnnotationVisitor visitAnnotation(ClassIdentifier classId, SimpleName name) {
        ArrayList results = new ArrayList<>();
        // A nested annotation is loaded with NO_SOURCE into its own result list. The returned
        // visitor links that list back to this one under the argument name.
        DependencyContainer nestedVisitor = ((AnnotationLoader) this.firstDependency).loadAnnotation(classId, SourceElement.NO_SOURCE, results);
        return new NestedAnnotationVisitor(nestedVisitor, this, name, results);
    }

    @Override
    public void visitClassLiteral(SimpleName name, ClassLiteral literal) {
        // The literal is wrapped in ValueHolder because visitEnd looks for exactly that shape.
        ValueHolder holder = new ValueHolder(new ClassValue(literal));
        ((HashMap) this.secondDependency).put(name, holder);
    }

    @Override
    public void visitEnum(SimpleName name, ClassIdentifier enumClassId, SimpleName entryName) {
        EnumValue enumValue = new EnumValue(enumClassId, entryName);
        ((HashMap) this.secondDependency).put(name, enumValue);
    }

    /**
     * Array elements are collected by a separate visitor that receives the loader, the name and
     * this visitor.
     */
    @Override
    public ArrayVisitor visitArray(SimpleName name) {
        return new com.google.firebase.messaging.p_2((AnnotationLoader) this.firstDependency, name, this);
    }

    public callback.DeferredValue deferredOf(Class type) {
        return deferred(DependencyKey.of(type));
    }

    @Override
    public void visit(SimpleName name, Object argument) {
        // An unsupported constant is stored as an ErrorValue rather than dropped, so the argument
        // name stays present. A repeated name replaces the earlier value.
        ConstantValue value = ConstantFactory.createValue(argument, (ModuleScope) ((AnnotationLoader) this.firstDependency).module);
        if (value == null) {
            String message = "Unsupported annotation argument: " + name;
            value = new ErrorValue(message);
        }
        ((HashMap) this.secondDependency).put(name, value);
    }

    /**
     * Publisher requests still go to the delegate first. The caller then receives a PublisherSet
     * limited to this component's published events instead of the delegate's instance.
     */
    @Override
    public Object instanceOf(Class type) {
        if (((Set) this.firstDependency).contains(DependencyKey.of(type))) {
            Object instance = ((ComponentContainer) this.seventhDependency).instanceOf(type);
            if (!type.equals(Publisher.class)) {
                return instance;
            }
            Set events = (Set) this.sixthDependency;
            Publisher publisher = (Publisher) instance;
            return new PublisherSet(events);
        }
        ErrorReporter.reportUndeclared(type, "Attempting to request an undeclared dependency ", ".");
        return null;
    }

    /**
     * A null set becomes an empty set, a null map an empty map, and null options
     * ClientOptions.DEFAULT. The seventh field stays null.
     */
    public DependencyContainer(Set set, ArrayMap map, String fourthDependency, String fifthDependency, ClientOptions options) {
        this.variant = 9;
        Map mapping = map;
        this.firstDependency = set == null ? Collections.EMPTY_SET : Collections.unmodifiableSet(set);
        if (map == null) {
            mapping = Collections.EMPTY_MAP;
        }
        this.thirdDependency = mapping;
        this.fourthDependency = fourthDependency;
        this.fifthDependency = fifthDependency;
        this.sixthDependency = options == null ? ClientOptions.DEFAULT : options;
        HashSet allEntries = new HashSet<>((Collection) this.firstDependency);
        // Any value in the map makes construction throw. Only a null or empty map gets past this
        // point.
        Iterator iterator = mapping.values().iterator();
        if (iterator.hasNext()) {
            throw MiscHelpers.unexpectedElementException(iterator);
        }
        // The second field is a separate copy of the first set's entries.
        this.secondDependency = Collections.unmodifiableSet(allEntries);
    }

    /**
     * General form: the caller chooses the variant, and the fields must match what that variant's
     * methods cast them to.
     */
    public DependencyContainer(Object firstDependency, Object secondDependency, Object thirdDependency, Object fourthDependency, Object fifthDependency, Object sixthDependency, Object seventhDependency, int variant) {
        this.variant = variant;
        this.firstDependency = firstDependency;
        this.secondDependency = secondDependency;
        this.thirdDependency = thirdDependency;
        this.fourthDependency = fourthDependency;
        this.fifthDependency = fifthDependency;
        this.sixthDependency = sixthDependency;
        this.seventhDependency = seventhDependency;
    }

    /**
     * Parameter order differs from field order. The seventh field takes the sixth argument and the
     * sixth field takes the ContextFactory.
     */
    public DependencyContainer(Factory firstDependency, Factory secondDependency, Factory thirdDependency, Factory fourthDependency, Factory fifthDependency, Factory seventhDependency, ContextFactory sixthDependency) {
        this.variant = 0;
        this.firstDependency = firstDependency;
        this.secondDependency = secondDependency;
        this.thirdDependency = thirdDependency;
        this.fourthDependency = fourthDependency;
        this.fifthDependency = fifthDependency;
        this.seventhDependency = seventhDependency;
        this.sixthDependency = sixthDependency;
    }

    /**
     * The SchedulerSupplier is the fourth argument but is stored in the seventh field, which is
     * the one get() reads for the WorkScheduler.
     */
    public DependencyContainer(Supplier firstDependency, Supplier secondDependency, Supplier thirdDependency, SchedulerSupplier seventhDependency, Supplier fourthDependency, Supplier fifthDependency, Supplier sixthDependency) {
        this.variant = 3;
        this.firstDependency = firstDependency;
        this.secondDependency = secondDependency;
        this.thirdDependency = thirdDependency;
        this.seventhDependency = seventhDependency;
        this.fourthDependency = fourthDependency;
        this.fifthDependency = fifthDependency;
        this.sixthDependency = sixthDependency;
    }

    /**
     * First and third fields both hold the loader. The visit methods read it from the first field
     * and visitEnd reads it from the third. The second field is a fresh map of the collected
     * arguments.
     */
    public DependencyContainer(AnnotationLoader thirdDependency, ClassResolver fourthDependency, ClassIdentifier fifthDependency, List sixthDependency, SourceElement seventhDependency) {
        this.variant = 1;
        this.thirdDependency = thirdDependency;
        this.fourthDependency = fourthDependency;
        this.fifthDependency = fifthDependency;
        this.sixthDependency = sixthDependency;
        this.seventhDependency = seventhDependency;
        this.firstDependency = thirdDependency;
        this.secondDependency = new HashMap<>();
    }
}
