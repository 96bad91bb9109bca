package com.solrador.feature.social;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int ic_download = 2131230867;

    public static int ic_photo = 2131230872;

    public static int ic_pinned = 2131230873;

    public static int ic_room_football = 2131230874;

    public static int ic_room_general = 2131230875;

    public static int ic_room_hash = 2131230876;

    public static int ic_room_help = 2131230877;

    public static int ic_room_predictions = 2131230878;

    public static int ic_shield_check = 2131230879;

    private drawable() {
    }
  }
}
