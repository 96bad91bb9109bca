package com.solrador.core.datastore;

public final class R {
  private R() {
  }
}
