package unnamed;

/**
 * Host type of the section UI callbacks; BaseCallbackAdapter extends its Callback.
 */
public abstract class CallbackHost {
    /**
     * Static nested, so a Callback needs no CallbackHost instance.
     */
    public abstract static class Callback {
    }
}
