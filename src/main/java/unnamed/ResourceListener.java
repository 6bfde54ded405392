/*
 * Receives a Playable resource when it reports that it is ready.
 */
package unnamed;

public interface ResourceListener
{
   public void onResourceReady(Playable resource);
}
