/*
 * Contract for a callable declaration: its value, type and receiver parameters, its return type,
 * its base and overridden descriptors, whether it is suspend, and annotation lookup by DataKey.
 */
package descriptor;

import impl.ReceiverParameterImpl;

import java.util.Collection;
import java.util.List;

import types.TypeInfo;

public interface CallableDescriptor extends SourceAwareDeclaration, DescriptorWithVisibility, DescriptorSubstitutor {
	Object applyAnnotation(DataKey key);

	CallableDescriptor getBaseDescriptor();

	Collection getOverriddenDescriptors();

	List getValueParameters();

	TypeInfo getReturnType();

	List getTypeParameters();

	ReceiverParameterImpl getDispatchReceiverParameter();

	ReceiverParameterImpl getExtensionReceiverParameter();

	List getContextReceiverParameters();

	boolean isSuspend();
}
