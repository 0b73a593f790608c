/**
 * Stores in-game settings
 */
public final class Settings {

	/**
	 * Whether the game is paused
	 */
	public static boolean paused;

	/**
	 * The player's best score
	 */
	public static int highScore;

	/**
	 * The current stage's index
	 */
	public static int stageIndex;

	/**
	 * The current stage's elapsed time
	 */
	public static int timer;
}
