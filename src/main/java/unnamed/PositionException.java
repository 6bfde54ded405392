/*
 * Builds one message from an optional text, parse position and cause, keeps the position's line
 * and column, and on printStackTrace prints its own message before the cause's trace.
 */
package unnamed;

public class PositionException extends Exception
{
  /**
   * Both stay -1 when no position is given.
   */
  public int errorLine = -1;
  public int errorColumn = -1;
  public Throwable cause;
  
  public PositionException( String message, ParsePosition errorPosition, Throwable cause )
  {
    // For example, message "bad" at position 5 with no cause gives "bad (position:5) ".
    super (
        ( message == null ? "" : message + " " )
      + ( errorPosition == null ? "" : "(position:" + errorPosition.getPosition() + ") " )
      + ( cause == null ? "" : "caused by: " + cause )
    );
    if( errorPosition != null )
    {
      this.errorLine = errorPosition.getLine();
      this.errorColumn = errorPosition.getColumn();
    }
    this.cause = cause;
  }

  public void printStackTrace()
  {
    if( cause == null ) super.printStackTrace();
    else
    {
      synchronized( System.err )
      {
        System.err.println (
            super.getMessage() + "; nested exception is:"
        );
        // With a cause, this exception's own stack frames are not printed.
        cause.printStackTrace();
      }
    }
  }
}
