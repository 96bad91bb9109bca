package com.solrador.feature.auth;

public final class R {
  private R() {
  }

  public static final class string {
    public static int btn_verify_face = 0x7f0f0020;

    public static int btn_verifying = 0x7f0f0021;

    public static int verify_session_microphone_fallback = 0x7f0f00a0;

    public static int verify_session_title = 0x7f0f00a1;

    private string() {
    }
  }
}
