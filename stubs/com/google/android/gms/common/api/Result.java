// Stand-in for Google Play services (common.api.Result): an answer carrying a status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
