/*
 * Trims characters from both ends of a string by character code. atrim removes codes up to '\r';
 * strim removes codes up to a given character.
 */
package tmax.qa.util;

/**
 * Trims control characters (up to '\r') from both ends of a string,
 * or characters up to a given one.
 */
public class WStrim {
      
    public static String atrim( String str) throws Exception {
    	int st=0,count=str.length(),len=str.length();
    	int off=0;
    	char val[]= str.toCharArray();
	    	// Since '\t' and '\n' are both below '\r', the test amounts to code <= '\r'. This
	    	// covers tab, newline, carriage return and other lower control characters.
	    	while( (st < len) && (val[off + st] <= '\r'
							  || val[off + st] <= '\n'
							  || val[off + st] <= '\t')) {
	    		st++;
	    	}    
	    	while( (st < len) && (val[off + len - 1] <= '\r'
			   || val[off + len - 1] <= '\n'
			   || val[off + st] <= '\t')) {
			    len--;
	    	}
    	// Returns the same instance when nothing was removed. A string made only of trimmed
    	// characters gives "".
    	return (( st > 0) || (len < count)) ? str.substring(st, len) :str;
	 }  

	 public static String strim( String str, char ch) throws Exception {
	        int st=0,count=str.length(),len=str.length();
	        int off=0;
	        char val[]= str.toCharArray();
		    	// Removes every character whose code is <= ch. For example, strim("  ab  ", ' ')
		    	// gives "ab".
		    	while( (st < len) && (val[off + st] <= ch)) {
		    		st++;
		    	}    
		    	while( (st < len) && (val[off + len - 1] <= ch)) {
				    len--;
		    	}
	  	return (( st > 0) || (len < count)) ? str.substring(st, len) :str;
	 }
}
