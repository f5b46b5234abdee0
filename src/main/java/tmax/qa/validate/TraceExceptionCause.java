/*
 * Answers whether a throwable's printed stack trace mentions a given class name or text, by
 * writing the trace into an in-memory buffer and searching it as a string.
 */
package tmax.qa.validate;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

/**
 * Tracing exception class
 * 
 *
 */

public class TraceExceptionCause {

   public static boolean isThrowed(Throwable throwableStack, Class dest){
      ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);
      PrintWriter pw = new PrintWriter(baos);
      String stackTrace = null;
      
      // An exact class-name match returns true without writing the trace.
      if(throwableStack.getClass().getName().equals(dest.getName())){
         return true;
      }

      //Get StackTrace
      throwableStack.printStackTrace(pw);
      // Flush so the writer's output reaches the byte buffer before it is read.
      pw.flush();
      stackTrace = baos.toString();
      
      //Exception Check
      if (stackTrace.indexOf(dest.getName()) == -1) { 
         // Any substring match counts, including cause and frame lines.
         return false;
      } else { 
         return true;
      }
         
 
   }
   
   public static boolean checkMessage(Throwable throwableStack,String dest){
	   ByteArrayOutputStream baos = new ByteArrayOutputStream(5000);
      PrintWriter pw = new PrintWriter(baos);
      String stackTrace = null;
      
      throwableStack.printStackTrace(pw);
      pw.flush();
      stackTrace = baos.toString();
      
      if (stackTrace.indexOf(dest) == -1) { 
         return false;
      } else { 
         return true;
      }

   }
}
