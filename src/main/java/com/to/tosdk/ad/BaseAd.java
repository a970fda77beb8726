package com.to.tosdk.ad;

/**
 * An ad that an ad screen shows.
 */
public interface BaseAd {
}
