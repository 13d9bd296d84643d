/*
 * Kotlin Function1 that forwards its argument to one of three vw methods and returns the result.
 * Kind 0 calls b with a JSONObject, kind 1 calls a with an ff_2.b_2, and any other kind calls a
 * with the Object uncast.
 */
package app.callbacks3;

import org.json.JSONObject;

import p.haeg.adnetwork.ff_2;
import p.haeg.adnetwork.vw;

import kotlin.jvm.functions.Function1;

public final class ControllerFunction implements Function1 {

    public final int kind;
    public final vw target;

    public ControllerFunction(vw target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
	public final Object invoke(Object arg) {
		switch (kind) {
			case 0:
				return target.b((JSONObject) arg);
			case 1:
				return target.a((ff_2.b_2) arg);
			default:
				return target.a(arg);
		}
	}
}
