/*
 * Computes sunrise and sunset near a given instant for a latitude and longitude, writing them and
 * a status flag into public fields of one shared instance. Callers run computeTimes and then read
 * the fields, which each call overwrites.
 */
package unnamed;

public class SunriseCalculator {
    public static SunriseCalculator instance;

    public long sunrise;
    public long sunset;
    /**
     * 0 means dateToCompute lies strictly between sunrise and sunset, or cosHourAngle is at most
     * -1; 1 otherwise.
     */
    public int status;

    public static SunriseCalculator getInstance() {
        if (instance == null) {
            instance = new SunriseCalculator();
        }
        return instance;
    }

    public void computeTimes(long dateToCompute, double latitude, double longitude) {
        double sunAngle = -0.10471975803375244;
        double pi = Math.PI;
        double piDoubled = 2 * pi;
        double degToRad = 0.01745329238474369;

        // initial time
        long millis = 946728000000L;
        float daysFraction = (dateToCompute - millis) / 8.64E07F;

        float meanSolarAnomaly = 0.01720197F * daysFraction + 6.24006F;
        double anomaly = meanSolarAnomaly;

        double eclipticLongitude = Math.sin(anomaly) * 0.03341960161924362 + anomaly
                + Math.sin(2.0F * meanSolarAnomaly) * 0.00034906598739326
                + Math.sin(meanSolarAnomaly * 3.0F) * 5.236000106378924e-06 + 1.796593063 + pi;

        double arcLongitude = -longitude / 360.0;
        double solarTransit = Math.round(daysFraction - 0.0009F - arcLongitude) + 0.0009F + arcLongitude
                + Math.sin(anomaly) * 0.0053
                + Math.sin(2.0 * eclipticLongitude) * -0.0069;

        double declination = Math.asin(Math.sin(eclipticLongitude) * Math.sin(0.4092797040939331));

        double cosHourAngle =
                (Math.sin(sunAngle)
                        - Math.sin(latitude * degToRad) * Math.sin(declination))
                        / (Math.cos(latitude * degToRad) * Math.cos(declination));
        // Outside -1..1 acos has no value, so no crossing exists: both times become -1, with
        // status 1 for values of 1 or more and 0 for -1 or less.
        if (cosHourAngle >= 1) {
            status = 1;
            sunrise = -1;
            sunset = -1;
            return;
        } else if (cosHourAngle <= -1) {
            status = 0;
            sunrise = -1;
            sunset = -1;
            return;
        } else {
            // For example, cosHourAngle 0.5 gives acos π/3, so hourAngle is 1/6 and sunrise falls
            // 14,400,000 before the transit, in dateToCompute's scale, with sunset as far after
            // it.
            double hourAngle = (float)(Math.acos(cosHourAngle) / piDoubled);
            sunrise = Math.round((solarTransit - hourAngle) * 86400000) + millis;
            sunset = Math.round((solarTransit + hourAngle) * 86400000) + millis;
            if (sunrise < dateToCompute && sunset > dateToCompute) {
                status = 0;
            } else {
                status = 1;
                return;
            }
        }
    }

}
