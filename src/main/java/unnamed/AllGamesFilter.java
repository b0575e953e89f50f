/*
 * Defines the built-in, enabled "All Games" category with code 10001. It reports an empty value
 * set, an empty query string and the allGames icon.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class AllGamesFilter extends Category {

    public AllGamesFilter() {
        builtIn = true;
        enabled = true;
        code = 10001;
        name = "All Games";
    }

    @Override
    public Set getValues() {
        return (new HashSet<Integer>());
    }

    @Override
    public int getIconResId() {
        return ResourceIds.allGames;
    }

    public String getQuery() {
        return "";
    }
}
