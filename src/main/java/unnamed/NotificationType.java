package unnamed;

/**
 * The service a push message is about, from its "serviceid" (one enum for the Firebase service's
 * ServiceType and MyMoviesActivity's NotificationType). Price match is 1, the second and third
 * services 2 and 3, and a message without a service gets 13, as GCMIntentService numbers them.
 */
public enum NotificationType {
    PRICEMATCH(1),
    NEWPMS(2),
    NEWTHANKS(3),
    QUOTEDPOSTS(4),
    NEWRELEASES(5),
    /**
     * 13, not the next free id, is what GCMIntentService gives a message without a service.
     */
    UNKNOWN(13);

    private final int id;

    NotificationType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * An id no service has gives UNKNOWN.
     */
    public static NotificationType fromCode(int code) {
        // Ids are unique, so the first match is the only one.
        for (NotificationType type : values()) {
            if (type.id == code) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
