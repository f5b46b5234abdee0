/*
 * Builds a space-separated list of test directories and stores it with setNewProperty, so a
 * property that is already set keeps its value. execute either resolves each entry of the target
 * property to a directory or uses dir, and calls doExcute for each; doExcute appends to the shared
 * buffer, so several targets accumulate in one string. A directory holding test.properties itself
 * is added as a whole. Otherwise every test.properties below it is read and its directory kept
 * only if its numeric test.level passes the level filters. Paths under ts/set/<ts.env> are
 * shortened to be relative to that directory.
 */
package tmax.qa.ant.tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DirectoryScanner;

import tmax.qa.util.AntLogger;
import tmax.qa.util.OSEnv;

/**
 * Ant task that searches for test.properties files and builds the test list
 * according to their test.level.
 */
public class ScanTestCase extends CustomermizedTaskBase
{
  private File dirToScan;
  private String testLevel;
  /**
   * Starts as the level attribute, but test.level.only, over or under overwrite it inside
   * doExcute, and the new value stays for later files and targets.
   */
  int limitLevel = 0;
  private String property;
  /**
   * Each appended entry ends with one space, and entries from every doExcute call build up here.
   */
  StringBuffer buffer = new StringBuffer();
  private String[] fileIncludes = new String[] { "**/test.properties" };

  
 /**
  * Sets the directory to scan.
  * */
  public void setDir(File dir)
  {
    dirToScan = dir;
  }
  
  public void setLevel(String level)
  {
    testLevel = level;
    // Parsed when the attribute is set, so a non-numeric level fails with NumberFormatException at
    // that point.
    limitLevel = Integer.parseInt(testLevel);
  }

  public void setProperty(String property)
  {
    this.property = property;
  }

  /**
   * If the 'target' property is set, it is split by 'target.separator' (',' by default)
   * and each entry is looked up as given, under ts.home/ts/set/ts.env and under user.dir.
   * Otherwise the directory given by dir is scanned.
   * */
  public void execute()
  {
    String userSet = getProject().getProperty("target");
    String userSeparator = getProject().getProperty("target.separator");
    if (userSet != null && !userSet.trim().equals(""))
    {
      // Dots become path separators, so a target "ejb.session" names the directory ejb/session.
      userSet = userSet.replace('.', OSEnv.FILE_SEPARATOR.charAt(0));
      String envHome = getProject().getProperty("ts.home") + OSEnv.FILE_SEPARATOR + "ts" + OSEnv.FILE_SEPARATOR + "set" + OSEnv.FILE_SEPARATOR
          + getProject().getProperty("ts.env");
      // String.split treats target.separator as a regular expression.
      String[] userSetArray = userSet.split(userSeparator == null ? "," : userSeparator);
      for (int i = 0; i < userSetArray.length; i++)
      {
        // Each entry is tried first as given, then under envHome, then under user.dir; the first
        // existing one is scanned.
        dirToScan = new File(userSetArray[i]);
        if (dirToScan.exists())
          doExcute();
        else
        {
          dirToScan = new File(envHome + OSEnv.FILE_SEPARATOR + userSetArray[i]);
          if (dirToScan.exists())
            doExcute();
          else
          {
            dirToScan =
                new File(System.getProperty("user.dir")
                    + OSEnv.FILE_SEPARATOR
                    + userSetArray[i]);
            if (dirToScan.exists())
              doExcute();
            else
              AntLogger.error("[(" + envHome + OSEnv.FILE_SEPARATOR + ")" + userSetArray[i] + "] is not exist.");
          }
        }
      }
    }
    else
      doExcute();
    getProject().setNewProperty(property, buffer.toString());
  }

