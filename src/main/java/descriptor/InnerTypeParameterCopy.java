/*
 * Wraps a type parameter so it can appear under another function. Almost every query is forwarded
 * to the wrapped original. The exceptions are: the containing declaration, which is the function
 * given at construction; the index, which is shifted by indexOffset; and isReified, which always
 * returns true. Both getOriginal and getOriginalDescriptor return
 * original.getOriginalDescriptor(), so a chain of copies always leads back to the root parameter
 * rather than to the copy being wrapped.
 */
package descriptor;

import annotations.Annotations;

import java.util.List;

import naming.DeclarationName;

import storage.LazyValue;

import types.TypeConstructor;
import types.VarianceInfo;

public final class InnerTypeParameterCopy implements TypeParameterDescriptor {
	public final FunctionDescriptor containingDeclaration;
	public final TypeParameterDescriptor original;
	public final int indexOffset;

	public InnerTypeParameterCopy(TypeParameterDescriptor original, FunctionDescriptor containingDeclaration, int indexOffset) {
		this.original = original;
		this.containingDeclaration = containingDeclaration;
		this.indexOffset = indexOffset;
	}

	@Override
	public boolean isReified() {
		return true;
	}

	@Override
	public VarianceInfo getVariance() {
		return this.original.getVariance();
	}

	@Override
	public Object accept(DescriptorVisitor visitor, Object obj) {
		// The visitor is dispatched through the original, so it receives the original node rather
		// than this copy.
		return this.original.accept(visitor, obj);
	}

	@Override
	public NamedDeclaration getContainingDeclaration() {
		return this.containingDeclaration;
	}

	@Override
	public Annotations getAnnotations() {
		return this.original.getAnnotations();
	}

	// The copy's index is shifted by the offset given at construction
	@Override
	public int getIndex() {
		// For example, an original at index 1 with an indexOffset of 2 gives 3.
		return this.original.getIndex() + this.indexOffset;
	}

	@Override
	public DeclarationName getName() {
		return this.original.getName();
	}

	@Override
	public TypeConstructor getTypeConstructor() {
		return this.original.getTypeConstructor();
	}

	@Override
	public LazyValue getLazyType() {
		return this.original.getLazyType();
	}

	@Override
	public SourceElement getSource() {
		return this.original.getSource();
	}

	@Override
	public List getUpperBounds() {
		return this.original.getUpperBounds();
	}

	@Override
	public int getBoundCount() {
		return this.original.getBoundCount();
	}

	@Override
	public boolean isSpecialType() {
		return this.original.isSpecialType();
	}

	@Override
	public NamedDeclaration getOriginal() {
		return this.original.getOriginalDescriptor();
	}

	@Override
	public TypeParameterDescriptor getOriginalDescriptor() {
		return this.original.getOriginalDescriptor();
	}

	@Override
	public String toString() {
		return this.original + "[inner-copy]";
	}
}
