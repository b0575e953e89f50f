package unnamed;

/**
 * Marker type of item visitors (ItemVisitor).
 */
public interface ItemVisitorBase {
}
