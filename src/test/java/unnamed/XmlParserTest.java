/*
 * Checks both paths of XmlParser.skipSubTree on a single document.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import org.junit.Test;
import org.xmlpull.v1.XmlPullParser;

public class XmlParserTest
{
    @Test
    public void skipSubTreeSkipsAnElementOrStepsPastAnEndTag() throws Exception
    {
        XmlParser xml = new XmlParser();
        xml.setInput(new StringReader("<results><album><extra><x/></extra><title>T</title></album></results>"));
        xml.nextTag();
        xml.nextTag();
        xml.nextTag();
        xml.require(XmlPullParser.START_TAG, "", "extra");
        // On extra's start tag the kXML2 skip passes its child x and stops on extra's end tag.
        xml.skipSubTree();
        xml.require(XmlPullParser.END_TAG, "", "extra");
        xml.nextTag();
        assertEquals("T", xml.nextText());
        xml.nextTag();
        xml.nextTag();
        xml.require(XmlPullParser.END_TAG, "", "results");
        // On the end tag of results the override calls next, which reaches the end of the
        // document.
        xml.skipSubTree();
        assertEquals(XmlPullParser.END_DOCUMENT, xml.getEventType());
    }
}
