package android.databinding;

/**
 * The app's binding component. Every binding adapter of the app (core/binding) is static, so it
 * needs no instance methods.
 */
public interface DataBindingComponent {
}
