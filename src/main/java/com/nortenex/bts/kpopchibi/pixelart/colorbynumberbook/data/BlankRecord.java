/*
 * An empty final class that holds no state and has no behaviour.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.data;

public final class BlankRecord
{
}
