package com.fennenex.cifraclubpatrocine.Exceptions

/** A store answer other than OK, with the store's response code. */
class BillingNotSupportedException(val responseCode: Int) : Exception("Billing response code $responseCode")
