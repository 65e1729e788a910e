package unnamed;

/**
 * Holds the state that updaters copy from.
 */
final class StateHost {
    ViewState source;
}