  void doExcute() 
  {
    // Runs on every call, so level and property are required even when target supplies the
    // directories.
    validate();
    // E.g. with ts.env "dev" on a '/' system this is "/ts/set/dev"; paths containing it are cut
    // back to what follows it.
    String envHomeComparator = OSEnv.FILE_SEPARATOR + "ts" + OSEnv.FILE_SEPARATOR + "set" + OSEnv.FILE_SEPARATOR + getProject().getProperty("ts.env");
    if (!dirToScan.exists())
      throw new BuildException("'" + dirToScan + "' is not found.");
    if (!dirToScan.isDirectory())
      throw new BuildException("'" + dirToScan + "' it not a directory.");

    // handle a test.properties located directly in the start directory
    String[] subList = dirToScan.list();
    for (int i = 0; i < subList.length; i++)
    {
      if (subList[i].equals("test.properties"))
      {
        String tmp = dirToScan.getAbsolutePath();
        // E.g. /q/ts/set/dev/ejb/a becomes "ejb/a"; the extra 1 skips the separator after the env
        // name.
        int p = tmp.indexOf(envHomeComparator);
        if (p > -1)
          tmp = tmp.substring(p + envHomeComparator.length() + 1, tmp.length());
        buffer.append(tmp).append(" ");
        // A directory with its own test.properties is not scanned further down.
        return;
      }
    }

    DirectoryScanner ds = getDirectoryScanner(dirToScan);
    ds.setBasedir(dirToScan);
    // The pattern matches test.properties at any depth below dirToScan, with case-sensitive names.
    ds.setIncludes(fileIncludes);
    ds.setCaseSensitive(true);
    ds.scan();
    String files[] = ds.getIncludedFiles();

    for (int i = 0; i < files.length; i++)
    {
      FileInputStream fis = null;
      Properties prop = new Properties();
      try
      {
        fis = new FileInputStream(dirToScan + OSEnv.FILE_SEPARATOR + files[i]);
        prop.load(fis);
        fis.close();
        String test_level = prop.getProperty("test.level");
        if (test_level == null)
        {
          AntLogger.error("test.level property is not found at test.properties of " + files[i]);
          continue;
        }
        else
        {
          // Levels L and P, in either case, are logged and never added to the list.
          if (test_level.compareToIgnoreCase("L") == 0)
          {
            AntLogger.log(files[i] + " is for a license check test.");
            continue;
          }
          else if (test_level.compareToIgnoreCase("P") == 0)
          {
            AntLogger.log(files[i] + " is for a performance test.");
            continue;
          }
          else
          {
            int level = 0;
            try
            {
              level = Integer.parseInt(test_level);
            }
            catch (NumberFormatException ex)
            {
              AntLogger.error("test.level of " + files[i] + " is not valid value[" + test_level + "].");
              continue;
            }
            String testLevelOver = getProject().getProperty("test.level.over");
            String testLevelUnder = getProject().getProperty("test.level.under");
            String testLevelOnly = getProject().getProperty("test.level.only");
            // Precedence is only, then over, then under, then the level attribute; e.g. only=2
            // keeps level 2 alone, over=2 keeps 3 and up, under=2 keeps 0 to 2, and negative or
            // non-numeric values fall through to the next rule.
            if (testLevelOnly != null && isPositiveInteger(testLevelOnly))
            {
              limitLevel = Integer.parseInt(testLevelOnly);
              if (limitLevel != level)
                continue;
            }
            else if (testLevelOver != null && isPositiveInteger(testLevelOver))
            {
              limitLevel = Integer.parseInt(testLevelOver);
              if (limitLevel >= level)
                continue;
            }
            else
            {
              if (testLevelUnder != null && isPositiveInteger(testLevelUnder))
                limitLevel = Integer.parseInt(testLevelUnder);
              if (limitLevel < level)
              {
                // The above-level message is logged only when test.level.under is not set.
                if (testLevelUnder == null)
                  AntLogger.log(files[i] + " has above test level[" + level + "].");
                continue;
              }
            }
          }
        }
      }
      catch (FileNotFoundException ex)
      {
        ex.printStackTrace();
        AntLogger.error(ex.getMessage());
        continue;
      }
      catch (IOException ex)
      {
        AntLogger.error(ex.getMessage());
        continue;
      }
      int pos = files[i].indexOf("test.properties");
      // files[i] is relative to dirToScan; e.g. "a/test.properties" gives index 2, so pos is 1 and
      // the else branch runs.
      pos = Math.max(0, pos - 1);
      // pos is 0 when test.properties lies at the root of the scanned directory
      if (pos == 0)
        buffer.append(". ");
      else
      {
        File currentDir = new File(dirToScan + OSEnv.FILE_SEPARATOR + files[i]);
        String location = currentDir.getAbsolutePath();
        // E.g. .../ts/set/e/a/b/test.properties becomes "a/b/test.properties". Outside ts/set/e
        // the absolute path stays, as for the start directory above.
        int p = location.indexOf(envHomeComparator);
        if (p > -1)
          location = location.substring(p + envHomeComparator.length() + 1);

        pos = location.indexOf("test.properties") - 1;
        // Drops the separator and file name, so "ejb/a/test.properties" appends "ejb/a".
        buffer.append(location.substring(0, pos)).append(" ");
      }
    }
  }

  protected void validate() throws BuildException
  {
    validate_object(dirToScan, "dir");
    validate_object(testLevel, "level");
    validate_object(property, "property");
  }

  /**
   * Returns true if the given string is an integer not less than zero.
   */
  boolean isPositiveInteger(String s)
  {
    try
    {
      int number = Integer.parseInt(s);
      if (number > -1)
        return true;
      return false;
    }
    catch (NumberFormatException e)
    {
      return false;
    }
  }
}
