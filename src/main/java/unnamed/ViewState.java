package unnamed;

/**
 * A view's state value.
 */
final class ViewState {
    Object value;
}
