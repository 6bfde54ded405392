/*
 * Static logging gate: a message prints, to the sink or else System.out, only when its level lies
 * between 1 and the threshold, which setLevel accepts from 0 to 5.
 */
package unnamed;

/**
 * A class for logging output
 */
public final class Logger {
	
	private static byte capacity = 0;
	private static String[] buffer = new String[0];
	private static byte head = 0;
	private static byte count = 0;
	private static byte threshold = 0;
	private static LogSink sink = null;
	
	private Logger() {}
	
	public static synchronized void setLevel(byte level) {
		if (level < 0 || level > 5)
			return;
		
		threshold = level;
	}
	
	public static synchronized void log(String message) {
		// log uses level 5, so it prints only after setLevel(5); the threshold starts at 0, which
		// suppresses every message.
		write(message, (byte) 5, true);
	}
	
	public static synchronized void logAtLevel(String message, byte level) {
		write(message, level, true);
	}
	
	public static synchronized void write(String message, byte level, boolean echo) {
		if (level <= 0)
			return;
		
		if (level <= threshold) {
			if (capacity > 0) {
				buffer[(head + count) % capacity] = message;
				if (count == capacity) {
					head += 1;
					head %= capacity;
				} else {
					count++;
				}				
			}
			if (sink != null && echo) {
				sink.print(message);
			} else if (sink == null && echo) {
				System.out.println(message);
			}	
		}
	}
}
