/*
 * An Exception subclass that only passes its detail message to Exception.
 */
package com.fennenex.cifraclubpatrocine.Backend.Database

class ParseObjectFromCursorException(detailMessage: String) : Exception(detailMessage)
