/*
 * Reads a classpath resource at path into memory and drops it again, reporting each change through
 * the Playable state and listener. start copies the whole stream into data and moves to state 2;
 * stop clears data and returns to state 0 only from state 2.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BytesResource extends Playable
{
   private byte[] data = null;
   private String path = null;

   public BytesResource(String path, boolean startImmediately) throws NullPointerException
   {
      init(path, startImmediately);
   }

   private void init(String path, boolean startImmediately) throws NullPointerException
   {
      if ((path == null) || (path.equals(""))) {
         throw new NullPointerException("Path may not be null or empty for a BytesResource");
      }
      setState(0);

      this.path = path;

      if (startImmediately) {
         start();
      }
   }

   public final synchronized void start()
   {
      try
      {
         ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
         InputStream inputStream = null;
         inputStream = getClass().getResourceAsStream(this.path);
         int chunk = 0;
         // Reads one byte per call until read returns -1 at end of stream.
         while ((chunk = inputStream.read()) != -1) {
            byteArrayOutputStream.write(chunk);
         }
         this.data = byteArrayOutputStream.toByteArray();
         setState(2);
      }
      catch (IOException e)
      {
         // A failed read leaves state 0; the listener is still notified below.
         setState(0);
      }

      notifyListener();
   }

   public final synchronized void stop()
   {
      switch (getState())
      {
      case 1:
         break;
      case 2:
         setState(0);
         this.data = null;
         notifyListener();
         break;
      case 0:
      }
   }
}
