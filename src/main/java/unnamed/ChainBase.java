package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter that holds a chain of further filters, kept in the order they were added.
 */
public class ChainBase {
    protected boolean enabled = true;
    protected final List<ChainBase> filters = new ArrayList<>();

    public ChainBase addFilter(ChainBase filter) {
        filters.add(filter);
        return this;
    }
}
