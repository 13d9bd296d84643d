/*
 * Three ways to query functions by name: append them to a given list, test whether any exist, or
 * get them filtered by a predicate.
 */
package descriptor;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;

import naming.QualifiedName;

public interface ClassMemberProvider {
    void collectFunctions(QualifiedName name, ArrayList list);

    boolean hasFunctionsNamed(QualifiedName name);

    Collection getContributedFunctions(QualifiedName name, Function1 filter);
}
