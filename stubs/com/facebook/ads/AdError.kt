// Stand-in for Facebook Audience Network's com.facebook.ads.AdError.
package com.facebook.ads

/**
 * Carries only a message; the SDK's AdError also has an error code.
 */
class AdError(val errorMessage: String)
