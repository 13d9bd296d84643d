/*
 * A property descriptor with getter, setter, backing and delegate fields, default values and a
 * delegated flag; getBaseDescriptor and substitute are narrowed to return PropertyDescriptor.
 */
package descriptor;

import impl.FieldImpl;
import impl.GetterImpl;
import impl.SetterImpl;

import java.util.ArrayList;

import types.TypeSubstitutor;

public interface PropertyDescriptor extends MutableCallableDescriptor, PropertyLikeDescriptor {
	PropertyDescriptor getBaseDescriptor();

	PropertyDescriptor substitute(TypeSubstitutor substitutor);

	ArrayList getDefaultValues();

	boolean isDelegated();

	GetterImpl getGetter();

	SetterImpl getSetter();

	FieldImpl getBackingField();

	FieldImpl getDelegateField();
}
