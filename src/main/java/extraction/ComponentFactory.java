/*
 * Builds one of several objects from the context held by a ContextModule, chosen by an integer
 * kind fixed at construction. This lets one factory class back several providers. Kinds 0–2 wrap
 * the context, 3 reads a manifest metadata string, and 4 returns WorkManager.
 */
package extraction;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import androidx.work.WorkManager;

import holder.InstanceHolder;
import inject.DefaultComponent;
import inject.ObjectFactory;
import module.ContextModule;
import util.Checks;

public final class ComponentFactory implements ObjectFactory {
    public ComponentFactory(InstanceHolder provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object create() {
        // The holder's target is cast on every call, so a target that is not a ContextModule
        // throws ClassCastException.
        Context context = ((ContextModule) this.provider.target).context;
        Object result;
        switch (this.kind) {
            case 0:
                result = new ContextStore(context);
                break;
            case 1:
                result = new ContextHelper(context);
                break;
            case 2:
                result = new AppVersionCache(context);
                break;
            case 3:
                BaseBundle metaData;
                try {
                    // 128 is PackageManager.GET_META_DATA; without that flag, metaData is not
                    // filled in.
                    metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }

                // A missing package or absent metadata makes create return null instead of
                // throwing. The string read below may also be null when the key is absent.
                if (metaData == null) {
                    return null;
                }

                result = metaData.getString("local_testing_dir");
                break;
            case 4:
                WorkManager workManager = WorkManager.getInstance(context);
                Checks.checkNotNull(workManager);
                result = workManager;
                break;
            // Any kind outside 0–4 yields a new DefaultComponent.
            default:
                DefaultComponent component = new DefaultComponent();
                context.getPackageName();
                result = component;
        }

        return result;
    }

    public final int kind;
    public final InstanceHolder provider;
}
