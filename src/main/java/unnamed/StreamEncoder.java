package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class StreamEncoder {

  public final Map encoders;
  public final Map decoders;
  public final TypeEncoder fallbackEncoder;

  public StreamEncoder(
      Map encoders,
      Map decoders,
      TypeEncoder fallbackEncoder) {
    this.encoders = encoders;
    this.decoders = decoders;
    this.fallbackEncoder = fallbackEncoder;
  }

  /**
   * Returns a {@link StreamEncoderBuilder} instance which will configure and create a new {@link
   * StreamEncoder}
   */
  public static StreamEncoderBuilder builder() {
    return new StreamEncoderBuilder();
  }

  /**
   * Encodes the given object to the given {@link OutputStream} using the registered encoders.
   *
   * @param objectToEncode the object to encode
   * @param outputStream the stream to write bytes to
   */
  public void writeTo(Object objectToEncode, OutputStream outputStream) throws IOException {
    new StreamEncodingContext(outputStream, this.encoders, this.decoders, this.fallbackEncoder)
        .encode(objectToEncode);
  }

  /**
   * Returns a byte array containing the encoded object.
   *
   * @param objectToEncode the object to encode
   * @return the encoded object
   */
  public byte[] toByteArray(Object objectToEncode) {
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    try {
      writeTo(objectToEncode, byteArrayOutputStream);
    } catch (IOException ignored) {
      // ByteArrayOutputStream does not throw IOException
    }
    return byteArrayOutputStream.toByteArray();
  }

  /**
   * Builds an instance of {@link StreamEncoder}.
   */
  public static final class StreamEncoderBuilder implements EncoderRegistry {

    public static final TypeEncoder defaultFallbackEncoder =
        (o, objectEncoderContext) -> {
          throw new EncodingError(
              "Couldn't find encoder for type " + o.getClass().getCanonicalName());
        };

    public final Map encoders = new HashMap<>();
    public final Map decoders = new HashMap<>();
    public TypeEncoder fallbackEncoder = defaultFallbackEncoder;

    @Override
    public StreamEncoderBuilder registerEncoder(
        Class clazz, TypeEncoder encoder) {
      encoders.put(clazz, encoder);
      decoders.remove(clazz);
      return this;
    }

    public StreamEncoderBuilder configure(EncoderConfigurator config) {
      config.configure(this);
      return this;
    }

    public StreamEncoder build() {
      return new StreamEncoder(
          new HashMap<>(encoders), new HashMap<>(decoders), fallbackEncoder);
    }
  }
}
