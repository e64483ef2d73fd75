// Part of the stand-in of the app-store (Cafe Bazaar) in-app billing service, which is not here:
// the purchases the store holds for this user (none: nothing is ever paid here).
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    Map<String, Purchase> purchases = new HashMap<>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
