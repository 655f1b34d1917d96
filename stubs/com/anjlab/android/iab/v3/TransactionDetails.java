package com.anjlab.android.iab.v3;

/**
 * Stand-in for the billing library's record of a purchase; the app only passes it on.
 */
public class TransactionDetails {
}
