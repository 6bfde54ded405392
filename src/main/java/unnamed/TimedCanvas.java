/*
 * Shows a canvas until a timeout passes or, when dismissable, a key or pointer is released, then
 * calls the listener's onAction once per show. Each showNotify starts a thread that waits on this
 * canvas's monitor for the timeout. A dismissing release or hideNotify wakes that thread early
 * with notifyAll. Full-screen changes are deferred and applied inside paint.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class TimedCanvas extends Canvas implements Runnable
{
    private ActionListener listener = null;

    private int timeout = 0;

    private boolean dismissable = true;

    private boolean dismissed = false;

    private boolean fullScreen = false;

    private boolean fullScreenPending = false;

    public TimedCanvas(ActionListener actionListener, int timeoutMs, boolean shouldDismiss)
    {
        timeout = timeoutMs;
        dismissable = shouldDismiss;
        listener = actionListener;
    }

    public final synchronized void paint(Graphics graphics)
    {
        if (!dismissed)
        {
            if (fullScreenPending)
            {
                super.setFullScreenMode(fullScreen);
                fullScreenPending = false;
            }

            render(graphics);
        }
    }

    public abstract void render(Graphics graphics);

    public final synchronized void keyReleased(int keyCode)
    {
        if (dismissable)
        {
            dismissed = true;
            notifyAll();
        }
    }

    public final synchronized void pointerReleased(int x, int y)
    {
        if (dismissable)
        {
            dismissed = true;
            notifyAll();
        }
    }

    public final synchronized void showNotify()
    {
        //Start the thread that waits for the timeout
        (new Thread(this)).start();
    }

    public final synchronized void hideNotify()
    {
        //Wake the waiting thread
        notifyAll();
    }

    /**
     * Example: a change from false to true sets the pending flag; setting true again leaves the
     * flag as it was.
     */
    public synchronized void setFullScreenMode(boolean value)
    {
        //Applied on the next paint, only if the mode changed since the last paint
        fullScreenPending |= fullScreen ^ value;
        fullScreen = value;
    }

    public final synchronized void run()
    {
        //Wait for the timeout unless already dismissed
        if (!dismissed)
        {
            try
            {
                // wait releases the monitor, so key and pointer handlers can run in the meantime;
                // a timeout of 0 waits until notified.
                wait(timeout);
            }
            catch (InterruptedException ex)
            {
                dismissed = true;
            }
        }

        //Notify the listener
        if (listener != null)
        {
            listener.onAction(this);
        }
    }
}
