// Stand-in of the app-store (Cafe Bazaar) in-app billing service, which is not here. Setup
// succeeds, the inventory is empty, every purchase flow ends unpaid, consuming fails and no
// activity result is handled, so no purchase can pass without the store and the server agreeing.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class BillingHelper {

    public interface SetupListener {
        void onIabSetupFinished(BillingResult result);
    }

    public interface InventoryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface PurchaseListener {
        void onIabPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public interface ConsumeListener {
        void onConsumeFinished(Purchase purchase, BillingResult result);
    }

    Context context;
    String base64Key;

    public BillingHelper(Context context, String base64Key) {
        this.context = context;
        this.base64Key = base64Key;
    }

    public void startSetup(SetupListener listener) {
        listener.onIabSetupFinished(new BillingResult(BillingResult.OK, "Setup successful."));
    }

    public void queryInventoryAsync(InventoryListener listener) {
        listener.onQueryInventoryFinished(new BillingResult(BillingResult.OK, "Inventory refresh successful."), new Inventory());
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener, String payload) {
        listener.onIabPurchaseFinished(new BillingResult(BillingResult.USER_CANCELED, "Not paid: " + sku), null);
    }

    public void consumeAsync(Purchase purchase, ConsumeListener listener) {
        listener.onConsumeFinished(purchase, new BillingResult(BillingResult.ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku()));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void resetState() {
    }

    public void dispose() {
    }
}
