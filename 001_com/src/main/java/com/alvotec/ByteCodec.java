/*
 * Converts between byte arrays and text at the byte level. parseHex reads up to two hex digits
 * (three bytes when signed) from the front of an array. toBytes narrows each char of a string to
 * one byte. bytesToString renders the first two bytes for parse error messages.
 */
package com.alvotec;

final public class ByteCodec {
	/*
	 * Parses a short hexadecimal number from the start of the array,
	 * with an optional leading '-'.
	 */
	public static int parseHex(byte[] s)
            throws NumberFormatException {
        final int radix = 16;
        if (s == null) {
            throw new NumberFormatException("null");
        }
        
        int index = 0;
        boolean negative = false;
        int result;

        if (s[index] == '-') {
            negative = true;
            index++;
        }

        int max = -Integer.MAX_VALUE / radix;
        result = 0;

        int digit = Character.digit((char) s[index], radix);
        if (digit < 0) {
            throw new NumberFormatException("illegal number: "+bytesToString(s));
        } else {
            // Digits accumulate as a negative value and the sign is flipped at the end; e.g.
            // {'1','f'} gives -1, then -1*16-15 = -31, returned as 31.
            result = -digit;
        }
        // Only indexes below 2 (or 3 after a '-') are read, so later bytes are ignored: "ff00"
        // yields 255 and "-a" yields -10.
        while (++index < Math.min(s.length, negative ? 3 : 2)) {
            digit = Character.digit((char) s[index], radix);
            if (digit < 0) {
                throw new NumberFormatException("illegal number");
            } else {
                if (result < max) {
                    throw new NumberFormatException("illegal number");
                }
                result *= radix;
                if (result < -Integer.MAX_VALUE + digit) {
                    throw new NumberFormatException("illegal number");
                }
                result -= digit;
            }
        }
        return negative ? result : -result;
    }

	public static byte[] toBytes(String s)
    {
		char[] chars = s.toCharArray();
		byte[] bytes = new byte[ chars.length ];
	
		for ( int i = 0; i < bytes.length; i++ )
		{
			// The cast keeps only the low 8 bits of each char, so a char above 0xFF loses its high
			// byte.
			bytes[ i ] = ( byte ) chars[i];
		}
	
		return bytes;
    }
	
	private static String bytesToString(byte[] b){
		char [] chars = new char[2];
		int i=0;
		int pos=0;
		
		while(i < 2 && pos < b.length){
			// Masking with 0xFF maps negative bytes to 128..255 instead of sign-extending them.
			char c=(char) ((char)0x00FF & b[pos]);
			chars[i] = c;
			i++;
			pos++;
		}
		
		return new String(chars, 0, i);
	}
}
