// Stand-in for fr.quentinklein.slt.TrackerSettings (SimpleLocationTracker).
package fr.quentinklein.slt;

public class TrackerSettings {

    /**
     * Fixed at one minute in this stub; the library's settings let setTimeout change it.
     */
    static final long DEFAULT_TIMEOUT = 60 * 1000;

    boolean useGPS = true;
    boolean useNetwork = true;
    boolean usePassive = true;
    long timeBetweenUpdates = 5 * 60 * 1000;
    float metersBetweenUpdates = 100;

    public TrackerSettings setUseGPS(boolean useGPS) {
        this.useGPS = useGPS;
        return this;
    }

    public TrackerSettings setUseNetwork(boolean useNetwork) {
        this.useNetwork = useNetwork;
        return this;
    }

    public TrackerSettings setUsePassive(boolean usePassive) {
        this.usePassive = usePassive;
        return this;
    }

    public TrackerSettings setTimeBetweenUpdates(long timeBetweenUpdates) {
        this.timeBetweenUpdates = timeBetweenUpdates;
        return this;
    }

    public TrackerSettings setMetersBetweenUpdates(float metersBetweenUpdates) {
        this.metersBetweenUpdates = metersBetweenUpdates;
        return this;
    }
}
