package unnamed;

/**
 * Mutable holder for three ints with no behaviour of its own.
 */
public final class Triple {
	public int first;
	public int second;
	public int third;

	public Triple(int eq, int ne, int lt) {
		this.first = eq;
		this.second = ne;
		this.third = lt;
	}
}
