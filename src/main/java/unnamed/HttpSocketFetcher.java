package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Enumeration;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

/**
 * Speaks HTTP/1.1 over a plain socket. Each step records failures in errorCode and errorMessage
 * and returns true only while errorCode is 0. None of these methods resets errorCode, so after one
 * failure every later call here also returns false. The steps are openOutputConnection (open and
 * send headers), sendMessage, openInputConnection (read status and headers), readMessage (read
 * body) and closeConnection (close).
 */
public class HttpSocketFetcher extends HttpRequest implements Runnable {

	private SocketConnection connection = null;
	private PropertyFile responseHeaders = null;

	private String host = null;
	private int port = 0;
	private String path = "";

	// 0 = no error, 1 = other exception, 2 = I/O error, 4 = not allowed, 5 = server not found,
	// 6 = illegal argument, 7 = timeout
	private int errorCode = 0;
	private String errorMessage = null;
	private long closeTime = 0L;
	private long readStartTime = 0L;

	// Switches that force a failure on connect, send or receive
	public static boolean failConnect = false;
	public static boolean failSend = false;
	public static boolean failReceive = false;

	// Constructor specific to HttpSocketFetcher
	public HttpSocketFetcher (SelectionListener listener, String url, boolean startImmediately, boolean closeWhenDone) {
		super (listener, url, startImmediately, closeWhenDone);

		// Do some initialization based on the url
		parseUrl (url);
	}

	// Connect to the web server and send the request headers
	public boolean openOutputConnection() {

		Logger.log ("HttpSocketFetcher.openOutputConnection(" + url + ")");

		try {
			// The connection and output stream open only while still null, so calling this
			// again neither reconnects nor resends the headers.
			if (connection == null)	{
				// Start measuring the connect time
				timeoutStart = System.currentTimeMillis();

				// Create a network connection
				if (failConnect) {
					throw new IOException ("Intentional debug failure on connect");
				}

				// The third argument asks for timeout exceptions, which reach the
				// InterruptedIOException handler as error 7.
				connection = (SocketConnection)Connector.open ("socket://" + host + ":" + port, Connector.READ_WRITE, true);
				Logger.log ("HttpSocketFetcher.openOutputConnection() Connection opened.");
			}

			if (outputStream == null) {
				// Open the output stream
				outputStream = ((OutputConnection)connection).openOutputStream();

				// Write the request line and the headers
				{
					Logger.log ("=== Request Headers Start ===");

					String burst = method + " " + path + " HTTP/1.1" + "\r\n";
					outputStream.write (burst.getBytes());
					Logger.log (burst);

					burst = "Host: " + host + "\r\n";
					outputStream.write (burst.getBytes());
					Logger.log (burst);

					// headers must hold an even number of elements, each name followed by its
					// value.
					for (Enumeration e = headers.elements(); e.hasMoreElements();) {
						burst = (String)e.nextElement() + ": " + (String)e.nextElement() + "\r\n";
						outputStream.write (burst.getBytes());
						Logger.log (burst);
					}

					// The blank line ends the header block, so any body sent by sendMessage has to
					// come after it.
					burst = "\r\n";
					outputStream.write (burst.getBytes());
					Logger.log (burst);

					Logger.log ("=== Request Headers End =====");
				}
			}
		} catch (InterruptedIOException ioe) {
			// InterruptedIOException and ConnectionNotFoundException extend IOException, so their
			// handlers must come before the IOException handler. Java rejects the reverse order as
			// unreachable.
			Logger.logAtLevel ("InterruptedIOException in HttpSocketFetcher.openOutputConnection(): " + ioe.getMessage(), (byte) 2);
			errorMessage = "Timeout when connecting to server";
			errorCode = 7;

		} catch (IllegalArgumentException iae) {
			Logger.logAtLevel ("IllegalArgumentException in HttpSocketFetcher.openOutputConnection(): " + iae.getMessage(), (byte) 2);
			errorMessage = "Illegal Argument Exception when connecting to the server. Check the URL.";
			errorCode = 6;

		} catch (ConnectionNotFoundException cnfe) {
			Logger.logAtLevel ("ConnectionNotFoundException in HttpSocketFetcher.openOutputConnection(): " + cnfe.getMessage(), (byte) 2);
			errorMessage = "Server not found";
			errorCode = 5;

		} catch (SecurityException se) {
			Logger.logAtLevel ("SecurityException in HttpSocketFetcher.openOutputConnection(): " + se.getMessage(), (byte) 2);
			errorMessage = "Not allowed to connect";
			errorCode = 4;

		} catch (IOException ioe) {
			Logger.logAtLevel ("IOException in HttpSocketFetcher.openOutputConnection(): " + ioe.getMessage(), (byte) 2);
			errorMessage = "IO Exception when connecting to the server";
			errorCode = 2;

		} catch (Exception e) {
			Logger.logAtLevel ("Exception in HttpSocketFetcher.openOutputConnection(): " + e.getMessage(), (byte) 2);
			errorMessage = "Exception when connecting to the server";
			errorCode = 1;
		}

		if (errorCode == 0) {
			return true;
		} else {
			return false;
		}
	}

