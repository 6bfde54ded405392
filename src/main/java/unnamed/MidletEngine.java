/*
 * Runs a state machine on its own thread: run calls processState with the current state, then
 * moves to whatever state was last requested. If processState requested nothing, the thread waits
 * on the engine's monitor until requestState or shutdown wakes it. run holds that monitor except
 * while waiting, so requestState from another thread blocks until the current step has finished.
 * Listeners get onEngineStart before the first step and onEngineStop after the loop ends, on the
 * engine thread.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

public abstract class MidletEngine implements Runnable
{
   private MIDlet midlet = null;

   private int state = 0;
   private int nextState = 0;
   private int previousState = 0;

   private Thread thread = null;
   private boolean running = false;
   private boolean stepRequested = false;
   private Vector listeners = null;
   private boolean finishing = false;

   /**
    * Leaves the engine with no listener and a null MIDlet.
    */
   public MidletEngine()
   {
      init(null, null);
   }

   public MidletEngine(EngineListener engineListener, MIDlet midlet) throws NullPointerException
   {
      if (engineListener == null) {
         throw new NullPointerException("Listener parameter may not be null when using Engine(Listener, MIDlet) contructor");
      }
      if (midlet == null)
      {
         throw new NullPointerException("MIDlet parameter may not be null when using Engine(Listener, MIDlet) contructor");
      }

      init(engineListener, midlet);
   }

   private void init(EngineListener engineListener, MIDlet midlet)
   {
      this.listeners = new Vector();
      addListener(engineListener);
      this.midlet = midlet;
   }

   public final synchronized void start()
   {
      // Starting twice is a no-op while the thread is set; run clears it at the end so the engine
      // can start again.
      if (this.thread == null)
      {
         this.thread = new Thread(this);
         this.thread.start();
      }
   }

   public final synchronized void stop()
   {
      shutdown(false);
   }

   public final synchronized void shutdown(boolean clean)
   {
      this.finishing = clean;
      this.running = false;
      notifyAll();
   }

   public final synchronized void run()
   {
      this.running = true;
      this.state = 0;
      this.nextState = 0;
      this.previousState = 0;

      if (this.listeners.size() != 0)
      {
         Enumeration listenerEnum = null;
         listenerEnum = this.listeners.elements();
         while (listenerEnum.hasMoreElements())
         {
            ((EngineListener) listenerEnum.nextElement()).onEngineStart(this);
         }
         listenerEnum = null;
      }

      while (this.running)
      {
         this.stepRequested = false;
         processState(this.state);

         if (this.running)
         {
            // A request made inside processState skips the wait so the next step runs at once.
            if (!this.stepRequested)
            {
               try
               {
                  wait();
               }
               catch (InterruptedException ie) {}
            }
            // When several requests came in before this point, only the last nextState is used.
            this.previousState = this.state;
            this.state = this.nextState;
         }
      }

      this.thread = null;
      if (this.listeners.size() != 0)
      {
         Enumeration listenerEnum = null;
         listenerEnum = this.listeners.elements();
         while (listenerEnum.hasMoreElements())
         {
            ((EngineListener) listenerEnum.nextElement()).onEngineStop(this);
         }
         listenerEnum = null;
      }
   }

   public final synchronized void requestState(int state)
   {
      // Requests before run sets running, or after stop, are dropped.
      if (this.running)
      {
         this.nextState = state;
         this.stepRequested = true;
         notifyAll();
      }
   }

   public abstract void processState(int param);

   public final void addListener(EngineListener engineListener)
   {
      // Null and an already-registered listener are ignored.
      if ((engineListener != null) && (!this.listeners.contains(engineListener))) {
         this.listeners.addElement(engineListener);
      }
   }

   public final MIDlet getMIDlet()
   {
      return this.midlet;
   }

   public final int getState()
   {
      return this.state;
   }
}
