package androidx.databinding;

/**
 * Supplies instances of binding adapters. This app has no instance binding adapters, so it has no
 * methods.
 */
public interface DataBindingComponent {
}
