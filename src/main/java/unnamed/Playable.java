/*
 * Base for resources that load with start and unload with stop. It keeps a load state and a single
 * listener, which notifyListener tells about changes; subclasses decide when to set the state and
 * when to notify.
 */
package unnamed;

public abstract class Playable
{
    //Load state: 0 until loaded, 2 once loaded
    private int state = 0;

    private ResourceListener listener = null;

    public Playable()
    {
        state = 0;
    }

    public final int getState()
    {
        return state;
    }

    public final void setState(int value)
    {
        state = value;
    }

    public final void setListener(ResourceListener value)
    {
        listener = value;
    }

    public abstract void start();

    public abstract void stop();

    public final void notifyListener()
    {
        if (listener != null)
        {
            listener.onResourceReady(this);
        }
    }
}
