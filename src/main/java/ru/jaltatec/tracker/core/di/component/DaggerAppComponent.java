/*
 * Builds and holds the app's dependency graph and hands out its objects to services, activities,
 * fragments and workers. The Builder collects three required modules, and build passes them to
 * AppComponentImpl, whose initialize creates every provider in dependency order: database, then
 * network stack, then repositories. All providers but one are wrapped in DoubleCheck, so each
 * object is created lazily on the first get and then shared for the life of the component. The
 * inject methods push those shared objects into fields of already-created instances. Two inner
 * subcomponents (welcome and location) reuse the parent's providers and add a presenter provider
 * of their own.
 */
package ru.jaltatec.tracker.core.di.component;

import com.google.gson.GsonBuilder;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;

import retrofit2.Retrofit;

import ru.jaltatec.tracker.core.BasePresenter;
import ru.jaltatec.tracker.core.LanguageRepository;
import ru.jaltatec.tracker.core.db.AppDB;
import ru.jaltatec.tracker.core.di.module.DatabaseModule;
import ru.jaltatec.tracker.core.di.module.DatabaseModule_ProvideLocationLocalRepositoryFactory;
import ru.jaltatec.tracker.core.di.module.DatabaseModule_ProvidesDbFactory;
import ru.jaltatec.tracker.core.di.module.DatabaseModule_ProvidesWelcomeLocalRepositoryFactory;
import ru.jaltatec.tracker.core.di.module.LocationModule;
import ru.jaltatec.tracker.core.di.module.LocationModule_ProvidesLocationPresenterFactory;
import ru.jaltatec.tracker.core.di.module.NetworkModule;
import ru.jaltatec.tracker.core.di.module.NetworkModule_ProvideApi$app_TrackerKzReleaseFactory;
import ru.jaltatec.tracker.core.di.module.NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_TrackerKzReleaseFactory;
import ru.jaltatec.tracker.core.di.module.NetworkModule_ProvideGsonBuilder$app_TrackerKzReleaseFactory;
import ru.jaltatec.tracker.core.di.module.NetworkModule_ProvideHostNameVerifier$app_TrackerKzReleaseFactory;
import ru.jaltatec.tracker.core.di.module.NetworkModule_ProvideLocationRemoteRepositoryFactory;
import ru.jaltatec.tracker.core.di.module.NetworkModule_ProvideMainRemoteRepositoryFactory;
import ru.jaltatec.tracker.core.di.module.NetworkModule_ProvideOkHttpClient$app_TrackerKzReleaseFactory;
import ru.jaltatec.tracker.core.di.module.NetworkModule_ProvideRetrofit$app_TrackerKzReleaseFactory;
import ru.jaltatec.tracker.core.di.module.NetworkModule_ProvideSslSocketFactory$app_TrackerKzReleaseFactory;
import ru.jaltatec.tracker.core.di.module.NetworkModule_ProvideTrustManager$app_TrackerKzReleaseFactory;
import ru.jaltatec.tracker.core.di.module.NetworkModule_ProvideWelcomeRemoteRepositoryFactory;
import ru.jaltatec.tracker.core.di.module.SystemModule;
import ru.jaltatec.tracker.core.di.module.SystemModule_ProvideLanguageRepositoryFactory;
import ru.jaltatec.tracker.core.di.module.SystemModule_ProvideLocaleManagerFactory;
import ru.jaltatec.tracker.core.di.module.SystemModule_ProvidesLocationProviderFactory;
import ru.jaltatec.tracker.core.di.module.WelcomeModule;
import ru.jaltatec.tracker.core.di.module.WelcomeModule_ProvidesWelcomePresenterFactory;
import ru.jaltatec.tracker.core.network.TrackerApi;
import ru.jaltatec.tracker.core.utils.LocaleManager;
import ru.jaltatec.tracker.core.workManager.GeoFenceTriggerWorker;
import ru.jaltatec.tracker.core.workManager.GeoFenceTriggerWorker_MembersInjector;
import ru.jaltatec.tracker.core.workManager.SendCoordinatesWorker;
import ru.jaltatec.tracker.core.workManager.SendCoordinatesWorker_MembersInjector;
import ru.jaltatec.tracker.core.workManager.SendDeviceTokenWorker;
import ru.jaltatec.tracker.core.workManager.SendDeviceTokenWorker_MembersInjector;
import ru.jaltatec.tracker.main.app.MessagingService;
import ru.jaltatec.tracker.main.app.MessagingService_MembersInjector;
import ru.jaltatec.tracker.main.app.TrackerApp;
import ru.jaltatec.tracker.main.app.TrackerApp_MembersInjector;
import ru.jaltatec.tracker.main.location.GeoFenceHandleService;
import ru.jaltatec.tracker.main.location.GeoFenceInitService;
import ru.jaltatec.tracker.main.location.TrackingService;
import ru.jaltatec.tracker.main.location.TrackingService_MembersInjector;
import ru.jaltatec.tracker.main.location.presenter.LocationPresenter;
import ru.jaltatec.tracker.main.location.repository.LocationLocalRepository;
import ru.jaltatec.tracker.main.location.repository.LocationRemoteRepository;
import ru.jaltatec.tracker.main.repository.MainRemoteRepository;
import ru.jaltatec.tracker.main.view.LocationFragment;
import ru.jaltatec.tracker.main.view.LocationFragment_MembersInjector;
import ru.jaltatec.tracker.main.view.MainActivity;
import ru.jaltatec.tracker.main.view.MainActivity_MembersInjector;
import ru.jaltatec.tracker.main.view.SettingsFragment;
import ru.jaltatec.tracker.main.view.SettingsFragment_MembersInjector;
import ru.jaltatec.tracker.main.view.ui.LocationHistoryListFragment;
import ru.jaltatec.tracker.main.view.ui.LocationHistoryListFragment_MembersInjector;
import ru.jaltatec.tracker.main.view.ui.LocationHistoryMapFragment;
import ru.jaltatec.tracker.main.view.ui.LocationHistoryMapFragment_MembersInjector;
import ru.jaltatec.tracker.main.welcome.DeeplinkActivationFragment;
import ru.jaltatec.tracker.main.welcome.DeeplinkActivationFragment_MembersInjector;
import ru.jaltatec.tracker.main.welcome.EnterCodeFragment;
import ru.jaltatec.tracker.main.welcome.EnterCodeFragment_MembersInjector;
import ru.jaltatec.tracker.main.welcome.WelcomePresenter;
import ru.jaltatec.tracker.main.welcome.repository.WelcomeLocalRepository;
import ru.jaltatec.tracker.main.welcome.repository.WelcomeRemoteRepository;

