package com.solrador.core.ui;

/** Resources owned by {@code :core:ui} (library R class). */
public final class R {
  private R() {}

  public static final class font {
    public static int lexend_variable = 0x7f090000;

    private font() {}
  }

  public static final class drawable {
    public static int fanbet_wordmark = 0x7f08006f;

    private drawable() {}
  }

  public static final class raw {
    public static int art_coins = 0x7f0e0000;
    public static int art_dice = 0x7f0e0001;
    public static int art_star = 0x7f0e0002;
    public static int cat_challenge = 0x7f0e0003;
    public static int cat_champion = 0x7f0e0004;
    public static int cat_create = 0x7f0e0005;
    public static int cat_friend = 0x7f0e0006;
    public static int cat_general = 0x7f0e0007;
    public static int cat_league = 0x7f0e0008;
    public static int cat_live = 0x7f0e0009;
    public static int cat_lobby = 0x7f0e000a;
    public static int cat_message = 0x7f0e000b;
    public static int cat_rank = 0x7f0e000c;
    public static int cat_wallet = 0x7f0e000d;

    private raw() {}
  }
}
