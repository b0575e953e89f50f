package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects requests into a batch that stays within one hour and within the configured
 * size and count limits.
 */
public final class RequestThrottle {
    public j22 store;
    public final rh2 config;
    public List<n02> requests;
    public List timestamps;
    public long totalCost;

    public RequestThrottle(rh2 service, fh2 token) {
        this.config = service;
    }

    /**
     * Returns the number of whole hours since the epoch for the given request.
     */
    public static final long hoursSinceEpoch(n02 request) {
        // Truncating division: a C() value of 7,199,999 ms gives 1 hour, 7,200,000 gives 2.
        return (request.C() / 1000L) / 60L / 60L;
    }

    /**
     * Adds the request to the batch; returns whether more requests may still be added.
     */
    public final boolean tryAcquire(final long timestamp, n02 acquirableRequest) {
        fg0.l(acquirableRequest);
        if (requests == null) requests = new ArrayList<>();
        if (timestamps == null) timestamps = new ArrayList<>();
        // 1. only requests from the same hour go into one batch
        if (!requests.isEmpty() && hoursSinceEpoch(requests.get(0)) != hoursSinceEpoch(acquirableRequest)) {
            return false;
        }
        // 2. the batch must stay below the configured total size
        long hourQueueCost = totalCost + acquirableRequest.c();
        config.U();
        // The limit is exclusive and floored at zero, so a zero or negative setting rejects every
        // request, including the first.
        if (hourQueueCost >= Math.max(0, ((Integer) hu1.j.a(null)).intValue())) {
            return false;
        }
        // State changes only after the size check passes, so a rejected request leaves totalCost
        // and both lists untouched.
        totalCost = hourQueueCost;
        requests.add(acquirableRequest);
        timestamps.add(Long.valueOf(timestamp));
        int count = requests.size();
        config.U();
        // Floored at one; once the count reaches this value the caller is told the batch is full.
        final int maxConcurrency = Math.max(1, ((Integer) hu1.k.a(null)).intValue());
        return count < maxConcurrency;
    }
}
