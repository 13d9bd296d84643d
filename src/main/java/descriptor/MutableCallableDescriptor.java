/*
 * A callable member whose overridden set can be replaced, which can be copied to a new owner class
 * with a new modality and visibility, and which reports a kind code.
 */
package descriptor;

import impl.ClassImpl;

import java.util.Collection;

public interface MutableCallableDescriptor extends MemberDeclaration, CallableDescriptor {

	@Override
	MutableCallableDescriptor getBaseDescriptor();

	@Override
	Collection getOverriddenDescriptors();

	void setOverriddenDescriptors(Collection overriddenDescriptors);

	MutableCallableDescriptor copy(ClassImpl newOwner, int newModality, Visibility newVisibility);

	int getKind();
}
