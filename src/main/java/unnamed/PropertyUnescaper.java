package unnamed;

public class PropertyUnescaper {
	
	public static String unescape(String s) {
		int l = s.length(), i = 0;
		StringBuffer buf = new StringBuffer(l);
		
		while (i < l) {
			char c = s.charAt(i++), d;
			if (c == '\\') {
				// A lone backslash at the very end makes charAt throw
				// StringIndexOutOfBoundsException.
				d = s.charAt(i++);
				if (d == 'u') {
					int val = 0;
					for (int j = 0; j < 4; j++) {
						if (i >= l) return null;
						c = s.charAt(i++);
						switch (c) {
						case '0': case '1': case '2': case '3': case '4': case '5': case '6':
						case '7': case '8': case '9':
							// Each digit shifts in four bits. The digits 0, 0, 4, 1 give 0x41,
							// which is 'A'.
							val = (val << 4) + c - '0';
							break;
						case 'a': case 'b': case 'c': case 'd': case 'e': case 'f':
							val = (val << 4) + 10 + c - 'a';
							break;
						case 'A': case 'B': case 'C': case 'D': case 'E': case 'F':
							val = (val << 4) + 10 + c - 'A';
							break;
						default:
							return null;
						}
					}
					buf.append((char) val);
				} else if (d == 't') buf.append('\t');
				else if (d == 'r')   buf.append('\r');
				else if (d == 'n')   buf.append('\n');
				else if (d == 'f')   buf.append('\f');
				else if (d == '!')   buf.append('!');
				else if (d == '#')   buf.append('#');
				else if (d == '=')   buf.append('=');
				else if (d == ' ')   buf.append(' ');
				else {
					buf.append(d);
				}
			} else {
				buf.append(c);
			}
		}
		return buf.toString();
	}
}
