package unnamed;

/**
 * An error of a request or data event: a numeric code (2 = missing or invalid answer, 8 = missing
 * ids, ...; codes the server sends pass through), a title and a message.
 */
public class ErrorInfo implements EventInfo {
    /**
     * The code has no setter but the field is public. Title and message can be replaced later, and
     * every holder of this instance sees the change.
     */
    public int code;
    public String title;
    public String message;

    public ErrorInfo(int code, String title, String message) {
        this.code = code;
        this.title = title;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
