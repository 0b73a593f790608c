/**
 * Stores the state for the player
 */
public final class PlayerState {

	/**
	 * Whether the player is jumping or not 
	 */
	public boolean jumping;

	/** 
	 * Whether the player is on the ground
	 */
	public boolean onGround;

	/**
	 * The timer of the player's jump
	 */
	public int jumpTimer;

	/**
	 * The current frame index for the player's animation 
	 */
	public int frameIndex;

	/**
	 * The timer for the player's animation
  	 */
	public int animationTimer;

	/** 
	 * The velocity of the player 
	 */
	 public int speed;

	 /**
	  * The player's score 
	  */
	 public int score;
}
