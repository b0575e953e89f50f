/*
 * Holds one record's descriptive attributes as nullable wrappers, where null means the attribute
 * is unset, plus a category that decides which attributes apply. Each has* method is true only
 * when its field is non-null and the category matches by subclass or by numeric id; it never looks
 * at the field's value. toJson writes only non-null fields under short lowercase keys and fromJson
 * reads them back, so copy and clone are a JSON round trip. The Category object is never
 * serialized: categoryId is, and the object is rebuilt through Category.create in fromJson,
 * readObject and getCategory.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieInfo
  implements Serializable, Cloneable
{
  public String country;
  /**
   * List fields hold Integer elements: toJson casts each element to Integer, so any other element
   * type throws ClassCastException, which its JSONException handler does not catch.
   */
  public List directors;
  public Boolean emboss;
  public Boolean innerPr;
  public Integer videoRes;
  public Boolean seenInTheater;
  public Boolean slip;
  public String commentHashtag;
  public Integer encFmtId;
  public Boolean multiplayer;
  public IntRange releaseDate;
  public Boolean revCover;
  public Boolean ultraHd;
  public Boolean bundle;
  public Integer videoCodec;
  public Boolean toy;
  public Integer digCopy;
  public Integer motion;
  public Integer numDiscs;
  public Integer regions;
  public Boolean addCount;
  public Integer packaging;
  public Integer srcMatId;
  public Integer studio;
  public Boolean o3d;
  public Boolean slipBox;
  public String name;
  public List genres;
  public Integer filmRating;
  public Integer retailer;
  public Boolean watched;
  public IntRange year;
  public Integer retailerExclusive;
  public Integer arid;
  public Integer hdr;
  /**
   * Both constructors start this at -1, and setCategory keeps it in step with category; -1 is the
   * value recorded when the category is null.
   */
  public Integer categoryId;
  /**
   * Transient, so readObject rebuilds it from categoryId after deserialization;
   * categoryId is the persisted source of truth.
   */
  public transient Category category;
  public IntRange runtime;
  public IntRange userRating;
  public IntRange rating;
  public Integer ctId;
  public Integer mediaId;
  public List audio;
  public Boolean tvSeries;

  /**
   * Leaves category null. getCategory later resolves it from the -1 id, but every has* method
   * reads the field directly and so treats the category as absent until then.
   */
  public MovieInfo()
  {
    this.categoryId = Integer.valueOf(-1);
  }

  public MovieInfo(Category category)
  {
    this.categoryId = Integer.valueOf(-1);
    this.category = category;
    // A null category is accepted and records -1 as the id.
    if (category != null)
    {
      this.categoryId = Integer.valueOf(category.getId());
      return;
    }
    this.categoryId = Integer.valueOf(-1);
  }

  /**
   * Only presence is tested, so a non-null but empty genres list still counts.
   */
  public boolean hasGenres()
  {
    return (this.genres != null) && (this.category != null) && (((this.category instanceof MovieCategory)) || ((this.category instanceof TvCategory)));
  }

  public Boolean getRevCover()
  {
    return this.revCover;
  }

  public void setUltraHd(Boolean ultraHd)
  {
    this.ultraHd = ultraHd;
  }

  public boolean hasInnerPr()
  {
    // A null category maps to -1, which matches none of the listed ids, so the result is false
    // without a separate null check. Example: innerPr = FALSE with a category of id 21 returns
    // true.
    int id = this.category != null ? this.category.getId() : -1;
    return (this.innerPr != null) && ((id == 7) || (id == 21));
  }

  public IntRange getRuntime()
  {
    return this.runtime;
  }

  public void setUserRating(IntRange userRating)
  {
    this.userRating = userRating;
  }

  public boolean hasMotion()
  {
    int id = this.category != null ? this.category.getId() : -1;
    // Example: category id 30 with motion 0 returns true, because only non-null is required of the
    // value.
    return (this.motion != null) && (this.category != null) && ((id == 16) || (id == 29) || (id == 47) || (id == 23) || (id == 30) || (id == 26) || (id == 27));
  }

  public Boolean getSeenInTheater()
  {
    return this.seenInTheater;
  }

  public void setVideoCodec(Integer videoCodec)
  {
    this.videoCodec = videoCodec;
  }

  public boolean hasMultiplayer()
  {
    // instanceof is false for null, so a missing category yields false without an explicit check;
    // subclasses of AllGamesFilter also match.
    return (this.multiplayer != null) && ((this.category instanceof AllGamesFilter));
  }

  public Boolean getSlipBox()
  {
    return this.slipBox;
  }

  public void setVideoRes(Integer videoRes)
  {
    this.videoRes = videoRes;
  }

  public boolean hasPackaging()
  {
    // Packaging, slip, slipBox, toy, emboss, innerPr, revCover and digCopy all accept exactly the
    // id pair 7 and 21.
    int id = this.category != null ? this.category.getId() : -1;
    return (this.packaging != null) && ((id == 7) || (id == 21));
  }

  public Boolean getSlip()
  {
    return this.slip;
  }

  public void setWatched(Boolean watched)
  {
    this.watched = watched;
  }

  public boolean hasRating()
  {
    int id = this.category != null ? this.category.getId() : -1;
    // Three category types match by class and two more by id, 39 and 42; the id tests run only
    // after all instanceof tests fail.
    return (this.rating != null) && (this.category != null)
        && (((this.category instanceof MovieCategory)) || ((this.category instanceof TvCategory)) || ((this.category instanceof AllGamesFilter)) || (id == 39) || (id == 42));
  }

  public Integer getSrcMatId()
  {
    return this.srcMatId;
  }

  public void setYear(IntRange year)
  {
    this.year = year;
  }

  public boolean hasRegions()
  {
    int id = this.category != null ? this.category.getId() : -1;
    // Only id 7 qualifies, a narrower set than the 7-or-21 pair used by the packaging-style
    // checks.
    return (this.regions != null) && (id == 7);
  }

  public Integer getStudio()
  {
    return this.studio;
  }

  public boolean hasReleaseDate()
  {
    return (this.releaseDate != null) && ((this.category instanceof MovieCategory));
  }

  public Boolean getTvSeries()
  {
    return this.tvSeries;
  }

  public boolean hasRetailerExclusive()
  {
    return (this.retailerExclusive != null) && (((this.category instanceof MovieCategory)) || ((this.category instanceof AllGamesFilter)));
  }

  public Boolean getToy()
  {
    return this.toy;
  }

  public boolean hasRetailer()
  {
    int id = this.category != null ? this.category.getId() : -1;
    // Movie and all-games categories match by type, and id 39 matches by number.
    // hasRetailerExclusive has no such id case.
    return (this.retailer != null) && (this.category != null)
        && (((this.category instanceof MovieCategory)) || ((this.category instanceof AllGamesFilter)) || (id == 39));
  }

  public Boolean getUltraHd()
  {
    return this.ultraHd;
  }

  public boolean hasRevCover()
  {
    int id = this.category != null ? this.category.getId() : -1;
    return (this.revCover != null) && ((id == 7) || (id == 21));
  }

  public IntRange getUserRating()
  {
    return this.userRating;
  }

  public boolean hasRuntime()
  {
    return (this.runtime != null) && (this.category != null) && (((this.category instanceof MovieCategory)) || ((this.category instanceof TvCategory)));
  }

  public Integer getVideoCodec()
  {
    return this.videoCodec;
  }

  public boolean hasSeenInTheater()
  {
    // Only a TvCategory or subclass qualifies; a MovieCategory returns false.
    return (this.seenInTheater != null) && ((this.category instanceof TvCategory));
  }

  public Integer getVideoRes()
  {
    return this.videoRes;
  }

  public boolean hasSlipBox()
  {
    int id = this.category != null ? this.category.getId() : -1;
    return (this.slipBox != null) && ((id == 7) || (id == 21));
  }

  public Boolean getWatched()
  {
    return this.watched;
  }

  public boolean hasSlip()
  {
    int id = this.category != null ? this.category.getId() : -1;
    return (this.slip != null) && ((id == 7) || (id == 21));
  }

  public IntRange getYear()
  {
    return this.year;
  }

  public boolean hasSrcMatId()
  {
    int id = this.category != null ? this.category.getId() : -1;
    // Like hasRegions, only id 7 qualifies.
    return (this.srcMatId != null) && (id == 7);
  }

  public boolean hasStudio()
  {
    return (this.studio != null) && ((this.category instanceof MovieCategory));
  }

  public void setAddCount(Boolean addCount)
  {
    this.addCount = addCount;
  }

  public void setArid(Integer arid)
  {
    this.arid = arid;
  }

  public void setAudio(List audio)
  {
    this.audio = audio;
  }

  public boolean hasToy()
  {
    int id = this.category != null ? this.category.getId() : -1;
    return (this.toy != null) && ((id == 7) || (id == 21));
  }

  public Boolean getBundle()
  {
    return this.bundle;
  }

  public void setBundle(Boolean bundle)
  {
    this.bundle = bundle;
  }

  public boolean hasUltraHd()
  {
    int id = this.category != null ? this.category.getId() : -1;
    // Example: a category with id 41 and ultraHd TRUE returns true, while id 21, accepted by the
    // packaging-style checks, returns false.
    return (this.ultraHd != null) && ((id == 7) || (id == 31) || (id == 24) || (id == 28) || (id == 41) || (id == 10000));
  }

  /**
   * Keeps categoryId in step with the object, so toJson and serialization, which persist only the
   * id, see the change; passing null resets the id to -1.
   */
  public void setCategory(Category category)
  {
    this.category = category;
    if (category != null)
    {
      this.categoryId = Integer.valueOf(category.getId());
      return;
    }
    this.categoryId = Integer.valueOf(-1);
  }

  public boolean hasUserRating()
  {
    // The category is asked through supportsUserRating before the MovieCategory type test, so any
    // category that reports support qualifies whatever its class.
    return (this.userRating != null) && (this.category != null) && ((this.category.supportsUserRating()) || ((this.category instanceof MovieCategory)));
  }

  public void setHdr(Integer hdr)
  {
    this.hdr = hdr;
  }

  public boolean hasVideoCodec()
  {
    return (this.videoCodec != null) && ((this.category instanceof MovieCategory));
  }

  public void setCommentHashtag(String commentHashtag)
  {
    this.commentHashtag = commentHashtag;
  }

  public boolean hasVideoRes()
  {
    return (this.videoRes != null) && ((this.category instanceof MovieCategory));
  }

  public void setCountry(String country)
  {
    this.country = country;
  }

  public Boolean getAddCount()
  {
    return this.addCount;
  }

  public void setCtId(Integer ctId)
  {
    this.ctId = ctId;
  }

  public Integer getArid()
  {
    return this.arid;
  }

  public void setDigCopy(Integer digCopy)
  {
    this.digCopy = digCopy;
  }

  public List getAudio()
  {
    return this.audio;
  }

  public void setDirectors(List directors)
  {
    this.directors = directors;
  }

  public boolean hasNumDiscs()
  {
    return (this.numDiscs != null) && ((this.category instanceof MovieCategory));
  }

  public void setNumDiscs(Integer numDiscs)
  {
    this.numDiscs = numDiscs;
  }

  /**
   * Reports -1 for a null field without writing it back, so toJson, which reads the field itself,
   * still omits the categoryid key in that case.
   */
  public Integer getCategoryId()
  {
    if (this.categoryId != null)
      return this.categoryId;
    return Integer.valueOf(-1);
  }

  public void setMediaId(Integer mediaId)
  {
    this.mediaId = mediaId;
  }

  // Returns null if the JSON could not be built.
  public JSONObject toJson()
  {
    // A key appears only when its field is non-null, so an object with only categoryId set yields
    // a single categoryid entry. Boolean and Integer values are unboxed, and IntRange values nest
    // their own toJson output.
    JSONObject json = new JSONObject();
    try
    {
      if (this.name != null)
        json.put("name", this.name);
      if (this.categoryId != null)
        json.put("categoryid", this.categoryId.intValue());
      if (this.ctId != null)
        json.put("ctid", this.ctId.intValue());
      if (this.watched != null)
        json.put("watched", this.watched.booleanValue());
      if (this.addCount != null)
        json.put("addcount", this.addCount.booleanValue());
      if (this.year != null)
        json.put("year", this.year.toJson());
      if (this.o3d != null)
        json.put("o3d", this.o3d.booleanValue());
      if (this.tvSeries != null)
        json.put("tvser", this.tvSeries.booleanValue());
      if (this.bundle != null)
        json.put("bundle", this.bundle.booleanValue());
      if (this.rating != null)
        json.put("rating", this.rating.toJson());
      if (this.runtime != null)
        json.put("runtime", this.runtime.toJson());
      if (this.packaging != null)
        json.put("packaging", this.packaging.intValue());
      if (this.videoRes != null)
        json.put("videores", this.videoRes.intValue());
      if (this.country != null)
        json.put("country", this.country);
      if (this.genres != null)
      {
        // Null elements are skipped, and if none remain the key is left out. For example, genres
        // [null] produces no genres key, so a later fromJson leaves that field untouched.
        JSONArray genreArray = new JSONArray();
        for (int i = 0; i < this.genres.size(); i++)
        {
          Integer genre = (Integer)this.genres.get(i);
          if (genre != null)
            genreArray.put(genre.intValue());
        }
        if (genreArray.length() > 0)
          json.put("genres", genreArray);
      }
      if (this.studio != null)
        json.put("studio", this.studio.intValue());
      if (this.userRating != null)
        json.put("userrating", this.userRating.toJson());
      if (this.seenInTheater != null)
        json.put("seenintheater", this.seenInTheater.booleanValue());
      if (this.directors != null)
      {
        JSONArray directorArray = new JSONArray();
        for (int i = 0; i < this.directors.size(); i++)
        {
          Integer director = (Integer)this.directors.get(i);
          if (director != null)
            directorArray.put(director.intValue());
        }
        if (directorArray.length() > 0)
          json.put("directors", directorArray);
      }
      if (this.retailer != null)
        json.put("retailer", this.retailer.intValue());
      if (this.ultraHd != null)
        json.put("ultrahd", this.ultraHd.booleanValue());
      if (this.filmRating != null)
        json.put("filmrating", this.filmRating.intValue());
      if (this.releaseDate != null)
        json.put("releasedate", this.releaseDate.toJson());
      if (this.multiplayer != null)
        json.put("multiplayer", this.multiplayer.booleanValue());
      if (this.motion != null)
        json.put("motion", this.motion.intValue());
      if (this.slip != null)
        json.put("slip", this.slip.booleanValue());
      if (this.toy != null)
        json.put("toy", this.toy.booleanValue());
      if (this.digCopy != null)
        json.put("digcopy", this.digCopy.intValue());
      if (this.regions != null)
        json.put("regions", this.regions.intValue());
      if (this.videoCodec != null)
        json.put("videocodec", this.videoCodec.intValue());
      if (this.arid != null)
        json.put("arid", this.arid.intValue());
      if (this.audio != null)
      {
        // Same element filtering and omission rule as genres and directors.
        JSONArray audioArray = new JSONArray();
        for (int i = 0; i < this.audio.size(); i++)
        {
          Integer audioTrack = (Integer)this.audio.get(i);
          if (audioTrack != null)
            audioArray.put(audioTrack.intValue());
        }
        if (audioArray.length() > 0)
          json.put("audio", audioArray);
      }
      if (this.mediaId != null)
        json.put("mediaid", this.mediaId.intValue());
      if (this.numDiscs != null)
        json.put("numdiscs", this.numDiscs.intValue());
      if (this.retailerExclusive != null)
        json.put("retailerexclusive", this.retailerExclusive.intValue());
      if (this.encFmtId != null)
        json.put("encfmtid", this.encFmtId.intValue());
      if (this.hdr != null)
        json.put("hdr", this.hdr.intValue());
      if (this.srcMatId != null)
        json.put("srcmatid", this.srcMatId.intValue());
      if (this.slipBox != null)
        json.put("slipbox", this.slipBox.booleanValue());
      if (this.emboss != null)
        json.put("emboss", this.emboss.booleanValue());
      if (this.innerPr != null)
        json.put("innerpr", this.innerPr.booleanValue());
      if (this.revCover != null)
        json.put("revcover", this.revCover.booleanValue());
      if (this.commentHashtag != null)
        json.put("commenthashtag", this.commentHashtag);
      return json;
    }
    catch (JSONException e)
    {
      return null;
    }
  }

  public Category getCategory()
  {
    // Resolves lazily and caches the result. If Category.create returns null the field stays null,
    // so the next call tries again.
    if ((this.category == null) && (this.categoryId != null))
      this.category = Category.create(this.categoryId);
    return this.category;
  }

  private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException
  {
    // defaultReadObject restores every non-transient field first, so categoryId is available here.
    // If it is null, category stays null and getCategoryId reports -1.
    in.defaultReadObject();
    if (this.categoryId != null)
      this.category = Category.create(this.categoryId);
  }

  public void setEmboss(Boolean emboss)
  {
    this.emboss = emboss;
  }

  @Override
  public Object clone()
  {
    // Delegates to copy instead of a field-by-field clone, so it carries the same conversions as
    // the JSON round trip.
    return copy();
  }

  // Copies through a JSON round trip.
  public MovieInfo copy()
  {
    // The copy's lists and ranges are new objects built by fromJson, not shared with this
    // instance. The trip is not exact: a null name comes back as an empty string, negative list
    // entries are dropped, and if toJson returns null, fromJson(null) returns false and the result
    // is a fresh MovieInfo with categoryId -1.
    JSONObject json = toJson();
    MovieInfo movieInfo = new MovieInfo();
    movieInfo.fromJson(json);
    return movieInfo;
  }

  public Integer getHdr()
  {
    return this.hdr;
  }

  public void setEncFmtId(Integer encFmtId)
  {
    this.encFmtId = encFmtId;
  }

  public String getCommentHashtag()
  {
    return this.commentHashtag;
  }

  public void setFilmRating(Integer filmRating)
  {
    this.filmRating = filmRating;
  }

  public boolean fromJson(JSONObject json)
  {
    // Returns false only for a null argument. Any other object is accepted and true is returned
    // even if no key matches.
    if (json == null)
      return false;
    // name is always overwritten and becomes an empty string when the key is absent, whereas
    // country and commentHashtag default to null.
    this.name = json.optString("name", "");
    // When categoryid is absent the current id is kept and category is rebuilt from it anyway, so
    // a fresh MovieInfo ends up with Category.create(-1).
    if (json.has("categoryid"))
      this.categoryId = Integer.valueOf(json.optInt("categoryid", -1));
    if (this.categoryId != null)
      this.category = Category.create(this.categoryId);
    // Scalar keys overwrite only when present, and a present but unconvertible value falls back to
    // optInt's 0 or optBoolean's false. Fields whose keys are absent keep their old values, so
    // reusing an instance merges into it rather than replacing it.
    if (json.has("ctid"))
      this.ctId = Integer.valueOf(json.optInt("ctid", 0));
    if (json.has("watched"))
      this.watched = Boolean.valueOf(json.optBoolean("watched", false));
    if (json.has("addcount"))
      this.addCount = Boolean.valueOf(json.optBoolean("addcount", false));
    JSONObject yearJson = json.optJSONObject("year");
    if (yearJson != null)
    {
      // The range is assigned only when its own fromJson reports success; otherwise year keeps its
      // previous value. The same holds for rating, runtime, userRating and releaseDate.
      IntRange range = new IntRange();
      if (range.fromJson(yearJson))
        this.year = range;
    }
    if (json.has("o3d"))
      this.o3d = Boolean.valueOf(json.optBoolean("o3d", false));
    if (json.has("tvser"))
      this.tvSeries = Boolean.valueOf(json.optBoolean("tvser", false));
    if (json.has("bundle"))
      this.bundle = Boolean.valueOf(json.optBoolean("bundle", false));
    JSONObject ratingJson = json.optJSONObject("rating");
    if (ratingJson != null)
    {
      IntRange range = new IntRange();
      if (range.fromJson(ratingJson))
        this.rating = range;
    }
    JSONObject runtimeJson = json.optJSONObject("runtime");
    if (runtimeJson != null)
    {
      IntRange range = new IntRange();
      if (range.fromJson(runtimeJson))
        this.runtime = range;
    }
    if (json.has("packaging"))
      this.packaging = Integer.valueOf(json.optInt("packaging", 0));
    if (json.has("videores"))
      this.videoRes = Integer.valueOf(json.optInt("videores", 0));
    // Overwritten on every call: an absent key clears country to null.
    this.country = json.optString("country", null);
    JSONArray genreArray = json.optJSONArray("genres");
    if (genreArray != null)
    {
      List list = new ArrayList();
      for (int i = 0; i < genreArray.length(); i++)
      {
        // optInt yields -1 for an entry it cannot read as an int, and anything below 0 is dropped,
        // so [3, -2, 5] becomes [3, 5]. If nothing survives, genres keeps its old value instead of
        // becoming empty.
        int value = genreArray.optInt(i, -1);
        if (value >= 0)
          list.add(Integer.valueOf(value));
      }
      if (list.size() > 0)
        this.genres = list;
    }
    if (json.has("studio"))
      this.studio = Integer.valueOf(json.optInt("studio", 0));
    JSONObject userRatingJson = json.optJSONObject("userrating");
    if (userRatingJson != null)
    {
      IntRange range = new IntRange();
      if (range.fromJson(userRatingJson))
        this.userRating = range;
    }
    if (json.has("seenintheater"))
      this.seenInTheater = Boolean.valueOf(json.optBoolean("seenintheater", false));
    JSONArray directorArray = json.optJSONArray("directors");
    if (directorArray != null)
    {
      List list = new ArrayList();
      for (int i = 0; i < directorArray.length(); i++)
      {
        // Same filtering as genres: negative or unreadable entries are dropped.
        int value = directorArray.optInt(i, -1);
        if (value >= 0)
          list.add(Integer.valueOf(value));
      }
      if (list.size() > 0)
        this.directors = list;
    }
    if (json.has("retailer"))
      this.retailer = Integer.valueOf(json.optInt("retailer", 0));
    if (json.has("ultrahd"))
      this.ultraHd = Boolean.valueOf(json.optBoolean("ultrahd", false));
    if (json.has("filmrating"))
      this.filmRating = Integer.valueOf(json.optInt("filmrating", 0));
    JSONObject releaseDateJson = json.optJSONObject("releasedate");
    if (releaseDateJson != null)
    {
      IntRange range = new IntRange();
      if (range.fromJson(releaseDateJson))
        this.releaseDate = range;
    }
    if (json.has("multiplayer"))
      this.multiplayer = Boolean.valueOf(json.optBoolean("multiplayer", false));
    if (json.has("motion"))
      this.motion = Integer.valueOf(json.optInt("motion", 0));
    if (json.has("slip"))
      this.slip = Boolean.valueOf(json.optBoolean("slip", false));
    if (json.has("toy"))
      this.toy = Boolean.valueOf(json.optBoolean("toy", false));
    if (json.has("digcopy"))
      this.digCopy = Integer.valueOf(json.optInt("digcopy", 0));
    if (json.has("regions"))
      this.regions = Integer.valueOf(json.optInt("regions", 0));
    if (json.has("videocodec"))
      this.videoCodec = Integer.valueOf(json.optInt("videocodec", 0));
    if (json.has("arid"))
      this.arid = Integer.valueOf(json.optInt("arid", 0));
    JSONArray audioArray = json.optJSONArray("audio");
    if (audioArray != null)
    {
      List list = new ArrayList();
      for (int i = 0; i < audioArray.length(); i++)
      {
        int value = audioArray.optInt(i, -1);
        if (value >= 0)
          list.add(Integer.valueOf(value));
      }
      // An all-invalid array leaves audio unchanged, matching the genres and directors handling.
      if (list.size() > 0)
        this.audio = list;
    }
    if (json.has("mediaid"))
      this.mediaId = Integer.valueOf(json.optInt("mediaid", 0));
    if (json.has("numdiscs"))
      this.numDiscs = Integer.valueOf(json.optInt("numdiscs", 0));
    if (json.has("retailerexclusive"))
      this.retailerExclusive = Integer.valueOf(json.optInt("retailerexclusive", 0));
    if (json.has("encfmtid"))
      this.encFmtId = Integer.valueOf(json.optInt("encfmtid", 0));
    if (json.has("hdr"))
      this.hdr = Integer.valueOf(json.optInt("hdr", 0));
    if (json.has("srcmatid"))
      this.srcMatId = Integer.valueOf(json.optInt("srcmatid", 0));
    if (json.has("slipbox"))
      this.slipBox = Boolean.valueOf(json.optBoolean("slipbox", false));
    if (json.has("emboss"))
      this.emboss = Boolean.valueOf(json.optBoolean("emboss", false));
    if (json.has("innerpr"))
      this.innerPr = Boolean.valueOf(json.optBoolean("innerpr", false));
    if (json.has("revcover"))
      this.revCover = Boolean.valueOf(json.optBoolean("revcover", false));
    // Like country, this is cleared to null when the key is absent.
    this.commentHashtag = json.optString("commenthashtag", null);
    return true;
  }

  public String getCountry()
  {
    return this.country;
  }

  public void setGenres(List genres)
  {
    this.genres = genres;
  }

  public Integer getCtId()
  {
    return this.ctId;
  }

  public void setInnerPr(Boolean innerPr)
  {
    this.innerPr = innerPr;
  }

  public Integer getDigCopy()
  {
    return this.digCopy;
  }

  public void setMotion(Integer motion)
  {
    this.motion = motion;
  }

  public boolean hasO3d()
  {
    // The id set overlaps hasMotion's (16, 29, 47) and hasUltraHd's (7, 31, 10000) but matches
    // neither exactly.
    int id = this.category != null ? this.category.getId() : -1;
    return (this.o3d != null) && ((id == 7) || (id == 31) || (id == 20) || (id == 16) || (id == 29) || (id == 47) || (id == 10000));
  }

  public List getDirectors()
  {
    return this.directors;
  }

  public void setMultiplayer(Boolean multiplayer)
  {
    this.multiplayer = multiplayer;
  }

  public boolean hasArid()
  {
    // MovieCategory only; a TvCategory returns false.
    return (this.arid != null) && ((this.category instanceof MovieCategory));
  }

  public Integer getNumDiscs()
  {
    return this.numDiscs;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public Integer getMediaId()
  {
    return this.mediaId;
  }

  public void setO3d(Boolean o3d)
  {
    this.o3d = o3d;
  }

  public Boolean getEmboss()
  {
    return this.emboss;
  }

  public void setPackaging(Integer packaging)
  {
    this.packaging = packaging;
  }

  public Integer getEncFmtId()
  {
    return this.encFmtId;
  }

  public void setRating(IntRange rating)
  {
    this.rating = rating;
  }

  public Integer getFilmRating()
  {
    return this.filmRating;
  }

  public void setRegions(Integer regions)
  {
    this.regions = regions;
  }

  public boolean hasAudio()
  {
    // Tests the list for non-null only, so an empty audio list set through setAudio counts as
    // present here even though toJson would omit it.
    return (this.audio != null) && ((this.category instanceof MovieCategory));
  }

  public List getGenres()
  {
    return this.genres;
  }

  public void setReleaseDate(IntRange releaseDate)
  {
    this.releaseDate = releaseDate;
  }

  public boolean hasBundle()
  {
    return (this.bundle != null) && ((this.category instanceof MovieCategory));
  }

  public Boolean getInnerPr()
  {
    return this.innerPr;
  }

  public void setRetailerExclusive(Integer retailerExclusive)
  {
    this.retailerExclusive = retailerExclusive;
  }

  public boolean hasHdr()
  {
    int id = this.category != null ? this.category.getId() : -1;
    // Accepts the same six ids as hasUltraHd, listed in a different order.
    return (this.hdr != null) && ((id == 7) || (id == 24) || (id == 31) || (id == 28) || (id == 41) || (id == 10000));
  }

  public Integer getMotion()
  {
    return this.motion;
  }

  public void setRetailer(Integer retailer)
  {
    this.retailer = retailer;
  }

  public Boolean getMultiplayer()
  {
    return this.multiplayer;
  }

  public void setRevCover(Boolean revCover)
  {
    this.revCover = revCover;
  }

  public String getName()
  {
    return this.name;
  }

  public void setRuntime(IntRange runtime)
  {
    this.runtime = runtime;
  }

  public boolean hasDigCopy()
  {
    int id = this.category != null ? this.category.getId() : -1;
    // digCopy is an Integer, so a stored 0 still makes this true for ids 7 and 21.
    return (this.digCopy != null) && ((id == 7) || (id == 21));
  }

  public Boolean getO3d()
  {
    return this.o3d;
  }

  public void setSeenInTheater(Boolean seenInTheater)
  {
    this.seenInTheater = seenInTheater;
  }

  public boolean hasDirectors()
  {
    // Same category rule as hasGenres, hasRuntime and hasTvSeries: a MovieCategory or TvCategory.
    return (this.directors != null) && (this.category != null) && (((this.category instanceof MovieCategory)) || ((this.category instanceof TvCategory)));
  }

  public Integer getPackaging()
  {
    return this.packaging;
  }

  public void setSlipBox(Boolean slipBox)
  {
    this.slipBox = slipBox;
  }

  public IntRange getRating()
  {
    return this.rating;
  }

  public void setSlip(Boolean slip)
  {
    this.slip = slip;
  }

  public boolean hasMediaId()
  {
    return (this.mediaId != null) && ((this.category instanceof MovieCategory));
  }

  public Integer getRegions()
  {
    return this.regions;
  }

  public void setSrcMatId(Integer srcMatId)
  {
    this.srcMatId = srcMatId;
  }

  public boolean hasEmboss()
  {
    int id = this.category != null ? this.category.getId() : -1;
    return (this.emboss != null) && ((id == 7) || (id == 21));
  }

  public IntRange getReleaseDate()
  {
    return this.releaseDate;
  }

  public void setStudio(Integer studio)
  {
    this.studio = studio;
  }

  public boolean hasEncFmtId()
  {
    int id = this.category != null ? this.category.getId() : -1;
    // This is the only check that accepts id 21 alone, without 7.
    return (this.encFmtId != null) && (id == 21);
  }

  public Integer getRetailerExclusive()
  {
    return this.retailerExclusive;
  }

  public void setTvSeries(Boolean tvSeries)
  {
    this.tvSeries = tvSeries;
  }

  public boolean hasFilmRating()
  {
    return (this.filmRating != null) && ((this.category instanceof MovieCategory));
  }

  public Integer getRetailer()
  {
    return this.retailer;
  }

  public void setToy(Boolean toy)
  {
    this.toy = toy;
  }

  public boolean hasTvSeries()
  {
    // A MovieCategory also qualifies here, not only a TvCategory.
    return (this.tvSeries != null) && (this.category != null) && (((this.category instanceof MovieCategory)) || ((this.category instanceof TvCategory)));
  }
}
