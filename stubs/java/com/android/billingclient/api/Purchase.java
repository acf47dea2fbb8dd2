// Stand-in for Play Billing's Purchase: never created, as nothing can be bought here.
package com.android.billingclient.api;

public class Purchase {
}
