package util;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Shared steps of emitting a layout node, and string building helpers. */
public final class ComposeNodeHelper {
    private ComposeNodeHelper() {
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static StringBuilder builderOf(String prefix, String text) {
        return new StringBuilder().append(prefix).append(text);
    }

    /** Appends the last field value and the closing char, and returns the text. */
    public static String appendFields(StringBuilder builder, boolean value, char end) {
        return builder.append(value).append(end).toString();
    }

    /** Applies value to the node through block unless the composer already holds it. */
    private static <V> void set(Composer composer, V value, Function2<ComposeUiNode, V, Unit> block) {
        if (composer.getInserting() || !java.util.Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, block);
        }
    }

    /** Sets the node's measure policy and composition locals. */
    public static void setMeasurePolicyAndLocals(ComposeUiNode.Companion companion, Composer composer,
            MeasurePolicy measurePolicy, Composer localsComposer, CompositionLocalMap locals) {
        set(composer, measurePolicy, companion.getSetMeasurePolicy());
        set(localsComposer, locals, companion.getSetResolvedCompositionLocals());
    }

    public static void setPolicyAndLocals(ComposeUiNode.Companion companion, Composer composer,
            MeasurePolicy measurePolicy, Composer localsComposer, CompositionLocalMap locals) {
        setMeasurePolicyAndLocals(companion, composer, measurePolicy, localsComposer, locals);
    }

    /** Sets the node's composite key hash if it changed; returns the setter of the node's modifier. */
    public static Function2 setCompositeKeyHash(ComposeUiNode.Companion companion, Composer composer, int keyHash,
            Composer applyComposer) {
        if (composer.getInserting() || !java.util.Objects.equals(composer.rememberedValue(), keyHash)) {
            composer.updateRememberedValue(keyHash);
            applyComposer.apply(keyHash, companion.getSetCompositeKeyHash());
        }
        return companion.getSetModifier();
    }

    public static Function2 updateCompositeKeyHash(ComposeUiNode.Companion companion, Composer composer, int keyHash,
            Composer applyComposer) {
        return setCompositeKeyHash(companion, composer, keyHash, applyComposer);
    }
}
