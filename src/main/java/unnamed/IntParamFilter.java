package unnamed;

/**
 * A filter set by one int parameter.
 */
public final class IntParamFilter extends ChainBase {
    final int param;

    public IntParamFilter(int param) {
        this.param = param;
    }
}
