/*
 * Wraps one untyped object and reads it as a different type in each method: a Provider for get, a
 * ConnectionPool for closeIdleConnections, AppPreferences for getAdvertisingId, a
 * ClassMemberProvider for findClassData and a ParcelableRequest for accept. Each method casts
 * wrapped to the type it needs, so calling a method whose type does not match the wrapped object
 * throws ClassCastException. getAdvertisingId keeps a random UUID in preferences with a creation
 * timestamp and replaces it after 395 days, and isLimitAdTrackingEnabled is constant false.
 */
package ads;

import android.os.Parcel;
import android.os.RemoteException;

import api.ApiClient;
import api.ParcelableRequest;

import app.collect.immutable.Closeables;
import app.core.ModularHolder;
import app.metadata.resources.PackageFragment;
import app.prefs.AppPreferences;

import classdata.ClassData;
import classdata.ClassDataFinder;

import com.google.android.gms.internal.ads.zf_2;

import completion.CompletionSource;

import connection.Connection;
import connection.ConnectionPool;

import descriptor.ClassMemberProvider;
import descriptor.ScopedDescriptor;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import names.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;

import parcels.ParcelUtils;

import providers.Provider;

import reflect.Property;

import remote.RemoteCall;

import service.ServiceClient;
import service.ServiceProxy;

import tasks.TaskQueue;

public final class DelegatingAnonymousId implements AdIdSource, RemoteCall, Provider, ClassDataFinder {
    /**
     * Public and mutable; what type it must hold depends on which method will be called.
     */
    public Object wrapped;

    public DelegatingAnonymousId(Object wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public Object get() {
        return ((Provider) this.wrapped).get();
    }

    /**
     * Removes and closes every pooled connection that has no calls in flight, then cancels the
     * pool's cleanup tasks if nothing is left.
     */
    public void closeIdleConnections() {
        ConnectionPool connectionPool = (ConnectionPool) this.wrapped;
        Iterator i = ((ConcurrentLinkedQueue) connectionPool.connections).iterator();
        i.getClass();
        while (i.hasNext()) {
            Object next = i.next();
            Connection connection = (Connection) next;
            connection.getClass();
            Socket toClose = null;
            // The emptiness check, removal from the queue and the noNewCalls flag happen together
            // under the connection's monitor.
            synchronized (connection) {
                if (connection.calls.isEmpty()) {
                    i.remove();
                    connection.noNewCalls = true;
                    toClose = connection.socket;
                }
            }
            // The socket is closed after the monitor is released, so a slow close does not hold
            // the connection's lock.
            if (toClose != null) {
                Closeables.closeQuietly(toClose);
            }
        }
        // Cleanup tasks are cancelled only when the queue is empty after the sweep; a pool with
        // any busy connection keeps them.
        if (((ConcurrentLinkedQueue) connectionPool.connections).isEmpty()) {
            ((TaskQueue) connectionPool.cleanupQueue).cancelAll();
        }
    }

    @Override
    public String getAdvertisingId() {
        // One clock reading is used for both the timestamp backfill and the expiry check.
        long now = System.currentTimeMillis();
        AppPreferences store = (AppPreferences) wrapped;
        ModularHolder timestampDelegate = store.anonymousIdTimestamp;
        ModularHolder idDelegate = store.anonymousId;
        Property[] arr = AppPreferences.PROPERTIES;
        // Index 6 is the property passed with the ID delegate and index 7 the one passed with the
        // timestamp delegate; the two must stay paired.
        Property idProperty = arr[6];

        String value = (String) idDelegate.getValue(store, idProperty);

        if (value != null) {
            // A stored ID with timestamp 0 is stamped with now first; otherwise its deadline would
            // be 0 + 34,128,000,000 ms (395 days), long past, and it would be replaced at once.
            if (((Number) timestampDelegate.getValue(store, arr[7])).longValue() == 0L) {
                store.updateAnonymousIdTimestamp(now);
            }
            long previousTimestamp = ((Number) timestampDelegate.getValue(store, arr[7])).longValue();
            // The stored ID is replaced once it is 395 days old.
            long expirationDeadline = TimeUnit.DAYS.toMillis(395) + previousTimestamp;
            // Example: stored at T and read at exactly T + 395 days, deadline equals now and the
            // ID is discarded; one millisecond earlier it is returned.
            if (expirationDeadline <= now) {
                value = null;
            }
            if (value != null) {
                return value;
            }
        }

        // Reached when no ID is stored or it expired; the new UUID and a fresh timestamp are both
        // persisted before returning.
        value = UUID.randomUUID().toString();
        idDelegate.setValue(store, idProperty, value);
        // A new clock reading, not now, starts the replacement ID's 395-day window.
        long timestamp = System.currentTimeMillis();
        store.updateAnonymousIdTimestamp(timestamp);
        value.getClass();
        return value;
    }

    @Override
    public boolean isLimitAdTrackingEnabled() {
        // This source always reports tracking as not limited.
        return false;
    }

    @Override
    public ClassData findClassData(ClassId fqName) {
        fqName.getClass();
        ClassMemberProvider compositeProvider = (ClassMemberProvider) this.wrapped;
        FqName packageFq = fqName.getPackageFqName();
        packageFq.getClass();
        ArrayList acc = new ArrayList();
        compositeProvider.collectFunctions(packageFq, acc);
        Iterator it = acc.iterator();
        while (it.hasNext()) {
            ScopedDescriptor descriptor = (ScopedDescriptor) it.next();
            // Other descriptor kinds returned for the package carry no class data finder and are
            // skipped.
            if (!(descriptor instanceof PackageFragment)) {
                continue;
            }
            PackageFragment provider = (PackageFragment) descriptor;
            ClassData result = provider.classDataFinder.findClassData(fqName);
            if (result != null) {
                ClassData classData = result;
                return classData;
            }
        }
        return null;
    }

    @Override
    public void accept(ApiClient adapter, CompletionSource result) throws RemoteException {
        zf_2 proxy = (ServiceProxy) ((ServiceClient) adapter).getService();
        ParcelableRequest handler = (ParcelableRequest) this.wrapped;

        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(proxy.f);
        int skipValue = ParcelUtils.MARKER;
        if (handler == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            handler.writeToParcel(parcel, 0);
        }

        try {
            // Flag 1 is the Binder one-way flag, so the call returns without waiting for the
            // remote side and the result below carries no data.
            proxy.e.transact(1, parcel, null, 1);
        } finally {
            parcel.recycle();
        }

        result.setResult(null);
    }

    /**
     * Leaves wrapped null; it must be set before calling any method that dereferences it.
     */
    public DelegatingAnonymousId() {
    }
}
