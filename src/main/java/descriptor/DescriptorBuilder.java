/*
 * Fluent builder for function-like descriptors: each setter returns a DescriptorBuilder so calls
 * can be chained, and build() produces the FunctionLikeDescriptor. Some setters take a value
 * (name, return type, visibility, index, type-parameter count, parameters, receiver, annotations,
 * container), while others such as setHidden or setNoBody take none. The interface itself imposes
 * no order of calls before build().
 */
package descriptor;

import annotations.Annotations;

import impl.ReceiverParameterImpl;

import java.util.List;

import naming.DeclarationName;

import types.TypeInfo;

public interface DescriptorBuilder {
    DescriptorBuilder setOriginal();

    DescriptorBuilder setPreserveSourceElement();

    DescriptorBuilder setDispatchReceiverParameter(ReceiverParameterImpl receiverParameter);

    DescriptorBuilder setAnnotations(Annotations annotations);

    DescriptorBuilder setContainingDeclaration(NamedDeclaration namedDeclaration);

    DescriptorBuilder setCopyOverrides();

    DescriptorBuilder setValueParameters(List list);

    FunctionLikeDescriptor build();

    DescriptorBuilder setIndex(int i);

    DescriptorBuilder setVisibility(Visibility visibility);

    DescriptorBuilder setKind();

    DescriptorBuilder setDropOriginal();

    DescriptorBuilder setNoBody();

    DescriptorBuilder setHidden();

    DescriptorBuilder setName(DeclarationName name);

    DescriptorBuilder setTypeParameterCount(int i);

    DescriptorBuilder setReturnType(TypeInfo typeInfo);
}
