// Stand-in for the Facebook Audience Network SDK's Ad: the type its listeners are handed.
package com.facebook.ads;

/**
 * No methods here, unlike the SDK's Ad, which declares destroy.
 */
public interface Ad {
}
