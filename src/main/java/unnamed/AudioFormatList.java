/*
 * A fixed table of ten audio formats with the ids 1 to 10 the server uses for them, built on the
 * first request and kept in a static field.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio formats of discs, by the id the server uses.
 */
public abstract class AudioFormatList {

    public static class AudioFormat {
        public final int id;
        public final String name;

        public AudioFormat(int id, String name) {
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

    public static List<AudioFormat> all;

    /**
     * The context is never read. After the first call, every caller gets the same list object, so
     * a change made through one reference shows for all.
     */
    public static List<AudioFormat> getAll(Context context) {
        if (all != null) {
            return all;
        }
        List<AudioFormat> list = new ArrayList<AudioFormat>();
        list.add(new AudioFormat(1, "Dolby Atmos"));
        list.add(new AudioFormat(2, "DTS:X"));
        list.add(new AudioFormat(3, "Dolby TrueHD"));
        list.add(new AudioFormat(4, "DTS-HD Master Audio"));
        list.add(new AudioFormat(5, "DTS-HD High Resolution"));
        list.add(new AudioFormat(6, "LPCM"));
        list.add(new AudioFormat(7, "Dolby Digital Plus"));
        list.add(new AudioFormat(8, "Dolby Digital"));
        list.add(new AudioFormat(9, "DTS"));
        list.add(new AudioFormat(10, "Auro-3D"));
        all = list;
        return all;
    }
}
