package unnamed;

/**
 * Brings a view state up to date.
 */
interface StateUpdater {
    void update(ViewState viewState);
}
