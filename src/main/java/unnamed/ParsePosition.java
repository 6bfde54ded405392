package unnamed;

/**
 * Where a parser stands in its input, for PositionException's message.
 */
public interface ParsePosition
{
    public int getPosition();

    public int getLine();

    public int getColumn();
}
