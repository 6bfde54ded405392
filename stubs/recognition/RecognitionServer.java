/*
 * Stand-in for the music recognition server: a small HTTP server on loopback. It takes the amrFile
 * part of a multipart POST and looks its bytes up in the catalogue (catalogue.txt beside the
 * recordings, one "file|artist|album|title" a line). A match answers the track as results/match
 * XML, no match answers results/error, and a request without that part gets 400. Each reply goes
 * out in one write, since the client reads only what is available.
 */
package recognition;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecognitionServer implements Runnable
{
    private final List<byte[]> recordings = new ArrayList<byte[]>();
    private final List<String[]> tracks = new ArrayList<String[]>();
    private final ServerSocket server;

    public RecognitionServer(int port, File folder) throws IOException
    {
        for (String line : Files.readAllLines(new File(folder, "catalogue.txt").toPath(), StandardCharsets.UTF_8))
        {
            String[] fields = line.split("\\|");
            if (fields.length == 4)
            {
                recordings.add(Files.readAllBytes(new File(folder, fields[0]).toPath()));
                tracks.add(fields);
            }
        }
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public static void main(String[] args) throws IOException
    {
        new RecognitionServer(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/recognition")).run();
    }

    public void close() throws IOException
    {
        server.close();
    }

    public void run()
    {
        while (!server.isClosed())
        {
            try (Socket socket = server.accept())
            {
                socket.getOutputStream().write(answer(socket.getInputStream()));
            }
            catch (IOException e)
            {
                // A broken connection ends that request only; a closed server ends the loop.
            }
        }
    }

    private byte[] answer(InputStream stream) throws IOException
    {
        DataInputStream in = new DataInputStream(stream);
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n"))
        {
            head.write(in.readUnsignedByte());
        }
        String headers = head.toString("ISO-8859-1");
        Matcher length = Pattern.compile("(?i)\r\nContent-Length: *(\\d+)").matcher(headers);
        Matcher boundary = Pattern.compile("(?i)\r\nContent-Type: *multipart/form-data;.*boundary=([^\r;]+)").matcher(headers);
        byte[] body = new byte[length.find() ? Integer.parseInt(length.group(1)) : 0];
        in.readFully(body);

        byte[] sound = headers.startsWith("POST ") && boundary.find() ? part(body, boundary.group(1), "amrFile") : null;
        if (sound == null)
        {
            return reply("400 Bad Request", "");
        }
        for (int i = 0; i < recordings.size(); i++)
        {
            if (Arrays.equals(sound, recordings.get(i)))
            {
                String[] track = tracks.get(i);
                return reply("200 OK", "<results><match><artist><artist_name>" + escape(track[1])
                    + "</artist_name></artist><album><album_release><album_title>" + escape(track[2])
                    + "</album_title></album_release></album><track><track_title>" + escape(track[3])
                    + "</track_title></track></match></results>");
            }
        }
        return reply("200 OK", "<results><error/></results>");
    }

    /**
     * The content of the named part, without the line break that ends it, or null.
     */
    private static byte[] part(byte[] body, String boundary, String name)
    {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary)))
        {
            int start = part.indexOf("\r\n\r\n");
            if (start != -1 && part.substring(0, start).contains("name=\"" + name + "\"") && part.endsWith("\r\n"))
            {
                return part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static String escape(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] reply(String status, String xml) throws IOException
    {
        byte[] content = xml.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/xml; charset=utf-8\r\nContent-Length: "
            + content.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(content);
        return out.toByteArray();
    }
}
