package unnamed;

/**
 * Receives the log lines that Logger would otherwise print to standard output.
 */
public interface LogSink
{
    public void print(String message);
}
