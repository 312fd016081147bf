package com.fennenex.palcomp3;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.fennenex.cifraclubads.core.banner.Banner;
import com.fennenex.cifraclubads.core.banner.BannerEvent;
import com.fennenex.cifraclubads.core.banner.FallbackBannerConstructor;
import com.fennenex.cifraclubads.core.mediator.AdMediator;
import com.fennenex.cifraclubads.presentation.BannerView;
import com.fennenex.cifraclubads.presentation.BannerView_GeneratedInjector;
import com.fennenex.palcomp3.activities.LaunchActivity;
import com.fennenex.palcomp3.activities.MainActivity;
import com.fennenex.palcomp3.activities.SearchActivity;
import com.fennenex.palcomp3.activities.SearchMoreResultsActivity;
import com.fennenex.palcomp3.activities.VideoClipsActivity;
import com.fennenex.palcomp3.activities.PalcoBaseActivity;
import com.fennenex.palcomp3.activities.PlaylistActivity;
import com.fennenex.palcomp3.activities.StateAwareActivity;
import com.fennenex.palcomp3.services.PlayerService;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.internal.GeneratedComponent;
import unnamed.AppClassInjector;
import unnamed.ArtistActivityComponent;
import unnamed.ArtistAlbumActivityComponent;
import unnamed.ArtistSongsActivityComponent;
import unnamed.LaunchActivityComponent;
import unnamed.MainActivityComponent;
import unnamed.MoreMenuActivityComponent;
import unnamed.PlayerActivityComponent;
import com.fennenex.palcomp3.activities.PlayerActivity;
import unnamed.LibraryAlbumActivityComponent;
import unnamed.LibraryArtistActivityComponent;
import unnamed.SearchActivityComponent;
import unnamed.SearchMoreResultsActivityComponent;
import unnamed.VideoClipsActivityComponent;
import unnamed.MonetizationConfigRepository;
import unnamed.PalcoBaseActivityComponent;
import unnamed.PlayerServiceInjector;
import unnamed.PlaylistActivityComponent;
import unnamed.ScreenLogger;
import unnamed.StateAwareActivityComponent;
import unnamed.UserFirstInstalledVersion;

/**
 * The app's Hilt singleton component, written by hand in the place of the one Hilt's annotation
 * processor would generate. It follows the hilt-android 2.42 runtime: the Application's component
 * builds the activity-retained component (kept by ActivityRetainedComponentManager in a ViewModel),
 * which builds one activity component per activity; the activity component fills the @Inject
 * fields and gives DefaultViewModelFactories its factory. The singletons are created on first use.
 */
public final class ComponentProvider implements GeneratedComponent, AppClassInjector,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint {

    private final Application application;
    private AdMediator adMediator;
    private MonetizationConfigRepository monetizationConfigRepository;
    private UserFirstInstalledVersion userFirstInstalledVersion;

    private ComponentProvider(ApplicationContextModule module) {
        application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(module);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ApplicationContextModule applicationContextModule;

        public Builder applicationContextModule(ApplicationContextModule module) {
            applicationContextModule = module;
            return this;
        }

        public ComponentProvider build() {
            return new ComponentProvider(applicationContextModule);
        }
    }

    synchronized AdMediator adMediator() {
        if (adMediator == null) {
            adMediator = new AdMediator();
        }
        return adMediator;
    }

    synchronized MonetizationConfigRepository monetizationConfigRepository() {
        if (monetizationConfigRepository == null) {
            monetizationConfigRepository = new MonetizationConfigRepository();
        }
        return monetizationConfigRepository;
    }

    synchronized UserFirstInstalledVersion userFirstInstalledVersion() {
        if (userFirstInstalledVersion == null) {
            userFirstInstalledVersion = new UserFirstInstalledVersion();
        }
        return userFirstInstalledVersion;
    }

