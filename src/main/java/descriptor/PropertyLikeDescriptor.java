/*
 * A value that reports the const, lateinit and var flags plus a compile-time initializer.
 */
package descriptor;

import constants.ConstantValue;

public interface PropertyLikeDescriptor extends ValueDescriptor {
	boolean isConst();

	boolean isLateInit();

	boolean isVar();

	ConstantValue getCompileTimeInitializer();
}
