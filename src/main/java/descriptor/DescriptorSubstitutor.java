/*
 * Produces a declaration rewritten by a given TypeSubstitutor.
 */
package descriptor;

import types.TypeSubstitutor;

public interface DescriptorSubstitutor {
    SourceAwareDeclaration substitute(TypeSubstitutor substitutor);
}
