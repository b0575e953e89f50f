/*
 * Fixed catalogue of 42 genres, each with a numeric id, a display name and a key. genreIds gives
 * the ids in display order, which is not numeric order. getGenreMap builds an id-to-Genre map on
 * first use and caches it in a static field. findGenre and getAllGenres both resolve ids through
 * that map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class GenreList {

	/**
	 * Returns a new list on each call, so callers may change it freely; ids 24 and 40 do not
	 * appear.
	 */
	public static List genreIds() {
		List list = new ArrayList();
		list.add(Integer.valueOf(1));
		list.add(Integer.valueOf(2));
		list.add(Integer.valueOf(3));
		list.add(Integer.valueOf(4));
		list.add(Integer.valueOf(5));
		list.add(Integer.valueOf(6));
		list.add(Integer.valueOf(35));
		list.add(Integer.valueOf(43));
		list.add(Integer.valueOf(7));
		list.add(Integer.valueOf(29));
		list.add(Integer.valueOf(8));
		list.add(Integer.valueOf(9));
		list.add(Integer.valueOf(39));
		list.add(Integer.valueOf(33));
		list.add(Integer.valueOf(10));
		list.add(Integer.valueOf(11));
		list.add(Integer.valueOf(12));
		list.add(Integer.valueOf(36));
		list.add(Integer.valueOf(44));
		list.add(Integer.valueOf(13));
		list.add(Integer.valueOf(42));
		list.add(Integer.valueOf(14));
		list.add(Integer.valueOf(31));
		list.add(Integer.valueOf(34));
		list.add(Integer.valueOf(38));
		list.add(Integer.valueOf(15));
		list.add(Integer.valueOf(16));
		list.add(Integer.valueOf(17));
		list.add(Integer.valueOf(18));
		list.add(Integer.valueOf(19));
		list.add(Integer.valueOf(41));
		list.add(Integer.valueOf(30));
		list.add(Integer.valueOf(20));
		list.add(Integer.valueOf(21));
		list.add(Integer.valueOf(22));
		list.add(Integer.valueOf(23));
		list.add(Integer.valueOf(32));
		list.add(Integer.valueOf(37));
		list.add(Integer.valueOf(28));
		list.add(Integer.valueOf(25));
		list.add(Integer.valueOf(26));
		list.add(Integer.valueOf(27));
		return list;
	}

	/**
	 * Returns null both for a null id and for an id with no entry, such as 24.
	 */
	public static Genre findGenre(Integer num) {
		if (num == null) return null;
		return (Genre)getGenreMap().get(num);
	}

	/**
	 * Keeps the order of genreIds and skips ids with no entry; since every listed id is in the
	 * map, all 42 genres are returned.
	 */
	public static List getAllGenres() {
		List ids = genreIds();
		List list = new ArrayList();
		for (Iterator iterator = ids.iterator(); iterator.hasNext(); ) {
			Genre genre = findGenre((Integer)iterator.next());
			if (genre != null) list.add(genre);
		}
		return list;
	}

	/**
	 * Later calls return the same cached HashMap, so a change a caller makes to it shows up in
	 * every later lookup.
	 */
	public static Map getGenreMap() {
		Map map;

		map = cache;
		if (map != null) return map;
		map = new HashMap();

		Genre genre;
		genre = createGenre(1, "Action", "action");
		map.put(Integer.valueOf(1), genre);

		genre = createGenre(2, "Adventure", "adventure");
		map.put(Integer.valueOf(2), genre);

		genre = createGenre(3, "Animation", "animation");
		map.put(Integer.valueOf(3), genre);

		genre = createGenre(4, "Anime", "anime");
		map.put(Integer.valueOf(4), genre);

		genre = createGenre(5, "Biography", "biography");
		map.put(Integer.valueOf(5), genre);

		genre = createGenre(6, "Comedy", "comedy");
		map.put(Integer.valueOf(6), genre);

		genre = createGenre(35, "Comic book", "comicbook");
		map.put(Integer.valueOf(35), genre);

		genre = createGenre(43, "Coming of age", "comingofage");
		map.put(Integer.valueOf(43), genre);

		genre = createGenre(7, "Crime", "crime");
		map.put(Integer.valueOf(7), genre);

		// A key need not be derived from its name, as here.
		genre = createGenre(29, "Dark humor", "blackcomedy");
		map.put(Integer.valueOf(29), genre);

		genre = createGenre(8, "Documentary", "documentary");
		map.put(Integer.valueOf(8), genre);

		genre = createGenre(9, "Drama", "drama");
		map.put(Integer.valueOf(9), genre);

		genre = createGenre(39, "Epic", "epic");
		map.put(Integer.valueOf(39), genre);

		genre = createGenre(33, "Erotic", "erotic");
		map.put(Integer.valueOf(33), genre);

		genre = createGenre(10, "Family", "family");
		map.put(Integer.valueOf(10), genre);

		genre = createGenre(11, "Fantasy", "fantasy");
		map.put(Integer.valueOf(11), genre);

		genre = createGenre(12, "Film-Noir", "filmnoir");
		map.put(Integer.valueOf(12), genre);

		genre = createGenre(36, "Foreign", "foreign");
		map.put(Integer.valueOf(36), genre);

		genre = createGenre(44, "Heist", "heist");
		map.put(Integer.valueOf(44), genre);

		genre = createGenre(13, "History", "history");
		map.put(Integer.valueOf(13), genre);

		genre = createGenre(42, "Holiday", "holiday");
		map.put(Integer.valueOf(42), genre);

		genre = createGenre(14, "Horror", "horror");
		map.put(Integer.valueOf(14), genre);

		genre = createGenre(31, "Imaginary", "imaginary");
		map.put(Integer.valueOf(31), genre);

		genre = createGenre(34, "Martial arts", "martialarts");
		map.put(Integer.valueOf(34), genre);

		genre = createGenre(38, "Melodrama", "melodrama");
		map.put(Integer.valueOf(38), genre);

		genre = createGenre(15, "Music", "music");
		map.put(Integer.valueOf(15), genre);

		genre = createGenre(16, "Musical", "musical");
		map.put(Integer.valueOf(16), genre);

		genre = createGenre(17, "Mystery", "mystery");
		map.put(Integer.valueOf(17), genre);

		genre = createGenre(18, "Nature", "nature");
		map.put(Integer.valueOf(18), genre);

		genre = createGenre(19, "Other", "other");
		map.put(Integer.valueOf(19), genre);

		genre = createGenre(41, "Period", "period");
		map.put(Integer.valueOf(41), genre);

		genre = createGenre(30, "Psychological thriller", "psychologicalthriller");
		map.put(Integer.valueOf(30), genre);

		genre = createGenre(20, "Romance", "romance");
		map.put(Integer.valueOf(20), genre);

		genre = createGenre(21, "", "scifi");
		map.put(Integer.valueOf(21), genre);

		genre = createGenre(22, "Short", "short");
		map.put(Integer.valueOf(22), genre);

		genre = createGenre(23, "Sport", "sport");
		map.put(Integer.valueOf(23), genre);

		genre = createGenre(32, "Supernatural", "supernatural");
		map.put(Integer.valueOf(32), genre);

		genre = createGenre(37, "Surreal", "surreal");
		map.put(Integer.valueOf(37), genre);

		genre = createGenre(28, "Teen", "teen");
		map.put(Integer.valueOf(28), genre);

		genre = createGenre(25, "Thriller", "thriller");
		map.put(Integer.valueOf(25), genre);

		genre = createGenre(26, "", "");
		map.put(Integer.valueOf(26), genre);

		genre = createGenre(27, "Western", "western");
		map.put(Integer.valueOf(27), genre);
		
		// The map is cached only after all 42 entries are added.
		cache = map;
		return map;
	}

	/**
	 * Null until the first getGenreMap call; setting it back to null forces the next call to
	 * rebuild.
	 */
	public static Map cache;

	/**
	 * Arguments are id, name, key, matching the Genre constructor.
	 */
	public static Genre createGenre(int i, String s, String s1) {
		return new Genre(i, s, s1);
	}

	/**
	 * Immutable id, name and key triple; the fields are final and set only in the constructor.
	 */
	public static class Genre {

		public String getKey() {
			return key;
		}
	
		public int getId() {
			return id;
		}
	
		public String getName() {
			return name;
		}
		
		public final int id;
		public final String name;
		public final String key;

		/**
		 * s is stored as the name and s1 as the key, in that parameter order.
		 */
		public Genre(int i, String s, String s1) {
			id = i;
			key = s1;
			name = s;
		}
	}
}
