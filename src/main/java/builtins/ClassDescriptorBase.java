/*
 * Adds only a zero UNSET_VALUE constant to SpecialSignatures.
 */
package builtins;

public abstract class ClassDescriptorBase extends SpecialSignatures {
    public static final int UNSET_VALUE = 0;
}
