/*
 * A function-like descriptor for a constructor: primary flag, function and class.
 */
package descriptor;

import impl.ClassImpl;

public interface ConstructorDescriptor extends FunctionLikeDescriptor {
	boolean isPrimary();

	FunctionDescriptor getFunction();

	ClassImpl getClassReference();
}
