/*
 * Builds four flags once, in a static block, from one FlagFactory bound to a content URI for a
 * measurement package: three booleans that default to true and one long. getVersion reads the long
 * flag and unboxes it.
 */
package unnamed;

public final class StorageConsentFlags implements ConsentFlags {
    public static final Flag consentState3pFlag;
    public static final Flag consentStateFlag;
    public static final Flag consentStateServiceFlag;
    public static final Flag storageConsentVersionFlag;

    static {
        FlagFactory factory = new FlagFactory(ContentUriFactory.forPackage("com.google.android.gms.measurement")).withDefaults();
        consentStateFlag = factory.createBoolean("measurement.client.consent_state_v1", true);
        consentState3pFlag = factory.createBoolean("measurement.client.3p_consent_state_v1", true);
        consentStateServiceFlag = factory.createBoolean("measurement.service.consent_state_v1_W36", true);
        // Of the four flags, only this long one is read in this class, by getVersion.
        storageConsentVersionFlag = factory.createLong("measurement.service.storage_consent_support_version", 203600L);
    }

    @Override // unnamed.ConsentFlags
    public final long getVersion() {
        return ((Long) storageConsentVersionFlag.get()).longValue();
    }
}
