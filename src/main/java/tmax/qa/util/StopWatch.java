/*
 * Measures elapsed wall-clock milliseconds between a start() call and a later stop() call. It also
 * provides a static helper that sleeps in one-second steps while logging a countdown through
 * Logger.
 */
package tmax.qa.util;

import java.text.NumberFormat;

public class StopWatch {
    private long startTime = 0L;
    private long stopTime = 0L;

    public void start() {
        startTime = System.currentTimeMillis();
    }
    
    public void stop() {
        stopTime =  System.currentTimeMillis();
    }
    
    /**
     * @return long
     */
    public long getLapTime() {
        // A zero value means the method was never called, so getLapTime() needs both start() and
        // stop() first. start() leaves stopTime as it is, so a restarted watch must be stopped
        // again before a new lap is read.
        if( startTime == 0L ) {
            throw new IllegalStateException( "Stopwatch is not started." );
        }
        if( stopTime == 0L ) {
            throw new IllegalStateException( "Stopwatch is not stoped." );            
        }
        
        return stopTime - startTime;
    }
    
    /**
     * @return String lap time formatted with grouping separators
     */
    public String getLapTimeDotFormat() {
        // Formats with the default locale's grouping. In a US locale, 1234567 becomes "1,234,567".
        return NumberFormat.getInstance().format( getLapTime() );
    }
    
    
    /**
	 * <p>Description : sleep millisecond count
	 *
	 * @param millisecond
	 */
    public static void sleepCount( long millisecond ){
    	final long  COUNT_SEED  = 1000L;
		// Splits the total into whole seconds and leftover milliseconds. For example, 2500 gives
		// count 2 and rest 500: it logs 2, then 1, sleeping one second after each, then logs 0 and
		// sleeps 500 ms.
		long    count         =   millisecond / COUNT_SEED;
		long    rest          =   millisecond % COUNT_SEED;		
		
		Logger.log( "Going to sleep for " + count + " second" );

        while( count > 0L ) {
        	Logger.log(  " Count ... " +  count );
        	try {
				// An interrupt is swallowed and cuts that second short, but the count still goes
				// down, so the total sleep can be shorter than asked.
				Thread.currentThread().sleep( COUNT_SEED );
			} catch (InterruptedException e) {
			}
        	count--;
        }
        
        // Logged even when count is already 0, which happens for totals under one second.
        Logger.log(  " Count ... " +  count );
        try {
			Thread.currentThread().sleep( rest );
		} catch (InterruptedException e) {
		}
        
        Logger.log(  " ....... Awaken" );
    }
}
