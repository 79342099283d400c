// Stand-in for the anjlab in-app billing library's purchase details: only the auto-renew flag.
package com.anjlab.android.iab.v3;

public class PurchaseData {

    public boolean autoRenewing;
}
