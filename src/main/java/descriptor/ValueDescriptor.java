/*
 * A callable declaration that also has a value TypeInfo.
 */
package descriptor;

import types.TypeInfo;

public interface ValueDescriptor extends CallableDescriptor {
	TypeInfo getType();
}
