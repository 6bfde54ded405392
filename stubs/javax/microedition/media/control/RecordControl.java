/*
 * Stand-in for JSR-135's RecordControl, which no served jar holds: only the members the app calls.
 */
package javax.microedition.media.control;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.media.Control;

public interface RecordControl extends Control
{
    public void setRecordStream(OutputStream stream);

    public void startRecord();

    public void commit() throws IOException;
}
