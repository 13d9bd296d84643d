/*
 * Resolves a package-qualified class id to a loaded class through the stored ClassLoader. The id
 * is turned into a binary class name, loaded without running static initialization, and handed to
 * z_2.g. A non-null result is wrapped in a MultiRoleHolder; any failure along the way yields null
 * instead of an exception.
 */
package plugins;

import com.google.common.util.concurrent.z_2;

import lookup.LookupContext;

import naming.NativeAdSlot;

import reflection.LoadedClass;

import loading.MultiRoleHolder;

public final class ServiceComponentLoader {

    public final int kind;
    public final ClassLoader classLoader;

    public ServiceComponentLoader(ClassLoader classLoader, int kind) {
        this.kind = kind;
        this.classLoader = classLoader;
    }

    public MultiRoleHolder loadComponent(NativeAdSlot packageClassId, LookupContext context) {
        // Nested classes are looked up by their binary names, which separate with '$'
        String className = packageClassId.getRelativeClassName().asString().replace('.', '$');
        // Classes in the root package get no prefix. For example, package a.b with relative name
        // Outer.Inner becomes a.b.Outer$Inner.
        if (!packageClassId.getPackageName().isRoot()) {
            className = packageClassId.getPackageName() + "." + className;
        }
        ClassLoader loader = classLoader;
        MultiRoleHolder component = null;
        Class<?> serviceLoaderClass = null;
        try {
            // Passing false means a class that is found is loaded but not initialized. A
            // ClassNotFoundException leaves serviceLoaderClass null, so the method returns null.
            serviceLoaderClass = Class.forName(className, false, loader);
        } catch (ClassNotFoundException ignore) {
        }
        if (serviceLoaderClass != null) {
            LoadedClass header = z_2.g(serviceLoaderClass);
            if (header != null) {
                component = new MultiRoleHolder(header, 11);
            }
        }
        return component;
    }

    public String toString() {
        switch (kind) {
            // Only kind 0 has a custom description; any other kind falls back to Object.toString.
            case 0:
                return "ServiceLoaderComponentLoader{classLoader=" + classLoader + "}";
            default:
                return super.toString();
        }
    }
}
