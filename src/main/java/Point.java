/**
 * A point in a 2D grid
 */
public final class Point {

	/** Position of the point in the 2D grid */
	public int column, row;
}
