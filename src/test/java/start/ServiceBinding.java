package start;

import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start's stand-in for the system's service binding: Robolectric answers a bindService with no component and no
 * binder unless a test names them; here, as on a device, binding one of the program's services (PlaybackService, which
 * MediaControllerProvider binds at the start) creates that service once and hands its binder to the connection.
 * The service is created when the connection first uses the binder, as the system does after bindService returns.
 */
@Implements(Instrumentation.class)
public class ServiceBinding extends ShadowInstrumentation {
    private static final List<Service> created = new ArrayList<>();
    private final Map<ComponentName, IBinder> binders = new HashMap<>();

    /** Destroys the services that binding created, as the system does when the process ends. */
    static void destroyServices() {
        created.forEach(Service::onDestroy);
        created.clear();
    }

    @Override
    protected ServiceConnectionDataWrapper getServiceConnectionDataWrapper(Intent intent) {
        ServiceConnectionDataWrapper given = super.getServiceConnectionDataWrapper(intent);
        ComponentName component = intent.getComponent();
        Class<? extends Service> serviceClass = component == null ? null : serviceClass(component.getClassName());
        if (given.binderForBindService != null || serviceClass == null) {
            return given;
        }
        IBinder binder = (IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(), new Class<?>[] {IBinder.class},
                (proxy, method, args) -> method.invoke(binders.computeIfAbsent(component, c -> bind(serviceClass, intent)), args));
        return new ServiceConnectionDataWrapper(component, binder);
    }

    private static Class<? extends Service> serviceClass(String name) {
        try {
            Class<?> type = Class.forName(name);
            return Service.class.isAssignableFrom(type) ? type.asSubclass(Service.class) : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static IBinder bind(Class<? extends Service> serviceClass, Intent intent) {
        Service service = Robolectric.buildService(serviceClass, intent).get();
        service.onCreate();
        created.add(service);
        return service.onBind(intent);
    }
}
