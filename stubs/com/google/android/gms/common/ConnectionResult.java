package com.google.android.gms.common;

/**
 * Stand-in for Play services' connection result: here it only says that sign-in failed, with no
 * resolution to offer.
 */
public class ConnectionResult {
}
