/*
 * Holds a mutable integer point and can remap it for a sprite rotation inside a region of a given
 * width and height.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public class Point
{
    private int x = 0;
    private int y = 0;

    public Point(int x, int y)
    {
        this.x = x;
        this.y = y;
    }


    public static Point transform(int x, int y, int transform, Rect mappedRegion)
    {
        Point output = new Point(x, y);
        output.applyTransform(transform, mappedRegion);

        return output;
    }

    public void setLocation(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public final int getX()
    {
        return x;
    }

    public final int getY()
    {
        return y;
    }


    /**
     * Handles rotations only; mirrored and other transforms leave the point unchanged. Example
     * with a 10x6 region and point (2,3): TRANS_ROT180 gives (8,3), TRANS_ROT90 gives (3,8), and
     * TRANS_ROT270 gives (3,2).
     */
    public void applyTransform(int transform, Rect mappedRegion)
    {
        // Reads come from these copies because x is overwritten before y is computed from the old
        // x.
        int tempX = x;
        int tempY = y;

        switch (transform)
        {
            case Sprite.TRANS_ROT180:
                x = mappedRegion.getWidth() - tempX;
                y = mappedRegion.getHeight() - tempY;
                break;

            case Sprite.TRANS_ROT90:
                x = tempY;
                y = mappedRegion.getWidth() - tempX;
                break;

            case Sprite.TRANS_ROT270:
                x = mappedRegion.getHeight() - tempY;
                y = tempX;
                break;

            default:
                break;
        }
    }


    public String toString()
    {
        return x + ", " + y;
    }
}
