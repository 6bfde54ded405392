/*
 * Checks that quick start carries over to a later run. main runs in a separate JVM against a file
 * record store, turns the setting on and exits with 0, or with 1 on any failure. The test then
 * starts the MIDlet again in this JVM and expects it to begin listening straight away.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.MidletHarness.*;

import java.nio.file.Files;

import org.junit.Test;

public class QuickStartTest
{
    /** The run before, in a JVM of its own: quick start turned on. */
    public static void main(String[] args)
    {
        try
        {
            start("file");
            toMainMenu();
            press(-2);
            press(-2);
            press(-6);
            await("[Quick start: Off]");
            press(-6);
            await("[Quick start: On]");
            System.exit(0);
        }
        catch (Throwable failure)
        {
            failure.printStackTrace();
            System.exit(1);
        }
    }

    @Test
    public void nextStartGoesStraightToRecognition() throws Exception
    {
        // A fresh temporary home, which runInOwnJvm passes on to the child JVM, so both runs share
        // it.
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        assertEquals(0, runInOwnJvm(QuickStartTest.class));

        System.setProperty("capture.file", "stubs/recognition/harbour.wav");
        start("file");
        // No menu comes first: the listening screen and its Cancel label show straight away.
        await("Listening to the music...", "Cancel");
    }
}
