/*
 * One-method callback that receives the TimedCanvas it acts on.
 */
package unnamed;

public interface ActionListener {
	
	public void onAction(TimedCanvas canvas);
}
