/*
 * Starts one java process per client name in a ';'-separated list, each running ClientProxy on the
 * task's classpath with thirteen positional arguments built from the task's attributes. execute
 * fills the argument array, prints it, and for each token replaces the first entry and builds the
 * command line through clientCommand. It then hands the process to drain, which copies the child's
 * output and waits for it to exit before the loop goes on. clientlist, todir and classpath must be
 * set before execute, which dereferences all three.
 */
package tmax.qa.ant.tasks;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.Path;
import org.apache.tools.ant.types.Reference;

/**
 * Ant task that forks a ClientProxy JVM for each client in the client list.
 */

public class ForkClient extends Task
{
  /**
   * Semicolon-separated client names; each token becomes the first argument of its own child
   * process.
   */
  private String clientlist;
  private Path classpath;
  private File todir;
  private String java_naming_provider_url;
  private String java_naming_factory_initial;
  private String jeus_web_url;
  private String jeus_naming_factory_initial;
  private String jeus_baseport;
  private String jeus_username;
  private String jeus_password;
  private String test_path;
  private String ts_home;
  private String ts_env;
  private String pkg_name;
  private static final String LIST_SEPERATOR = ";";

  public ForkClient()
  {}

  public void setClientList(String clientlist)
  {
    this.clientlist = clientlist;
  }

  public void setClasspath(Path classpath)
  {
    this.classpath = classpath;
  }

  public void setJava_naming_provider_url(String java_naming_provider_url)
  {
    this.java_naming_provider_url = java_naming_provider_url;
  }

  public void setJava_naming_factory_initial(String java_naming_factory_initial)
  {
    this.java_naming_factory_initial = java_naming_factory_initial;
  }

  public void setJeus_web_url(String jeus_web_url)
  {
    this.jeus_web_url = jeus_web_url;
  }

  public void setJeus_naming_factory_initial(String jeus_naming_factory_initial)
  {
    this.jeus_naming_factory_initial = jeus_naming_factory_initial;
  }

  public void setJeus_baseport(String jeus_baseport)
  {
    this.jeus_baseport = jeus_baseport;
  }

  public void setJeus_username(String jeus_username)
  {
    this.jeus_username = jeus_username;
  }

  public void setJeus_password(String jeus_password)
  {
    this.jeus_password = jeus_password;
  }

  public void setTest_path(String test_path)
  {
    this.test_path = test_path;
  }

  public void setTs_home(String ts_home)
  {
    this.ts_home = ts_home;
  }

  public void setTs_env(String ts_env)
  {
    this.ts_env = ts_env;
  }

  public void setPkg_name(String pkg_name)
  {
    this.pkg_name = pkg_name;
  }

  public void setClasspathRef(Reference ref)
  {
    // Routes the reference through createClasspath, so a refid and nested classpath elements end
    // up in one Path.
    createClasspath().setRefid(ref);
  }

  public Path createClasspath()
  {
    // The root Path is created once, bound to the project; each call then adds a new child
    // element, so repeated nested classpath elements accumulate rather than replace one another.
    if (classpath == null)
    {
      classpath = new Path(getProject());
    }
    return classpath.createPath();
  }

  public void setTodir(File todir)
  {
    this.todir = todir;
  }

  public void execute()
  {
    Runtime runtime = Runtime.getRuntime();
    Process proc = null;
    // The thirteen values go to the child as its arguments in this fixed order; entry 0 is
    // replaced per client and entry 8 is masked when printed.
    String[] args = new String[13];
    args[0] = clientlist;
    args[1] = todir.toString();
    args[2] = java_naming_provider_url;
    args[3] = java_naming_factory_initial;
    args[4] = jeus_web_url;
    args[5] = jeus_naming_factory_initial;
    args[6] = jeus_baseport;
    args[7] = jeus_username;
    args[8] = jeus_password;
    args[9] = test_path;
    args[10] = ts_env;
    args[11] = ts_home;
    args[12] = pkg_name;
    // the password entry is masked in the output
    for (int i = 0; i < args.length; i++)
      System.out.println("env [" + i + "] : " + (i == 8 ? "****" : args[i]));
    // When the list has no tokens (empty or only ';'), one process is started with args[0] still
    // holding the whole list.
    StringTokenizer st = new StringTokenizer(clientlist, LIST_SEPERATOR);
    // An empty list or one made only of ';' falls to the else branch below.
    if (st.hasMoreTokens())
    {
      while (st.hasMoreTokens())
      {
        // proc is null on the first pass and afterwards still refers to the previous client's
        // finished process.
        System.out.println("Process ID : here ::" + proc);
        try
        {
          // Only entry 0 changes between iterations, so every child gets the same other twelve
          // values.
          args[0] = st.nextToken();
          System.out.println("Program name : " + args[0]);
          System.out.println("classpath : " + classpath.toString());
          // Each client runs to its end before the next one starts.
          proc = runtime.exec(clientCommand(args));
          drain(proc);
        }
        catch (IOException e)
        {
          // A failed exec for one client is printed and the loop moves on to the next token.
          e.printStackTrace();
        }
      }
    }
    else
    {
      System.out.println("Process ID : here ::" + proc);
      try
      {
        proc = runtime.exec(clientCommand(args));
        drain(proc);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * ClientProxy takes the thirteen values as its arguments.
   */
  private String[] clientCommand(String[] args)
  {
    // For 13 values the command has 17 entries: java, -classpath, the classpath string, the
    // ClientProxy class name, then the values.
    String[] command = new String[4 + args.length];
    command[0] = "java";
    command[1] = "-classpath";
    command[2] = classpath.toString();
    command[3] = "tmax.qa.ant.tasks.ClientProxy";
    // Passing an array to Runtime.exec keeps each value as one argument even when it contains
    // spaces.
    System.arraycopy(args, 0, command, 4, args.length);
    return command;
  }

  private void drain(Process proc)
  {
    // Reads the child's standard output line by line until the child closes it.
    BufferedReader reader =
      new BufferedReader(new InputStreamReader(proc.getInputStream()));
    String line;
    try
    {
      while ((line = reader.readLine()) != null)
        System.out.println(line);
    }
    catch (IOException e1)
    {
      e1.printStackTrace();
    }
    try
    {
      // waitFor blocks until the child exits; a nonzero code is only reported on standard error
      // and does not fail the build or stop the remaining clients.
      if (proc.waitFor() != 0)
        System.err.println("exit value = " + proc.exitValue());
    }
    catch (InterruptedException e)
    {
      // On interruption the exit code is never checked and the method simply returns.
      System.err.println(e);
    }
  }
}
