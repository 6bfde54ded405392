/*
 * Receives a MidletEngine when its run loop starts and after it ends.
 */
package unnamed;

public interface EngineListener
{
   public void onEngineStart(MidletEngine engine);

   public void onEngineStop(MidletEngine engine);
}
