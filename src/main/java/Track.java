/**
 * Stores the state for the course
 */
public final class Track {

    /**
     * Path of racers
     */
    public int[] pathX = new int[12];
    /**
     * pathX and pathY are parallel arrays; the same index in both gives one of the 12 path points.
     */
    public int[] pathY = new int[12];

    /**
     * Number of frames elapsed since the start of the race
     */
    public int frame;

    /**
     * The horizontal part of the scroll position
     */
    public int scrollX;

    /**
     * The vertical part of the scroll position
     */
    public int scrollY;

    /**
     * Whether the race is paused or not
     */
    public boolean paused;

    /**
     * The velocity of the skater
     */
    public int speed;

    /**
     * The distance from the end of the course
     */
    public int distance;

    /**
     * The number of lives the player has left
     */
    public int lives;

    /**
     * Obstacle list
     */
    public int[] barX = new int[6];
    /**
     * barX and barY are parallel arrays holding six obstacle positions, paired by index.
     */
    public int[] barY = new int[6];
}