/**
 * Entry point of the graph; instances of it cannot be created, and callers start from builder().
 */
public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the three modules that AppComponentImpl needs; setters may be called in any order,
   * and calling one twice keeps the last module passed.
   */
  public static final class Builder {
    private NetworkModule networkModule;

    private DatabaseModule databaseModule;

    private SystemModule systemModule;

    private Builder() {
    }

    public Builder networkModule(NetworkModule networkModule) {
      // checkNotNull throws NullPointerException right here, so a null module fails at the setter
      // call rather than later in build.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    public Builder systemModule(SystemModule systemModule) {
      this.systemModule = Preconditions.checkNotNull(systemModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException for any module whose setter was never
     * called, so all three modules are mandatory; a builder with only networkModule set fails on
     * the DatabaseModule check.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      Preconditions.checkBuilderRequirement(databaseModule, DatabaseModule.class);
      Preconditions.checkBuilderRequirement(systemModule, SystemModule.class);
      return new AppComponentImpl(networkModule, databaseModule, systemModule);
    }
  }

  /**
   * Root component implementation; every provider field is assigned exactly once in initialize,
   * during construction, and is null before that.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Reference to this instance, through which the inner subcomponents reach the parent's
     * provider fields.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Provider fields are package-private so the inner subcomponent classes can read them; their
     * declaration order does not matter, only their assignment order in initialize.
     */
    Provider<LocationLocalRepository> provideLocationLocalRepositoryProvider;

    Provider<LocaleManager> provideLocaleManagerProvider;

    Provider<MainRemoteRepository> provideMainRemoteRepositoryProvider;

    Provider<WelcomeLocalRepository> providesWelcomeLocalRepositoryProvider;

    Provider<WelcomeRemoteRepository> provideWelcomeRemoteRepositoryProvider;

    Provider<ReactiveLocationProvider> providesLocationProvider;

    AppComponentImpl(NetworkModule networkModuleParam, DatabaseModule databaseModuleParam,
        SystemModule systemModuleParam) {
      // Runs before the constructor returns, so every provider is set before any inject or
      // subcomponent method can be called.
      initialize(networkModuleParam, databaseModuleParam, systemModuleParam);
    }

    Provider<TrackerApi> provideApi$app_TrackerKzReleaseProvider;

    Provider<LocationRemoteRepository> provideLocationRemoteRepositoryProvider;

    Provider<AppDB> providesDbProvider;

    Provider<LanguageRepository> provideLanguageRepositoryProvider;

    Provider<HostnameVerifier> provideHostNameVerifier$app_TrackerKzReleaseProvider;

    Provider<X509TrustManager> provideTrustManager$app_TrackerKzReleaseProvider;

    Provider<SSLSocketFactory> provideSslSocketFactory$app_TrackerKzReleaseProvider;

    Provider<Interceptor> provideCrashlyticsErrorsInterceptor$app_TrackerKzReleaseProvider;

    Provider<OkHttpClient> provideOkHttpClient$app_TrackerKzReleaseProvider;

    Provider<GsonBuilder> provideGsonBuilder$app_TrackerKzReleaseProvider;

    Provider<Retrofit> provideRetrofit$app_TrackerKzReleaseProvider;

    @SuppressWarnings("unchecked")
    private void initialize(final NetworkModule networkModuleParam,
        final DatabaseModule databaseModuleParam, final SystemModule systemModuleParam) {
      // Order matters: each factory captures the Provider objects passed to it at create time, so
      // a provider must be assigned before it is handed to a later factory, or that factory would
      // capture null. The database provider comes first because both local repositories (here and
      // further down) depend on it.
      this.providesDbProvider = DoubleCheck.provider(DatabaseModule_ProvidesDbFactory.create(databaseModuleParam));
      this.provideLocationLocalRepositoryProvider = DoubleCheck.provider(DatabaseModule_ProvideLocationLocalRepositoryFactory.create(databaseModuleParam, providesDbProvider));
      this.provideHostNameVerifier$app_TrackerKzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideHostNameVerifier$app_TrackerKzReleaseFactory.create(networkModuleParam));
      // Trust manager must exist before the SSL socket factory and the OkHttp client, which both
      // take it; since it is a DoubleCheck, both receive the same X509TrustManager instance.
      this.provideTrustManager$app_TrackerKzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideTrustManager$app_TrackerKzReleaseFactory.create(networkModuleParam));
      this.provideSslSocketFactory$app_TrackerKzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideSslSocketFactory$app_TrackerKzReleaseFactory.create(networkModuleParam, provideTrustManager$app_TrackerKzReleaseProvider));
      this.provideCrashlyticsErrorsInterceptor$app_TrackerKzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_TrackerKzReleaseFactory.create(networkModuleParam));
      // The HTTP client combines the hostname verifier, trust manager, socket factory and
      // interceptor built on the lines above; none of them is created until the client's first
      // get.
      this.provideOkHttpClient$app_TrackerKzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClient$app_TrackerKzReleaseFactory.create(networkModuleParam, provideHostNameVerifier$app_TrackerKzReleaseProvider, provideTrustManager$app_TrackerKzReleaseProvider, provideSslSocketFactory$app_TrackerKzReleaseProvider, provideCrashlyticsErrorsInterceptor$app_TrackerKzReleaseProvider));
      this.provideGsonBuilder$app_TrackerKzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideGsonBuilder$app_TrackerKzReleaseFactory.create(networkModuleParam));
      // Retrofit depends on the cached OkHttp client and GsonBuilder; the API below depends on
      // Retrofit, so these three lines must stay in this order.
      this.provideRetrofit$app_TrackerKzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofit$app_TrackerKzReleaseFactory.create(networkModuleParam, provideOkHttpClient$app_TrackerKzReleaseProvider, provideGsonBuilder$app_TrackerKzReleaseProvider));
      this.provideApi$app_TrackerKzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideApi$app_TrackerKzReleaseFactory.create(networkModuleParam, provideRetrofit$app_TrackerKzReleaseProvider));
      // The location, main and welcome remote repositories are all built from the same cached
      // TrackerApi, so they share one Retrofit and one HTTP client.
      this.provideLocationRemoteRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvideLocationRemoteRepositoryFactory.create(networkModuleParam, provideApi$app_TrackerKzReleaseProvider));
      this.provideLanguageRepositoryProvider = DoubleCheck.provider(SystemModule_ProvideLanguageRepositoryFactory.create(systemModuleParam));
      // Locale manager takes the language repository assigned just before it.
      this.provideLocaleManagerProvider = DoubleCheck.provider(SystemModule_ProvideLocaleManagerFactory.create(systemModuleParam, provideLanguageRepositoryProvider));
      this.provideMainRemoteRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvideMainRemoteRepositoryFactory.create(networkModuleParam, provideApi$app_TrackerKzReleaseProvider));
      this.providesWelcomeLocalRepositoryProvider = DoubleCheck.provider(DatabaseModule_ProvidesWelcomeLocalRepositoryFactory.create(databaseModuleParam, providesDbProvider));
      this.provideWelcomeRemoteRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvideWelcomeRemoteRepositoryFactory.create(networkModuleParam, provideApi$app_TrackerKzReleaseProvider));
      // The only provider not wrapped in DoubleCheck, so nothing caches it here; each get goes
      // back to the module's factory. In practice it is read when a location presenter is first
      // built.
      this.providesLocationProvider = SystemModule_ProvidesLocationProviderFactory.create(systemModuleParam);
    }

    /**
     * Each public inject delegates to a private helper that sets fields on the given instance; the
     * instance is returned by the helper but the result is ignored.
     */
    @Override
    public void inject(TrackingService trackingService) {
      injectTrackingService(trackingService);
    }

    @Override
    public void inject(TrackerApp trackerApp) {
      injectTrackerApp(trackerApp);
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    @Override
    public void inject(MessagingService service) {
      injectMessagingService(service);
    }

    @Override
    public void inject(SendDeviceTokenWorker sendDeviceTokenWorker) {
      injectSendDeviceTokenWorker(sendDeviceTokenWorker);
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
      injectSettingsFragment(settingsFragment);
    }

    // These types have no injected members.
    @Override
    public void inject(BasePresenter basePresenter) {
    }

    @Override
    public void inject(GeoFenceInitService geoFenceInitService) {
    }

    @Override
    public void inject(GeoFenceHandleService geoFenceHandleService) {
    }

    /**
     * checkNotNull throws NullPointerException for a null module. Each call returns a new
     * subcomponent with its own presenter cache, so two calls yield two different WelcomePresenter
     * instances that share the same parent repositories.
     */
    @Override
    public WelcomeComponent initWelcomeComponent(WelcomeModule module) {
      Preconditions.checkNotNull(module);
      return new WelcomeComponentImpl(module);
    }

    /**
     * Same pattern as the welcome subcomponent: a null module is rejected and every call gives a
     * fresh subcomponent and therefore a fresh LocationPresenter.
     */
    @Override
    public LocationComponent initLocationComponent(LocationModule module) {
      Preconditions.checkNotNull(module);
      return new LocationComponentImpl(module);
    }

    /**
     * The first get on the local repository also builds the database; later calls return the
     * cached repository, which the location workers and history fragments also receive.
     */
    private TrackingService injectTrackingService(TrackingService instance) {
      TrackingService_MembersInjector.injectLocalRepository(instance, provideLocationLocalRepositoryProvider.get());
      TrackingService_MembersInjector.injectRemoteRepository(instance, provideLocationRemoteRepositoryProvider.get());
      return instance;
    }

    /**
     * TrackerApp, MainActivity and SettingsFragment all receive the same cached LocaleManager.
     */
    private TrackerApp injectTrackerApp(TrackerApp instance) {
      TrackerApp_MembersInjector.injectLocaleManager(instance, provideLocaleManagerProvider.get());
      return instance;
    }

    /**
     * MainActivity, MessagingService and SendDeviceTokenWorker share one MainRemoteRepository; the
     * first of them to be injected triggers creation of the whole network chain.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectMainRemoteRepository(instance, provideMainRemoteRepositoryProvider.get());
      MainActivity_MembersInjector.injectLocaleManager(instance, provideLocaleManagerProvider.get());
      return instance;
    }

    private MessagingService injectMessagingService(MessagingService instance) {
      MessagingService_MembersInjector.injectMainRemoteRepository(instance, provideMainRemoteRepositoryProvider.get());
      return instance;
    }

    private SendDeviceTokenWorker injectSendDeviceTokenWorker(SendDeviceTokenWorker instance) {
      SendDeviceTokenWorker_MembersInjector.injectRepository(instance, provideMainRemoteRepositoryProvider.get());
      return instance;
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectLocaleManager(instance, provideLocaleManagerProvider.get());
      return instance;
    }

    /**
     * Non-static inner class, so each instance is tied to the parent component that created it and
     * reads its repositories through appComponentImpl.
     */
    private final class WelcomeComponentImpl implements WelcomeComponent {
      private final WelcomeComponentImpl welcomeComponentImpl = this;

      /**
       * Scoped to this subcomponent: set once in initialize and cached by DoubleCheck, so it lives
       * only as long as this subcomponent.
       */
      Provider<WelcomePresenter> providesWelcomePresenterProvider;

      WelcomeComponentImpl(WelcomeModule welcomeModuleParam) {
        initialize(welcomeModuleParam);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final WelcomeModule welcomeModuleParam) {
        // The presenter is built lazily from the parent's welcome local and remote repositories;
        // nothing is created until the first fragment is injected.
        this.providesWelcomePresenterProvider = DoubleCheck.provider(WelcomeModule_ProvidesWelcomePresenterFactory.create(welcomeModuleParam, appComponentImpl.providesWelcomeLocalRepositoryProvider, appComponentImpl.provideWelcomeRemoteRepositoryProvider));
      }

      @Override
      public void inject(EnterCodeFragment welcomeFragment) {
        injectEnterCodeFragment(welcomeFragment);
      }

      @Override
      public void inject(DeeplinkActivationFragment deeplinkActivationFragment) {
        injectDeeplinkActivationFragment(deeplinkActivationFragment);
      }

      /**
       * EnterCodeFragment and DeeplinkActivationFragment injected through the same subcomponent
       * receive the same WelcomePresenter instance.
       */
      private EnterCodeFragment injectEnterCodeFragment(EnterCodeFragment instance) {
        EnterCodeFragment_MembersInjector.injectPresenter(instance, providesWelcomePresenterProvider.get());
        return instance;
      }

      private DeeplinkActivationFragment injectDeeplinkActivationFragment(DeeplinkActivationFragment instance) {
        DeeplinkActivationFragment_MembersInjector.injectPresenter(instance, providesWelcomePresenterProvider.get());
        return instance;
      }
    }

    /**
     * Location-scoped subcomponent; only LocationFragment takes the presenter, while the workers
     * and history fragments are given parent repositories directly.
     */
    private final class LocationComponentImpl implements LocationComponent {
      private final LocationComponentImpl locationComponentImpl = this;

      Provider<LocationPresenter> providesLocationPresenterProvider;

      LocationComponentImpl(LocationModule locationModuleParam) {
        initialize(locationModuleParam);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final LocationModule locationModuleParam) {
        // The presenter takes the parent's remote and local location repositories plus the
        // uncached location provider, which is read once when the presenter is first built and
        // then kept inside this subcomponent's cached presenter.
        this.providesLocationPresenterProvider = DoubleCheck.provider(LocationModule_ProvidesLocationPresenterFactory.create(locationModuleParam, appComponentImpl.provideLocationRemoteRepositoryProvider, appComponentImpl.provideLocationLocalRepositoryProvider, appComponentImpl.providesLocationProvider));
      }

      @Override
      public void inject(SendCoordinatesWorker sendCoordinatesWorker) {
        injectSendCoordinatesWorker(sendCoordinatesWorker);
      }

      @Override
      public void inject(GeoFenceTriggerWorker geoFenceTriggerWorker) {
        injectGeoFenceTriggerWorker(geoFenceTriggerWorker);
      }

      @Override
      public void inject(LocationFragment fragment) {
        injectLocationFragment(fragment);
      }

      @Override
      public void inject(LocationHistoryListFragment fragment) {
        injectLocationHistoryListFragment(fragment);
      }

      @Override
      public void inject(LocationHistoryMapFragment fragment) {
        injectLocationHistoryMapFragment(fragment);
      }

      /**
       * Both repositories come from the parent's DoubleCheck providers, so this worker shares them
       * with TrackingService and the history fragments.
       */
      private SendCoordinatesWorker injectSendCoordinatesWorker(SendCoordinatesWorker instance) {
        SendCoordinatesWorker_MembersInjector.injectLocationRemoteRepository(instance, appComponentImpl.provideLocationRemoteRepositoryProvider.get());
        SendCoordinatesWorker_MembersInjector.injectLocationLocalRepository(instance, appComponentImpl.provideLocationLocalRepositoryProvider.get());
        return instance;
      }

      /**
       * Needs only the remote repository; the local one is never created for this worker.
       */
      private GeoFenceTriggerWorker injectGeoFenceTriggerWorker(GeoFenceTriggerWorker instance) {
        GeoFenceTriggerWorker_MembersInjector.injectLocationRemoteRepository(instance, appComponentImpl.provideLocationRemoteRepositoryProvider.get());
        return instance;
      }

      /**
       * The first injected LocationFragment triggers presenter creation; further fragments
       * injected through the same subcomponent get that same presenter.
       */
      private LocationFragment injectLocationFragment(LocationFragment instance) {
        LocationFragment_MembersInjector.injectPresenter(instance, providesLocationPresenterProvider.get());
        return instance;
      }

      /**
       * List and map history fragments both read the same cached local repository, so they see the
       * same database-backed data.
       */
      private LocationHistoryListFragment injectLocationHistoryListFragment(LocationHistoryListFragment instance) {
        LocationHistoryListFragment_MembersInjector.injectLocationLocalRepository(instance, appComponentImpl.provideLocationLocalRepositoryProvider.get());
        return instance;
      }

      private LocationHistoryMapFragment injectLocationHistoryMapFragment(LocationHistoryMapFragment instance) {
        LocationHistoryMapFragment_MembersInjector.injectLocationLocalRepository(instance, appComponentImpl.provideLocationLocalRepositoryProvider.get());
        return instance;
      }
    }
  }
}
