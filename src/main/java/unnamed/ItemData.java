package unnamed;

/**
 * The product and category a collection change was about.
 */
public interface ItemData {
    /**
     * The pair identifies the item; a removal deletes by both ids.
     */
    int getProductId();

    int getCategoryId();
}
