package com.solrador.app;

public final class R {
  private R() {
  }

  public static final class color {
    public static int fan_green = 2131099709;

    public static int splash_bg = 2131099742;

    public static int window_bg = 2131099753;

    private color() {
    }
  }

  public static final class drawable {
    public static int ic_logo = 2131230868;

    private drawable() {
    }
  }

  public static final class string {
    public static int app_name = 2131689502;

    public static int firebase_database_url = 2131689544;

    public static int gcm_defaultSenderId = 2131689545;

    public static int google_api_key = 2131689549;

    public static int google_app_id = 2131689550;

    public static int google_crash_reporting_api_key = 2131689551;

    public static int google_storage_bucket = 2131689552;

    public static int project_id = 2131689615;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_SolraDor = 2131755286;

    public static int Theme_SolraDor_Starting = 2131755287;

    private style() {
    }
  }

  public static final class xml {
    public static int file_paths = 2131886080;

    public static int network_security_config = 2131886081;

    private xml() {
    }
  }
}
