package com.solrador.feature.livescore;

public final class R {
  private R() {}
}
