/*
 * Stand-in for the billing client's inventory: part of the IabHelper stand-in.
 */
package org.videolan.vlc.util;

import java.util.HashSet;
import java.util.Set;

public class Inventory {
    private final Set<String> purchases = new HashSet<>();

    public boolean hasPurchase(String sku) {
        return purchases.contains(sku);
    }

    void addPurchase(String sku) {
        purchases.add(sku);
    }
}
