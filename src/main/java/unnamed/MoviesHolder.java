/*
 * Holds a required AccountManager and reads session details from it; also declares a callback for
 * query events.
 */
package unnamed;

public abstract class MoviesHolder {

    public AccountManager movies;


    public  MoviesHolder (AccountManager myMovies) {
        if(myMovies == null){
            Logger.error("myMovies cannot be null");
            // `throw null` raises a NullPointerException after the error is logged.
            throw null;
        }
        this.movies = myMovies;
    }
    public AccountManager getMovies() {
        return movies;
    }

    public SessionProperty getMovieDetails() {

        return movies.getDetails();
    }

    public interface Callback {
        void onEvent(QueryRequest request, String value);
    }
}
