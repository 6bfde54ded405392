package unnamed;

import javax.microedition.lcdui.game.Sprite;

public class KeyRotation
{
   private KeyRotation()
   {
   }

   // Remaps the arrow key codes -1 to -4 to match the given rotation
   public static int rotateKey(int rotation, int keyCode)
   {
      // Other rotations pass codes through unchanged. A half turn swaps -1 with -2 and -3 with -4.
      // The quarter turns undo each other: ROT270 maps -1 to -4, and ROT90 maps -4 back to -1.
      switch (rotation)
      {
      case Sprite.TRANS_NONE:
         break;
      case Sprite.TRANS_ROT270:
         switch (keyCode)
         {
         case -1:
            keyCode = -4;
            break;
         case -4:
            keyCode = -2;
            break;
         case -2:
            keyCode = -3;
            break;
         case -3:
            keyCode = -1;
         }

         break;
      case Sprite.TRANS_ROT90:
         switch (keyCode)
         {
         case -1:
            keyCode = -3;
            break;
         case -4:
            keyCode = -1;
            break;
         case -2:
            keyCode = -4;
            break;
         case -3:
            keyCode = -2;
         }

         break;
      case Sprite.TRANS_ROT180:
         switch (keyCode)
         {
         case -1:
            keyCode = -2;
            break;
         case -4:
            keyCode = -3;
            break;
         case -2:
            keyCode = -1;
            break;
         case -3:
            keyCode = -4;
         }
      }

      return keyCode;
   }
}
