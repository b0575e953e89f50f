// Stand-in for the cover image host of the app's web backend (not available): every cover path named in
// the data files (standin/**.json, "/covers/<id>_<size>.jpg") is served in the sizes the app asks for, as a
// plain placeholder: one solid colour per cover id, larger sizes wider.
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public class CoverApi {
    /** The sizes the app switches between, with their width in pixels (height = 1.4 x width). */
    static final String[] SIZES = {"small", "medium", "large", "front"};
    static final int[] WIDTHS = {50, 100, 200, 400};

    public void register(StandInServer server) {
        for (String id : coverIds()) {
            for (int i = 0; i < SIZES.length; i++) {
                int width = WIDTHS[i];
                server.route("/covers/" + id + "_" + SIZES[i] + ".jpg", call -> cover(id, width));
            }
        }
    }

    /** The ids of every "/covers/<id>_" in the data files. */
    static Set<String> coverIds() {
        Set<String> ids = new TreeSet<>();
        URL data = CoverApi.class.getResource("/standin");
        Pattern pattern = Pattern.compile("/covers/(\\d+)_");
        try (Stream<Path> files = Files.walk(Paths.get(data.toURI()))) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".json"))::iterator) {
                Matcher m = pattern.matcher(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                while (m.find()) {
                    ids.add(m.group(1));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("standin/ data files", e);
        }
        return ids;
    }

    static byte[] cover(String id, int width) throws IOException {
        BufferedImage image = new BufferedImage(width, width * 14 / 10, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((Integer.parseInt(id) * 0.173f) % 1f, 0.6f, 0.8f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
