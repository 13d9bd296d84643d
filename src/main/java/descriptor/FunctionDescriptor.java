/*
 * A receiver-like member declaration with declared parameters and an inline flag.
 */
package descriptor;

import java.util.List;

public interface FunctionDescriptor extends ReceiverDescriptor, DescriptorWithVisibility, MemberDeclaration, DescriptorSubstitutor {
	List getDeclaredParameters();

	boolean isInline();
}
