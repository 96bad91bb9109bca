package com.solrador.app;

public final class BuildConfig {
  public static final String BUILD_TYPE = "debug";

  public static final String FLAVOR = "prod";

  public static final boolean DEBUG = Boolean.parseBoolean("true");

  public static final boolean LOG_HTTP_BODIES = false;

  public static final boolean ALLOW_CLEARTEXT = false;

  public static final String CERT_HOST = "app.example";

  public static final String BASE_URL = "https://app.example/";

  public static final String APPLICATION_ID = "com.solrador.app.debug";

  public static final String API_BASE = "https://app.example/backend/handlers/";

  public static final String VERSION_NAME = "1.4.141";

  public static final int VERSION_CODE = 164;

  public static final boolean CERT_PINNING_ENABLED = false;

  public static final String CERT_PIN_PRIMARY = "sha256/AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=";

  public static final String CERT_PIN_BACKUP = "sha256/BBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBB=";
}
