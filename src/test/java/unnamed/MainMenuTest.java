package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static unnamed.MidletHarness.*;

import java.util.Arrays;

import org.junit.Test;

public class MainMenuTest
{
    @Test
    public void keysMoveTheHighlightOpenHelpAndQuit() throws Exception
    {
        start("memory");
        toMainMenu();
        ((MainMenuScreen) current()).sizeChanged(176, 220);
        press(-2);
        assertEquals(Arrays.asList("Select", "Quit", "Start music recognition", "[History]", "Settings", "Help"), screen());
        press(-1);
        press(-1);
        assertEquals("[Help]", screen().get(5));
        press(-5);
        await("Hold the phone near the music");
        press(-6);
        await("[Start music recognition]");
        press(-1);
        press(-6);
        await("Hold the phone near the music");
        press(-6);
        await("[Start music recognition]");

        press(-7);
        for (int i = 0; i < 50 && isRunning(); i++)
        {
            Thread.sleep(100);
        }
        assertFalse(isRunning());
    }
}
