/*
 * Mutable holder of three int values, each a public field.
 */
package unnamed;

public final class Triple {
	public int first;
	public int second;
	public int third;

	public Triple(int first, int second, int third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}
}