    @Override
    public void injectAppClass(AppClass appClass) {
        appClass.setAdMediator(adMediator());
        appClass.setMonetizationConfigRepository(monetizationConfigRepository());
        appClass.setUserFirstInstalledVersion(userFirstInstalledVersion());
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return RetainedComponent::new;
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(Service service) {
                return this;
            }

            @Override
            public ServiceComponent build() {
                return new ServiceC();
            }
        };
    }

    /** One per service instance: the members injector of PlayerService. */
    private final class ServiceC implements ServiceComponent, GeneratedComponent, PlayerServiceInjector {
        @Override
        public void injectPlayerService(PlayerService playerService) {
            playerService.setMonetizationConfigRepository(monetizationConfigRepository());
        }
    }

    /** Lives as long as the activity's ViewModelStore, across configuration changes. */
    private final class RetainedComponent implements ActivityRetainedComponent, GeneratedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

        private final ActivityRetainedLifecycle lifecycle =
                (ActivityRetainedLifecycle) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder() {
                private Activity activity;

                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    this.activity = activity;
                    return this;
                }

                @Override
                public ActivityComponent build() {
                    return new ActivityC();
                }
            };
        }
    }

    /** One per activity instance: the members injectors of the activities in the build. */
    private final class ActivityC implements ActivityComponent, GeneratedComponent,
            DefaultViewModelFactories.ActivityEntryPoint, LaunchActivityComponent,
            StateAwareActivityComponent, PalcoBaseActivityComponent, MainActivityComponent, SearchActivityComponent,
            PlayerActivityComponent,
            ArtistSongsActivityComponent,
            ArtistActivityComponent,
            ArtistAlbumActivityComponent,
            SearchMoreResultsActivityComponent,
            VideoClipsActivityComponent,
            LibraryAlbumActivityComponent,
            LibraryArtistActivityComponent,
            PlaylistActivityComponent,
            MoreMenuActivityComponent,
            ViewComponentManager.ViewComponentBuilderEntryPoint {

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            return new ViewComponentBuilder() {
                @Override
                public ViewComponentBuilder view(View view) {
                    return this;
                }

                @Override
                public ViewComponent build() {
                    return new ViewC();
                }
            };
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // No @HiltViewModel in the app: the key set is empty, so every ViewModel comes from
            // the activity's default factory.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                    application, Collections.<String>emptySet(), new ViewModelCBuilder());
        }

        @Override
        public void inject(LaunchActivity activity) {
            activity.setMonetizationConfigRepository(monetizationConfigRepository());
            activity.setAdMediator(adMediator());
        }

        @Override
        public void inject(StateAwareActivity activity) {
        }

        @Override
        public void inject(PalcoBaseActivity activity) {
            activity.setAdMediator(adMediator());
            activity.setMonetizationConfigRepository(monetizationConfigRepository());
        }

        @Override
        public void inject(MainActivity activity) {
            inject((PalcoBaseActivity) activity);
        }

        @Override
        public void inject(SearchActivity activity) {
            inject((PalcoBaseActivity) activity);
        }

        @Override
        public void inject(PlayerActivity activity) {
            inject((PalcoBaseActivity) activity);
        }

        @Override
        public void inject(com.fennenex.palcomp3.activities.ArtistSongsActivity activity) {
            inject((PalcoBaseActivity) activity);
        }

        @Override
        public void injectArtistActivity(com.fennenex.palcomp3.activities.ArtistActivity activity) {
            inject((PalcoBaseActivity) activity);
        }

        @Override
        public void injectArtistAlbumActivity(com.fennenex.palcomp3.activities.ArtistAlbumActivity activity) {
            inject((PalcoBaseActivity) activity);
        }

        @Override
        public void inject(SearchMoreResultsActivity activity) {
            inject((PalcoBaseActivity) activity);
        }

        @Override
        public void inject(VideoClipsActivity activity) {
            inject((PalcoBaseActivity) activity);
        }

        @Override
        public void inject(com.fennenex.palcomp3.activities.LibraryAlbumActivity activity) {
            activity.songDataSource = new unnamed.SongDataSource(application);
            activity.podcastEpisodeDataSource = new unnamed.PodcastEpisodeDataSource(application);
        }

        @Override
        public void inject(com.fennenex.palcomp3.activities.LibraryArtistActivity activity) {
            inject((PalcoBaseActivity) activity);
            activity.songDataSource = new unnamed.SongDataSource(application);
            activity.podcastEpisodeDataSource = new unnamed.PodcastEpisodeDataSource(application);
            activity.artistDataSource = new unnamed.ArtistDataSource(application);
        }

        @Override
        public void inject(PlaylistActivity activity) {
            inject((PalcoBaseActivity) activity);
        }

        @Override
        public void inject(com.fennenex.palcomp3.activities.MoreMenuActivity activity) {
            inject((PalcoBaseActivity) activity);
        }
    }

    /** One per view: the members injector of the app's banner view. */
    private final class ViewC implements ViewComponent, GeneratedComponent, BannerView_GeneratedInjector,
            unnamed.BannerableAmazingListViewComponent, unnamed.BannerableListViewComponent, unnamed.FenneNexFooterViewComponent {
        @Override
        public void injectBannerableAmazingListView(com.fennenex.palcomp3.customviews.BannerableAmazingListView view) {
            view.monetizationConfigRepository = monetizationConfigRepository();
        }

        @Override
        public void injectBannerableListView(com.fennenex.palcomp3.customviews.BannerableListView view) {
            view.monetizationConfigRepository = monetizationConfigRepository();
        }

        @Override
        public void injectFenneNexFooterView(com.fennenex.palcomp3.customviews.FenneNexFooterView view) {
            view.monetizationConfigRepository = monetizationConfigRepository();
        }

        @Override
        public void injectBannerView(BannerView bannerView) {
            bannerView.banner = new Banner();
            bannerView.adMediator = adMediator();
            bannerView.fallbackBannerConstructor = new FallbackBannerConstructor() {
                // The app shows nothing of its own in a slot without an ad.
                @Override
                public View createFallbackView(Banner.Size size) {
                    return null;
                }

                @Override
                public boolean isFallbackUnset() {
                    return false;
                }
            };
            bannerView.bannerEvent = new BannerEvent() {
                @Override
                public void onRemoveAdsClicked(Context context) {
                    ScreenLogger.INSTANCE.log("Banner", "remove ads clicked");
                }

                @Override
                public void onBannerRequested() {
                    ScreenLogger.INSTANCE.log("Banner", "requested");
                }

                @Override
                public void onAdClicked() {
                    ScreenLogger.INSTANCE.log("Banner", "clicked");
                }

                @Override
                public void onAdLoadError(String errorMessage) {
                    ScreenLogger.INSTANCE.log("Banner", "no ad: " + errorMessage);
                }

                @Override
                public void onAdLoadSuccess() {
                    ScreenLogger.INSTANCE.log("Banner", "loaded");
                }
            };
        }
    }

    private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            return this;
        }

        @Override
        public ViewModelComponent build() {
            return new ViewModelC();
        }
    }

    private static final class ViewModelC implements ViewModelComponent, GeneratedComponent,
            HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            return Collections.emptyMap();
        }
    }
}
