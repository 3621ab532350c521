/*
 * Immutable value holder for one mosque entry. The constructor sets all seven fields once, and
 * each getter returns one of them unchanged. There are no setters, so an instance never changes
 * after it is built.
 */
package mohammad.com.alsalah.Model;

public class Mosque {
    private String mosqueName;
    private double distant;
    private String icon;
    private String viancy;
    private String refrence;
    private double lat;
    private double log;

    /**
     * Arguments are stored exactly as given, with no null or range checks. The two trailing
     * doubles go to lat and log, in that order.
     */
    public Mosque(String mosqueName, double distant, String icon, String viancy, String refrence, double lat, double log) {
        this.mosqueName = mosqueName;
        this.distant = distant;
        this.icon = icon;
        this.viancy = viancy;
        this.refrence = refrence;
        this.lat = lat;
        this.log = log;
    }

    public String getMosqueName() {
        return mosqueName;
    }

    public double getDistant() {
        return distant;
    }

    public String getIcon() {
        return icon;
    }

    public String getViancy() {
        return viancy;
    }

    public String getRefrence() {
        return refrence;
    }

    public double getLat() {
        return lat;
    }

    public double getLog() {
        return log;
    }
}
