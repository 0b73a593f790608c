/**
 * A set of shared lookup arrays
 */
public final class LookupTables {

	/**
	 * Both tables hold six entries, all zero until assigned.
	 */
	public static int[] heights = new int[6];
	 
	public static int[] speeds = new int[6];
}
