package com.solrador.feature.account;

public final class R {
  private R() {
  }
}
