/*
 * Holds one scanned barcode in plain fields with getters and setters. The fields are its data, its
 * type as both a code and a name, its time stamp, the title found for it and a status message. It
 * has no logic of its own.
 */
package unnamed;

/**
 * A scanned barcode: one row of the scansymbol table. message holds the title found for it.
 */
public class ScanRecord {
    /**
     * The scanned content, which the scan history shows in the "data" column as the first line of
     * a row.
     */
    public String data;
    public int typeCode;
    public String typeName;
    public long timeStamp;
    public String message;
    public String statusMessage;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
