/*
 * A source-aware declaration with a type constructor, a variance and an original descriptor.
 */
package descriptor;

import types.TypeConstructor;
import types.VarianceInfo;

public interface ReceiverDescriptor extends SourceAwareDeclaration {
	ReceiverDescriptor getOriginalDescriptor();

	TypeConstructor getTypeConstructor();

	VarianceInfo getVariance();
}
