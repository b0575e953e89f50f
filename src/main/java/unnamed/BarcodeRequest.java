package unnamed;

/**
 * Looks a scanned barcode up on the server: the products that carry it (read as SearchRequest's
 * answer).
 */
public class BarcodeRequest extends SearchRequest implements ProductResponse2 {

    public String barcode;
    public int imageSize;

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    @Override
    public void putQuery() {
        // An image size that was never set goes out as 0.
        putStringParam("barcode", barcode);
        putParam("imgsz", imageSize);
        setUrl("https://m.discsite.example/api/products/barcode.php");
    }
}
