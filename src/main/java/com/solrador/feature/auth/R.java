package com.solrador.feature.auth;

public final class R {
  private R() {
  }
}
