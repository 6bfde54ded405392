/*
 * Wraps one named RMS record store and opens it, creating it if absent, for each call, closing it
 * again in finally so no handle stays open between calls. Failures are logged and returned as -1
 * or null instead of thrown; callers must check those values.
 */
package unnamed;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class RecordStorage
{
   private String storeName = null;
   private RecordStore store = null;

   private RecordStorage()
   {
   }

   /**
    * The name is required; null or empty throws NullPointerException at construction rather than
    * on first use.
    */
   public RecordStorage(String recordStoreName) throws NullPointerException
   {
      if ((recordStoreName == null) || (recordStoreName.equals(""))) {
         throw new NullPointerException("A store name may not be null or empty");
      }

      this.storeName = recordStoreName;
   }

   public final int saveRecord(byte[] data, int index)
   {
      int recordIndex = -1;

      // Null data returns -1 without touching the store.
      if ((data != null) && (openStore())) {
         try
         {
            // Overwrites an existing record; the returned index equals the one asked for.
            this.store.setRecord(index, data, 0, data.length);
            recordIndex = index;
         }
         catch (RecordStoreNotOpenException e)
         {
            Logger.logAtLevel("RecordStoreNotOpenException in Storage.setRecord(): " + e.getMessage(), (byte) 2);
         }
         catch (InvalidRecordIDException e)
         {
            // An unknown id appends instead, so the result can differ from index: in a new store,
            // saving at index 5 returns 1, the first id RMS assigns.
            try
            {
               recordIndex = this.store.addRecord(data, 0, data.length);
            }
            catch (RecordStoreNotOpenException e1)
            {
               Logger.logAtLevel("RecordStoreNotOpenException in Storage.setRecord(): " + e1.getMessage(), (byte) 2);
            }
            catch (RecordStoreFullException e1)
            {
               Logger.logAtLevel("RecordStoreFullException in Storage.setRecord(): " + e1.getMessage(), (byte) 2);
            }
            catch (RecordStoreException e1)
            {
               Logger.logAtLevel("RecordStoreException in Storage.setRecord(): " + e1.getMessage(), (byte) 2);
            }
         }
         catch (RecordStoreException e)
         {
            Logger.logAtLevel("RecordStoreException in Storage.setRecord(): " + e.getMessage(), (byte) 2);
         }
         finally
         {
            closeStore();
         }
      }

      return recordIndex;
   }

   public final byte[] loadRecord(int index)
   {
      byte[] data = null;

      if (openStore()) {
         try
         {
            // The buffer is sized to the record exactly; an unknown id throws here and the method
            // returns null.
            byte[] buffer = new byte[this.store.getRecordSize(index)];
            this.store.getRecord(index, buffer, 0);
            data = buffer;
         }
         catch (RecordStoreNotOpenException e)
         {
            Logger.logAtLevel("RecordStoreNotOpenException in Storage.getRecord(): " + e.getMessage(), (byte) 2);
         }
         catch (InvalidRecordIDException e)
         {
            // A missing record is logged at a different level from the other failures.
            Logger.logAtLevel("InvalidRecordIDException in Storage.getRecord(): " + e.getMessage(), (byte) 3);
         }
         catch (RecordStoreException e)
         {
            Logger.logAtLevel("RecordStoreException in Storage.getRecord(): " + e.getMessage(), (byte) 2);
         }
         finally
         {
            closeStore();
         }
      }

      return data;
   }

   public final int getRecordCount()
   {
      // -1 means the store could not be opened, as distinct from 0 for an empty store.
      int numberOfRecords = -1;

      if (openStore()) {
         try
         {
            numberOfRecords = this.store.getNumRecords();
         }
         catch (RecordStoreNotOpenException e)
         {
            Logger.logAtLevel("RecordStoreException in Storage.getNumRecords(): " + e.getMessage(), (byte) 2);
         }
         finally
         {
            closeStore();
         }
      }

      return numberOfRecords;
   }

   private boolean openStore()
   {
      boolean success = false;

      try
      {
         // Passing true creates the store on first use.
         this.store = RecordStore.openRecordStore(this.storeName, true);
         success = true;
      }
      catch (RecordStoreNotFoundException e)
      {
         Logger.logAtLevel("RecordStoreNotFoundException in Storage.openStore(): " + e.getMessage(), (byte) 2);
      }
      catch (RecordStoreException e)
      {
         Logger.logAtLevel("RecordStoreException in Storage.openStore(): " + e.getMessage(), (byte) 2);
      }

      return success;
   }

   /**
    * Each successful openStore is paired with this call, since RMS keeps a store open until it is
    * closed as many times as it was opened.
    */
   private void closeStore()
   {
      if (this.store != null)
      {
         try
         {
            this.store.closeRecordStore();
         }
         catch (RecordStoreNotOpenException e)
         {
            Logger.logAtLevel("RecordStoreNotOpenException in Storage.closeStore(): " + e.getMessage(), (byte) 2);
         }
         catch (RecordStoreException e)
         {
            Logger.logAtLevel("RecordStoreException in Storage.closeStore(): " + e.getMessage(), (byte) 2);
         }

      }

      // The reference is cleared even when closing failed.
      this.store = null;
   }
}
