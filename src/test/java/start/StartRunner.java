package start;

import android.app.Application;
import android.content.ContentProvider;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The start command's runner: as on a device, the manifest's content providers start before Application.onCreate
 * (androidx.startup's InitializationProvider sets up WorkManager and ProcessLifecycleOwner there), which Robolectric
 * leaves off unless its test environment is told to install them. The static beforeApplication(Application) of the test
 * class and of each of its superclasses (the topmost first) runs just before Application.onCreate, as what an earlier
 * run stored is there when a process starts. As on a device, the process runs under the package's name (WorkManager, which
 * InitializationProvider starts, runs work only in that process).
 */
public class StartRunner extends RobolectricTestRunner {

    public StartRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // As on a device, Retrofit hands enqueued calls' results to the main thread (it decides by the VM's name).
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Override
    protected AndroidSandbox getSandbox(FrameworkMethod method) {
        AndroidSandbox sandbox = super.getSandbox(method);
        Object environment = sandbox.getTestEnvironment();
        try {
            environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return sandbox;
    }

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        Class<?>[] shadows = super.getExtraShadows(method);
        Class<?>[] all = Arrays.copyOf(shadows, shadows.length + 2);
        all[shadows.length] = BeforeApplication.class;
        all[shadows.length + 1] = DefaultProcess.class;
        return all;
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.bootstrappedClass(BeforeApplication.class).getField("testClass")
                .set(null, sandbox.bootstrappedClass(getTestClass().getJavaClass()));
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /** Calls the beforeApplication(Application) of the test class and its superclasses before Application.onCreate. */
    @Implements(className = "com.prirador.live.PriradorApplication", isInAndroidSdk = false)
    public static class BeforeApplication extends ShadowApplication {
        public static Class<?> testClass;
        @RealObject
        private Application program;

        @Implementation
        public void onCreate() throws ReflectiveOperationException {
            List<Method> hooks = new ArrayList<>();
            for (Class<?> type = testClass; type != null; type = type.getSuperclass()) {
                try {
                    hooks.add(0, type.getDeclaredMethod("beforeApplication", Application.class));
                } catch (NoSuchMethodException e) {
                    // none in this class
                }
            }
            for (Method hook : hooks) {
                hook.invoke(null, program);
            }
            reflector(ApplicationReflector.class, program).onCreate();
        }
    }

    @ForType(className = "com.prirador.live.PriradorApplication")
    interface ApplicationReflector {
        @Direct
        void onCreate();
    }

    /** Names the process after the package before the first provider starts WorkManager. */
    @Implements(className = "androidx.startup.InitializationProvider", isInAndroidSdk = false)
    public static class DefaultProcess {
        @RealObject
        private ContentProvider provider;

        @Implementation
        public boolean onCreate() {
            provider.getContext().getApplicationInfo().processName = provider.getContext().getPackageName();
            return reflector(ProviderReflector.class, provider).onCreate();
        }
    }

    @ForType(className = "androidx.startup.InitializationProvider")
    interface ProviderReflector {
        @Direct
        boolean onCreate();
    }
}
