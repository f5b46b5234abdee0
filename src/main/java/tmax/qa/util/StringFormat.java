/*
 * Holds one mutable string and replaces placeholders or substrings in it in place. Each call
 * changes the shared buffer, so results depend on the order of calls. toString() returns the
 * current text.
 */
package tmax.qa.util;

public class StringFormat {
    private StringBuffer buffer;
    
    public StringFormat( String base_string ) {
        buffer = new StringBuffer( base_string );
    }
    
    /**
     * Replaces every "{n}" placeholder for the given position. For example, setString(1, "x")
     * turns "a{1}b{1}" into "axbx".
     */
    public void setString( int position, String new_string ) {
        StringBuffer replaced_string = new StringBuffer();
        replaced_string.append( "{" );
        replaced_string.append( position );
        replaced_string.append( "}" );
        replaceThru( replaced_string.toString(), new_string );
    }
    
    public String replaceThru( String old_string, String new_string ) {
        int pos = buffer.toString().indexOf( old_string );
        try {
            while( true ) {
                try {
                    // When old_string is absent, pos is -1, the replace throws, and the loop ends
                    // with the buffer unchanged.
                    buffer.replace( pos, pos+old_string.length(), new_string );
                } catch( StringIndexOutOfBoundsException e ) {
                    break;
                }
                // The search goes on after the text just put in, which is not searched again.
                pos = buffer.toString().indexOf( old_string, pos+new_string.length() );
                if( pos == -1 )
                    break;                
            }
        } catch( Exception ex ) {
            ex.printStackTrace();
        }
        return buffer.toString();
    }
    
    public String replace( String old_string, String new_string ) {
        int pos = buffer.toString().indexOf( old_string );
        System.out.println( "buffer: " + buffer.toString() + ", pos: " + pos );
        // Changes only the first match. The caller must make sure old_string is present, or a
        // StringIndexOutOfBoundsException escapes after the debug line is printed.
        buffer.replace( pos, pos+old_string.length(), new_string );
        return buffer.toString();
    }
    
    public String toString() {
        return buffer.toString();
    }
}
