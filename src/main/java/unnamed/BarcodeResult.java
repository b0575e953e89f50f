/*
 * Wraps one scanned barcode and turns its raw integer format and type codes into enum values. Two
 * static tables, filled once at class load, map each known code to its enum. getFormat and getType
 * read the code, look it up and fall back to the unknown constant when the table has no entry.
 * Text and bounds pass straight through from the wrapped data.
 */
package unnamed;

import android.graphics.Rect;
import android.util.SparseArray;

import com.google.android.gms.common.internal.Preconditions;

public class BarcodeResult
{
    /**
     * Format codes are single bits (1, 2, 4 … 4096), with -1 reserved for the unknown format.
     */
    public static final SparseArray<BarcodeEnums.Format> formatsByCode;
    /**
     * Type codes run densely from 0 (unknown) to 12.
     */
    public static final SparseArray<BarcodeEnums.Type> typesByCode;

    static
    {
        formatsByCode = new SparseArray();
        formatsByCode.put(-1, BarcodeEnums.Format.FORMAT_UNKNOWN);
        formatsByCode.put(1, BarcodeEnums.Format.FORMAT_CODE_128);
        formatsByCode.put(2, BarcodeEnums.Format.FORMAT_CODE_39);
        formatsByCode.put(4, BarcodeEnums.Format.FORMAT_CODE_93);
        formatsByCode.put(8, BarcodeEnums.Format.FORMAT_CODABAR);
        formatsByCode.put(16, BarcodeEnums.Format.FORMAT_DATA_MATRIX);
        formatsByCode.put(32, BarcodeEnums.Format.FORMAT_EAN_13);
        formatsByCode.put(64, BarcodeEnums.Format.FORMAT_EAN_8);
        formatsByCode.put(128, BarcodeEnums.Format.FORMAT_ITF);
        formatsByCode.put(256, BarcodeEnums.Format.FORMAT_QR_CODE);
        formatsByCode.put(512, BarcodeEnums.Format.FORMAT_UPC_A);
        formatsByCode.put(1024, BarcodeEnums.Format.FORMAT_UPC_E);
        formatsByCode.put(2048, BarcodeEnums.Format.FORMAT_PDF417);
        formatsByCode.put(4096, BarcodeEnums.Format.FORMAT_AZTEC);

        typesByCode = new SparseArray();
        typesByCode.put(0, BarcodeEnums.Type.TYPE_UNKNOWN);
        typesByCode.put(1, BarcodeEnums.Type.TYPE_CONTACT_INFO);
        typesByCode.put(2, BarcodeEnums.Type.TYPE_EMAIL);
        typesByCode.put(3, BarcodeEnums.Type.TYPE_ISBN);
        typesByCode.put(4, BarcodeEnums.Type.TYPE_PHONE);
        typesByCode.put(5, BarcodeEnums.Type.TYPE_PRODUCT);
        typesByCode.put(6, BarcodeEnums.Type.TYPE_SMS);
        typesByCode.put(7, BarcodeEnums.Type.TYPE_TEXT);
        typesByCode.put(8, BarcodeEnums.Type.TYPE_URL);
        typesByCode.put(9, BarcodeEnums.Type.TYPE_WIFI);
        typesByCode.put(10, BarcodeEnums.Type.TYPE_GEO);
        typesByCode.put(11, BarcodeEnums.Type.TYPE_CALENDAR_EVENT);
        typesByCode.put(12, BarcodeEnums.Type.TYPE_DRIVER_LICENSE);
    }

    /** Scanned barcode data */
    public final BarcodeData reader;

    public BarcodeResult(BarcodeData reader )
    //-------------------------------------------------------------------------
    {
        // The precondition check throws at construction on null data rather than in a later
        // getter.
        this.reader = (BarcodeData) Preconditions.checkNotNull(reader);
    }

    public int getFormatCode()
    //-------------------------------------------------------------------------
    {
        int format = reader.getFormat();
        // Codes above 4096 and 0 are folded into -1, so 8192 returns -1, while 3 passes through
        // unchanged even though no table entry has it.
        return (format <= 4096 && format != 0) ? format : -1;
    }

    public int getTypeCode()
    //-------------------------------------------------------------------------
    {
        // Returned raw, with no range check; getType handles codes outside 0-12.
        return reader.getType();
    }

    public String getText()
    //-------------------------------------------------------------------------
    {
        return reader.getText();
    }

    public Rect getBounds()
    //-------------------------------------------------------------------------
    {
        return reader.getBounds();
    }

    public final BarcodeEnums.Format getFormat()
    //-------------------------------------------------------------------------
    {
        // The table lookup returns null for any code without an entry. For 3, the check in
        // getFormatCode keeps 3, get(3) yields null and the result becomes FORMAT_UNKNOWN.
        BarcodeEnums.Format format = BarcodeResult.formatsByCode.get(getFormatCode());
        if (format == null)
        {
            format = BarcodeEnums.Format.FORMAT_UNKNOWN;
        }
        return format;
    }

    public final BarcodeEnums.Type getType()
    //-------------------------------------------------------------------------
    {
        // Type 13, or any negative type, has no entry and likewise ends as TYPE_UNKNOWN.
        BarcodeEnums.Type type = BarcodeResult.typesByCode.get(getTypeCode());
        if (type == null)
            type = BarcodeEnums.Type.TYPE_UNKNOWN;
        return type;
    }
}
