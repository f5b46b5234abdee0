/*
 * Formats byte arrays as hex text for logs. getDump gives a plain hex listing. getAsciiDump adds a
 * character column for each line of 32 bytes. Unlike the Logger copies, these methods do not check
 * for a null array.
 */
package tmax.qa.util;

public class Dump
{
	private static final int	DUMP_MAX	= 256;
	public static String getDump(byte[] bytes)
	{
		// Passing null throws a NullPointerException here because bytes.length is read.
		return getDump( bytes, 0, bytes.length, " ", "\n" );
	}

	public static String getDump(byte[] bytes, int length)
	{
		return getDump( bytes, 0, length, " ", "\n" );
	}

	public static String getDump(byte[] bytes, int offset, int length)
	{
		return getDump( bytes, offset, length, " ", "\n" );
	}

	public static String getDump(byte[] bytes, int offset, int length, 
						String separator, String lineSeparator) {
		StringBuffer buf = new StringBuffer();
		// The end is clamped to the array length, so a length past the end is cut short. A line
		// break follows every 32nd byte counted from offset.
		for (int i = offset; i < Math.min(bytes.length, offset + length) ; i++) {
			String str = Integer.toHexString(bytes[i] & 0xff);
			buf.append(str.length() == 1 ? "0" : "").append(str).append(separator);
			if ((i - offset) % 32 == 31) {
				buf.append(lineSeparator);
			}
		}
		return buf.toString();
	}
	
	public static String getAsciiDump( byte [] buffer, int off, int len )
	{
		StringBuffer string = new StringBuffer( DUMP_MAX );
		StringBuffer ascii_string = new StringBuffer( 16 );
		// At most 256 bytes are dumped, and the array length is not checked. Callers must ensure
		// off + min(len, 256) <= buffer.length.
		int to = Math.min( len, DUMP_MAX );

		for ( int i = 0; i < to; i++ )
		{
			byte byte_ = buffer[i + off];
			String hex_string = Integer.toHexString( byte_ & 0xFF );
			char ascii_char = (char)byte_;

			if ( hex_string.length() == 1 )
				string.append( '0' );

			// Characters not defined in Unicode show as '-' in the text column.
			if ( Character.isDefined( ascii_char ) )
				ascii_string.append( ascii_char );
			else
				ascii_string.append( '-' );

			string.append( hex_string ).append( ' ' );

			if (i % 32 == 31)
			{
				string.append( '\t' ).append( ascii_string.toString() );
				ascii_string = new StringBuffer( 16 );
				// No line break follows the last full line, so the output does not end with an
				// empty line.
				if ( i != to - 1 )
					string.append( "\n" );
			}
		}
		
		// Pads the hex part so the last text column lines up. For example, to = 10 gives 32 - 9 =
		// 23 three-space gaps.
		for ( int i = 0; i < 32 - ( to - 1 ) % 32; i++ )
			string.append( "   " );			
		string.append( '\t' ).append( ascii_string.toString() );

		return (string.toString());
	}	
}
