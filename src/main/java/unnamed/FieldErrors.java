/*
 * Throws a runtime exception whose message names the missing field, its owner and the known
 * fields; capacity only sets the message builder's initial size.
 */
package unnamed;

public final class FieldErrors {
    public static void throwFieldNotFound(int capacity, Object field, Object owner, Object knownFields) {
        throw new RuntimeException(new StringBuilder(capacity).append("Field ").append(field).append(" for ").append(owner).append(" not found. Known fields are ").append(knownFields).toString());
    }
}
