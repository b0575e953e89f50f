/*
 * Dispatches call terms to converters chosen by call name. The constructor registers seven
 * converters under every command id each one lists, and convert routes a CallTerm to the matching
 * converter or to a fallback, returning any other term unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConverterRegistry {

  public final Map<String, Converter> converters;
  public final FallbackConverter fallback;

  public ConverterRegistry() {
    converters = new HashMap<>();
    fallback = new FallbackConverter();

    register(new FirstConverter());
    register(new SecondConverter());
    register(new ThirdConverter());
    register(new FourthConverter());
    register(new FifthConverter());
    register(new SixthConverter());
    register(new SeventhConverter());
  }

  public final Term convert(Scope secretKeyContext, Term value) {
    ScopeChecks.check(secretKeyContext);
    if (value instanceof CallTerm) {
      CallTerm call = (CallTerm) value;
      ArrayList<Term> args = call.getArguments();
      String name = call.getName();
      // Unregistered names go to the single fallback instead of yielding a null converter.
      Converter converter = converters.containsKey(name) ? converters.get(name) : fallback;
      return converter.apply(name, secretKeyContext, args);
    }
    return value;
  }

  public final void register(Converter converter) {
    // Each command id's string form becomes a key; a later converter claiming the same id replaces
    // the earlier one, so registration order decides clashes.
    for (Command command : (List<Command>) converter.commands) {
      String name = command.getId().toString();
      converters.put(name, converter);
    }
  }
}
