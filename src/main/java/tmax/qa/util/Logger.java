/*
 * Writes timestamped QA log lines to standard output, and error lines to standard error. It also
 * offers hex dump helpers matching those in Dump but returning null for a null array. Every
 * logging method is static synchronized on the class, so the shared date formatter and the two
 * reused buffers are never used by two calls at once. The log level comes from a system property
 * read once, when the class loads.
 */
package tmax.qa.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {

    /**
     * SimpleDateFormat keeps mutable state; here it is only used inside the synchronized methods.
     */
    private static final SimpleDateFormat logFormat = 
        new SimpleDateFormat("yyyy.MM.dd HH:mm:ss:SSS");
    private static StringBuffer buffer = new StringBuffer();
    private static StringBuffer errorBuffer = new StringBuffer();
    
    private static int logLevel = 0;
    
	static {
		// A value that is not an integer makes class loading fail with a NumberFormatException.
		// Changing the property after class load has no effect.
		logLevel = Integer.parseInt(System.getProperty("jeus.qa.loglevel", "0"));
	}
	
    public synchronized static void log() {
        log("");
    }
    
    public synchronized static void log(String prefix, String msg, int level) {
    	// Prints only when level <= logLevel. With the property set to 2, levels 0 to 2 print and
    	// level 3 is dropped; with the default 0, only level 0 and below print.
    	if(level<=logLevel) {
    		log(prefix, msg);
    	}
    }
    
    public synchronized static void log(String prefix, String msg) {
        log(new StringBuilder("[").append(prefix).append("] ").append(msg).toString());        
    }
    
    /**
	 * Description : Test log
	 * @param msg: The msg to show to the console
	 */
    public synchronized static void log(String msg) {
    	// The buffer is reused, so it is cleared before each line; otherwise earlier messages
    	// would be repeated.
    	buffer.setLength(0);
        buffer.append("[QA LOG] [")
              .append(logFormat.format( new Date() ))
              .append("] ");
        buffer.append(msg);
        System.out.println(buffer.toString());
    }
    
    /**
     * Prints three separate log lines, each with its own timestamp.
     */
    public synchronized static void title(String msg){
    	Logger.log("################################################################################");
    	Logger.log("   " + msg);
    	Logger.log("################################################################################");
    }
    
    public synchronized static void error(String msg) {
    	errorBuffer.setLength(0);
        errorBuffer.append("[QA LOG] [")
              .append(logFormat.format( new Date() ))
              .append("] ");
        errorBuffer.append(msg);
        System.err.println(errorBuffer.toString());
    }
    
    
    public static String getDump(byte[] bytes)
	{
    	return getDump(bytes, 0, bytes.length );
	}

	public static String getDump(byte[] bytes, int length)
	{
		return getDump(bytes, 0, length);
	}

	public static String getDump(byte[] bytes, int offset, int length) {
		// Returns null instead of throwing, which makes it usable on Xid fields that may be
		// absent.
		if (bytes == null) {
			return null;
		}
		
		StringBuffer buf = new StringBuffer();
		for (int i = offset; i < Math.min(bytes.length, offset + length) ; i++) {
			String str = Integer.toHexString(bytes[i] & 0xff);
			buf.append(str.length() == 1 ? "0" : "").append(str).append(' ');
			if ((i - offset) % 32 == 31) {
				buf.append("\n");
			}
		}
		
		return buf.toString();
	}
	
	public static String getAsciiDump( byte [] buffer, int off, int len )
	{
		if (buffer == null) {
			return null;
		}
		
		StringBuffer string = new StringBuffer( 256 );
		StringBuffer ascii_string = new StringBuffer( 16 );
		// Output is capped at 256 bytes; off + min(len, 256) must not pass the array end.
		int to = Math.min( len, 256 );

		for ( int i = 0; i < to; i++ )
		{
			byte byte_ = buffer[i + off];
			String hex_string = Integer.toHexString( byte_ & 0xFF );
			char ascii_char = (char)byte_;

			if ( hex_string.length() == 1 )
				string.append( '0' );

			if ( Character.isDefined( ascii_char ) )
				ascii_string.append( ascii_char );
			else
				ascii_string.append( '-' );

			string.append( hex_string ).append( ' ' );

			if (i % 32 == 31)
			{
				string.append( '\t' ).append( ascii_string.toString() );
				ascii_string = new StringBuffer( 16 );
				// Unlike Dump, a break follows every full line, including the last one.
				string.append( "\n" );
			}
		}

		// Pads the last partial line so the text column lines up, three spaces per missing byte
		// position.
		for ( int i = 0; i < 32 - ( to - 1 ) % 32; i++ )
			string.append( "   " );
		string.append( '\t' ).append( ascii_string.toString() );

		return (string.toString());
	}	
}
