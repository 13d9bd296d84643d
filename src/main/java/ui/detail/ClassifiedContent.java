/*
 * Content implementation whose classification is simply the string it was built with. The kind
 * field is stored but does not change the result.
 */
package ui.detail;

import com.prirador.shared.domain.model.common.Content;

public final class ClassifiedContent implements Content {
    // Selects which of the merged behaviours this instance performs.
    public final int kind;
    public final String value;

    public ClassifiedContent(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override // com.prirador.shared.domain.model.common.Content
    public final String getContentClassification() {
        // Both branches return value unchanged, so any kind gives the same classification.
        switch (this.kind) {
            case 0:
                return this.value;
            default:
                return this.value;
        }
    }
}
