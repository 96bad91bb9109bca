package com.solrador.feature.dashboard;

public final class R {
    private R() {}

    public static final class drawable {
        public static int home_hub_dice     = 0x7f080075;
        public static int home_hub_duels    = 0x7f080076;
        public static int home_hub_grid     = 0x7f080077;
        public static int home_hub_lobby    = 0x7f080078;
        public static int home_hub_nextgoal = 0x7f080079;
        public static int home_hub_pickem   = 0x7f08007a;
        public static int home_hub_reward   = 0x7f08007b;
        public static int home_hub_trophy   = 0x7f08007c;
        private drawable() {}
    }
}
