package unnamed;

public class KeyRotation
{
   private KeyRotation()
   {
   }

   // Remaps the arrow key codes -1 to -4 to match the given rotation
   public static int rotateKey(int rotation, int keyCode)
   {
      // Rotations other than 0, 3, 5 and 6 pass codes through unchanged. Rotation 3 swaps -1 with
      // -2 and -3 with -4. Rotations 5 and 6 undo each other: 6 maps -1 to -4, and 5 maps -4 back
      // to -1.
      switch (rotation)
      {
      case 0:
         break;
      case 6:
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
      case 5:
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
      case 3:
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
