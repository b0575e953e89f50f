/*
 * Holds one encoder, built once at class load with a fixed config, and encodes any message to
 * bytes through it.
 */
package unnamed;

public abstract class JsonCodecHolder {

    public static final ProtoEncoder ENCODER;

    static {

        ENCODER = ProtoEncoder.builder().configureWith(ProtoEncoderConfig.CONFIG).build();
    }

    public static byte[] encode(Object message) {

        byte[] obj = ENCODER.encode(message);

        return obj;
    }
}
