/*
 * Copies the host source's current value into whichever view state is passed to update.
 */
package unnamed;

final class ViewStateUpdater implements StateUpdater {

  private final StateHost host;

  ViewStateUpdater(StateHost host) {
    this.host = host;
  }

  @Override
  public final void update(ViewState viewState) {
    viewState.value = host.source.value;
  }

}
