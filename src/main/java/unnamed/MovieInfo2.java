/*
 * Holds movie-release fields and fills them from a JSON object in parseJson, which runs only after
 * the superclass parse succeeds. Most numeric and flag fields are overwritten with 0 or false when
 * their key is absent, while several are written only when their key exists or their value is
 * positive, so those keep any earlier value. Comma-separated id lists are turned into a
 * semicolon-wrapped form. The getters and setters read and write the fields directly.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public abstract class MovieInfo2 extends GtinProduct {
    /**
     * All fields are boxed and start null, so a field stays null until parseJson or a setter
     * assigns it, and getters can return null.
     */
    public Integer runtime;
    public Boolean tv;
    public Boolean tvSeries;
    public Integer releaseYear;
    public Integer releaseMonth;
    public Long releaseTimestamp;
    public String directors;
    public Integer movieId;
    public Boolean threeD;
    public Boolean ultraHd;
    public Integer studioId;
    public Boolean bundle;
    public Boolean toy;
    public Integer mpaaId;
    public String studio;
    /**
     * genreIds, directors and audioIds are built by parseJson as ";a;b;", or as an empty string
     * when no non-blank entries exist.
     */
    public String genreIds;

    public Integer casingId;
    public Integer digitalCopy;
    public Integer vidCodecId;
    public Integer arId;
    public Integer vidResId;
    public Integer regions;
    public String audioIds;
    public Integer mediaId;
    public Integer numDiscs;
    public Integer encFmtId;
    public Integer ultraHdSrcMatId;
    public Integer ultraHdHdr;
    public Boolean embossed;
    public Boolean revCover;
    public Boolean innerPrint;
    public Boolean slipCover;
    public Boolean slipBox;

    public Boolean getSlipBox() {
        return slipBox;
    }

    public Integer getRegions() {
        return regions;
    }
    
    public Boolean getSlipCover() {
        return slipCover;
    }
    
    public Integer getUltraHdSrcMatId() {
        return ultraHdSrcMatId;
    }
    
    public Integer getDigitalCopy() {
        return this.digitalCopy;
    }
    
    public String getStudio() {
        return this.studio;
    }
    
    public Integer getStudioId() {
        return this.studioId;
    }
    
    public Boolean getThreeD() {
        return this.threeD;
    }
    
    public Integer getRuntime() {
        return this.runtime;
    }

    public Boolean getToy() {
        return this.toy;
    }
    
    public Integer getMovieId() {
        return this.movieId;
    }
    
    public Boolean getTv() {
        return this.tv;
    }
    
    public Boolean getTvSeries() {
        return this.tvSeries;
    }
    
    public Boolean getUltraHd() {
        return this.ultraHd;
    }
    
    public Integer getVidCodecId() {
        return this.vidCodecId;
    }
    
    public Integer getVidResId() {
        return this.vidResId;
    }
    
    public Integer getReleaseYear() {
        return this.releaseYear;
    }
    
    public Integer getReleaseMonth() {
        return this.releaseMonth;
    }
    
    public Long getReleaseTimestamp() {
        return this.releaseTimestamp;
    }
    
    @Override
    public boolean parseJson(JSONObject jsonObject) {
        // The superclass parse runs before the null check; a false from it, or a null object,
        // returns false before any field of this class is touched.
        if ( !super.parseJson(jsonObject) || jsonObject == null ) {
            return false;
        }
        

        // The studio text may hold the HTML entity &quot;, which is turned back into a plain
        // double quote.
        setStudio( jsonObject.optString("studio").replace("&quot;", "\"") );
        // Keys read through optInt or optLong with a 0 default overwrite the field with 0 when
        // absent, rather than leaving it alone.
        setRuntime( jsonObject.optInt("runtime", 0) );
        // A value such as "2019-05" sets year 2019 and month 5, while "2019" sets only the year
        // and keeps the previous month; a non-numeric part makes Integer.parseInt throw
        // NumberFormatException out of this method, after the earlier fields were already set.
        String s = jsonObject.optString("year");
        if ( s != null && ! s.equalsIgnoreCase("") ) {
            String[] split = s.split("-");
            if ( split.length > 0 ) {
                this.setReleaseYear(Integer.parseInt(split[0]));
            }
            if ( split.length > 1 ) {
                this.setReleaseMonth(Integer.parseInt(split[1]));
            }
        }
        setReleaseTimestamp( jsonObject.optLong("releasetimestamp", 0L) );

        // uniquemovies defaults to 1 when absent; a negative value is skipped so the earlier
        // unique-item count stays.
        Integer ni = jsonObject.optInt("uniquemovies", 1);
        if ( ni.intValue() >= 0 ) {
            setNumUniqueItems(ni);
        }
        setMovieId( jsonObject.optInt("movieid", 0) );
        // Each flag becomes true for any nonzero integer, and false for 0 or an absent key.
        setThreeD( jsonObject.optInt("3d", 0) != 0 );
        setUltraHd(jsonObject.optInt("ultrahd", 0) != 0);
        setTv( jsonObject.optInt("tv", 0) != 0 );
        setTvSeries( jsonObject.optInt("tvseries", 0) != 0 );
        setStudioId( jsonObject.optInt("studioid", 0) );
        setCasingId( jsonObject.optInt("casingid", 0) );
        setVidResId( jsonObject.optInt("vidresid", 0) );
        setMpaaId( jsonObject.optInt("mpaaid", 0) );
        setBundle( jsonObject.optInt("bundle", 0) != 0 );

        // Comma-separated id lists are stored as ";id1;id2;"
        String[] split2 = TextUtils.split(jsonObject.optString("genreids", ""), ",");
        StringBuilder sb = new StringBuilder();
        if ( split2 != null && split2.length > 0 ) {
            for ( int i = 0; i < split2.length; i++ ) {
                String trim = split2[i].trim();
                if ( trim != null && trim.length() > 0 ) {
                    // Each id gets a leading semicolon, and one trailing semicolon is added only
                    // if something was appended, so every id ends up enclosed by semicolons.
                    sb.append( ";".concat(trim) );
                }
            }
            if ( sb.length() > 0 ) {
                sb.append(";");
            }
        }
        setGenreIds(sb.toString());
        // Directors are rewritten only when a crew object is present; otherwise the previous value
        // stays.
        JSONObject optJSONObject = jsonObject.optJSONObject("crew");
        if ( optJSONObject != null ) {
            String [] directorParts = TextUtils.split( optJSONObject.optString("directors", ""), ",");
            StringBuilder directorsBuilder = new StringBuilder();
            if ( directorParts != null && directorParts.length > 0 ) {
                for ( int i = 0; i < directorParts.length; i++ ) {
                    String trim = directorParts[i].trim();
                    if ( trim != null && trim.length() > 0 ) {
                        directorsBuilder.append(";".concat(trim));
                    }
                }
                if (directorsBuilder.length() > 0) {
                    directorsBuilder.append(";");
                }
            }
            setDirectors( directorsBuilder.toString() );
        }
        // These keys are checked with has(), so a missing key keeps the earlier value instead of
        // resetting it to false.
        if ( jsonObject.has("slipcover") ) {
            setSlipCover( jsonObject.optInt("slipcover", 0) != 0 );
        }
        if ( jsonObject.has("toy") ) {
            setToy( jsonObject.optInt("toy", 0) != 0 );
        }
        // Digital copy and regions are stored only when positive; 0, a negative value or an absent
        // key leaves them as they were.
        Integer dci = jsonObject.optInt("digitalcopy", 0);
        if ( dci.intValue() > 0 ) {
            setDigitalCopy( dci );
        }
        setVidCodecId( jsonObject.optInt("vidcodecid", 0) );
        setArId( jsonObject.optInt("arid", 0) );

        Integer regionsValue = jsonObject.optInt("regions", 0);
        if ( regionsValue.intValue() > 0 ) {
            setRegions( regionsValue );
        }
        // Audio ids get the same semicolon-wrapped form as genre ids.
        String [] audioParts = TextUtils.split ( jsonObject.optString("audioids", ""), "," );
        StringBuilder audioBuilder = new StringBuilder();
        if ( audioParts != null && audioParts.length > 0 ) {
            for ( int i = 0; i < audioParts.length; i++ ) {
                String trim = audioParts[i].trim();
                if ( trim != null && trim.length() > 0 ) {
                    audioBuilder.append( ";".concat(trim) );
                }
            }
            if ( audioBuilder.length() > 0 ) {
                audioBuilder.append(";");
            }
        }
        setAudioIds( audioBuilder.toString() );
        setMediaId( jsonObject.optInt("mediaid", 0) );
        // numdiscs and ultrahdhdr, like the flags below, change only when their key exists.
        if ( jsonObject.has("numdiscs") ) {
            setNumDiscs( jsonObject.optInt("numdiscs", 0) );
        }
        setEncFmtId( jsonObject.optInt("encfmtid", 0) );
        setUltraHdSrcMatId( jsonObject.optInt("ultrahdsrcmatid", 0) );
        if ( jsonObject.has("ultrahdhdr") ) {
            setUltraHdHdr( jsonObject.optInt("ultrahdhdr", 0) );
        }
        if ( jsonObject.has("slipbox") ) {
            setSlipBox( jsonObject.optInt("slipbox", 0) != 0 );
        }
        if ( jsonObject.has("embossed") ) {
            setEmbossed( jsonObject.optInt("embossed", 0) != 0 );
        }
        if ( jsonObject.has("innerprint") ) {
            setInnerPrint( jsonObject.optInt("innerprint", 0) != 0 );
        }
        if ( jsonObject.has("revcover") ) {
            setRevCover( jsonObject.optInt("revcover", 0) != 0 );
        }

        // Reaching here means every key was applied; a parse failure earlier throws rather than
        // returning false.
        return true;
    }
    
    /**
     * Setters and getters assign and return values as they are, with no checks or conversion, so
     * values set directly skip the normalising that parseJson applies.
     */
    public void setAudioIds(String s) {
        this.audioIds = s;
    }

    public void setEmbossed(Boolean b) {
        this.embossed = b;
    }

    public void setGenreIds(String s) {
        this.genreIds = s;
    }

    public void setInnerPrint(Boolean b) {
        this.innerPrint = b;
    }

    public void setNumDiscs(Integer ni) {
        this.numDiscs = ni;
    }

    public void setReleaseTimestamp(Long l) {
        this.releaseTimestamp = l;
    }

    public void setRevCover(Boolean b) {
        this.revCover = b;
    }

    public void setSlipCover(Boolean b) {
        this.slipCover = b;
    }

    public void setUltraHdHdr(Integer ni) {
        this.ultraHdHdr = ni;
    }

    public void setUltraHdSrcMatId(Integer ni) {
        this.ultraHdSrcMatId = ni;
    }


    public Integer getArId() {
        return this.arId;
    }

    public void setArId(Integer ni) {
        this.arId = ni;
    }

    public String getAudioIds() {
        return this.audioIds;
    }

    public void setSlipBox(Boolean b) {
        this.slipBox = b;
    }

    public Boolean getBundle() {
        return this.bundle;
    }

    public void setThreeD(Boolean b) {
        this.threeD = b;
    }

    public Integer getCasingId() {
        return this.casingId;
    }

    public void setCasingId(Integer ni) {
        this.casingId = ni;
    }

    public Integer getUltraHdHdr() {
        return this.ultraHdHdr;
    }

    public void setStudio(String s) {
        this.studio = s;
    }

    public void setDigitalCopy(Integer ni) {
        this.digitalCopy = ni;
    }

    public void setStudioId(Integer ni) {
        this.studioId = ni;
    }

    public String getDirectors() {
        return this.directors;
    }

    public void setDirectors(String s) {
        this.directors = s;
    }

    public void setToy(Boolean b) {
        this.toy = b;
    }

    public Integer getNumDiscs() {
        return this.numDiscs;
    }

    public void setTv(Boolean b) {
        this.tv = b;
    }

    public Integer getMediaId() {
        return this.mediaId;
    }

    public void setTvSeries(Boolean b) {
        this.tvSeries = b;
    }

    public Boolean getEmbossed() {
        return this.embossed;
    }

    public void setUltraHd(Boolean b) {
        this.ultraHd = b;
    }

    public Integer getEncFmtId() {
        return this.encFmtId;
    }

    public Boolean getInnerPrint() {
        return this.innerPrint;
    }

    public void setVidCodecId(Integer ni) {
        this.vidCodecId = ni;
    }

    public Integer getMpaaId() {
        return this.mpaaId;
    }

    public void setVidResId(Integer ni) {
        this.vidResId = ni;
    }

    public String getGenreIds() {
        return this.genreIds;
    }

    public void setReleaseYear(Integer ni) {
        this.releaseYear = ni;
    }

    public void setRegions(Integer ni) {
        this.regions = ni;
    }

    public void setMovieId(Integer ni) {
        this.movieId = ni;
    }

    public void setReleaseMonth(Integer ni) {
        this.releaseMonth = ni;
    }

    public void setBundle(Boolean b) {
        this.bundle = b;
    }

    public Boolean getRevCover() {
        return this.revCover;
    }

    public void setMpaaId(Integer ni) {
        this.mpaaId = ni;
    }

    public void setMediaId(Integer ni) {
        this.mediaId = ni;
    }

    public void setEncFmtId(Integer ni) {
        this.encFmtId = ni;
    }

    public void setRuntime(Integer ni) {
        this.runtime = ni;
    }
}
