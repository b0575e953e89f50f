package unnamed;

/**
 * Where the picture of a 4K disc comes from, by the id the server uses (ultrahdsrcmatid).
 */
public enum ResolutionSource {
    NATIVE_4K(1, "Native 4K"),
    UPSCALED_TO_4K(2, "Upscaled to 4K"),
    /**
     * Id 3 covers both 1 and 2 on one disc.
     */
    NATIVE_4K_AND_UPSCALED_TO_4K(3, "Native 4K and upscaled to 4K");

    public final int id;
    public final String name;

    ResolutionSource(int id, String name) {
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
