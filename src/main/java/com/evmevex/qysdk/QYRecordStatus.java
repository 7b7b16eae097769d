/*
 * An enum with no constants, so only null can be passed.
 */
package com.evmevex.qysdk;

public enum QYRecordStatus
{
}
