/*
 * Holds a track's title, artist and album and turns them into one '|'-separated record and back.
 * Setters turn null into an empty string and each '|' into a space, e.g. setTitle("A|B") stores "A
 * B", so toString always yields exactly two separators.
 */
package unnamed;

import java.util.Vector;

public class TrackEntry
{
   private String title = "";
   private String artist = "";
   private String album = "";

   public final String getAlbum()
   {
      return this.album;
   }

   public final void setAlbum(String newAlbum)
   {
      if (newAlbum != null) {
         this.album = newAlbum.replace('|', ' ');
      }
      else
         this.album = "";
   }

   public final String getArtist()
   {
      return this.artist;
   }

   public final void setArtist(String newArtist)
   {
      if (newArtist != null) {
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
      else {
         this.title = "";
      }
   }

   public String toString()
   {
      return this.title + "|" + this.artist + "|" + this.album;
   }

   private void parse(String recordAsString)
   {
      // Fields are taken from the first three tokens without the setters' checks; fewer than three
      // tokens makes elementAt throw ArrayIndexOutOfBoundsException.
      Vector tokens = TextWrap.wrap(recordAsString, '|');
      this.title = ((String)tokens.elementAt(0));
      this.artist = ((String)tokens.elementAt(1));
      this.album = ((String)tokens.elementAt(2));
   }

   public static TrackEntry fromString(String recordAsString)
   {
      TrackEntry e = new TrackEntry();
      e.parse(recordAsString);
      return e;
   }
}
