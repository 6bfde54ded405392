/*
 * Immutable pair of strings; the constructor rejects a null key or value with
 * NullPointerException, so neither getter returns null, though empty strings are allowed.
 */
package unnamed;

public class Property
{
   private String key = null;
   private String value = null;

   public Property(String key, String value) throws NullPointerException
   {
      if ((key == null) || (value == null)) {
         throw new NullPointerException("Key or value may not be null in Property");
      }
      this.key = key;
      this.value = value;
   }

   public final String getKey()
   {
      return this.key;
   }

   public final String getValue()
   {
      return this.value;
   }
}
