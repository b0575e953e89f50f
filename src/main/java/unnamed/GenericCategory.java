package unnamed;

/**
 * A category code without a class of its own.
 */
public class GenericCategory extends Category {

    public GenericCategory(int code) {
        this.code = code;
        // An empty name, not null, so it can be shown or compared without a null check.
        this.name = "";
    }

    /** Codes without a class of their own have no collection. */
    @Override
    public boolean isCollectable() {
        return false;
    }
}
