package com.solrador.feature.wallet;

public final class R {
    private R() {}
    public static final class drawable {
        private drawable() {}
        public static int hub_coins = 2131230845;
    }
}
