/*
 * Visitor over descriptor kinds, with one method per concrete kind. Each method receives the
 * descriptor and a caller-supplied extra argument and returns an Object, so a visitor can carry
 * state in and send a result out. The descriptor's accept method chooses which visit method runs.
 */
package descriptor;

import impl.ClassImpl;
import impl.ConstructorImpl;
import impl.FunctionImpl;
import impl.GetterImpl;
import impl.InitializerImpl;
import impl.PackageViewImpl;
import impl.PropertyImpl;
import impl.ReceiverParameterImpl;
import impl.SetterImpl;
import impl.TypeAliasImpl;
import impl.VariableImpl;

import params.TypeParameterNode;

public interface DescriptorVisitor {
    Object visitTypeParameter(TypeParameterNode descriptor, Object obj);

    Object visitReceiverParameter(ReceiverParameterImpl descriptor, Object obj);

    Object visitFunction(FunctionImpl descriptor, Object obj);

    Object visitClass(ClassImpl descriptor, Object obj);

    Object visitProperty(PropertyImpl descriptor, Object obj);

    Object visitGetter(GetterImpl descriptor, Object obj);

    Object visitVariable(VariableImpl descriptor, Object obj);

    Object visitAnonymousInitializer(InitializerImpl descriptor, Object obj);

    /**
     * Unlike the other methods, this one takes the extra argument first and the descriptor second.
     */
    Object visitPackageView(Object obj, PackageViewImpl descriptor);

    Object visitMemberDescriptor(FunctionLikeDescriptor descriptor, Object obj);

    Object visitSetter(SetterImpl descriptor, Object obj);

    Object visitTypeAlias(TypeAliasImpl descriptor, Object obj);

    Object visitConstructor(ConstructorImpl descriptor, Object obj);
}
