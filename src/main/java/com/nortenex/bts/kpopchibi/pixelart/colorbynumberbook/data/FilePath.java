/*
 * Holds one path string in a final public field and rejects a null path at construction.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.data;

import kotlin.jvm.internal.Intrinsics;

public final class FilePath {
    public final String path;

    public FilePath(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        this.path = path;
    }
}
