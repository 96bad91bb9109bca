package com.solrador.feature.games;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int asset_coins_3d = 2131230799;

    public static int asset_dice_3d = 2131230800;

    public static int asset_trophy_3d = 2131230801;
  }

  public static final class raw {
    private raw() {}

    public static int dice_roll = 2131623950;
  }
}
