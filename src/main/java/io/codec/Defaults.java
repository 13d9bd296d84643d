/*
 * On first class load, sets INITIAL to 0 and passes a new AppModule to CharsetResolver.resolve.
 */
package io.codec;

import charsets.CharsetResolver;

import app.di2.AppModule;

public abstract class Defaults {
    public static final int INITIAL;

    static {
        INITIAL = 0;
        CharsetResolver.resolve(new AppModule(18));
    }
}
