/*
 * Wraps the Checkout billing library behind one process-wide instance: initialize builds a Billing
 * with the given public key and an application Checkout listing the given SKUs as "inapp"
 * products, and each Activity then gets its own ActivityCheckout, created on first use and kept in
 * a map. initialize must run before any per-activity call, because each ActivityCheckout is built
 * from that application Checkout. The lifecycle methods and the request methods find their
 * ActivityCheckout by the Activity object itself, so they must all be passed the same instance.
 * requestPrice turns the loaded inventory into BillingProduct values, and requestPurchase either
 * consumes an existing purchase of the chosen SKU or starts a new one.
 */
package com.mivirex.toolkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Products;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;
import org.solovyev.android.checkout.Sku;

public class BillingManager {

    /**
     * Created lazily by getInstance; the synchronized getter keeps two threads from each building
     * an instance.
     */
    private static BillingManager instance;

    private Billing billing;
    private Checkout checkout;
    /**
     * Keyed by Activity reference, so one ActivityCheckout exists per live activity object until
     * stopForActivity removes it.
     */
    private HashMap<Activity, ActivityCheckout> activityCheckouts;

    public static synchronized BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    public void initialize(final Context context, final String publicKey, final String... skus) {
        // Only the first call takes effect; later calls with a different key or SKU list are
        // ignored because billing is already set.
        if (billing == null) {
            billing = new Billing(context, new Billing.DefaultConfiguration() {
                @NonNull
                @Override
                public String getPublicKey() {
                    return publicKey;
                }
            });
            // Every SKU passed in is registered under the single "inapp" product type, which both
            // request methods later look up by that same name.
            checkout = Checkout.forApplication(billing, Products.create().
                    add("inapp", Arrays.asList(skus)));
        }
    }

    /**
     * Creates the activity's checkout if needed and starts it, so the loads and purchase flows
     * below have a started checkout to run on.
     */
    public void startForActivity(Activity activity) {
        getActivityCheckout(activity).start();
    }

    /**
     * Only drops the map entry; a later call for the same activity builds a fresh
     * ActivityCheckout.
     */
    public void stopForActivity(Activity activity) {
        removeActivityCheckout(activity);
    }

    /**
     * Forwards the activity result so that the one-shot purchase flow started by requestPurchase
     * can deliver its outcome to its listener.
     */
    public void onActivityResult(Activity activity, int requestCode, int responseCode, Intent intent) {
        getActivityCheckout(activity).onActivityResult(requestCode, responseCode, intent);
    }

    public void requestPrice(final Activity activity, final PriceRequestListener listener) {
        final ActivityCheckout checkout = getActivityCheckout(activity);
        final Inventory inventory = checkout.loadInventory();
        inventory.load().whenLoaded(new Inventory.Listener() {
            @Override
            public void onLoaded(Inventory.Products products) {
                final Inventory.Product product = products.get("inapp");
                // The listener is called only when at least one "inapp" SKU was loaded; with no
                // product or an empty SKU list it is never called.
                if (product != null && product.getSkus() != null && product.getSkus().size() > 0) {
                    ArrayList<BillingProduct> priceArrayList = new ArrayList<>();
                    for (Sku sku : product.getSkus()) {
                        // The SKU id goes into BillingProduct.name, which requestPurchase later
                        // matches against Sku.id.
                        priceArrayList.add(new BillingProduct(sku.price, sku.id, sku.title));
                    }
                    listener.onPriceFetched(priceArrayList);
                }
            }
        });
    }

    public void requestPurchase(final Activity activity, final BillingProduct billingProduct, final BillingRequestListener listener) {
        final ActivityCheckout checkout = getActivityCheckout(activity);
        // Registered before the inventory load so that checkout.getPurchaseFlow() exists when a
        // new purchase is started below; its listener reports the result of that purchase.
        checkout.createOneShotPurchaseFlow(new RequestListener<Purchase>() {
            @Override
            public void onSuccess(Purchase result) {
                listener.onBillingRequestFinished(true, null);
            }

            @Override
            public void onError(int response, Exception e) {
                listener.onBillingRequestFinished(false, e);
            }
        });

        final Inventory inventory = checkout.loadInventory();
        inventory.load().whenLoaded(new Inventory.Listener() {
            @Override
            public void onLoaded(Inventory.Products products) {
                final Inventory.Product product = products.get("inapp");
                if (product != null && product.getSkus() != null && product.getSkus().size() > 0) {
                    for (final Sku s : product.getSkus()) {
                        // Only the first SKU whose id equals the product's name is handled; if
                        // none matches, the listener is never called.
                        if (s.id != null && s.id.equals(billingProduct.name)) {
                            // A PURCHASED purchase of this SKU means it is consumed instead of
                            // bought again.
                            final Purchase purchase = product.getPurchaseInState(s, Purchase.State.PURCHASED);

                            checkout.whenReady(new Checkout.ListenerAdapter() {
                                @Override
                                public void onReady(BillingRequests requests) {
                                    if (purchase != null) {
                                        requests.consume(purchase.token, new RequestListener<Object>() {
                                            @Override
                                            public void onSuccess(Object result) {
                                                listener.onBillingRequestFinished(true, null);
                                            }

                                            @Override
                                            public void onError(int response, @NonNull final Exception e) {
                                                if (response == 7) {
                                                    // response code 7 is treated as a success
                                                    listener.onBillingRequestFinished(true, null);
                                                } else {
                                                    listener.onBillingRequestFinished(false, e);
                                                }
                                            }
                                        });
                                    } else {
                                        // Starts a new purchase through the one-shot flow, so
                                        // success or failure arrives via the listener registered
                                        // at the top of this method.
                                        requests.purchase(s, null, checkout.getPurchaseFlow());
                                    }
                                }
                            });
                            // Stops the loop after the first match so one request never starts two
                            // purchase or consume calls.
                            break;
                        }
                    }
                }
            }
        });
    }

    public Billing getBilling() {
        return billing;
    }

    public Checkout getCheckout() {
        return checkout;
    }

    /**
     * Lazily builds the map and, for an activity not yet present, an ActivityCheckout tied to the
     * application Checkout.
     */
    private ActivityCheckout getActivityCheckout(Activity activity) {
        if (activityCheckouts == null) {
            activityCheckouts = new HashMap<>();
        }
        if (!activityCheckouts.containsKey(activity)) {
            activityCheckouts.put(activity, Checkout.forActivity(activity, getCheckout()));
        }
        return activityCheckouts.get(activity);
    }

    private void removeActivityCheckout(Activity activity) {
        if (activityCheckouts != null && activityCheckouts.containsKey(activity)) {
            activityCheckouts.remove(activity);
        }
    }

    public interface PriceRequestListener {
        void onPriceFetched(ArrayList<BillingProduct> productsList);
    }

    public interface BillingRequestListener {
        void onBillingRequestFinished(boolean success, Exception exception);
    }

    /**
     * Serializable so a fetched product can be put in a Bundle or Intent extra and passed back
     * into requestPurchase.
     */
    public static class BillingProduct implements Serializable {

        public String price;
        public String name;
        public String title;

        public BillingProduct(String price, String name, String title) {
            this.price = price;
            this.name = name;
            this.title = title;
        }
    }
}
