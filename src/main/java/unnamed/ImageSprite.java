/*
 * Draws one image inside a box that adds the padding on every side. The box is placed so the
 * component's anchor point lands on the chosen edge or center of the box. setImage resets the
 * bounds and lays them out from the image size. paint draws the image at the box's top-left
 * corner, inset by the padding.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageSprite extends UiComponent
{
    private Image image = null;


    public ImageSprite(Image img)
    {
        setImage(img);
    }


    private void setImage(Image img)
    {
        image = img;

        // Starts from a fresh rectangle before measuring the image.
        setBounds(new Rect());
        layoutBounds();
        updateMinBounds();
    }


    public final void paint(Graphics g)
    {
        if (isVisible() && image != null)
        {
            super.paint(g);

            Rect bounds = getBounds();

            g.drawImage(image,
                bounds.getLeft() + getPadding(),
                bounds.getTop() + getPadding(),
                Graphics.LEFT | Graphics.TOP);
        }
    }


    /**
     * Example: a 20-wide image with padding 2 and HCENTER gives x = 10 + 2 = 12 and a width of 24,
     * so the box spans from getX()-12 to getX()+12. With RIGHT, x = 24 and the box ends at getX().
     * Without an image, the base layout is used.
     */
    public final void layoutBounds()
    {
        if (image == null)
        {
            super.layoutBounds();
        }
        else
        {
            Rect bounds = getBounds();

            int anchor = getAnchor();
            int x = 0;
            int y = 0;
            int p = getPadding();

            if ((Graphics.LEFT & anchor) != 0)
            {
                x = 0;
            }
            else if ((Graphics.HCENTER & anchor) != 0)
            {
                x = image.getWidth() / 2 + p;
            }
            else if ((Graphics.RIGHT & anchor) != 0)
            {
                x = image.getWidth() + p + p;
            }

            if ((Graphics.TOP & anchor) != 0)
            {
                y = 0;
            }
            else if ((Graphics.VCENTER & anchor) != 0)
            {
                y = image.getHeight() / 2 + p;
            }
            else if ((Graphics.BOTTOM & anchor) != 0)
            {
                y = image.getHeight() + p + p;
            }

            bounds.setLeft(getX() - x);
            bounds.setTop(getY() - y);
            bounds.setWidth(image.getWidth() + p + p);
            bounds.setHeight(image.getHeight() + p + p);
        }
    }
}
