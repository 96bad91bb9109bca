package com.solrador.feature.notifications;

public final class R {
  private R() {
  }
}
