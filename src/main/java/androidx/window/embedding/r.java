package androidx.window.embedding;

public final class r implements mi.a_2
{
    public final int kind;
    public final Object target;
    
    public r(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return SafeActivityEmbeddingComponentProvider.w((SafeActivityEmbeddingComponentProvider)this.target);
            }
            case 1: {
                return SafeActivityEmbeddingComponentProvider.E((SafeActivityEmbeddingComponentProvider)this.target);
            }
            case 2: {
                return SafeActivityEmbeddingComponentProvider.Q((SafeActivityEmbeddingComponentProvider)this.target);
            }
            case 3: {
                return SafeActivityEmbeddingComponentProvider.n((SafeActivityEmbeddingComponentProvider)this.target);
            }
            case 4: {
                return SafeActivityEmbeddingComponentProvider.K((SafeActivityEmbeddingComponentProvider)this.target);
            }
            case 5: {
                return SafeActivityEmbeddingComponentProvider.A((SafeActivityEmbeddingComponentProvider)this.target);
            }
            case 6: {
                return SafeActivityEmbeddingComponentProvider.Z((SafeActivityEmbeddingComponentProvider)this.target);
            }
            case 7: {
                return SafeActivityEmbeddingComponentProvider.s((SafeActivityEmbeddingComponentProvider)this.target);
            }
            case 8: {
                return SafeActivityEmbeddingComponentProvider.d((SafeActivityEmbeddingComponentProvider)this.target);
            }
            case 9: {
                return SafeActivityEmbeddingComponentProvider.k0((SafeActivityEmbeddingComponentProvider)this.target);
            }
            case 10: {
                return SafeActivityEmbeddingComponentProvider.l((SafeActivityEmbeddingComponentProvider)this.target);
            }
            case 11: {
                return SafeActivityEmbeddingComponentProvider.F((SafeActivityEmbeddingComponentProvider)this.target);
            }
            case 12: {
                return SafeActivityEmbeddingComponentProvider.U((SafeActivityEmbeddingComponentProvider)this.target);
            }
            case 13: {
                return SafeActivityEmbeddingComponentProvider.c0((SafeActivityEmbeddingComponentProvider)this.target);
            }
            case 14: {
                return SafeActivityEmbeddingComponentProvider.L((SafeActivityEmbeddingComponentProvider)this.target);
            }
            case 15: {
                return SafeActivityEmbeddingComponentProvider.b((SafeActivityEmbeddingComponentProvider)this.target);
            }
            case 16: {
                return SafeActivityEmbeddingComponentProvider.j0((SafeActivityEmbeddingComponentProvider)this.target);
            }
            case 17: {
                return SafeActivityEmbeddingComponentProvider.e((SafeActivityEmbeddingComponentProvider)this.target);
            }
            case 18: {
                return SafeActivityEmbeddingComponentProvider.T((SafeActivityEmbeddingComponentProvider)this.target);
            }
            case 19: {
                return SafeActivityEmbeddingComponentProvider.o((SafeActivityEmbeddingComponentProvider)this.target);
            }
            case 20: {
                return SafeActivityEmbeddingComponentProvider.C((SafeActivityEmbeddingComponentProvider)this.target);
            }
            default: {
                return ExtensionEmbeddingBackend.a((ExtensionEmbeddingBackend)this.target);
            }
        }
    }
}
