/*
 * Declares no methods; it only names a type for device sessions.
 */
package com.evmevex.qysdk;

public interface QYDeviceSession
{
}
