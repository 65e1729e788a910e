package unnamed;

/**
 * A filter with its default settings.
 */
public final class DefaultFilter extends ChainBase {
}
