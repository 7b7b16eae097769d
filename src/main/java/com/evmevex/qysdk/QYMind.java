/*
 * An interface with no methods; it only names a type.
 */
package com.evmevex.qysdk;

public interface QYMind
{
}
