/*
 * Kotlin Function1 that calls one of two overloads of a on its a2_2 source. Kind 0 expects a
 * ClickThresholdItem argument, and any other kind expects a Long.
 */
package app.callbacks3;

import com.mibefen.sdk.engine.features.clickthreshold.ClickThresholdData;

import p.haeg.adnetwork.a2_2;

import kotlin.jvm.functions.Function1;

public final class ClickThresholdMapper implements Function1 {

    public final int kind;
    public final a2_2 source;

    public ClickThresholdMapper(a2_2 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
	public final Object invoke(Object arg) {
		// The cast is the only check here, so an argument of the other type throws
		// ClassCastException.
		switch (kind) {
			case 0:
				return source.a((ClickThresholdData.ClickThresholdItem) arg);
			default:
				return source.a((Long) arg);
		}
	}
}
