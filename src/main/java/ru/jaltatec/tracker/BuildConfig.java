package ru.jaltatec.tracker;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "kz.kundelik.tracker";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "TrackerKz";
  public static final int VERSION_CODE = 28;
  public static final String VERSION_NAME = "1.0.8";
  public static final String API_KEY = "YOUR_API_KEY";
  public static final int APP_CODE = 3;
  public static final String API_BASEURL = "https://api.diary-service.example";
  public static final String YANDEX_METRICA_API_KEY = "YOUR_YANDEX_METRICA_API_KEY";
  public static final String YANDEX_METRICA_DEBUG_API_KEY = "";
  public static final String API_SECRET = "YOUR_API_SECRET";
}
