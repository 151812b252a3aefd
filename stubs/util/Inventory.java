/** Stand-in for the app's in-app billing helper (Google's IAB v3 sample): the purchases the user owns. */
package util;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no SKU details, unlike the sample's Inventory.
 */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
