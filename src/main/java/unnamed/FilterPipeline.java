package unnamed;

/**
 * Filter chain made of three child filters.
 */
public final class FilterPipeline extends ChainBase {
    /**
     * The pipeline starts disabled; the filters are added in the order they apply.
     */
    public FilterPipeline() {
        enabled = false;
        addFilter(new IntParamFilter(2))
                .addFilter(new DefaultFilter())
                .addFilter(new IntParamFilter(1));
    }
}
