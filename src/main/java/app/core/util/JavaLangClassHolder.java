/*
 * Holds one shared constant built from the class name string java.lang.Class.
 */
package app.core.util;

import ak.c;

public abstract class JavaLangClassHolder {
    public static final c JAVA_LANG_CLASS = new c("java.lang.Class");
}
