/**
 * Stores the best results
 */
public final class HighScores {

	/**
	 * Best time for the race
	 */
	public static int bestTime;
	
	/**
	 * Longest distance for the race
	 */
	public static int bestDistance;

	/**
	 * Best score for the race 
	 */
	public static int bestScore;
}
