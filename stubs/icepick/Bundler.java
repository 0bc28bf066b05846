// Stand-in for icepick (Bundler): the type of the custom bundlers a helper is given by field key.
package icepick;

/**
 * A custom way to put a field's value into a Bundle. The helpers here use none; they only pass an
 * empty map of these to {@link Injector.Helper}.
 *
 * @param <T> the field type
 */
public interface Bundler<T> {
}
