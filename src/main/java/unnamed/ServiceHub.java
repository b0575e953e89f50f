package unnamed;

/**
 * Hub the measurement components belong to.
 */
public class ServiceHub {
}
