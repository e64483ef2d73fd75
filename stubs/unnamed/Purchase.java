// Part of the stand-in of the app-store (Cafe Bazaar) in-app billing service, which is not here:
// one purchase as the store reports it.
package unnamed;

public class Purchase {
    String sku;
    String orderId;
    String token;
    String developerPayload;

    public Purchase(String sku, String orderId, String token, String developerPayload) {
        this.sku = sku;
        this.orderId = orderId;
        this.token = token;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getToken() {
        return token;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
