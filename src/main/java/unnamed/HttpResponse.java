package unnamed;

import android.graphics.Bitmap;

/**
 * What a RequestExecutor got back: the status code and the text or bitmap, or the error.
 */
public class HttpResponse {
    /**
     * Stays 0 until set. A text request fills text and a bitmap request fills bitmap; on failure
     * both may be null, and error says why.
     */
    public int responseCode;
    public String text;
    public Bitmap bitmap;
    public ResponseError error;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ResponseError getError() {
        return error;
    }

    public void setError(ResponseError error) {
        this.error = error;
    }
}
