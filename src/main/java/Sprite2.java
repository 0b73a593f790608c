import javax.microedition.lcdui.Image;

/**
 * A class that represents a graphical sprite
 */
public final class Sprite2 {

	/**
	 * The reference to the image that represents this sprite 
	 */
	public Image image;

	/**
	 * The width of the sprite 
	 */
	public int width;

	/**
	 * The height of the sprite 
	 */
	public int height;

	/**
	 * Whether the sprite will be flipped horizontally or not 
	 */
	public boolean flipped;

	/**
	 * Whether the sprite will be drawn or not
	 */
	public boolean visible;
}
