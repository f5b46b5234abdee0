/*
 * Probes a TCP endpoint by opening and then closing a socket at a fixed interval, printing whether
 * each attempt connected. The arguments give host, port and interval in milliseconds. An optional
 * fourth argument "-t" sets flag to -1 so the loop never stops. The pause follows both successful
 * and failed attempts.
 */
package tmax.app;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class HealthCheck {
	
	
	/**
	 * Number of checks before exiting; -1 (set by "-t") keeps checking.
	 */
	public static int flag = 5;
	
	public static void main(String args[])   {
		
		if (args.length < 3) {
			System.err.println("Usage: HealthCheck address port time(milisecond) [-t]");
			return;
		}
		if (args.length == 4) {
			if (args[3].equals("-t"))	{
				flag = -1;
			}
		}
		
		// A non-numeric port or interval throws NumberFormatException out of main before any
		// probe.
		int port = Integer.parseInt(args[1]);
		int ms   = Integer.parseInt(args[2]);
		InetAddress address = null;
		
		try {
			address = InetAddress.getByName(args[0]);
		}
		catch (UnknownHostException e) {
		 	e.printStackTrace();
		 	return;
		}
		
		System.out.println ("Health Check started(" + address.getHostName() + ":" + port + ")");
		
		Socket sock = null;
		int loop = 1;
		
		while (true)    {
			try    {
				sock = new Socket(address, port);
				System.out.println ("Server(" + address.getHostName() + ":" + port + ")"
						+ " is alive [" + loop + "]");
				sock.close();
				try    {
					Thread.sleep(ms);
				}
				catch (Exception e)   {
					e.printStackTrace();
				}
			}
			catch (IOException ie)   {
				System.out.println ("Cannot connect to server("+
					address.getHostName() + ":" + port + ")" +  "["+loop+"]");
				try    {
					Thread.sleep(ms);
				}
				catch(Exception e)   {
					e.printStackTrace();
				}
			}
			// loop starts at 1 and is compared before it is incremented, so with flag 5 attempts 1
			// to 5 print and then the program exits.
			if (loop == flag){
				System.out.println ("Health Check Program is exit.");
				return;
			}
			loop++;
		}
	}
 }
