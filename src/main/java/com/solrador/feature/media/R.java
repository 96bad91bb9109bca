package com.solrador.feature.media;

public final class R {
  private R() {}
}
