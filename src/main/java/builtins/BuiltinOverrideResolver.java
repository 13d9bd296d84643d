/*
 * Finds the built-in member that a function overrides, but only for functions whose name is in the
 * special-name set; for every other name it returns null without searching.
 */
package builtins;

import descriptor.FunctionDescriptor;

import descriptorimpl.NamedDescriptorImpl;

import names.Name;

import resolve.DescriptorUtils;

public final class BuiltinOverrideResolver extends SpecialSignatures {
    public static final int UNSET_VALUE = 0;

    public static final FunctionDescriptor findBuiltinOverride(FunctionDescriptor baseDescriptor) {
        baseDescriptor.getClass();
        Name memberName = ((NamedDescriptorImpl) baseDescriptor).getName();
        memberName.getClass();
        // The name test is a cheap set lookup that skips the hierarchy walk for ordinary
        // functions.
        if (!SpecialSignatures.SPECIAL_NAMES.contains(memberName)) {
            return null;
        }
        // Walks the overridden descriptors with the special-name filter and returns the first
        // match, or null when none passes.
        return (FunctionDescriptor) DescriptorUtils.firstOverridden(baseDescriptor, OverrideFilters.SPECIAL_NAME_FILTER);
    }
}
