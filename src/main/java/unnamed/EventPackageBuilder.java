/*
 * Turns the response to an event package into the SDK's per-event success or failure object. The
 * constructor takes the event token from the package's parameters. One of the two builders then
 * copies the inherited response fields, chosen by the success flag.
 */
package unnamed;

import com.adjust.sdk.ActivityPackage;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.ResponseData;

public class EventPackageBuilder extends ResponseData  {
    public String eventToken;

    public EventPackageBuilder(ActivityPackage activityPackage) {
        // Reads the token from the "event_token" entry of the package parameters.
        this.eventToken = (String) activityPackage.getParameters().get("event_token");
    }

    public AdjustEventSuccess buildEventPackage() {
        AdjustEventSuccess eventPackage = null;
        // Returns null for a failed response, so callers must check the result or call the other
        // builder.
        if (this.success) {
            eventPackage = new AdjustEventSuccess();
            eventPackage.message = this.message;
            eventPackage.timestamp = this.timestamp;
            eventPackage.adid = this.adid;
            eventPackage.jsonResponse = this.jsonResponse;
            eventPackage.eventToken = this.eventToken;
        }
        return eventPackage;
    }

    public AdjustEventFailure buildSessionPackage() {
        AdjustEventFailure sessionPackage = null;
        // Returns null for a successful response; only the failure object carries willRetry.
        if (!this.success) {
            sessionPackage = new AdjustEventFailure();
            sessionPackage.message = this.message;
            sessionPackage.timestamp = this.timestamp;
            sessionPackage.adid = this.adid;
            sessionPackage.willRetry = this.willRetry;
            sessionPackage.jsonResponse = this.jsonResponse;
            sessionPackage.eventToken = this.eventToken;
        }
        return sessionPackage;
    }
}
