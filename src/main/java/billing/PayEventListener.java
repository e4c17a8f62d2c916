/*
 * Base listener whose methods are all empty, so a subclass overrides only the payment events it
 * cares about.
 */
package billing;

import java.util.ArrayList;

public class PayEventListener {
   public String tag;

   public void onStart() {
   }

   public void onResult(BillingError detail, String value, boolean flag) {
   }

   public void onError(BillingError detail, int code, boolean flag) {
   }

   public void onProducts(String value, ArrayList skus, boolean flag) {
   }

   public void onOrder(String value, String other, boolean flag) {
   }
}
