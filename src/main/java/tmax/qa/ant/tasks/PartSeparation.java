/*
 * Finds the first ';'-separated entry whose text before '=' equals header and stores the text
 * after that '=' in the named property; with no match the property is set to "". list, header and
 * property are validated first, and nothing is set when list still starts with "${".
 */
package tmax.qa.ant.tasks;

import java.util.StringTokenizer;

import org.apache.tools.ant.BuildException;

/**
 * Ant task that extracts the value of the entry whose header matches, e.g. the
 * value of deployment.name from "..;deployment.name=mdb-ejb;..".
 */
public class PartSeparation extends CustomermizedTaskBase
{
  private String list = null;
  private String header = null;
  private String property = null;
  private static final String PART_DELIMITER = "=";
  private static final String LIST_SEPERATOR = ";";
  private static final String DELIMITER = ",";

  public void setList(String list)
  {
    this.list = list;
  }

  public void setHeader(String header)
  {
    this.header = header;
  }

  public void setProperty(String property)
  {
    this.property = property;
  }

  public void execute()
  {
    validate();
    if (list.startsWith("${"))
      return;
    StringTokenizer st = new StringTokenizer(list, LIST_SEPERATOR);
    if (st.hasMoreTokens())
      do
      {
       // The loop only ends through this break or the return below; running out of tokens falls
       // through to the empty value.
       if (!st.hasMoreTokens())
          break;
        String token = st.nextToken();
        int pos = token.indexOf(PART_DELIMITER);
        // The split is at the first '=', so "a=b=c" with header "a" yields "b=c"; an entry without
        // '=' makes pos -1 and substring throws.
        String tmp = token.substring(0, pos);
        // compareTo returns 0 only for identical strings, so the match is exact and case
        // sensitive.
        if (tmp.compareTo(header) != 0)
          continue;
        getProject().setProperty(property, token.substring(pos + 1));
        return;
      } while (true);
    getProject().setProperty(property, "");
  }

  protected void validate() throws BuildException
  {
    validate_object(property, "property");
    validate_object(list, "list");
    validate_object(header, "header");
  }
}
