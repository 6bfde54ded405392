package unnamed;

import java.util.Vector;

/**
 * Fields are never null and never hold '|', since toString joins them with '|'.
 */
public class TrackEntry
{
   private String key = "";
   private String title = "";
   private String artist = "";

   public final String getArtist()
   {
      return this.artist;
   }

   public final void setArtist(String newArtist)
   {
      if (newArtist != null) {
         // For example, "A|B" is stored as "A B".
         this.artist = newArtist.replace('|', ' ');
      }
      else
         this.artist = "";
   }

   public final String getTitle()
   {
      return this.title;
   }

   public final void setTitle(String newTitle)
   {
      if (newTitle != null) {
         this.title = newTitle.replace('|', ' ');
      }
      else
         this.title = "";
   }

   public final String getKey()
   {
      return this.key;
   }

   public final void setKey(String newKey)
   {
      if (newKey != null) {
         this.key = newKey.replace('|', ' ');
      }
      else {
         this.key = "";
      }
   }

   public String toString()
   {
      String entry = this.key + "|" + this.title + "|" + this.artist;
      return entry;
   }

   private void parse(String recordAsString)
   {
      // Needs at least three tokens, or elementAt throws ArrayIndexOutOfBoundsException. Values
      // set here bypass the setters' '|' replacement.
      Vector tokens = TextWrap.wrap(recordAsString, 124);
      this.key = ((String)tokens.elementAt(0));
      this.title = ((String)tokens.elementAt(1));
      this.artist = ((String)tokens.elementAt(2));
   }

   public static TrackEntry fromString(String recordAsString)
   {
      TrackEntry e = new TrackEntry();
      e.parse(recordAsString);
      return e;
   }
}
