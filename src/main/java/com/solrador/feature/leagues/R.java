package com.solrador.feature.leagues;

public final class R {
    private R() {}

    public static final class drawable {
        public static int hub_coins    = 2131230845;
        public static int hub_crown    = 2131230846;
        public static int hub_dice     = 2131230847;
        public static int hub_duels    = 2131230848;
        public static int hub_grid     = 2131230849;
        public static int hub_leagues  = 2131230850;
        public static int hub_lobby    = 2131230851;
        public static int hub_myleague = 2131230852;
        public static int hub_nextgoal = 2131230853;
        public static int hub_pickem   = 2131230854;
        public static int hub_quiz     = 2131230855;
        public static int hub_reward   = 2131230856;
        public static int hub_smart    = 2131230857;
        public static int hub_swipe    = 2131230858;
        public static int hub_trophy   = 2131230859;
        public static int hub_xp       = 2131230860;

        private drawable() {}
    }
}
