/*
 * Checks the client's handling of the network. With nothing listening on the configured port,
 * recognition ends at a retry prompt, and retrying fails the same way. HttpSocketFetcher reads a
 * reply that arrives in four delayed pieces over a connection the server never closes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.MidletHarness.*;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.Test;

public class NetworkErrorTest
{
    @Test
    public void noServerGivesTheNetworkErrorWithRetry() throws Exception
    {
        System.setProperty("capture.file", "stubs/recognition/harbour.wav");
        // freePort returns a port whose socket is already closed, so no server listens there, and
        // the short delay and record times keep the wait brief.
        start("memory", "port: " + freePort(), "delaytime: 200", "recordtime: 500");
        toMainMenu();
        press(-6);
        assertEquals(Arrays.asList("Yes", "No", "Could not reach the server.", "Try again?"), await("reach the server"));
        // Yes listens again, and the attempt fails with the same message.
        press(-6);
        await("Listening to the music...");
        await("reach the server");
        press(-7);
        await("[Start music recognition]");
    }

    @Test(timeout = 20000)
    public void aReplyInPiecesOnAConnectionLeftOpenIsReadWhole() throws Exception
    {
        final ServerSocket server = new ServerSocket(0);
        new Thread()
        {
            public void run()
            {
                try
                {
                    Socket socket = server.accept();
                    InputStream in = socket.getInputStream();
                    // Shifts each byte read into an int that keeps the last four, stopping at CR
                    // LF CR LF, the blank line that ends the request headers.
                    for (int last = 0; last != 0x0D0A0D0A; last = (last << 8) | in.read())
                    {
                    }
                    // The pieces split the status line, a header name and the body, with 300 ms
                    // between flushes, so the client has to read more than once.
                    for (String piece : new String[] { "HTTP/1.1 20", "0 OK\r\nContent-Le", "ngth: 27\r\n\r\n<results>", "<error/></results>" })
                    {
                        socket.getOutputStream().write(piece.getBytes());
                        socket.getOutputStream().flush();
                        Thread.sleep(300);
                    }
                }
                catch (Exception e)
                {
                    // The test fails on what the client read.
                }
            }
        }.start();
        try
        {
            // The body "<results><error/></results>" is exactly the 27 bytes that Content-Length
            // announces, and the socket stays open, so the read has to end on that length; a
            // fetcher that waited for the connection to close would hit the 20 s timeout.
            HttpSocketFetcher fetcher = new HttpSocketFetcher(null, "http://localhost:" + server.getLocalPort() + "/recognize", false, false);
            fetcher.start(true);
            assertEquals(200, fetcher.getResponseCode());
            assertEquals("<results><error/></results>", new String(fetcher.getResponseBody()));
        }
        finally
        {
            server.close();
        }
    }
}
