package unnamed;

/**
 * The barcode formats and content types that BarcodeResult maps the decoder's codes to.
 */
public class BarcodeEnums {
    /**
     * BarcodeScannerActivity returns a Format's name as "type", so renaming a constant changes
     * what the caller receives.
     */
    public enum Format {
        FORMAT_UNKNOWN, FORMAT_CODE_128, FORMAT_CODE_39, FORMAT_CODE_93, FORMAT_CODABAR, FORMAT_DATA_MATRIX,
        FORMAT_EAN_13, FORMAT_EAN_8, FORMAT_ITF, FORMAT_QR_CODE, FORMAT_UPC_A, FORMAT_UPC_E, FORMAT_PDF417,
        FORMAT_AZTEC
    }

    /**
     * Thirteen constants, one for each content type 0 to 12.
     */
    public enum Type {
        TYPE_UNKNOWN, TYPE_CONTACT_INFO, TYPE_EMAIL, TYPE_ISBN, TYPE_PHONE, TYPE_PRODUCT, TYPE_SMS, TYPE_TEXT,
        TYPE_URL, TYPE_WIFI, TYPE_GEO, TYPE_CALENDAR_EVENT, TYPE_DRIVER_LICENSE
    }
}
