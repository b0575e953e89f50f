package unnamed;

import java.util.HashSet;
import java.util.Set;

public class AllGamesFilter extends CategoryInfo2 {

    public AllGamesFilter() {
        builtIn = true;
        enabled = true;
        id = 10001;
        name = "All Games";
    }

    @Override
    public Set getIds() {
        return (new HashSet<Integer>());
    }

    @Override
    public int getResourceId() {
        return ResourceIds.allGames;
    }

    @Override
    public String getQuery() {
        return "";
    }
}
