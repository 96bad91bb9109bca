package com.solrador.core.network;

public final class R {
  private R() {
  }
}
