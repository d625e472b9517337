package androidx.databinding;

/**
 * What the data-binding compiler generates for this app: the component interface that
 * ViewDataBinding refers to. The app declares no instance binding adapters, so it has no getters;
 * the bindings are built with a null component.
 */
public interface DataBindingComponent {
}
