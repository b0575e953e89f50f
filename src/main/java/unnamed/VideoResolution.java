/*
 * Lists disc video resolutions, each pairing the numeric id exchanged with the server with a
 * display label. The ids run from 1 to 16 in declaration order, so each id equals the ordinal plus
 * one. Keep the ids unchanged when adding or reordering values.
 */
package unnamed;

/**
 * Values of the video resolution of a disc, by the id the server uses.
 */
public enum VideoResolution {
    RES_4K_2160p(1, "4K (2160p)"),
    RES_1080p(2, "1080p"),
    RES_1080p_1080i(3, "1080p / 1080i"),
    RES_1080i(4, "1080i"),
    RES_1080i50(5, "1080i50"),
    RES_1080i60(6, "1080i60"),
    RES_1080p_UPCONVERTED(7, "1080p (upconverted)"),
    RES_1080i_UPCONVERTED(8, "1080i (upconverted)"),
    RES_1080p_UPCONVERTED_1080p(9, "1080p (upconverted from 1080p)"),
    RES_1080i_UPCONVERTED_1080p(10, "1080i (upconverted from 1080p)"),
    RES_720p(11, "720p"),
    RES_576i(12, "576i"),
    RES_480p(13, "480p"),
    RES_480i(14, "480i"),
    RES_576i_PAL(15, "576i (PAL)"),
    RES_480i_NTSC(16, "480i (NTSC)");

    /**
     * Code that stores or sends a resolution should use this id, not the ordinal.
     */
    public final int id;
    public final String name;

    VideoResolution(int id, String name) {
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
