// Stand-in for the myTarget SDK (com.my.target is not served by the registry): why a request got no ad.
package com.my.target.common.models;

public interface IAdLoadingError {
    int getCode();

    String getMessage();
}
