/**
 * Stores the layout of a level
 */
public final class Level {

	/** The width of the world */
	public int stageWidth;
	
	/** The height of the world */
	public int stageHeight;
	
	/** The size of collision tiles */
	public int tileSize;
	
	/** The number of tiles */
	public int tileCount; 

	/** The current camera offset */
	public int cameraY;

	/** The current level layout */
	public int[][] tiles = new int[18][16];
	/**
	 * obstacles holds 39 rows of five values each, beside an 18 by 16 tile grid.
	 */
	public int[][] obstacles = new int[39][5];
}
