/*
 * Holds one extension table with the builtins extensions registered, plus direct references to
 * each per-declaration extension, and builds the resource path of a package's .kotlin_builtins
 * file. The static INSTANCE is built once when the class loads. The constructor fails with a
 * NullPointerException if any extension it reads is still null.
 */
package app.metadata.resources;

import builtins.BuiltinsExtensions;

import names.QualifiedName;

import proto.ExtensionTable;
import proto.MessageExtension;

public final class BuiltinsPaths {

    /**
     * Built in the static initializer, so the constructor runs once, when the class is first
     * initialised.
     */
    public static final BuiltinsPaths INSTANCE;
    /**
     * Table passed to registerAll and then shared by every user of INSTANCE.
     */
    public final ExtensionTable metadataInterface;
    public final MessageExtension packageProvider;
    public final MessageExtension classProvider;
    public final MessageExtension annotationProvider;
    public final MessageExtension functionProvider;
    public final MessageExtension propertyProvider;
    public final MessageExtension typeProvider;
    public final MessageExtension constructorProvider;
    public final MessageExtension typeAliasProvider;
    public final MessageExtension enumEntryProvider;
    public final MessageExtension parameterProvider;
    public final MessageExtension versionProvider;
    static {
        INSTANCE = new BuiltinsPaths();
    }
    public BuiltinsPaths() {
        ExtensionTable kotlin_builtins = new ExtensionTable();
        // Registration happens on the new table before it is stored, so the stored table already
        // has the extensions.
        BuiltinsExtensions.registerAll(kotlin_builtins);
        // Each getClass call only checks for null, so a missing extension fails here instead of at
        // its first use.
        BuiltinsExtensions.rootExtension.getClass();
        MessageExtension packageAnnotation = BuiltinsExtensions.packageExtension;
        packageAnnotation.getClass();
        MessageExtension classAnnotation = BuiltinsExtensions.classExtension;
        classAnnotation.getClass();
        MessageExtension annotation = BuiltinsExtensions.annotationExtension;
        annotation.getClass();
        MessageExtension function = BuiltinsExtensions.functionExtension;
        function.getClass();
        MessageExtension property = BuiltinsExtensions.propertyExtension;
        property.getClass();
        MessageExtension type = BuiltinsExtensions.typeExtension;
        type.getClass();
        MessageExtension constructor = BuiltinsExtensions.constructorExtension;
        constructor.getClass();
        MessageExtension typeAlias = BuiltinsExtensions.typeAliasExtension;
        typeAlias.getClass();
        MessageExtension enumEntry = BuiltinsExtensions.enumEntryExtension;
        enumEntry.getClass();
        MessageExtension valueParameter = BuiltinsExtensions.valueParameterExtension;
        valueParameter.getClass();
        MessageExtension packageFragment = BuiltinsExtensions.packageFragmentExtension;
        packageFragment.getClass();
        this.metadataInterface = kotlin_builtins;
        this.packageProvider = packageAnnotation;
        this.classProvider = classAnnotation;
        this.annotationProvider = annotation;
        this.functionProvider = function;
        this.propertyProvider = property;
        this.typeProvider = type;
        this.constructorProvider = constructor;
        this.typeAliasProvider = typeAlias;
        this.enumEntryProvider = enumEntry;
        this.parameterProvider = valueParameter;
        // versionProvider is assigned the package-fragment extension.
        this.versionProvider = packageFragment;
    }

    /**
     * Turns a qualified package name into a resource path: dots become slashes for the directory,
     * and the last name segment names the file, with .kotlin_builtins appended.
     */
    public static String builtinsFileName(QualifiedName fqName) {
        fqName.getClass();
        StringBuilder sb = new StringBuilder();
        // Example: kotlin.collections gives kotlin/collections/collections.kotlin_builtins.
        String builtinsPath = fqName.asString().replace('.', '/');
        builtinsPath.getClass();
        StringBuilder sb2 = sb.append(builtinsPath).append('/');
        String builtinsName;
        // The root package has no short name, so default-package is used as the file name.
        if (fqName.isRoot()) {
            builtinsName = "default-package";
        } else {
            builtinsName = fqName.shortName().asString();
            builtinsName.getClass();
        }
        return sb2.append(builtinsName.concat(".kotlin_builtins")).toString();
    }
}
