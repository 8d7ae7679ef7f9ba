/*
 * Turns a list of POHeader objects into a list of strings, one per header. It takes getEbeln when
 * type equals "Eblen" in any letter case and getName1 otherwise.
 */
package unnamed;

import com.vallelia.proxy.entitytypes.POHeader;

import java.util.ArrayList;
import java.util.List;

public class POHeaderNames
{
  public ArrayList<String> names = new ArrayList<>();
  public List<POHeader> poHeaders;
  public String type;
  
  public POHeaderNames(List<POHeader> headers, String type)
  {
    poHeaders = headers;
    this.type = type;
  }
  
  /**
   * Appends to the same names list on each call, so calling it twice lists every value twice. A
   * null type throws on the first header.
   */
  public ArrayList<String> collectValues()
  {
    for (int i = 0; i < poHeaders.size(); i++) {
      if (type.equalsIgnoreCase("Eblen")) {
        names.add(poHeaders.get(i).getEbeln());
      } else {
        names.add(poHeaders.get(i).getName1());
      }
    }
    return names;
  }
}
