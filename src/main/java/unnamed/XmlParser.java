package unnamed;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The kXML2 pull parser. skipSubTree on an end tag steps past it, so the caller can skip from the
 * closing tag of the root to the end of the document.
 */
public class XmlParser extends KXmlParser
{
    public void skipSubTree() throws XmlPullParserException, IOException
    {
        if (getEventType() == END_TAG)
        {
            next();
        }
        else
        {
            super.skipSubTree();
        }
    }
}
