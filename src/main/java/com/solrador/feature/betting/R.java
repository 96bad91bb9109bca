package com.solrador.feature.betting;

public final class R {
  private R() {}
}
