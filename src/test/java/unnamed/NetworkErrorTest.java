package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.MidletHarness.*;

import java.util.Arrays;

import org.junit.Test;

public class NetworkErrorTest
{
    @Test
    public void noServerGivesTheNetworkErrorWithRetry() throws Exception
    {
        System.setProperty("capture.file", "stubs/recognition/harbour.wav");
        start("memory", "port: " + freePort(), "delaytime: 200", "recordtime: 500");
        toMainMenu();
        press(-6);
        assertEquals(Arrays.asList("Yes", "No", "Could not reach the server.", "Try again?"), await("reach the server"));
        press(-6);
        await("Listening to the music...");
        await("reach the server");
        press(-7);
        await("[Start music recognition]");
    }
}
