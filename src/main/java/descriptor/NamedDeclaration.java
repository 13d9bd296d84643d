/*
 * Base declaration contract: a name, a container, an original and visitor dispatch via accept.
 */
package descriptor;

import annotations.Annotated;

import naming.DeclarationName;

public interface NamedDeclaration extends Annotated {
    Object accept(DescriptorVisitor visitor, Object obj);

    NamedDeclaration getContainingDeclaration();

    NamedDeclaration getOriginal();

    DeclarationName getName();
}
