package com.solrador.feature.support;

public final class R {
    private R() {}
}
