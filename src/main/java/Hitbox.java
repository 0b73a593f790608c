/**
 * A rectangular area for collision detection
 */
public final class Hitbox {

	/** The position and size of the hitbox */
	public int left;
	/**
	 * left, top, width and height together describe one rectangle.
	 */
	public int top;
	public int width;
	public int height;

	/** Whether this hitbox is visible */
	public boolean visible;

	/**
 	 * Whether this hitbox is active
 	 */
	public boolean active;
}
