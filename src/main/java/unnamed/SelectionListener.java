/*
 * Callbacks for when an HttpRequest is selected or deselected.
 */
package unnamed;

public interface SelectionListener {
	public void onSelected(HttpRequest httpRequest); 
	public void onDeselected(HttpRequest httpRequest);
}
