// Stands in for the provincial freight platform's track-reporting SDK, which cannot be had here:
// it keeps every started and stopped waybill in memory so tests can read them.
package platform.freight;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class FreightPlatform {

    public interface OnResultListener {
        void onResult(boolean success, String msg);
    }

    public static final class Shipment {
        public final String waybillNumber;
        public final String sendAddress;
        public final String receiveAddress;
        public final String settleCenterName;
        public final String carNumber;
        public final double longitude;
        public final double latitude;

        public Shipment(String waybillNumber, String sendAddress, String receiveAddress,
                        String settleCenterName, String carNumber, double longitude, double latitude) {
            this.waybillNumber = waybillNumber;
            this.sendAddress = sendAddress;
            this.receiveAddress = receiveAddress;
            this.settleCenterName = settleCenterName;
            this.carNumber = carNumber;
            this.longitude = longitude;
            this.latitude = latitude;
        }
    }

    private static final List<Shipment> sStarted = new ArrayList<>();
    private static final List<Shipment> sStopped = new ArrayList<>();

    private FreightPlatform() {
    }

    public static synchronized void start(Context context, Shipment shipment, OnResultListener listener) {
        sStarted.add(shipment);
        listener.onResult(true, "start ok");
    }

    public static synchronized void stop(Context context, Shipment shipment, OnResultListener listener) {
        sStopped.add(shipment);
        listener.onResult(true, "stop ok");
    }

    public static synchronized List<Shipment> startedWaybills() {
        return new ArrayList<>(sStarted);
    }

    public static synchronized List<Shipment> stoppedWaybills() {
        return new ArrayList<>(sStopped);
    }
}
