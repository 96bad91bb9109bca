package com.solrador.data;

public final class R {
  private R() {}
}
