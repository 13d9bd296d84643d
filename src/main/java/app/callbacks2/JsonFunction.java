/*
 * Adapts a vw owner into a Kotlin Function1 whose argument is dispatched to one of three owner
 * methods, chosen by kind.
 */
package app.callbacks2;

import org.json.JSONObject;

import p.haeg.adapter.ff;
import p.haeg.adapter.vw;

public final class JsonFunction implements kotlin.jvm.functions.Function1 {

    // Selects which of the bundled callbacks runs
    public final int kind;

    public final vw owner;

    public JsonFunction(vw owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // Kind 0 needs a JSONObject and kind 1 needs an ff.b_2. Other kinds pass the argument
        // uncast to the Object overload, so only the first two branches can fail on a cast.
        switch (this.kind) {
            case 0:
                return this.owner.b((JSONObject) value);
            case 1:
                return this.owner.a((ff.b_2) value);
            default:
                return this.owner.a(value);
        }
    }
}
