/*
 * Script function registered under the fixed name getVersion that returns the number 0 for any
 * arguments.
 */
package unnamed;

import java.util.List;

public final class GetVersionFunction
  extends BaseFunction
{
  public GetVersionFunction(ScriptHost host, String name)
  {
    super("getVersion");
  }
  
  @Override
  public final ScriptValue execute(ScriptContext context, List args)
  {
    return new NumberValue(Double.valueOf(0.0D));
  }
}