	// Read the response status and headers
	public boolean openInputConnection() {
	
		Logger.log ("HttpSocketFetcher.openInputConnection()");
		// Stays -1 unless a status line ending in CR LF is read.
		responseCode = -1;

		// Read the information
		try {
			if (inputStream == null) {
				// Open an input stream to the server
				inputStream = ((InputConnection)connection).openInputStream();
			}

			// Read the HTTP status
			{
				// Prepare a buffer to gather the first header line into
				byte previous = 0, current = 0;

				int ch = 0;
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();

				if (failReceive) {
					throw new IOException ("Intentional debug failure on receive");
				}

				// Read all bytes until we find a CR LF
				// combination. This indicates the end of the line
				while ((previous != 13) || (current != 10)) {
					ch = inputStream.read();

					if (ch != -1) {
						buffer.write (ch);
						previous = current;
						current = (byte)ch;
					} else {
						break;
					}
				}

				if ((previous == 13) && (current == 10)) {
					// Convert the response header to a string
					String status = new String (buffer.toByteArray());

					// Extract the numerical response code from the first line
					responseCode = Integer.parseInt (status.substring (9, 12));

					Logger.log ("HTTP Response: " + status);
				}
			}

			// Read in all headers
			{
				// Prepare a buffer to gather all header lines into
				byte previous = 0, current = 0, lookahead1 = 0, lookahead2 = 0;
				int ch = 0;
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	
				// Read all headers until we find an empty line
				while (((previous != 13) || (current != 10) || (lookahead1 != 13) || (lookahead2 != 10))
					&& ((ch = inputStream.read()) != -1)) {

					// Write the character into our buffer
					buffer.write (ch);

					previous = current;
					current = lookahead1;
					lookahead1 = lookahead2;
					lookahead2 = (byte)ch;
				}
	
				// Convert the headers to a property file,
				// checking for the last four characters to
				// be a double CR LF
				if ((previous == 13) && (current == 10) && (lookahead1 == 13) && ((byte)ch == 10)) {
					// Parsed only when the block ends in CR LF CR LF. A response with no header
					// lines never matches this, and then responseHeaders stays null.
					responseHeaders = new PropertyFile (new ByteArrayInputStream (buffer.toByteArray()));
				}
	
				Logger.log ("=== Response Headers Start ===");
				Logger.log (new String (buffer.toByteArray()));
				Logger.log ("=== Response Headers End =====");
			}

		} catch (InterruptedIOException ioe) {
			Logger.logAtLevel ("InterruptedIOException in HttpSocketFetcher.openInputConnection(): " + ioe.getMessage(), (byte) 2);
			errorMessage = "Timeout when connecting to server";
			errorCode = 7;

		} catch (IllegalArgumentException iae) {
			Logger.logAtLevel ("IllegalArgumentException in HttpSocketFetcher.openInputConnection(): " + iae.getMessage(), (byte) 2);
			errorMessage = "Illegal argument exception.";
			errorCode = 6;

		} catch (ConnectionNotFoundException cnfe) {
			Logger.logAtLevel ("ConnectionNotFoundException in HttpSocketFetcher.openInputConnection(): " + cnfe.getMessage(), (byte) 2);
			errorMessage = "Server not found";
			errorCode = 5;

		} catch (SecurityException se) {
			Logger.logAtLevel ("SecurityException in HttpSocketFetcher.openInputConnection(): " + se.getMessage(), (byte) 2);
			errorMessage = "Not allowed to connect";
			errorCode = 4;

		} catch (IOException ioe) {
			Logger.logAtLevel ("IOException in HttpSocketFetcher.openInputConnection(): " + ioe.getMessage(), (byte) 2);
			errorMessage = "IO Exception when connecting to the server";
			errorCode = 2;

		} catch (Exception e) {
			Logger.logAtLevel ("Exception in HttpSocketFetcher.openOutputConnection(): " + e.getMessage(), (byte) 2);
			errorMessage = "Exception when connecting to the server";
			errorCode = 1;
		}

		if (errorCode == 0) {
			return true;
		} else {
			return false;
		}
	}

