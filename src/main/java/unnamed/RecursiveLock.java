/*
 * Provides a reentrant lock whose waiting threads are served in arrival order. lock and unlock run
 * on this object's monitor. A waiting thread sleeps in wait() until the lock is free and it is
 * first in the queue, and the final unlock wakes all waiters so the head can proceed. Each lock by
 * the owner must be matched by an unlock.
 */
package unnamed;

public class RecursiveLock
{
    private Thread[] waiters = null;
    private int waiterCount = 0;
    /**
     * Number of nested locks held by the owner; two locks followed by two unlocks release the lock
     * on the second unlock.
     */
    private int holdCount = 0;
    private Thread owner = null;


    public RecursiveLock()
    {
        waiters = new Thread[10];
    }


    public synchronized void lock()
    {
        Thread current = Thread.currentThread();

        if ((owner == null) || (owner == current))
        {
            // Exclusion is either free, or this thread owns it.
        }
        else
        {
            // Add this thread to the list of waiters
            waiters[waiterCount] = current;
            waiterCount++;

            // Grow the waiter array when it is full
            if (waiterCount >= waiters.length)
            {
                Thread[] temp = new Thread[waiters.length + 10];
                System.arraycopy(waiters, 0, temp, 0, waiters.length);
                waiters = null;
                waiters = temp;

                System.gc();
            }

            // Both checks are needed: notifyAll wakes every waiter, but only the head of the queue
            // may take the lock.
            while ((owner != null) || (waiters[0] != current))
            {
                try
                {
                    wait();
                }
                catch (InterruptedException ie)
                {
                }
            }

            waiterCount--;
            // Removes this thread from the head of the queue by shifting the rest forward.
            System.arraycopy(waiters, 1, waiters, 0, waiterCount);
            waiters[waiterCount] = null;

        }
        owner = current;
        holdCount++;
    }


    public final synchronized void unlock()
    {
        Thread current = Thread.currentThread();

        if (owner == current)
        {
            if (--holdCount == 0)
            {
                owner = null;
                notifyAll();
            }
            return;
        }

        Logger.logAtLevel("A thread (" + current +
            ") that does not own the lock tried to release it", (byte) 2);

        // Unlocking by any thread other than the owner logs and then throws.
        throw new RuntimeException();
    }
}
