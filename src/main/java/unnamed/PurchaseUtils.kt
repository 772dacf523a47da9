/*
 * Converts a Play billing Purchase into PurchaseData, with its original JSON Base64-encoded
 * without line breaks, and checks the purchase signature against a public key.
 */
package unnamed

import java.io.IOException

fun Purchase.toPurchase(): PurchaseData = PurchaseData(orderId, sku,
        android.util.Base64.encodeToString(originalJson.toByteArray(), android.util.Base64.NO_WRAP),
        signature, purchaseToken)

fun Purchase.verifyPurchase(logger: Logger, publicKey: String): Boolean {
    if (publicKey.isEmpty()) {
        throw IllegalArgumentException("Set public key for inApp from google store, or \"testKey\" for tests.")
    }
    // The testKey value accepts every purchase without checking its signature.
    if (publicKey == "testKey") return true

    return try {
        SignatureChecker.verify(publicKey, originalJson, signature)
    } catch (e: IOException) {
        // An IOException during verification is logged and counts as a failed check, not an error.
        logger.log("Got an exception trying to validate a purchase", e)
        false
    }
}
