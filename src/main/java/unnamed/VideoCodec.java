package unnamed;

/**
 * Values of the video codec of a disc, by the id the server uses.
 */
public enum VideoCodec {
    NO_VIDEO(1, "No video"),
    MPEG2(2, "MPEG-2"),
    MPEG4_AVC(3, "MPEG-4 AVC"),
    MPEG4_MVC(4, "MPEG-4 MVC"),
    VC1(5, "VC-1"),
    HEVC_H265(6, "HEVC / H.265"),
    MPEG1_DVD(7, "MPEG-1 (DVD)"),
    MPEG2_DVD(8, "MPEG-2 (DVD)");

    /**
     * Match by id, never by ordinal(). MPEG2 has id 2 but ordinal 1.
     */
    public final int id;
    public final String name;

    VideoCodec(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