	// Disconnect from the web server
	public boolean closeConnection() {

		Logger.log ("HttpSocketFetcher.closeConnection()");

		// Each stream is closed in its own try, so a failure on one does not stop the others from
		// closing. A field is set to null only after its close succeeds.
		closeTime = System.currentTimeMillis();

		try {
			if (inputStream != null) {
				inputStream.close();
				inputStream = null;

				Logger.log ("HttpSocketFetcher.closeConnection() Input stream closed");
			}
		} catch (IOException ioe) {
			Logger.logAtLevel ("IOException in HttpSocketFetcher.closeConnection(): " + ioe.getMessage(), (byte) 2);
			errorCode = 2;

		} catch (Exception e) {
			Logger.logAtLevel ("Exception in HttpSocketFetcher.closeConnection(): " + e.getMessage(), (byte) 2);
			errorMessage = "Exception when connecting to the server";
			errorCode = 1;
		}

		try {
			if (outputStream != null) {
				outputStream.close();
				outputStream = null;

				Logger.log ("HttpSocketFetcher.closeConnection() Output stream closed");
			}
		} catch (IOException ioe) {
			Logger.logAtLevel ("IOException in HttpSocketFetcher.closeConnection(): " + ioe.getMessage(), (byte) 2);
			errorCode = 2;

		} catch (Exception e) {
			Logger.logAtLevel ("Exception in HttpSocketFetcher.closeConnection(): " + e.getMessage(), (byte) 2);
			errorMessage = "Exception when connecting to the server";
			errorCode = 1;
		}

		try {
			if (connection != null) {
				connection.close();
				connection = null;
			}
		} catch (IOException ioe) {
			Logger.logAtLevel ("IOException in HttpSocketFetcher.closeConnection(): " + ioe.getMessage(), (byte) 2);
			errorCode = 2;

		} catch (Exception e) {
			Logger.logAtLevel ("Exception in HttpSocketFetcher.closeConnection(): " + e.getMessage(), (byte) 2);
			errorMessage = "Exception when connecting to the server";
			errorCode = 1;
		}

		if (errorCode == 0) {
			return true;
		} else {
			return false;
		}
	}

	// Send a message
	public boolean sendMessage (byte[] body) {

		Logger.log ("HttpSocketFetcher.sendMessage()");

		// Only a POST with a body writes anything. Any other call just reports the current
		// errorCode.
		if ((method.equals ("POST")) && (body != null)) {
			try {
				startedAt = System.currentTimeMillis();

				if (failSend) {
					throw new IOException ("Intentional debug failure on send");
				}

				// Log the start of the body
				Logger.log ("=== Post Data Start ===");
				String data = new String (body);
				// Logs at most the first 1024 characters of the body.
				Logger.log (data.substring (0, Math.min (data.length(), 1024)));
				Logger.log ("=== Post Data End =====");

				// Write the data to the server
				outputStream.write (body, 0, body.length);

			} catch (IOException ioe) {
				Logger.logAtLevel ("IOException in HttpSocketFetcher.sendMessage(): " + ioe.getMessage(), (byte) 2);
				errorMessage = "Couldn't send message to server";
				errorCode = 2;

			} catch (Exception e) {
				Logger.logAtLevel ("Exception in HttpSocketFetcher.sendMessage(): " + e.getMessage(), (byte) 2);
				errorMessage = "Exception when connecting to the server";
				errorCode = 1;
			}
		}

		if (errorCode == 0) {
			return true;
		} else {
			return false;
		}
	}

	// Receive a message
	public boolean readMessage() {

		Logger.log ("HttpSocketFetcher.readMessage()");

		int ch = 0;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();

		// Read the web server's response
		try {
			readStartTime = System.currentTimeMillis();

			// Read in the response body: Content-Length bytes when the headers give it, else up to
			// the end of the stream
			String length = getResponseHeader ("Content-Length");
			int remaining = (length != null) ? Integer.parseInt (length.trim()) : -1;
			while ((remaining-- != 0) && ((ch = inputStream.read()) != -1)) {
				buffer.write (ch);
			}

		} catch (IOException ioe) {
			// Read failures here are logged only. errorCode is left as is, and the bytes gathered
			// so far still become responseBody.
			Logger.logAtLevel ("Sony-Ericsson EOF-read-bug IOException in HttpSocketFetcher.readMessage(): " + ioe.getMessage(), (byte) 2);

		} catch (Exception e) {
			Logger.logAtLevel ("Exception in HttpSocketFetcher.readMessage(): " + e.getMessage(), (byte) 2);
			errorMessage = "Exception when connecting to the server";
			errorCode = 1;
		}

		responseBody = buffer.toByteArray();

		Logger.log ("=== Response Data Start ===");
		Logger.log (new String (responseBody));
		Logger.log ("=== Response Data End =====");

		if (errorCode == 0) {
			return true;
		} else {
			return false;
		}
	}

