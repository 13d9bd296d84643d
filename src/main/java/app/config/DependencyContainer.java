package app.config;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Multi-purpose holder whose behaviour depends on {@link #variant}.
 */
public final class DependencyContainer implements ViewBinding {

    // The other roles R8 had merged into this class (Firebase components, sessions and performance, Kotlin
    // reflection's annotation loading, Dagger providers) are their libraries' own code, which the real libraries serve.

    /**
     * Selects which constructor built this object and so which fields are set and which methods
     * apply. The variants are 0 for a SessionCoordinator, 1 for the annotation visitor, 2 for a
     * PerformanceMonitor, 3 for an EventUploader, 4 for the dependency-restricted container, 9 for
     * the set/map/options form, and others for view-binding roots.
     */
    public final int variant;
    public final Object firstDependency;
    public final Object secondDependency;
    public final Object thirdDependency;
    public final Object fourthDependency;
    public final Object fifthDependency;
    public Object seventhDependency;
    public final Object sixthDependency;


    /**
     * General form: the caller chooses the variant, and the fields must match what that variant's
     * methods cast them to.
     */
    public DependencyContainer(Object firstDependency, Object secondDependency, Object thirdDependency, Object fourthDependency, Object fifthDependency, Object sixthDependency, Object seventhDependency, int variant) {
        this.variant = variant;
        this.firstDependency = firstDependency;
        this.secondDependency = secondDependency;
        this.thirdDependency = thirdDependency;
        this.fourthDependency = fourthDependency;
        this.fifthDependency = fifthDependency;
        this.sixthDependency = sixthDependency;
        this.seventhDependency = seventhDependency;
    }


    /**
     * The root view is always the first field. A wrong view type for the variant fails the cast
     * with ClassCastException.
     */
    @Override
    public View getRoot() {
        switch (this.variant) {
            case 5:
                return (ConstraintLayout) this.firstDependency;
            case 6:
                return (LinearLayout) this.firstDependency;
            case 7:
                return (LinearLayout) this.firstDependency;
            default:
                return (ConstraintLayout) this.firstDependency;
        }
    }

}
