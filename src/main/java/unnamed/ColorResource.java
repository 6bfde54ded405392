/*
 * Holds one colour parsed from a hex string for the resource manager; start and stop do nothing.
 */
package unnamed;

public class ColorResource extends Playable {
	private int color = 0x0;
	
	public ColorResource(String hexString) {
		try {
			// Radix 16, so "FF8000" gives 0xFF8000; invalid text leaves 0.
			this.color = Integer.parseInt(hexString, 16);	
		} 
		catch (NumberFormatException nfe) {
			Logger.logAtLevel("NumberFormatException in ColorRecource.ColorResource(): " + hexString + " is not a valid hex color value", (byte) 2);
		}
	}
	
	public final int getColor() { return this.color; }
	public void start() {}
	public void stop() {}
}
