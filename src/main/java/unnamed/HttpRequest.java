/*
 * Holds the settings and results of one HTTP exchange, while subclasses supply the transport by
 * implementing the five abstract connection steps and filling responseBody and responseCode.
 * Callers set the method, headers and request body before start; start(true) blocks the caller
 * until run has finished and notified. Headers are kept as alternating key and value entries in
 * one Vector.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.SecurityInfo;

/**
 * Runs openOutputConnection, sendMessage, openInputConnection and readMessage in order on a new
 * thread. The listener gets onSelected on success and onDeselected otherwise.
 */
public abstract class HttpRequest implements Runnable
{
   public boolean cancelled = false;
   public boolean success = true;
   public SelectionListener listener = null;
   public String url = null;
   /**
    * Flat list: each key at an even position is followed by its value.
    */
   public Vector headers = null;
   public InputStream inputStream = null;
   public OutputStream outputStream = null;
   public byte[] requestBody = null;
   public byte[] responseBody = null;
   public Thread thread = null;
   public String contentType = null;
   public String method = null;
   /**
    * Stays -1 unless a subclass stores the server's code.
    */
   public int responseCode = -1;
   public int attempts = 0;
   public SecurityInfo securityInfo = null;
   public boolean closeWhenDone = false;
   public boolean aborted = false;
   public boolean suspended = false;
   public boolean closed = false;
   public long timeoutStart = 0L;
   public long startedAt = 0L;
   public long totalBytes = 0L;
   public long transferredBytes = 0L;

   public HttpRequest(SelectionListener selectionListener, String url, boolean startImmediately, boolean closeWhenDone)
   {
      this.listener = selectionListener;
      this.url = url;
      this.closeWhenDone = closeWhenDone;

      this.headers = new Vector();
      this.method = "GET";
      this.attempts = 0;

      if (startImmediately) {
         start(true);
      }
   }

   public final void addHeader(String key, String value)
   {
      if ((key != null) && (!key.equals("")) && (value != null))
      {
         // Key and value are added together so the even/odd pairing in headers holds; a null or
         // empty key or a null value adds nothing.
         this.headers.addElement(key);
         this.headers.addElement(value);
      }
   }

   public final void setMethod(String method)
   {
      // Any other method name, or null, is ignored and the current method kept.
      if ((method != null) && ((method.equals("GET")) || (method.equals("POST")))) {
         this.method = method;
      }
   }

   public final void run()
   {
      boolean proceed = true;

      proceed = proceed && openOutputConnection();
      // cancel always returns false, so once cancelled is set the chain stops at the next
      // check.
      proceed = proceed && ((!this.cancelled) || (cancel()));
      proceed = proceed && sendMessage(this.requestBody);
      proceed = proceed && ((!this.cancelled) || (cancel()));
      proceed = proceed && openInputConnection();
      proceed = proceed && ((!this.cancelled) || (cancel()));
      proceed = proceed && readMessage();
      // closeConnection runs here even when an earlier step failed.
      if (this.closeWhenDone) {
         // &= keeps a false from the chain even when closing succeeds.
         proceed &= closeConnection();
      }
      this.success = proceed;

      if (this.success)
      {
         if (this.listener != null) {
            this.listener.onSelected(this);
         }
      }
      else if (this.listener != null) {
         this.listener.onDeselected(this);
      }

      // Wakes a caller blocked in start(true).
      synchronized (this)
      {
         notifyAll();
      }

      this.thread = null;
   }

   public final synchronized void start(boolean block)
   {
      this.thread = new Thread(this);
      this.thread.start();
      if (block) {
         try
         {
            // start holds this object's monitor until wait releases it, so the notifyAll in run
            // cannot happen before the caller is waiting; an interrupt ends the wait early without
            // an error.
            wait();
         }
         catch (InterruptedException ie) {}
      }
   }

   /**
    * Stores closeConnection() in success, but run overwrites success with the chain result.
    */
   public final synchronized boolean cancel()
   {
      this.success = closeConnection();
      this.cancelled = true;

      return false;
   }

   /**
    * Each step returns true to let run go on; false stops the chain and the listener gets
    * onDeselected.
    */
   public abstract boolean openOutputConnection();

   public abstract boolean openInputConnection();

   public abstract boolean closeConnection();

   public abstract boolean sendMessage(byte[] body);

   public abstract boolean readMessage();

   public final byte[] getResponseBody()
   {
      return this.responseBody;
   }

   public final int getResponseCode()
   {
      return this.responseCode;
   }

   public abstract String getResponseHeader(String key);

   public final void setRequestBody(byte[] data)
   {
      this.requestBody = data;
   }
}
