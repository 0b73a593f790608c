/**
 * Determines the global options for the game
 */
public final class Options {

	/** Whether sound is on or not */
	public static boolean soundOn;

	/** The difficulty level */
	public static int difficulty;

	/**
  	* The level of the game
  	*/
	public static int level;

	/**
  	* The name of the currently loaded saved game, if any
  	*/
	public static String saveName;
}
