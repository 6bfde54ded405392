package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import recognition.RecognitionServer;

/**
 * Runs the MIDlet in MicroEmulator's headless host, presses its keys and reads the text its
 * current screen draws. Each test class runs in a JVM of its own.
 */
public class MidletHarness
{
    public static final String MIDLET = "com.valdaria.mobile.midlet.music.TrackID";

    /** Starts the MIDlet with the project's JAD, each "name: value" line given replacing its own. */
    public static void start(String rms, String... properties) throws Exception
    {
        List<String> jad = new ArrayList<String>();
        for (String line : Files.readAllLines(new File("TrackID.jad").toPath()))
        {
            for (String property : properties)
            {
                if (line.startsWith(property.substring(0, property.indexOf(':') + 1)))
                {
                    line = property;
                }
            }
            jad.add(line);
        }
        File file = File.createTempFile("TrackID", ".jad");
        file.deleteOnExit();
        Files.write(file.toPath(), jad);
        final String[] args = { "--rms", rms, "--appclassloader", "system", "--propertiesjad", file.getPath(), MIDLET };
        new Thread()
        {
            public void run()
            {
                Headless.main(args);
            }
        }.start();
        for (int i = 0; i < 100 && !isRunning(); i++)
        {
            Thread.sleep(100);
        }
    }

    public static boolean isRunning()
    {
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        return midlet != null && midlet.getClass().getName().equals(MIDLET);
    }

    /** The screen shown; null until the MIDlet has made its Display, which this does not make. */
    public static Displayable current()
    {
        DisplayAccess display = display();
        return display == null ? null : display.getCurrent();
    }

    public static DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Presses and releases a key as the host's keypad does, on its event thread. */
    public static void press(int keyCode) throws InterruptedException
    {
        DisplayAccess display = display();
        display.keyPressed(keyCode);
        display.keyReleased(keyCode);
        Thread.sleep(300);
    }

    /** From a first start: English, the splash, the help, then the main menu. */
    public static void toMainMenu() throws InterruptedException
    {
        await("[English]", "Deutsch");
        press(-6);
        await("Hold the phone near the music");
        press(-6);
        await("[Start music recognition]");
    }

    /** Starts the recognition server stand-in, then the MIDlet, pointed at it. */
    public static void startWithServer(String rms) throws Exception
    {
        int port = freePort();
        new Thread(new RecognitionServer(port, new File("stubs/recognition"))).start();
        start(rms, "port: " + port, "delaytime: 200", "recordtime: 1000");
    }

    /** From the main menu in English: recognizes the recording and saves its song. */
    public static void recognizeAndSave(String recording, String title) throws InterruptedException
    {
        System.setProperty("capture.file", "stubs/recognition/" + recording);
        press(-6);
        await("Save", title);
        press(-6);
        await("The song is saved.");
        press(-6);
        await("[Start music recognition]");
    }

    public static boolean awaitSplash() throws InterruptedException
    {
        for (int i = 0; i < 50 && !(current() instanceof ImageBackdrop); i++)
        {
            Thread.sleep(50);
        }
        return current() instanceof ImageBackdrop;
    }

    public static int freePort() throws IOException
    {
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        return socket.getLocalPort();
    }

    /** Runs a class's main in a JVM of its own, with this one's class path and home. */
    public static int runInOwnJvm(Class<?> main) throws Exception
    {
        return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true",
            "-Duser.home=" + System.getProperty("user.home"), "-cp", System.getProperty("java.class.path"),
            main.getName()).inheritIO().start().waitFor();
    }

    /** The lines of text the current screen draws; highlighted ones come as "[text]". */
    public static List<String> screen()
    {
        final List<String> texts = new ArrayList<String>();
        Displayable shown = current();
        if (shown instanceof ComponentCanvas)
        {
            final int highlight = ResourceManager.getInstance().getColor("menuHighlightedTextColor");
            final Graphics real = Image.createImage(shown.getWidth(), shown.getHeight()).getGraphics();
            ((ComponentCanvas) shown).paint(new Graphics()
            {
                public void drawString(String text, int x, int y, int anchor)
                {
                    texts.add(real.getColor() == highlight ? "[" + text + "]" : text);
                }
                public void setColor(int color) { real.setColor(color); }
                public int getColor() { return real.getColor(); }
                public void setFont(Font font) { real.setFont(font); }
                public Font getFont() { return real.getFont(); }
                public void setClip(int x, int y, int w, int h) { real.setClip(x, y, w, h); }
                public void clipRect(int x, int y, int w, int h) { real.clipRect(x, y, w, h); }
                public int getClipX() { return real.getClipX(); }
                public int getClipY() { return real.getClipY(); }
                public int getClipWidth() { return real.getClipWidth(); }
                public int getClipHeight() { return real.getClipHeight(); }
                public void translate(int x, int y) { real.translate(x, y); }
                public int getTranslateX() { return real.getTranslateX(); }
                public int getTranslateY() { return real.getTranslateY(); }
                public void fillRect(int x, int y, int w, int h) { }
                public void drawRect(int x, int y, int w, int h) { }
                public void drawImage(Image image, int x, int y, int anchor) { }
                public void drawRegion(Image image, int sx, int sy, int w, int h, int t, int x, int y, int anchor) { }
            });
        }
        return texts;
    }

    /** Waits up to 15 s for the screen to draw every given text. */
    public static List<String> await(String... texts) throws InterruptedException
    {
        List<String> shown = screen();
        for (int i = 0; i < 150 && !containsAll(shown, texts); i++)
        {
            Thread.sleep(100);
            shown = screen();
        }
        if (!containsAll(shown, texts))
        {
            throw new AssertionError("Screen " + shown + " lacks one of " + java.util.Arrays.asList(texts));
        }
        return shown;
    }

    private static boolean containsAll(List<String> shown, String[] texts)
    {
        String all = shown.toString();
        for (String text : texts)
        {
            if (!all.contains(text))
            {
                return false;
            }
        }
        return true;
    }

    public static String record(String store, int id) throws Exception
    {
        RecordStore records = RecordStore.openRecordStore(store, false);
        try
        {
            byte[] data = records.getRecord(id);
            return data == null ? "" : new String(data);
        }
        finally
        {
            records.closeRecordStore();
        }
    }
}
