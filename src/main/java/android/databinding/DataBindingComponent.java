package android.databinding;

/**
 * The component handed to the bindings. Every binding adapter of the project is static, so it
 * declares no getter.
 */
public interface DataBindingComponent {
}
