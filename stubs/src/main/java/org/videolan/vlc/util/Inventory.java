/*
 * Stand-in for the billing client's inventory: part of the IabHelper stand-in. It holds no
 * purchase.
 */
package org.videolan.vlc.util;

public class Inventory {
    public boolean hasPurchase(String sku) {
        return false;
    }
}