	// Resolve the given key to the actual value
	public String getResponseHeader (String key) {
		if ((responseHeaders != null) && (responseHeaders.getEntryByKey (key) != null)) {
			// Returns null whenever the header block was not parsed or lacks the key.
			return responseHeaders.getEntryByKey (key).getValue();
		} else {
			return null;
		}
	}

	// Initialize the url
	private final void parseUrl (String url) throws IllegalArgumentException {
		// Called from the constructor, so a bad URL makes construction throw
		// IllegalArgumentException. The url field keeps only the part after the scheme.
		if ((url != null) && (url.length() >= 7) && url.startsWith ("http://")) {
			// Remove "http://" from the beginning of the url
			// to simplify processing from this point
			this.url = url.substring (7);

			// Search for the character positions in the url
			int positionOfColon = this.url.indexOf (':');
			int positionOfQuestionMark = this.url.indexOf ('?');
			int positionOfSlash = this.url.indexOf ('/');

			// Extract the host from the url
			{
				// Determine the last character of the host string
				int endIndex = this.url.length();

				if (positionOfColon != -1) {
					// The host is followed by a port
					endIndex = positionOfColon;
				}
				if (positionOfQuestionMark != -1) {
					// There is a question mark in the url
					if (positionOfQuestionMark < endIndex) {
						// Check if it is at a previous
						// position than any other
						// special character
						endIndex = positionOfQuestionMark;
					}
				}
				if (positionOfSlash != -1) {
					// There is a slash in the url
					if (positionOfSlash < endIndex) {
						// Check if it is at a previous
						// position than any other
						// special character
						endIndex = positionOfSlash;
					}
				}

				// The host ends at the first ':', '?' or '/', whichever comes first.
				this.host = this.url.substring (0, endIndex);
			}

			// Extract the port from the url only when there
			// is a colon after the hostname and before any
			// parameters that might be passed
			if ((positionOfColon != -1)
				&& ((positionOfQuestionMark == -1) || (positionOfColon < positionOfQuestionMark))
				&& ((positionOfSlash == -1) || (positionOfColon < positionOfSlash))) {
				// Determine the last character of the port string
				int endIndex = this.url.length();

				if (positionOfQuestionMark != -1) {
					// There is a question mark in the url
					if (positionOfQuestionMark < endIndex) {
						// Check if it is at a previous
						// position than any other
						// special character
						endIndex = positionOfQuestionMark;
					}
				}
				if (positionOfSlash != -1) {
					// There is a slash in the url
					if (positionOfSlash < endIndex) {
						// Check if it is at a previous
						// position than any other
						// special character
						endIndex = positionOfSlash;
					}
				}

				try {
					this.port = Integer.parseInt (this.url.substring (positionOfColon + 1, endIndex));
				}
				catch (NumberFormatException nfe) {
					// An empty or non-numeric port, as in "h:/p", ends up here.
					throw new IllegalArgumentException ("URL has invalid port number: " + this.url.substring (positionOfColon + 1, endIndex));
				}
			} else {
				// We haven't found a port in the URL and
				// will use the default one

				// HTTP default port is 80
				this.port = 80;
			}

			// Extract the path from the URL
			{
				// Determine the first character of the path
				int startIndex = this.url.length();

				if (positionOfQuestionMark != -1) {
					// The path starts at the parameters
					// if there is no slash before them
					startIndex = positionOfQuestionMark;
				}
				if (positionOfSlash != -1) {
					if (positionOfSlash < startIndex) {
						// Check if it is at a previous
						// position than any other
						// special character
						startIndex = positionOfSlash;
					}
				}

				// Extract the path without the host
				this.path = this.url.substring (startIndex);

				// Make sure the path is not null or empty
				if ((this.path == null) || this.path.equals ("")) {
					this.path = "/";
				}
			}
		} else {
			throw new IllegalArgumentException ("URL doesn't start with \"http://\"");
		}
	}

}
