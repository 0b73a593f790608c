/**
 * Stores the state for the player
 */
public final class Rider {

    /**
     * The position of the player
     */
    public int positionX;
    /**
     * positionX and positionY together give one position.
     */
    public int positionY;
    
    /**
     * The velocity of the player
     */
    public int velocityX;
    /**
     * velocityX and velocityY together give one velocity.
     */
    public int velocityY;
    
    /**
     * Whether the player is jumping / crashed or not
     */
    public boolean airborne;
	public boolean crashed;
    
    /**
     * The angle of the player
     */
    public int angle;
    
    /**
     * The health of the player
     */
    public int health;
}
