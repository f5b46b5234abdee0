/*
 * Takes a list such as "a=1;b=2", keeps the text before the first '=' of each ';'-separated entry
 * and stores them joined by ',' ("a,b") in the named project property. execute validates both
 * attributes through the base class first, then returns without setting anything when the list
 * still starts with "${", an unexpanded Ant reference.
 */
package tmax.qa.ant.tasks;

import java.util.StringTokenizer;

import org.apache.tools.ant.BuildException;

/**
 * Ant task that collects the header (the part before '=') of each ';'-separated
 * entry of a list into a ','-separated property.
 */
public class HeaderSeparation extends CustomermizedTaskBase
{
  private String list;
  private String property;
  private static final String PART_DELIMITER = "=";
  private static final String LIST_SEPERATOR = ";";
  private static final String DELIMITER = ",";

  public void setList(String list)
  {
    this.list = list;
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
    StringBuffer result = new StringBuffer();
    StringTokenizer st = new StringTokenizer(list, LIST_SEPERATOR);
    while (st.hasMoreTokens())
    {
      String token = st.nextToken();
      // Every entry must contain '='; otherwise indexOf gives -1 and substring throws.
      result.append(token.substring(0, token.indexOf(PART_DELIMITER)));
      if (st.hasMoreTokens())
        result.append(DELIMITER);
    }
    getProject().setProperty(property, result.toString());
  }

  protected void validate() throws BuildException
  {
    validate_object(property, "property");
    validate_object(list, "list");
  }
}
