/*
 * Gives a set of no-argument calls one shared Function0 type. It holds nothing but $id and, on
 * each invoke, calls the static method that id selects. Ids 0 to 21 reach classes in the profile,
 * splash, vip and util packages and in the shared base UI, view model and util code. Ids 22 to 28
 * and the default reach Ktor client classes such as HttpClientConfig, DefaultRequest, the plugin
 * API types, HttpCacheEntryKt and AcceptAllCookiesStorage.
 */
package io.pelledex.player.module.player.view;

import io.pelledex.player.module.profile.view.ProfilePageKt;
import io.pelledex.player.module.splash.view.ProtocolDialogKt;
import io.pelledex.player.module.splash.vm.AppSplashViewModel;
import io.pelledex.player.module.vip.view.VipDialogKt;
import io.pelledex.player.util.VideoResUtils;
import io.pelledex.shared.base.ui.AppBottomSheetDialogKt;
import io.pelledex.shared.base.ui.AppBtnViewKt;
import io.pelledex.shared.module.profile.vm.ProfileViewModel;
import io.pelledex.shared.module.splash.vm.SplashViewModel;
import io.pelledex.shared.util.PermissionUtils;
import io.ktor.client.HttpClientConfig;
import io.ktor.client.plugins.DefaultRequest;
import io.ktor.client.plugins.DoubleReceivePluginKt;
import io.ktor.client.plugins.api.ClientPluginBuilder;
import io.ktor.client.plugins.api.ClientPluginInstance;
import io.ktor.client.plugins.api.CreatePluginUtilsKt;
import io.ktor.client.plugins.cache.HttpCacheEntryKt;
import io.ktor.client.plugins.cookies.AcceptAllCookiesStorage;

import kotlin.jvm.functions.Function0;

public final class SwitchedProviderFunction0 implements Function0 {
   /**
    * This is the only state and nothing else is captured, so every target runs without input from
    * this object.
    */
   public final int $id;

   /**
    * Any int is accepted, but only 0 to 28 name a distinct case. Every other value, including 29
    * and negatives, gives the AcceptAllCookiesStorage call.
    */
   public SwitchedProviderFunction0(int $id) {
      this.$id = $id;
   }

   @Override
   public final Object invoke() {
      // Case labels do not follow the target class names, and several ids call into one class: for
      // example, 10 to 14 all go to VideoResUtils and 18 and 19 to SplashViewModel. Each id calls
      // exactly one method and returns its result directly.
      switch(this.$id) {
      case 0:
         return PermissionGoToSettingsDialogKt.PhotoOrPlayerContent$lambda$0();
      case 1:
         return RequestPhotoAndVideoPermissionsDialogKt.AddFilesBtn$lambda$0();
      case 2:
         return RequestPhotoAndVideoPermissionsDialogKt.AppPlayItem$lambda$0();
      case 3:
         return ProfilePageKt.PlayFileListItem$lambda$1();
      case 4:
         return ProtocolDialogKt.RequestPermission$lambda$1();
      case 5:
         return ProtocolDialogKt.RequestPermission$lambda$2();
      case 6:
         return AppSplashViewModel.PhotoScreen$lambda$1();
      case 7:
         return VipDialogKt.PhotoScreen$lambda$3();
      case 8:
         return VipDialogKt.PhotoScreen$lambda$5();
      case 9:
         return VipDialogKt.SplashPage$lambda$1$0();
      case 10:
         return VideoResUtils.SplashPage$lambda$1$1();
      case 11:
         return VideoResUtils.SplashPage$lambda$1$2();
      case 12:
         return VideoResUtils.SplashPage$lambda$1$3();
      case 13:
         return VideoResUtils.SplashPage$lambda$1$4();
      case 14:
         return VideoResUtils.SplashPage$lambda$1$5();
      case 15:
         return AppBottomSheetDialogKt.PlayerScreen$lambda$0$0();
      case 16:
         return AppBtnViewKt.PlayerScreen$lambda$0$1();
      case 17:
         return ProfileViewModel.PlayerScreen$lambda$0$2();
      case 18:
         return SplashViewModel.PlayerScreen$lambda$0$3();
      case 19:
         return SplashViewModel.AppPlayerViewModel$_showDoubleClickPlayPauseAnim$lambda$0();
      case 20:
         return PermissionUtils.AppPlayerViewModel$_playFileList$1();
      case 21:
         return PermissionUtils.AppPlayerViewModel$_photoFilePaths$1();
      case 22:
         // From here on the targets are Ktor client types, each called with no arguments and its
         // result returned as is.
         return HttpClientConfig.f();
      case 23:
         return DefaultRequest.DefaultRequestBuilder.b();
      case 24:
         return DoubleReceivePluginKt.b();
      case 25:
         return ClientPluginBuilder.a();
      case 26:
         return ClientPluginInstance.a();
      case 27:
         return CreatePluginUtilsKt.a();
      case 28:
         return HttpCacheEntryKt.a();
      default:
         return AcceptAllCookiesStorage.d();
      }
   }
}
