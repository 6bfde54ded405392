package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Splits text into pieces at a delimiter character and, when a font and width are given, at spaces
 * so that each piece fits the width.
 */
public final class TextWrap
{
    private TextWrap()
    {
    }


    /**
     * A delimiter of -1 turns off delimiter splitting.
     */
    public static Vector wrap(String input, int delimiter)
    {
        return wrapInternal(input, delimiter, null, 0);
    }


    public static Vector wrap(String input, int delimiter, Font font, int maxWidth)
    {
        return wrapInternal(input, delimiter, font, maxWidth);
    }


    /**
     * Null input gives an empty Vector, and an empty string gives one empty piece. The space or
     * delimiter that ends a piece is dropped.
     */
    private static Vector wrapInternal(String input, int delimiter, Font font, int maxWidth)
    {
        //Create a Vector to store an output in.
        Vector output = new Vector();

        //If there is no input, return the empty Vector immediately.
        if (input == null)
        {
            return output;
        }

        int inputLength = input.length();

        //If the input string is empty, add and return it.
        if (inputLength == 0)
        {
            output.addElement("");
            return output;
        }

        //Character at which lines may be wrapped
        final char WHITESPACE = ' ';

        //Whether to wrap by width and whether to split at the delimiter
        boolean hasCharacterLimit = font != null && maxWidth > 0;
        boolean hasNewlineBreaks = delimiter != -1;

        //Nothing to split on: the input is a single piece
        if (!hasCharacterLimit && !hasNewlineBreaks)
        {
            output.addElement(input);
            return output;
        }

        //Variables that cache where the next position to check
        int currentPosition = 0;
        int nextWhitespace = -1;
        int nextLineBreak = -1;

        int temporaryPosition = 0;
        int temporaryWidth = 0;

        boolean running = true;

        //Iterate through the string, skipping the character that ended each piece
        for (; currentPosition < inputLength; currentPosition++)
        {
            if (hasCharacterLimit)
            {
                //Search for the next whitespace occurrence
                nextWhitespace = input.indexOf(WHITESPACE, currentPosition);

                //Calculate the current substring's width
                if (nextWhitespace != -1)
                {
                    // This width is only read when a space was found.
                    temporaryWidth = font.substringWidth(input, currentPosition, nextWhitespace - currentPosition);
                }
            }

            if (hasNewlineBreaks &&//If necessary, search for the next user specified line break
                nextLineBreak < currentPosition)
            {
                nextLineBreak = input.indexOf(delimiter, currentPosition);

                //Stop looking once no more delimiters remain
                hasNewlineBreaks = nextLineBreak != -1;
            }

            //Neither a delimiter nor a whitespace remains: take the rest
            if (nextLineBreak == -1 &&
                nextWhitespace == -1)
            {
                output.addElement(input.substring(currentPosition));
                currentPosition = inputLength;
            }
            else if (hasNewlineBreaks &&//The line break occurs first
                (nextWhitespace == -1 ||
                nextLineBreak < nextWhitespace))
            {
                output.addElement(input.substring(currentPosition, nextLineBreak));
                currentPosition = nextLineBreak;
            }
            else if (hasCharacterLimit && temporaryWidth > maxWidth)//The text up to the next whitespace is already too wide
            {
                output.addElement(input.substring(currentPosition, nextWhitespace));
                currentPosition = nextWhitespace;
            }
            else if (hasCharacterLimit)//If it's not occurring too far out, find the end of the block
            {
                running = true;

                // Extends the piece one word at a time while it fits, stopping at a delimiter or
                // at the end. temporaryPosition holds the end of the longest prefix that fits.
                // Example: with maxWidth 50, if "aa bb" measures 45 and "aa bb cc" 70, the piece
                // is "aa bb".
                while (running)
                {
                    //Jump to the next whitespace
                    temporaryPosition = nextWhitespace;
                    nextWhitespace = input.indexOf(WHITESPACE, nextWhitespace + 1);

                    //Check to see if there are no more whitespaces
                    if (nextWhitespace == -1)
                    {
                        // With no more spaces, the end of the text is the last candidate.
                        nextWhitespace = inputLength;
                        running = false;
                    }

                    //If there is a new line break, we go no farther.
                    if (hasNewlineBreaks &&
                        nextLineBreak < nextWhitespace)
                    {
                        // A delimiter before the next space caps the piece there.
                        nextWhitespace = nextLineBreak;
                        running = false;
                    }

                    temporaryWidth = font.substringWidth(input, currentPosition,
                        nextWhitespace - currentPosition);

                    if (temporaryWidth > maxWidth)
                    {
                        running = false;
                    }
                    else
                    {
                        temporaryPosition = nextWhitespace;
                    }
                }

                output.addElement(input.substring(currentPosition, temporaryPosition));

                currentPosition = temporaryPosition;
            }
            else
            {
                //Nothing else to split on: stop
                currentPosition = inputLength;
                break;
            }
        }

        return output;
    }
}
